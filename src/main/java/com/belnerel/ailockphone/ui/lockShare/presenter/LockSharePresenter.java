/*
 * Runs the share requests for its view. Each method subscribes to the model's Observable with an
 * RxSubscriber, registers the subscription with mRxManager, and routes the outcome to a single
 * view callback. Success and failure both reach that same callback, while a forbidden response
 * goes to the view's forbidden handler instead.
 */
package com.belnerel.ailockphone.ui.lockShare.presenter;

import com.belnerel.ailockphone.ui.lockShare.contract.LockShareContract;
import com.alraren.common.base.BaseEntity.BaseResBean;
import com.alraren.common.baserx.RxSubscriber;

import okhttp3.RequestBody;

/**
 * 分享
 */
public class LockSharePresenter extends LockShareContract.Presenter {

    private static final String TAG = LockSharePresenter.class.getName();


    @Override
    public void onStart() {

    }

    @Override
    public void getVerifyCode(String phone) {
        // The subscription is added to mRxManager, the presenter's shared holder, so it is tracked
        // together with the presenter's other requests.
        mRxManager.add(mModel.getVerifyCode(phone).subscribe(new RxSubscriber<BaseResBean>(mContext, true) {
            @Override
            protected void onForbidden(String msg) {
                mView.forbidden(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(BaseResBean baseResBean) {
                mView.getVerifyCodeRes(baseResBean);
            }

            // A failure becomes a BaseResBean with code 500 and the failure text as msg, so the
            // view reads success and error from one shape. For example, a failure message m
            // arrives as code 500 with msg m.
            @Override
            protected void onFailure(String message) {
                BaseResBean baseResBean = new BaseResBean();
                baseResBean.code = 500;
                baseResBean.msg = message;
                mView.getVerifyCodeRes(baseResBean);
            }
        }));
    }

    /**
     * Follows the same pattern as getVerifyCode, but delivers every outcome to registerRes.
     */
    @Override
    public void shareRegister(RequestBody requestBody) {
        mRxManager.add(mModel.shareRegister(requestBody).subscribe(new RxSubscriber<BaseResBean>(mContext, true) {
            @Override
            protected void onForbidden(String msg) {
                mView.forbidden(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }


            @Override
            protected void onSuccess(BaseResBean baseResBean) {
                mView.registerRes(baseResBean);
            }

            @Override
            protected void onFailure(String message) {
                BaseResBean baseResBean = new BaseResBean();
                baseResBean.code = 500;
                baseResBean.msg = message;
                mView.registerRes(baseResBean);
            }
        }));
    }
}
