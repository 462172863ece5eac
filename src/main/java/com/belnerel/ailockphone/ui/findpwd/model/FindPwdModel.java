/*
 * Builds each request Observable from the service of the shared Api singleton and composes
 * RxSchedulers.applySchedulers() onto it, for the presenter to subscribe to.
 */
package com.belnerel.ailockphone.ui.findpwd.model;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.ui.findpwd.contract.FindPwdContract;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class FindPwdModel implements FindPwdContract.Model {

    @Override
    public Observable<BaseEntity.BaseResBean> findPwd(RequestBody request) {
        // The RequestBody goes through as given, so its contents are set by the caller.
        return Api.getInstance().service.findPwd(request).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseEntity.BaseResBean> getVerifyCode(String phone) {
        return Api.getInstance().service.getVerifyCode(phone).compose(RxSchedulers.applySchedulers());
    }

}
