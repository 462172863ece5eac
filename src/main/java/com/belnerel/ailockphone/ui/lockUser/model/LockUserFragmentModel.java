/*
 * Fetches a lock's user nickname list over HTTP. The given RequestBody goes unchanged to the API
 * service's getUserKeyList, and the shared RxSchedulers transformer is composed on the result so
 * callers only subscribe.
 */
package com.belnerel.ailockphone.ui.lockUser.model;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.api.bean.GetLockUserListRes;
import com.belnerel.ailockphone.ui.lockUser.contract.LockUserFragmentContract;
import com.alraren.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class LockUserFragmentModel implements LockUserFragmentContract.Model {

    @Override
    public Observable<GetLockUserListRes> getLockUserNickNameList(RequestBody body) {
        return Api.getInstance()
                .service
                .getUserKeyList(body)
                .compose(RxSchedulers.applySchedulers());
    }
}
