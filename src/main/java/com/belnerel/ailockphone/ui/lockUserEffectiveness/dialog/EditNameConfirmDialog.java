/*
 * Shows a modal dialog with a prefilled name field and cancel and confirm buttons. Confirming
 * hands the trimmed text to an optional listener, and both buttons dismiss the dialog.
 */
package com.belnerel.ailockphone.ui.lockUserEffectiveness.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belnerel.ailockphone.R;
import com.alraren.common.base.BaseDialog;

public class EditNameConfirmDialog extends BaseDialog {

    private final static String TAG = EditNameConfirmDialog.class.getName();

    private EditText et_nick_name;

    private Button bt_cancel, bt_add;


    /**
     * Touching outside the dialog does not close it. The content view is set before initViews so
     * that findViewById can find the views.
     */
    public EditNameConfirmDialog(Activity context, String name) {
        super(context);
        this.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lock_nickname, null);
        this.setContentView(view);
        initViews(name);
    }

    private void initViews(String name) {
        // The name field has id et_one in the layout. A null name leaves the field empty.
        et_nick_name = findViewById(R.id.et_one);
        et_nick_name.setText(name);
        bt_cancel = findViewById(R.id.bt_cancel);
        bt_add = findViewById(R.id.bt_add);
        bt_cancel.setOnClickListener(v -> {
            onLeftButtonClick();
        });
        bt_add.setOnClickListener(v -> {
            onRightButtonClick();
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * Cancel dismisses the dialog without calling the listener.
     */
    public void onLeftButtonClick() {
        dismiss();
    }


    private OnRightButtonClickListener onRightButtonClickListener;

    /**
     * When a listener is set, it runs before dismiss. It may receive an empty string when the
     * field is blank or holds only whitespace.
     */
    public void onRightButtonClick() {
        if (onRightButtonClickListener != null) {
            onRightButtonClickListener.onRightButtonClick(et_nick_name.getText().toString().trim());
        }
        dismiss();
    }

    public interface OnRightButtonClickListener {
        void onRightButtonClick(String nickName);
    }

    /**
     * Replaces any earlier listener. Passing null makes confirm just close the dialog.
     */
    public void setOnRightButtonClickListener(OnRightButtonClickListener onRightButtonClickListener) {
        this.onRightButtonClickListener = onRightButtonClickListener;
    }
}
