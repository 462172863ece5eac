/*
 * Dialog with one button. The button is wired in the constructor to onButtonClick, which a
 * subclass may override to change what a tap does. The three text setters all reach setButtonText,
 * and the three listener setters all reach setOnConfirmListener. Only one listener is held;
 * setting another replaces it.
 */
package com.alraren.common.commonwidget;

import android.app.Activity;
import android.widget.TextView;

import com.alraren.common.base.BaseDialog;
import com.belnerel.ailockphone.R;

/**
 * A message and one button. A tap runs onButtonClick(), by default onConfirm(): the listener,
 * if any, then dismiss.
 */
public class ConfirmDialog extends BaseDialog {

    public interface OnButtonClickListener {
        void onClick();
    }

    private final TextView tvMessage;
    private final TextView btConfirm;
    private OnButtonClickListener mListener;

    public ConfirmDialog(Activity context) {
        super(context);
        setContentView(R.layout.common_dialog_confirm);
        tvMessage = findViewById(R.id.common_tv_message);
        btConfirm = findViewById(R.id.common_bt_confirm);
        // The lambda calls the overridable method, so a subclass's override takes effect.
        btConfirm.setOnClickListener(v -> onButtonClick());
    }

    public ConfirmDialog(Activity context, String message, boolean cancelable) {
        // Runs the one-argument constructor first, so the views exist before the message is set.
        this(context);
        setMessage(message);
        setCancelable(cancelable);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setButtonText(String text) {
        btConfirm.setText(text);
    }

    public void setConfirmText(String text) {
        setButtonText(text);
    }

    public void setRightButtonText(String text) {
        setButtonText(text);
    }

    public void setOnConfirmListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    public void setButtonListener(OnButtonClickListener listener) {
        setOnConfirmListener(listener);
    }

    public void setRightButtonClickListener(OnButtonClickListener listener) {
        setOnConfirmListener(listener);
    }

    public void onButtonClick() {
        onConfirm();
    }

    public void onConfirm() {
        // The listener runs before dismiss, while the dialog is still showing. With no listener, a
        // tap only closes it.
        if (mListener != null) {
            mListener.onClick();
        }
        dismiss();
    }
}
