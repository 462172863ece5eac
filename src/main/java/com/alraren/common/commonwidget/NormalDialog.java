/*
 * Dialog with two buttons whose taps go to onLeftButtonClick and onRightButtonClick. Since both
 * only dismiss, code that must act on the choice subclasses it. The title view is made visible
 * only by setTitleText; the message and button texts are plain setters on views found once in the
 * constructor.
 */
package com.alraren.common.commonwidget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alraren.common.base.BaseDialog;
import com.belnerel.ailockphone.R;

/**
 * Optional title, a message, a left and a right button. Default texts: left "confirm", right
 * "cancel"; subclasses override the two hooks, which by default only dismiss.
 */
public class NormalDialog extends BaseDialog {
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView btLeft;
    private final TextView btRight;

    public NormalDialog(Activity context) {
        super(context);
        setContentView(R.layout.common_dialog_normal);
        tvTitle = findViewById(R.id.common_tv_title);
        tvMessage = findViewById(R.id.common_tv_message);
        btLeft = findViewById(R.id.common_bt_left);
        btRight = findViewById(R.id.common_bt_right);
        // The lambdas dispatch through the overridable methods, so subclass overrides receive the
        // taps.
        btLeft.setOnClickListener(v -> onLeftButtonClick());
        btRight.setOnClickListener(v -> onRightButtonClick());
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
        // Shown on every call, even for an empty title.
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setLeftButtonText(String text) {
        btLeft.setText(text);
    }

    public void setRightButtonText(String text) {
        btRight.setText(text);
    }

    public void onLeftButtonClick() {
        dismiss();
    }

    public void onRightButtonClick() {
        dismiss();
    }
}
