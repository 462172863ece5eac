/*
 * Sends lock edit, delete and open-record save requests to the server through the shared Api
 * service, each with a request body the caller built; editLock maps onto the service's updateLock
 * call. Each returned Observable has RxSchedulers.applySchedulers() composed on, so callers
 * receive it already scheduled.
 */
package com.belnerel.ailockphone.ui.lockDetail.model;

import androidx.annotation.NonNull;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.ui.lockDetail.contract.LockDetailContract;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class LockDetailModel implements LockDetailContract.Model {
    @Override
    public Observable<BaseEntity.BaseResBean> editLock(@NonNull RequestBody body) {
        return Api.getInstance().service.updateLock(body)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseEntity.BaseResBean> delLock(@NonNull RequestBody body) {
        return Api.getInstance().service.delLock(body)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseEntity.BaseResBean> saveRecord(RequestBody body) {
        return Api.getInstance().service.lockAppOpenRecordSave(body)
                .compose(RxSchedulers.applySchedulers());
    }
}
