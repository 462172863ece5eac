/*
 * Confirms a version update. The left button closes this dialog and opens UpdateDialog with the
 * reply's download url and the forceUpdate flag, while the right button only closes it. All three
 * fields are set once, in the constructor.
 */
package com.belnerel.ailockphone.ui.mySetting.activity;

import android.app.Activity;

import com.belnerel.ailockphone.api.bean.GetVersionRes;
import com.belnerel.ailockphone.ui.main.dialog.UpdateDialog;
import com.alraren.common.commonwidget.NormalDialog;

class UpdateConfirmDialog extends NormalDialog {
    final MySettingActivity activity;
    final GetVersionRes versionRes;
    final boolean forceUpdate;

    UpdateConfirmDialog(MySettingActivity activity, Activity context, GetVersionRes getVersionRes, boolean forceUpdate) {
        super(context);
        this.activity = activity;
        this.versionRes = getVersionRes;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onLeftButtonClick() {
        dismiss();
        new UpdateDialog(this.activity, versionRes.versionDetail.url, forceUpdate).show();
    }

    @Override
    public void onRightButtonClick() {
        dismiss();
    }
}
