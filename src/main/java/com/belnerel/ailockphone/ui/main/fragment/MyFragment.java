/*
 * Builds the personal account tab. It names the fragment_my layout, and once the fields are bound
 * it sets the status bar mode, makes the title bar background transparent, shows the login user id
 * and registers itself as click listener for ten rows. One switch on view id routes every click:
 * three rows open another screen and the other seven only write a log line. The status bar mode
 * from initView is set again whenever the fragment becomes visible after being hidden.
 */
package com.belnerel.ailockphone.ui.main.fragment;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.log.Logger;

import butterknife.BindView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.ui.about.activity.AboutActivity;
import com.belnerel.ailockphone.ui.help.activity.HelpActivity;
import com.belnerel.ailockphone.ui.mySetting.activity.MySettingActivity;
import com.belnerel.ailockphone.util.OtherUtil;
import com.alraren.common.base.BaseFragment;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.common.commonwidget.StatusBarUtil;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 我的  Fragment
 */
public class MyFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Full class name, used as the log tag.
     */
    private static final String TAG = MyFragment.class.getName();
    /**
     * These fields are filled by MyFragment_ViewBinding and are null before binding and after
     * unbind.
     */
    @BindView(R.id.autoRl_top)
    AutoRelativeLayout autoRl_top;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.iv_my_head)
    ImageView iv_my_head;

    @BindView(R.id.autoRl_nickname)
    AutoRelativeLayout autoRl_nickname;
    @BindView(R.id.text_account_info)
    TextView text_account_info;
    @BindView(R.id.autoRl_my_shop_btn)
    AutoRelativeLayout autoRl_my_shop_btn;
    @BindView(R.id.menu_wait_pay)
    AutoRelativeLayout menu_wait_pay;
    @BindView(R.id.menu_wait_send)
    AutoRelativeLayout menu_wait_send;
    @BindView(R.id.menu_wait_take)
    AutoRelativeLayout menu_wait_take;
    @BindView(R.id.menu_shopped_service)
    AutoRelativeLayout menu_shopped_service;
    @BindView(R.id.autoRl_about_us)
    AutoRelativeLayout autoRl_about_us;
    @BindView(R.id.autoRl_use_qa)
    AutoRelativeLayout autoRl_use_qa;
    @BindView(R.id.autoRl_normal_qa)
    AutoRelativeLayout autoRl_normal_qa;
    @BindView(R.id.autoRl_help)
    AutoRelativeLayout autoRl_help;

    /**
     * The layout must contain every id bound above, or the required lookups in the binding throw.
     */
    @Override
    protected int getLayoutResource()
    {
        return R.layout.fragment_my;
    }

    @Override
    public void initPresenter()
    {

    }

    @Override
    protected void initView()
    {
        StatusBarUtil.setStatusBarMode(getActivity(), true);
        // Visibility is set in both branches, so the result does not depend on the layout's
        // default.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            //4.4以下不显示 autoRl_top
            autoRl_top.setVisibility(View.GONE);
        }else{
            autoRl_top.setVisibility(View.VISIBLE);
        }
        // Alpha 0.0 makes the title bar background fully transparent.
        ntb.setBackGroundAlpha(0.0f);
        ntb.setIvLeftVisibility(false);
        ntb.setTitleColor(R.color.white);

        iv_my_head.setImageResource(R.drawable.my_head);

        // The user id is read only here; showing the fragment again through onHiddenChanged does
        // not refresh it.
        text_account_info.setText(String.valueOf(OtherUtil.getLoginUserId(getContext())));

        // All ten rows share this fragment as listener, so an id registered here needs a case in
        // onClick, or the default branch ignores the tap.
        autoRl_nickname.setOnClickListener(this);
        autoRl_my_shop_btn.setOnClickListener(this);
        menu_wait_pay.setOnClickListener(this);
        menu_wait_send.setOnClickListener(this);
        menu_wait_take.setOnClickListener(this);
        menu_shopped_service.setOnClickListener(this);
        autoRl_about_us.setOnClickListener(this);
        autoRl_use_qa.setOnClickListener(this);
        autoRl_normal_qa.setOnClickListener(this);
        autoRl_help.setOnClickListener(this);
    }


    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // Only the change to visible sets the mode again, so the tab gets back the status bar mode
        // from initView after being hidden.
        super.onHiddenChanged(hidden);
        if(!hidden)
        {
            StatusBarUtil.setStatusBarMode(getActivity(), true);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Seven rows only log a message; the about_us, use_qa and help rows start activities from
        // the hosting activity.
        switch (v.getId())
        {
            case R.id.autoRl_nickname:
                Logger.log(TAG, "昵称修改");
                break;
            case R.id.autoRl_my_shop_btn:
                Logger.log(TAG, "我的订单");
                break;
            case R.id.menu_wait_pay:
                Logger.log(TAG, "待付款");
                break;
            case R.id.menu_wait_send:
                Logger.log(TAG, "待发货");
                break;
            case R.id.menu_wait_take:
                Logger.log(TAG, "待收货");
                break;
            case R.id.menu_shopped_service:
                Logger.log(TAG, "售后");
                break;
            case R.id.autoRl_about_us:
                AboutActivity.startAction(getActivity());
                break;
            case R.id.autoRl_use_qa:
                MySettingActivity.startAction(getActivity());
                break;
            case R.id.autoRl_normal_qa:
                Logger.log(TAG, "常见问题");
                break;
            case R.id.autoRl_help:
                // 帮助
                HelpActivity.startAction(getActivity());
                break;
            // Ids with no case, including any row added later without one, are ignored.
            default:
                break;
        }
    }
}
