/*
 * Runs the settings screen: it shows the app version and the cache size and handles taps on four
 * views. The version row asks the presenter for version data; the reply comes back in
 * getVersionRes, which compares the server version with the local one and, when checkUpdate
 * reports that an update is needed, opens an UpdateConfirmDialog that can lead on to UpdateDialog.
 * The cache row opens a reused confirm dialog that clears the cache, while logout and forbidden
 * both send the user to LoginActivity and close this screen. DownloadManager is set up in initView
 * and released in onDestroy.
 */
package com.belnerel.ailockphone.ui.mySetting.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.api.DownloadManager;
import com.belnerel.ailockphone.api.bean.GetVersionRes;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;
import com.belnerel.ailockphone.ui.mySetting.contract.MySettingContract;
import com.belnerel.ailockphone.ui.mySetting.model.MySettingModel;
import com.belnerel.ailockphone.ui.mySetting.presenter.MySettingPresenter;
import com.belnerel.ailockphone.util.AppVersion.AppVersionUtil;
import com.belnerel.ailockphone.util.PriDialogUtil;
import com.belnerel.ailockphone.util.SDcardUtil;
import com.alraren.common.util.SpUtil;
import com.alraren.common.util.ToastUtil;
import com.alraren.common.base.BaseActivity;
import com.alraren.common.commonwidget.NormalDialog;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.common.commonwidget.StatusBarUtil;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoRelativeLayout;

public class MySettingActivity extends BaseActivity<MySettingPresenter, MySettingModel> implements MySettingContract.View {

    private static final String TAG = MySettingActivity.class.getName();
    @BindView(R.id.autoRl_top)
    AutoRelativeLayout autoRl_top;//顶部导航栏布局
    @BindView(R.id.ntb)
    NormalTitleBar ntb;//自定义导航栏

    @BindView(R.id.autoRl_app_version)
    AutoRelativeLayout autoRl_app_version;//应用版本布局
    @BindView(R.id.tv_app_version)
    TextView tv_app_version;//应用版本号

    @BindView(R.id.autoRl_clean_cache)
    AutoRelativeLayout autoRl_clean_cache;//清楚缓存布局
    @BindView(R.id.tv_clean_cache)
    TextView tv_clean_cache;//清楚缓存提示

    @BindView(R.id.autoRl_privacy)
    AutoRelativeLayout autoRl_privacy;//隐私政策布局

    @BindView(R.id.bt_logout)
    Button bt_logout;//退出登录

