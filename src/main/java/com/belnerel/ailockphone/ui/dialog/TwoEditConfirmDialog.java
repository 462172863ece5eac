/*
 * Shows a non-cancelable dialog with two text fields, a cancel button and a confirm button. The
 * fields are looked up and optionally prefilled in the constructor. Confirm passes both trimmed
 * texts to an optional listener and then closes the dialog; cancel only closes it. Hint setters
 * work only after construction, since the fields are bound there.
 */
package com.belnerel.ailockphone.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belnerel.ailockphone.R;
import com.alraren.common.util.StringUtil;
import com.alraren.common.base.BaseDialog;

public class TwoEditConfirmDialog extends BaseDialog {

    private EditText et_one;
    private EditText et_two;
    private Button bt_cancel;
    private Button bt_add;
    private String mOne = "";
    private String mTwo = "";

    private OnRightButtonClickListener onRightButtonClickListener;
    public TwoEditConfirmDialog(final Activity context) {
        this(context, "", "");
    }
    /**
     * Inflates the layout and binds views at construction; touching outside does not close the
     * dialog, so only the two buttons dismiss it.
     */
    public TwoEditConfirmDialog(final Activity context, String one, String two) {
        super(context);
        mOne = one;
        mTwo = two;
        setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_two_edit, null);
        setContentView(contentView);
        initViews();
    }

    private void initViews() {
        et_one = findViewById(R.id.et_one);
        et_two = findViewById(R.id.et_two);
        bt_cancel = findViewById(R.id.bt_cancel);
        bt_add = findViewById(R.id.bt_add);

        bt_cancel.setOnClickListener(v -> onLeftButtonClick());
        bt_add.setOnClickListener(v -> onRightButtonClick());

        // A null or empty start value leaves the field blank so its hint stays visible; the
        // one-argument constructor passes empty strings for both fields.
        if (StringUtil.isNotEmpty(mOne))
            et_one.setText(mOne);
        if (StringUtil.isNotEmpty(mTwo))
            et_two.setText(mTwo);
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }
    public void onLeftButtonClick() {
        dismiss();
    }

    /**
     * Text is read and trimmed at click time, for example "  abc " arrives as "abc". The dialog is
     * dismissed whether or not a listener was set.
     */
    public void onRightButtonClick() {
        if (null != onRightButtonClickListener) {
            onRightButtonClickListener.onRightButtonClick(et_one.getText().toString().trim(), et_two.getText().toString().trim());
        }
        dismiss();
    }

    public void setEtOneHint(String hint){
        et_one.setHint(hint);
    }
    public void setEtTwoHint(String hint){
        et_two.setHint(hint);
    }
    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns the
     * callback off.
     */
    public void setOnRightButtonClickListener(OnRightButtonClickListener onRightButtonClickListener) {
        this.onRightButtonClickListener = onRightButtonClickListener;
    }

    public interface OnRightButtonClickListener {
        void onRightButtonClick(String one, String two);
    }
}
