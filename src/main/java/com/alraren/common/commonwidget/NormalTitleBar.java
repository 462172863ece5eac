/*
 * Custom view that inflates its own layout into itself and offers one setter per child for text,
 * image, visibility, colour or click listener. The children are looked up once in the constructor
 * and kept in final fields, so each setter acts on them directly. Only the two-argument
 * constructor exists, the one used when the bar is declared in an XML layout.
 */
package com.alraren.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belnerel.ailockphone.R;

/**
 * Title bar: back icon on the left, title in the middle, two icons and a text on the right.
 * Everything but the title starts hidden.
 */
public class NormalTitleBar extends RelativeLayout {
    private final View bar;
    private final ImageView ivLeft;
    private final TextView tvTitle;
    private final ImageView ivRight0;
    private final ImageView ivRight;
    private final TextView tvRight;

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this RelativeLayout and
        // the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.common_title_bar, this, true);
        bar = findViewById(R.id.common_title_bar);
        ivLeft = findViewById(R.id.common_iv_left);
        tvTitle = findViewById(R.id.common_tv_title);
        ivRight0 = findViewById(R.id.common_iv_right0);
        ivRight = findViewById(R.id.common_iv_right);
        tvRight = findViewById(R.id.common_tv_right);
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    /** colorRes is a color resource id. */
    public void setTitleColor(int colorRes) {
        // Resolves the id through ContextCompat against the current theme. A raw colour value
        // passed in place of an id fails the resource lookup.
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setOnTvTitleClickListener(OnClickListener listener) {
        tvTitle.setOnClickListener(listener);
    }

    /** Background opacity, 0 (transparent) to 1. */
    public void setBackGroundAlpha(float alpha) {
        // mutate() gives this bar its own drawable state, so the alpha does not reach other views
        // that share the background. For example, 0.5 becomes (int) 127.5 = 127. The bar must have
        // a background drawable.
        bar.getBackground().mutate().setAlpha((int) (alpha * 255));
    }

    public void setIvLeftVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden icon gives up its space in the layout.
        ivLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setIvLeftImageResource(int resId) {
        ivLeft.setImageResource(resId);
    }

    public void setOnIvLeftClickListener(OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    public void setIvRightVisibility(boolean visible) {
        // Same GONE rule as the left icon, so the title and the other right-hand views can use the
        // freed space.
        ivRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setIvRightImageResource(int resId) {
        ivRight.setImageResource(resId);
    }

    public void setOnIvRightClickListener(OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }

    public void setIvRight0Visibility(boolean visible) {
        ivRight0.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setIvRight0ImageResource(int resId) {
        ivRight0.setImageResource(resId);
    }

    public void setOnIvRight0ClickListener(OnClickListener listener) {
        ivRight0.setOnClickListener(listener);
    }

    public void setTvRight(String text) {
        tvRight.setText(text);
    }

    public void setTvRightVisibility(boolean visible) {
        tvRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
