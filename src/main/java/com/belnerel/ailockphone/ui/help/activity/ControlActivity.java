/*
 * Shows a static screen with a title bar carrying a fixed title and a back button that finishes
 * the activity. startAction opens it; getLayoutId and initView are hooks for BaseActivity, and
 * initView relies on ntb and autoRl_top already being bound to views from activity_control. Each
 * creation also reports an app start to the Umeng push agent.
 */
package com.belnerel.ailockphone.ui.help.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.belnerel.ailockphone.R;
import com.alraren.common.base.BaseActivity;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.common.commonwidget.StatusBarUtil;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoRelativeLayout;

public class ControlActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.autoRl_top)
    AutoRelativeLayout autoRl_top;

    /**
     * Uses an explicit intent with no extras, so the screen needs no input from its caller.
     */
    public static void startAction(Context context) {

        Intent intent = new Intent(context, ControlActivity.class);
        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_control;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        StatusBarUtil.setTranslucentStatus(this, true);
        // The top strip is shown only on API 19 (KitKat) and later, alongside the translucent
        // status bar requested just above; on older versions it is removed from layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            autoRl_top.setVisibility(View.GONE);
        } else {
            autoRl_top.setVisibility(View.VISIBLE);
        }

        ntb.setTitleText("操作");
        ntb.setIvLeftVisibility(true);
        ntb.setIvLeftImageResource(R.mipmap.common_nav_back);
        // The back button simply finishes this screen, returning to whichever activity started it.
        ntb.setOnIvLeftClickListener(v -> finish());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushAgent.getInstance(this).onAppStart();
    }

}
