/*
 * Subscribes to the model's version request and turns each outcome into a View call. The
 * subscription is registered with mRxManager so the base presenter can manage it. Both success and
 * error reach the View through getVersionRes, and errors arrive as a locally built response.
 */
package com.belnerel.ailockphone.ui.mySetting.presenter;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.api.bean.GetVersionRes;
import com.belnerel.ailockphone.ui.mySetting.contract.MySettingContract;
import com.alraren.common.baserx.RxSubscriber;

public class MySettingPresenter extends MySettingContract.Presenter {
    private static final String TAG = MySettingPresenter.class.getName();

    public MySettingPresenter() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void getVersion(String versionType) {
        mRxManager.add(mModel.getVersion(versionType).subscribe(new RxSubscriber<GetVersionRes>(mContext, false) {
            @Override
            protected void onForbidden(String msg) {
                mView.forbidden(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Shows a non-cancelable loading dialog when the subscription starts, after the
                // base onStart has run.
                mView.startProgressDialog(mContext.getString(R.string.loading), false);
            }

            @Override
            protected void onSuccess(GetVersionRes version) {
                mView.getVersionRes(version);
            }

            @Override
            protected void onError(String msg) {
                mView.stopProgressDialog();
                // Wraps the failure message in a response with code 404, so the View handles
                // errors through the same callback as successes.
                GetVersionRes version = new GetVersionRes();
                version.code = 404;
                version.msg = msg;
                mView.getVersionRes(version);
            }
        }));
    }
}
