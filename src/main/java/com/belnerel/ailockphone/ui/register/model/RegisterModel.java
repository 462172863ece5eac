package com.belnerel.ailockphone.ui.register.model;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.ui.register.contract.RegisterContract;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Wraps the Api service calls for registration; requests run off the main thread, results arrive
 * on it.
 */
public class RegisterModel implements RegisterContract.Model {

    @Override
    public Observable<BaseEntity.BaseResBean> getVerifyCode(String phone) {
        // Lazy until subscribed; the presenter subscribes and keeps the subscription in its
        // RxManager.
        return Api.getInstance().service.getVerifyCode(phone).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseEntity.BaseResBean> register(RequestBody body) {
        return Api.getInstance().service.register(body).compose(RxSchedulers.applySchedulers());
    }

}
