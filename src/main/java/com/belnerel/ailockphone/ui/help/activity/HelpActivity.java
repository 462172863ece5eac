/*
 * Help hub screen: a title bar titled from the my_help string with a back button, and rows that
 * lead to the help topics. The first-use row opens FirstUseActivity and the control row opens
 * ControlActivity, each through its own startAction. getLayoutId and initView are hooks for
 * BaseActivity, and initView assumes all five bound views exist in activity_help. Each creation
 * also reports an app start to the Umeng push agent.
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

public class HelpActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.autoRl_connect)
    AutoRelativeLayout autoRl_connect;
    @BindView(R.id.autoRl_control)
    AutoRelativeLayout autoRl_control;
    @BindView(R.id.autoRl_first)
    AutoRelativeLayout autoRl_first;

    @BindView(R.id.autoRl_top)
    AutoRelativeLayout autoRl_top;


    public static void startAction(Context context) {

        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        StatusBarUtil.setTranslucentStatus(this, true);
        // The top strip is shown only on API 19 (KitKat) and later, next to the translucent status
        // bar requested above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            autoRl_top.setVisibility(View.GONE);
        } else {
            autoRl_top.setVisibility(View.VISIBLE);
        }

        // The title is read through mContext from a string resource, unlike the two topic screens,
        // which set fixed strings.
        ntb.setTitleText(mContext.getString(R.string.my_help));
        ntb.setIvLeftVisibility(true);
        ntb.setIvLeftImageResource(R.mipmap.common_nav_back);
        ntb.setOnIvLeftClickListener(v -> finish());



        // HelpActivity.this is the starting context, so finishing a topic screen with its back
        // button returns here.
        autoRl_first.setOnClickListener(v -> FirstUseActivity.startAction(HelpActivity.this));

        autoRl_connect.setOnClickListener(v -> {});

        autoRl_control.setOnClickListener(v -> ControlActivity.startAction(HelpActivity.this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushAgent.getInstance(this).onAppStart();
    }

}
