/*
 * Fetches version information for the given type from the shared Api service and applies the
 * common ioMain transformer, then hands the resulting Observable to the presenter to subscribe.
 */
package com.belnerel.ailockphone.ui.mySetting.model;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.api.bean.GetVersionRes;
import com.belnerel.ailockphone.ui.mySetting.contract.MySettingContract;
import com.alraren.common.baserx.RxSchedulers;

import rx.Observable;

public class MySettingModel implements MySettingContract.Model {
    @Override
    public Observable<GetVersionRes> getVersion(String versionType) {
        return Api.getInstance().service.getVersion(versionType)
                .compose(RxSchedulers.ioMain());
    }
}
