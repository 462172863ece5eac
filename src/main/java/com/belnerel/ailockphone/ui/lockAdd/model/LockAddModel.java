/*
 * Sends the add-lock request body through the shared API service and returns an Observable that
 * the presenter subscribes to.
 */
package com.belnerel.ailockphone.ui.lockAdd.model;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.ui.lockAdd.contract.LockAddContract;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 配对
 */

public class LockAddModel implements LockAddContract.Model {
    @Override
    public Observable<BaseEntity.BaseResBean> addLock(RequestBody body) {
        // The io_main transformer is applied here, so subscribers get the response without
        // choosing schedulers themselves.
        return Api.getInstance().service
                .addLock(body)
                .compose(RxSchedulers.<BaseEntity.BaseResBean>io_main());
    }

}
