/*
 * Shows a modal dialog with a text field prefilled with a nickname and two buttons. The
 * constructor inflates the layout and wires the buttons, so the dialog is usable as soon as it is
 * built. The right button hands the trimmed field text to the listener registered through
 * setOnRightButtonClickListener, then closes the dialog; the left button only closes it.
 */
package com.belnerel.ailockphone.ui.lockShareUserEffectiveness.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;

import com.belnerel.ailockphone.R;
import com.alraren.common.base.BaseDialog;

public class EditNameConfirmDialog extends BaseDialog {
    private static final String TAG = EditNameConfirmDialog.class.getName();

    private OnRightButtonClickListener onRightButtonClickListener;
    private Button bt_add;
    private Button bt_cancel;
    private EditText et_nick_name;

    public EditNameConfirmDialog(Activity context, String nickName) {
        super(context);
        // Touching outside does not close the dialog, so only the two buttons end it.
        setCanceledOnTouchOutside(false);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_lock_nickname, null));
        initViews(nickName);
    }

    private void initViews(String nickName) {
        this.et_nick_name = findViewById(R.id.et_one);
        this.et_nick_name.setText(nickName);
        this.bt_cancel = findViewById(R.id.bt_cancel);
        this.bt_add = findViewById(R.id.bt_add);

        this.bt_cancel.setOnClickListener(v -> onLeftButtonClick());
        this.bt_add.setOnClickListener(v -> onRightButtonClick());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public void onLeftButtonClick() {
        dismiss();
    }

    public void onRightButtonClick() {
        // With no listener set, the entered text is dropped and the click only closes the dialog.
        if (this.onRightButtonClickListener != null) {
            this.onRightButtonClickListener.onRightButtonClick(this.et_nick_name.getText().toString().trim());
        }
        dismiss();
    }

    public void setOnRightButtonClickListener(OnRightButtonClickListener onRightButtonClickListener) {
        this.onRightButtonClickListener = onRightButtonClickListener;
    }

    public interface OnRightButtonClickListener {
        void onRightButtonClick(String etText);
    }
}
