/*
 * Declares the model, view and presenter roles for the share flow. The model returns Observables
 * of BaseResBean for a phone verification code and for a share registration, and the view receives
 * each result through its own callback.
 */
package com.belnerel.ailockphone.ui.lockShare.contract;

import com.alraren.common.base.BaseEntity.BaseResBean;
import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface LockShareContract {

    interface Model extends BaseModel {

        Observable<BaseResBean> getVerifyCode(String phone);

        Observable<BaseResBean> shareRegister(RequestBody requestBody);
    }

    interface View extends BaseView {

        void getVerifyCodeRes(BaseResBean baseResBean);

        void registerRes(BaseResBean baseResBean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getVerifyCode(String phone);

        public abstract void shareRegister(RequestBody requestBody);

    }
}
