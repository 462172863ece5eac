/*
 * Shows the installed version and checks for an update when the version row is tapped. The tap
 * shows a progress dialog and asks the presenter for version data, and the answer arrives in
 * getVersionRes. A failed answer shows the server message. Otherwise AppVersionUtil.checkUpdate
 * decides whether to offer a dialog that opens UpdateDialog with the download url. DownloadManager
 * is set up in initView and released in onDestroy, and a forbidden answer sends the user to login.
 */
package com.belnerel.ailockphone.ui.about.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.api.DownloadManager;
import com.belnerel.ailockphone.api.bean.GetVersionRes;
import com.belnerel.ailockphone.ui.about.contract.AboutContract;
import com.belnerel.ailockphone.ui.about.model.AboutModel;
import com.belnerel.ailockphone.ui.about.presenter.AboutPresenter;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;
import com.belnerel.ailockphone.ui.main.dialog.UpdateDialog;
import com.belnerel.ailockphone.util.AppVersion.AppVersionUtil;
import com.alraren.common.base.BaseActivity;
import com.alraren.common.commonwidget.NormalDialog;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.common.commonwidget.StatusBarUtil;
import com.alraren.common.util.ToastUtil;

/**
 * About screen: app name and installed version; tapping the version checks for an update.
 */
public class AboutActivity extends BaseActivity<AboutPresenter, AboutModel> implements AboutContract.View {

    public static void startAction(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initPresenter() {
        // The presenter must be wired before onClick can call getVersion.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setTransparent(this, true);
        NormalTitleBar ntb = findViewById(R.id.ntb);
        ntb.setTitleText("关于我们");
        ntb.setIvLeftVisibility(true);
        ntb.setIvLeftImageResource(R.mipmap.common_nav_back);
        ntb.setOnIvLeftClickListener(view -> finish());

        TextView tv_app_version = findViewById(R.id.tv_app_version);
        // The version text comes from AppVersionUtil, prefixed with "V ".
        tv_app_version.setText("V " + AppVersionUtil.getVersionFromXml(this));
        // Paired with release() in onDestroy, as on the settings screen
        DownloadManager.init(this);
        // The activity is the click listener, and onClick filters by view id.
        findViewById(R.id.autoRl_app_version).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.autoRl_app_version) {
            // The dialog stays up until getVersionRes stops it.
            startProgressDialog("Waiting", false);
            // AboutModel sends its argument as the versionType query
            mPresenter.getVersion(Api.VERSION_TYPE);
        }
    }

    @Override
    public void getVersionRes(GetVersionRes res) {
        // Stopped before branching, so both success and failure close the dialog.
        stopProgressDialog();
        if (!res.success()) {
            ToastUtil.show(res.msg);
            return;
        }
        // Only needUpdate chooses between the dialog and the up-to-date toast; forceUpdate is
        // passed on to UpdateDialog.
        AppVersionUtil.checkUpdate(res.versionDetail, this, (needUpdate, forceUpdate, hasNewVersion) -> {
            if (needUpdate) {
                // Left button starts the download, right one closes
                NormalDialog dialog = new NormalDialog(this) {
                    @Override
                    public void onLeftButtonClick() {
                        dismiss();
                        // AboutActivity.this is needed because inside the anonymous NormalDialog,
                        // this is the dialog.
                        new UpdateDialog(AboutActivity.this, res.versionDetail.url, forceUpdate).show();
                    }
                };
                dialog.setTitleText(getString(R.string.new_version_title));
                // The new_version string is formatted with the server's version text.
                dialog.setMessage(String.format(getString(R.string.new_version), res.versionDetail.version));
                dialog.show();
            } else {
                ToastUtil.show("已经是最新版本");
            }
        });
    }

    public void showLoading(String title) {
    }

    public void stopLoading() {
    }

    public void showErrorTip(String msg) {
    }

    @Override
    public void forbidden(String msg) {
        // Login is opened first, then this screen finishes.
        LoginActivity.startAction(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, matching DownloadManager.init in initView.
        DownloadManager.getInstance().release();
    }
}
