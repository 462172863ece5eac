/*
 * Sends the prepared open-door request body through the shared Api service's nbOpen call and
 * applies the common ioMain transformer before the presenter subscribes.
 */
package com.belnerel.ailockphone.ui.rabbitMq.model;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.ui.rabbitMq.contract.OpenDoorContract;
import com.alraren.common.base.BaseEntity.BaseResBean;
import com.alraren.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class OpenDoorModel implements OpenDoorContract.Model {
    @Override
    public Observable<BaseResBean> toNbOpenDoor(RequestBody body) {
        return Api.getInstance().service.nbOpen(body)
                .compose(RxSchedulers.ioMain());
    }
}
