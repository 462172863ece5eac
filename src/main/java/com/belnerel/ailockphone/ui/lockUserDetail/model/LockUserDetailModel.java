/*
 * Implements the screen's Model by forwarding each request body to a service call on the shared
 * Api instance. It applies the scheduler transformer from RxSchedulers to the resulting
 * Observable.
 */
package com.belnerel.ailockphone.ui.lockUserDetail.model;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.api.bean.GetLockUserDetailRes;
import com.belnerel.ailockphone.ui.lockUserDetail.contract.LockUserDetailContract;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class LockUserDetailModel implements LockUserDetailContract.Model {

    @Override
    public Observable<BaseEntity.BaseResBean> delLockUser(RequestBody requestBody) {
        return Api.getInstance().service.delUserKey(requestBody)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseEntity.BaseResBean> editLockUserNickName(RequestBody requestBody) {
        // A nickname edit is sent through the service's saveUserKey call, not through a dedicated
        // rename call.
        return Api.getInstance().service.saveUserKey(requestBody)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<GetLockUserDetailRes> getLockUserDetail(RequestBody requestBody) {
        return Api.getInstance().service.getUserKeyDetail(requestBody)
                .compose(RxSchedulers.applySchedulers());
    }
}
