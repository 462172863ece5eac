/*
 * Subscribes to the model's two registration requests and routes each outcome to the view. Every
 * subscription is kept in mRxManager. A forbidden reply goes to the view's forbidden handler. A
 * successful reply goes to the result callback for that request. A failure is turned into a code
 * 500 bean for the same callback.
 */
package com.belnerel.ailockphone.ui.register.presenter;

import com.belnerel.ailockphone.ui.register.contract.RegisterContract;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.baserx.RxSubscriber;

import okhttp3.RequestBody;

/**
 * Every outcome reaches the view through one callback; failures become a response with code 500,
 * so the view re-enables its button.
 */
public class RegisterPresenter extends RegisterContract.Presenter {

    @Override
    public void getVerifyCode(String phone) {
        mRxManager.add(mModel.getVerifyCode(phone).subscribe(new RxSubscriber<BaseEntity.BaseResBean>(mContext, true) {
            @Override
            protected void onForbidden(String msg) {
                // Forbidden replies skip getVerifyCodeRes, so the view's result callback never
                // sees them.
                mView.forbidden(msg);
            }

            @Override
            protected void onSuccess(BaseEntity.BaseResBean baseResBean) {
                mView.getVerifyCodeRes(baseResBean);
            }

            @Override
            protected void onFailure(String msg) {
                // The failure text is wrapped in a new bean. For example, a network error arrives
                // at the view as code 500 with that error's message.
                BaseEntity.BaseResBean resBean = new BaseEntity.BaseResBean();
                resBean.code = 500;
                resBean.msg = msg;
                mView.getVerifyCodeRes(resBean);
            }
        }));
    }

    @Override
    public void register(RequestBody body) {
        mRxManager.add(mModel.register(body).subscribe(new RxSubscriber<BaseEntity.BaseResBean>(mContext, true) {
            @Override
            protected void onForbidden(String msg) {
                mView.forbidden(msg);
            }

            @Override
            protected void onSuccess(BaseEntity.BaseResBean baseResBean) {
                mView.registerRes(baseResBean);
            }

            @Override
            protected void onFailure(String msg) {
                // Same wrapping as the verification-code failure, so registerRes handles server
                // and local failures alike.
                BaseEntity.BaseResBean resBean = new BaseEntity.BaseResBean();
                resBean.code = 500;
                resBean.msg = msg;
                mView.registerRes(resBean);
            }
        }));
    }

    /**
     * Nothing is started here; requests run only when getVerifyCode or register is called.
     */
    @Override
    public void onStart() {

    }
}
