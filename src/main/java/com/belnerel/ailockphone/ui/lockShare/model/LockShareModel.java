/*
 * Implements the share model by forwarding each call to the matching Api service endpoint. Each
 * result is composed with RxSchedulers.ioMain(), so the presenter gets an Observable it can
 * subscribe to directly, and neither method touches the phone or the request body.
 */
package com.belnerel.ailockphone.ui.lockShare.model;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.ui.lockShare.contract.LockShareContract;
import com.alraren.common.base.BaseEntity.BaseResBean;
import com.alraren.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class LockShareModel implements LockShareContract.Model {


    @Override
    public Observable<BaseResBean> getVerifyCode(String phone) {
        return Api.getInstance().service.getVerifyCode(phone)
                .compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<BaseResBean> shareRegister(RequestBody requestBody) {
        return Api.getInstance().service.shareRegister(requestBody)
                .compose(RxSchedulers.ioMain());
    }
}
