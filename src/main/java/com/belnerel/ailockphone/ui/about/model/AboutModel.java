/*
 * Wraps the shared API service's version request and applies the common scheduler transform, so
 * callers subscribe to one version response per request.
 */
package com.belnerel.ailockphone.ui.about.model;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.api.bean.GetVersionRes;
import com.belnerel.ailockphone.ui.about.contract.AboutContract;
import com.alraren.common.baserx.RxSchedulers;

import rx.Observable;

public class AboutModel implements AboutContract.Model {
    public AboutModel() {
    }

    @Override
    public Observable<GetVersionRes> getVersion(String versionType){
        return Api.getInstance().service.getVersion(versionType).compose(RxSchedulers.io_main());
    }
}
