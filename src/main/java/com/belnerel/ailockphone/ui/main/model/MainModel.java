/*
 * Fetches version data by calling getVersion on the shared Api service with the fixed argument
 * "en", routes it through RxSchedulers.transformer() and returns it for the presenter to
 * subscribe.
 */
package com.belnerel.ailockphone.ui.main.model;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.api.bean.GetVersionRes;
import com.belnerel.ailockphone.ui.main.contract.MainContract;
import com.alraren.common.baserx.RxSchedulers;

import rx.Observable;

public class MainModel implements MainContract.Model {

    @Override
    public Observable<GetVersionRes> getVersion() {
        return Api.getInstance().service.getVersion("en").compose(RxSchedulers.transformer());
    }

}
