/*
 * Fetches a lock's user nickname list over HTTP for the card screen. getLockUserNickNameList
 * passes the RequestBody unchanged to the API service's getUserKeyList and composes the shared
 * RxSchedulers transformer, so the presenter only subscribes.
 */
package com.belnerel.ailockphone.ui.lockUser.model;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.api.bean.GetLockUserListRes;
import com.belnerel.ailockphone.ui.lockUser.contract.LockUserCardFragmentContract;
import com.alraren.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class LockUserCardFragmentModel implements LockUserCardFragmentContract.Model {

    @Override
    public Observable<GetLockUserListRes> getLockUserNickNameList(RequestBody body) {
        return Api.getInstance()
                .service
                .getUserKeyList(body)
                .compose(RxSchedulers.applySchedulers());
    }
}
