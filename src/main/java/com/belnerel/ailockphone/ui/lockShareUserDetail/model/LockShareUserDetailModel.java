/*
 * Implements the contract's model by passing each request body unchanged to one endpoint of the
 * Api service. It applies RxSchedulers.ioMain() to each returned Observable. No state is kept;
 * every call reaches the service through Api.getInstance().
 */
package com.belnerel.ailockphone.ui.lockShareUserDetail.model;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.ui.lockShareUserDetail.contract.LockShareUserDetailContract;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class LockShareUserDetailModel implements LockShareUserDetailContract.Model {
    @Override
    public Observable<BaseEntity.BaseResBean> delLockShareUser(RequestBody requestBody) {
        // Deletion is sent to the relieveShare endpoint.
        return Api.getInstance().service.relieveShare(requestBody).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<BaseEntity.BaseResBean> setLockShareUserNickName(RequestBody requestBody) {
        return Api.getInstance().service.setShareUserNickName(requestBody).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<BaseEntity.BaseResBean> setLockShareUserForever(RequestBody requestBody) {
        // The forever setting goes to the setShareUserLimitForever endpoint.
        return Api.getInstance().service.setShareUserLimitForever(requestBody).compose(RxSchedulers.ioMain());
    }
}
