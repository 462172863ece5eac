/*
 * Sends the login body through the shared Api service's login call and applies
 * RxSchedulers.ioMain() to the returned Observable before passing it to the presenter.
 */
package com.belnerel.ailockphone.ui.login.model;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.api.bean.LoginRes;
import com.belnerel.ailockphone.ui.login.contract.LoginContract;
import com.alraren.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class LoginModel implements LoginContract.Model {

    @Override
    public Observable<LoginRes> toLogin(RequestBody params) {
        return Api.getInstance().service.login(params).compose(RxSchedulers.ioMain());
    }
}
