/*
 * Subscribes to the model's two calls and turns each outcome into a View callback. Success passes
 * on the server response, failure passes on a response built here with code 500, and a forbidden
 * result goes to the view's forbidden handler.
 */
package com.belnerel.ailockphone.ui.findpwd.presenter;

import com.belnerel.ailockphone.ui.findpwd.contract.FindPwdContract;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.baserx.RxSubscriber;

import okhttp3.RequestBody;

public class FindPwdPresenter extends FindPwdContract.Presenter {
    private static final String TAG = FindPwdPresenter.class.getName();

    @Override
    public void findPwd(RequestBody request) {
        // Registers the subscription with mRxManager so it is held with the presenter's other
        // subscriptions.
        mRxManager.add(mModel.findPwd(request).subscribe(new RxSubscriber<BaseEntity.BaseResBean>(mContext, true) {
            @Override
            protected void onForbidden(String msg) {
                mView.forbidden(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(BaseEntity.BaseResBean baseResBean) {
                mView.findPwdRes(baseResBean);
            }

            @Override
            protected void onFailure(String msg) {
                // Failures are reshaped into a BaseResBean so the view handles both outcomes in
                // findPwdRes alone. For example, the message "timeout" arrives as code 500 with
                // msg "timeout".
                BaseEntity.BaseResBean resBean = new BaseEntity.BaseResBean();
                resBean.code = 500;
                resBean.msg = msg;
                mView.findPwdRes(resBean);
            }
        }));
    }

    @Override
    public void getVerifyCode(String phone) {
        mRxManager.add(mModel.getVerifyCode(phone).subscribe(new RxSubscriber<BaseEntity.BaseResBean>(mContext, true) {
            @Override
            protected void onForbidden(String msg) {
                mView.forbidden(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(BaseEntity.BaseResBean baseResBean) {
                mView.getVerifyCodeRes(baseResBean);
            }

            @Override
            protected void onFailure(String msg) {
                // Same reshaping as in findPwd: getVerifyCodeRes receives code 500 and the failure
                // message.
                BaseEntity.BaseResBean resBean = new BaseEntity.BaseResBean();
                resBean.code = 500;
                resBean.msg = msg;
                mView.getVerifyCodeRes(resBean);
            }
        }));
    }

    /**
     * Nothing starts here; requests run only when the view calls findPwd or getVerifyCode.
     */
    @Override
    public void onStart() {

    }
}
