/*
 * Subscribes to the model's open-door request and registers the subscription with mRxManager.
 * Every outcome is reported to the View through nbOpenDoorRes: success passes the server response
 * through, and errors are wrapped in a new response.
 */
package com.belnerel.ailockphone.ui.rabbitMq.presenter;

import com.belnerel.ailockphone.ui.rabbitMq.contract.OpenDoorContract;
import com.alraren.common.base.BaseEntity.BaseResBean;
import com.alraren.common.baserx.RxSubscriber;

import okhttp3.RequestBody;

public class OpenDoorPresenter extends OpenDoorContract.Presenter {
    private static final String TAG = OpenDoorPresenter.class.getName();

    public OpenDoorPresenter() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void toNbOpenDoor(RequestBody nbOpenBody) {
        mRxManager.add(mModel.toNbOpenDoor(nbOpenBody).subscribe(new RxSubscriber<BaseResBean>(mContext, false) {
            @Override
            protected void onForbidden(String msg) {
                mView.forbidden(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(BaseResBean resBean) {
                mView.nbOpenDoorRes(resBean);
            }

            @Override
            protected void onError(String msg) {
                // Builds a response with code 404 and the error message, so the activity's single
                // handler also closes the dialog and finishes on failure.
                BaseResBean resBean = new BaseResBean();
                resBean.code = 404;
                resBean.msg = msg;
                mView.nbOpenDoorRes(resBean);
            }
        }));
    }
}
