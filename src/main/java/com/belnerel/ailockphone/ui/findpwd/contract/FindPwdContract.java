/*
 * Declares the three roles of the find-password screen: the Model returns Observables for the
 * find-password and verification-code calls, the Presenter starts those calls, and the View gets
 * one result callback for each call.
 */
package com.belnerel.ailockphone.ui.findpwd.contract;

import com.alraren.common.base.BaseEntity;
import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface FindPwdContract {

    interface Model extends BaseModel {
        Observable<BaseEntity.BaseResBean> findPwd(RequestBody request);
        Observable<BaseEntity.BaseResBean> getVerifyCode(String phone);
    }

    interface View extends BaseView {
        void findPwdRes(BaseEntity.BaseResBean res);
        void getVerifyCodeRes(BaseEntity.BaseResBean resBean);
    }

    /**
     * Concrete presenters receive their view and model types through BasePresenter's type
     * parameters.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void findPwd(RequestBody request);
        public abstract void getVerifyCode(String phone);
    }

}
