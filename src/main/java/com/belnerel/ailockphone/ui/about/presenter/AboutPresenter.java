/*
 * Subscribes the model's version request and hands every outcome to the view. On success or
 * failure the view always gets a response object, built locally on failure. The subscription is
 * registered with the presenter's shared manager.
 */
package com.belnerel.ailockphone.ui.about.presenter;

import com.belnerel.ailockphone.api.bean.GetVersionRes;
import com.belnerel.ailockphone.ui.about.contract.AboutContract;
import com.alraren.common.baserx.RxSubscriber;

public class AboutPresenter extends AboutContract.Presenter{
    private static final String TAG = AboutPresenter.class.getCanonicalName();

    @Override
    public void onStart() {
    }

    @Override
    public void getVersion(String versionType){
        // The subscription is added to mRxManager so it is held with the presenter's other
        // subscriptions rather than left unmanaged.
        mRxManager.add(mModel.getVersion(versionType).subscribe(new RxSubscriber<GetVersionRes>(mContext,false) {
            @Override
            protected void onError(String msg) {
                mView.forbidden(msg);
            }

            @Override
            public void onStart() {
                super.onStart();

            }
            @Override
            protected void onSuccess(GetVersionRes res) {
                mView.getVersionRes(res);
            }
            @Override
            protected void onFailure(String msg) {
                // A failed request is turned into a response with code 404 and the failure text as
                // msg, so the view handles both outcomes through getVersionRes.
                GetVersionRes res = new GetVersionRes();
                res.code = 404;
                res.msg = msg;
                mView.getVersionRes(res);
            }
        }));
    }
}
