/*
 * Implements the lock settings Model by forwarding a request body to the shared Api service's
 * judgeLockCanAdd endpoint. RxSchedulers.applySchedulers is composed onto the returned Observable.
 */
package com.belnerel.ailockphone.ui.lockSetting.model;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.api.bean.JudgeLockIsCanAddRes;
import com.belnerel.ailockphone.ui.lockSetting.contract.LockSettingContract;
import com.alraren.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class LockSettingModel implements LockSettingContract.Model {


    private static final String TAG = LockSettingModel.class.getName();
    

    /**
     * Builds the call on the shared Api singleton each time; the schedulers are applied before the
     * Observable reaches the presenter.
     */
    @Override
    public Observable<JudgeLockIsCanAddRes> judgeLockCanAdd(RequestBody body) {
        return Api.getInstance()
                .service
                .judgeLockCanAdd(body)
                .compose(RxSchedulers.applySchedulers());
    }
}
