/*
 * Ties together the login screen's three roles: the presenter's toLogin takes the JSON body, gets
 * an Observable of LoginRes from the model and delivers the reply to the view's showLoginResult.
 */
package com.belnerel.ailockphone.ui.login.contract;

import com.belnerel.ailockphone.api.bean.LoginRes;
import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface LoginContract {
    interface View extends BaseView {
        void showLoginResult(LoginRes res);
    }

    interface Model extends BaseModel {
        Observable<LoginRes> toLogin(RequestBody params);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void toLogin(RequestBody params);
    }
}
