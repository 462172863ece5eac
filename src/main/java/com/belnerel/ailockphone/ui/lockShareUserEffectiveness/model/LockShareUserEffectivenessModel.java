/*
 * Sends the time-limit request body to the shared API service, applies the common RxSchedulers
 * transformer and returns the response stream for the presenter to subscribe to.
 */
package com.belnerel.ailockphone.ui.lockShareUserEffectiveness.model;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.ui.lockShareUserEffectiveness.contract.LockShareUserEffectivenessContract;
import com.alraren.common.base.BaseEntity.BaseResBean;
import com.alraren.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class LockShareUserEffectivenessModel implements LockShareUserEffectivenessContract.Model {
    @Override
    public Observable<BaseResBean> setLockShareUserTimeLimit(RequestBody body) {
        return Api.getInstance().service.setShareUserTimeLimit(body).compose(RxSchedulers.applySchedulers());
    }
}