    public static void startAction(Context context) {
        Intent intent = new Intent(context, MySettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_setting;
    }

    @Override
    public void initPresenter() {
        // Links this activity as the view and mModel as the model, so presenter results come back
        // through getVersionRes and forbidden.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setTransparent(this, true);
        // Below API 19 (KITKAT) the top layout is gone; on newer versions it is visible.
        autoRl_top.setVisibility(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? View.GONE : View.VISIBLE);

        /******************************初始化自定义导航栏 start**************************/
        ntb.setTitleText(getString(R.string.my_setting));
        ntb.setIvLeftVisibility(true);
        ntb.setIvLeftImageResource(R.mipmap.common_nav_back);
        ntb.setOnIvLeftClickListener(view -> {
            finish();
        });
        /******************************初始化自定义导航栏 end**************************/

        /******************************初始化系统升级 start**************************/
        String appVersion = "V "+AppVersionUtil.getVersionFromXml(MySettingActivity.this);
        // The label is "V " plus the version read by AppVersionUtil, so a version of 1.2.0 shows
        // as "V 1.2.0".
        tv_app_version.setText(appVersion);//初始化应用版本
        // 设置缓存视图
        setCache();
        // Paired with DownloadManager.getInstance().release() in onDestroy.
        DownloadManager.init(this);
        /******************************初始化系统升级 end**************************/

        /******************************点击事件(Button控件或者需要执行代码不跳转页面的控件) start**************************/
        autoRl_app_version.setOnClickListener(this);
        autoRl_clean_cache.setOnClickListener(this);
        autoRl_privacy.setOnClickListener(this);
        bt_logout.setOnClickListener(this);
        /******************************点击事件 end**************************/
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.autoRl_app_version:
                mPresenter.getVersion(Api.VERSION_TYPE);
                break;
            case R.id.autoRl_clean_cache:
                clearCacheNormalDialog("确定删除缓存(包括Apk文件)？");
                break;
            case R.id.autoRl_privacy:
                PriDialogUtil.showPrivacyDialog(this);
                break;
            case R.id.bt_logout:
                // 清除登录用户信息
                SpUtil.put(this, "SP_KEY_LOGIN_USER_INFO", null);
                // 跳转登录页
                LoginActivity.startAction(MySettingActivity.this);
                // finish closes this screen after LoginActivity is started, so back navigation
                // does not lead back to it.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * ----------------------------------------------------------------------------------------
     * 显示二次确认框 start
     * -----------------------------------------------------------------------------------------
     **/
    NormalDialog clearCacheNormalDialog;

    /**
     * Builds the confirm dialog on first use and keeps it in clearCacheNormalDialog for later
     * taps; a call while it is already showing does nothing and leaves the message unchanged.
     */
    private void clearCacheNormalDialog(String message) {
        if (clearCacheNormalDialog == null) {
            clearCacheNormalDialog = new NormalDialog(this) {
                @Override
                public void onLeftButtonClick() {
                    dismiss();
                    // The progress dialog opens and closes around SDcardUtil.clearCache() inside
                    // this click handler, on the same thread.
                    startProgressDialog(MySettingActivity.this.mContext.getString(R.string.clean_cache_ing), false);
                    SDcardUtil.clearCache();//清除缓存
                    stopProgressDialog();
                    ToastUtil.show(MySettingActivity.this.mContext.getString(R.string.clean_cache_success));
                    //删除完毕
                    tv_clean_cache.setText("0K");
                }

                @Override
                public void onRightButtonClick() {
                    // The right button only closes the dialog, leaving the cache and its label as
                    // they were.
                    dismiss();
                }
            };
        }
        if (!clearCacheNormalDialog.isShowing()) {
            clearCacheNormalDialog.setMessage(message);
            clearCacheNormalDialog.show();
        }
    }

    /**
     * Dismisses and drops the dialog only while it is showing; a hidden dialog stays in the field.
     */
    private void clearCacheNormalDialogDismiss() {
        if (clearCacheNormalDialog != null && clearCacheNormalDialog.isShowing()) {
            clearCacheNormalDialog.dismiss();
            clearCacheNormalDialog = null;
        }
    }
    /**----------------------------------------------------------------------------------------
     * 显示二次确认框 end
     * -----------------------------------------------------------------------------------------**/

    public void showLoading(String message) {

    }

    public void showErrorTip(String msg) {

    }

    /**
     * A refused request sends the user to LoginActivity and closes this screen, the same exit as
     * logout but without clearing the stored user info.
     */
    @Override
    public void forbidden(String msg) {
        // 跳转登录页
        LoginActivity.startAction(MySettingActivity.this);
        finish();
    }

    public void stopLoading() {

    }

    private void setCache() {
        // Shows whatever text SDcardUtil.getCacheSize() returns; after a clear the label is set
        // straight to "0K" rather than recomputed.
        tv_clean_cache.setText(SDcardUtil.getCacheSize());
    }

    @Override
    public void getVersionRes(GetVersionRes getVersionRes) {
        // The presenter's progress dialog also ends when no update follows
        stopProgressDialog();
        // When success() is false nothing is shown and only the progress dialog is stopped.
        if (getVersionRes.success()) {
            // Plain string equality: server "1.2.0" against local "1.2.0" shows the up-to-date
            // toast, while "1.2.1" against "1.2.0", or any other difference, goes to checkUpdate.
            if (getVersionRes.versionDetail.version.equals(AppVersionUtil.getVersionFromXml(this))) {
                ToastUtil.show("已经是最新版本");
            } else {
                AppVersionUtil.checkUpdate(getVersionRes.versionDetail, this, (needUpdate, forceUpdate, hasNewVersion) -> {
                    // A dialog opens only when needUpdate is true; forceUpdate is passed to it
                    // unchanged.
                    if (needUpdate) {
                        stopProgressDialog();
                        // A new dialog is built for every reply, with this activity passed both as
                        // the owner and as the Activity context.
                        UpdateConfirmDialog dialog = new UpdateConfirmDialog(MySettingActivity.this, this, getVersionRes, forceUpdate);
                        if (!dialog.isShowing()) {
                            dialog.setTitleText(mContext.getString(R.string.new_version_title));
                            // The new_version string is filled in with the server's version, for
                            // example 1.2.1.
                            dialog.setMessage(String.format(mContext.getString(R.string.new_version), getVersionRes.versionDetail.version));
                            dialog.show();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy: the confirm dialog is dismissed if it is showing, then the
        // download manager is released.
        clearCacheNormalDialogDismiss();

        // 销毁downloadmanager
        DownloadManager.getInstance().release();
    }
}
