/*
 * Supplies the network half of adding a lock user by posting the request body to the save-user-key
 * service.
 */
package com.belnerel.ailockphone.ui.lockUserAdd.model;

import androidx.annotation.NonNull;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.ui.lockUserAdd.contract.LockUserAddContract;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class LockUserAddModel implements LockUserAddContract.Model {
    @Override
    public Observable<BaseEntity.BaseResBean> addLockUser(@NonNull RequestBody body) {
        // The schedulers from RxSchedulers are applied here, so a subscriber receives a stream
        // whose threads are already set.
        return Api.getInstance().service.saveUserKey(body)
                .compose(RxSchedulers.applySchedulers());
    }
}
