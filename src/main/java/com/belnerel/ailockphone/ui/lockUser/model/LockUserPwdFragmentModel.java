/*
 * Fetches a lock's user nickname list over HTTP for the password screen. The RequestBody goes
 * unchanged to the API service's getUserKeyList, with the shared RxSchedulers transformer composed
 * on before the observable is returned.
 */
package com.belnerel.ailockphone.ui.lockUser.model;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.api.bean.GetLockUserListRes;
import com.belnerel.ailockphone.ui.lockUser.contract.LockUserPwdFragmentContract;
import com.alraren.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class LockUserPwdFragmentModel implements LockUserPwdFragmentContract.Model {

    @Override
    public Observable<GetLockUserListRes> getLockUserNickNameList(RequestBody body) {
        return Api.getInstance()
                .service
                .getUserKeyList(body)
                .compose(RxSchedulers.applySchedulers());
    }
}
