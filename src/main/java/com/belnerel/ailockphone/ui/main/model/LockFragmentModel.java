/*
 * Supplies the lock screen's two remote requests, the banner list and the lock list. Each method
 * forwards the caller's request body to the matching call on Api.getInstance().service, passes the
 * Observable through RxSchedulers.transformer(), and returns it without subscribing, leaving that
 * to the presenter.
 */
package com.belnerel.ailockphone.ui.main.model;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.api.bean.GetBannerRes;
import com.belnerel.ailockphone.api.bean.GetLockRes;
import com.belnerel.ailockphone.ui.main.contract.LockFragmentContract;
import com.alraren.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class LockFragmentModel implements LockFragmentContract.Model {

    @Override
    public Observable<GetBannerRes> getBannerList(RequestBody requestBody) {
        return Api.getInstance().service.getBannerList(requestBody).compose(RxSchedulers.transformer());
    }

    @Override
    public Observable<GetLockRes> getLockList(RequestBody requestBody) {
        return Api.getInstance().service.getLockList(requestBody).compose(RxSchedulers.transformer());
    }

}
