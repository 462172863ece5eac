/*
 * Subscribes to the model's login Observable and registers the subscription with mRxManager. It
 * maps the three outcomes onto the view: a reply goes to showLoginResult, a failure goes to
 * forbidden, and a network error becomes a LoginRes with code 404 and the error message.
 */
package com.belnerel.ailockphone.ui.login.presenter;

import com.belnerel.ailockphone.api.bean.LoginRes;
import com.belnerel.ailockphone.ui.login.contract.LoginContract;
import com.alraren.common.baserx.RxSubscriber;

import okhttp3.RequestBody;

public class LoginPresenter extends LoginContract.Presenter {

    @Override
    public void toLogin(RequestBody params) {
        mRxManager.add(mModel.toLogin(params).subscribe(new RxSubscriber<LoginRes>(mContext, false) {


            @Override
            protected void onSuccess(LoginRes data) {
                mView.showLoginResult(data);
            }

            @Override
            protected void onFailure(String msg) {
                mView.forbidden(msg);
            }

            @Override
            protected void onNetworkError(String msg) {
                // Building a LoginRes lets the view handle network errors through the same path as
                // server replies.
                LoginRes res = new LoginRes();
                res.code = 404;
                res.msg = msg;
                mView.showLoginResult(res);
            }

            @Override
            public void onStart() {
                super.onStart();
            }


        }));
    }

}
