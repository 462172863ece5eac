/*
 * The registration screen is split into three parts. The model returns Observables, the abstract
 * presenter exposes the same two actions, and the view gets one result callback for each action.
 * BasePresenter is parameterised with this View and Model, which ties each presenter to both.
 */
package com.belnerel.ailockphone.ui.register.contract;

import com.alraren.common.base.BaseEntity;
import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Contract of the registration screen: verification code, then registration; each model call has
 * one matching view callback.
 */
public interface RegisterContract {

    interface Model extends BaseModel {
        Observable<BaseEntity.BaseResBean> getVerifyCode(String phone);
        /**
         * The caller builds the request body, so its content is set outside this contract.
         */
        Observable<BaseEntity.BaseResBean> register(RequestBody body);
    }

    interface View extends BaseView {
        void getVerifyCodeRes(BaseEntity.BaseResBean res);
        void registerRes(BaseEntity.BaseResBean res);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getVerifyCode(String phone);
        public abstract void register(RequestBody body);
    }

}
