/*
 * Fetches one goods item's details by id from the shared Api service and composes
 * RxSchedulers.applySchedulers onto it, so callers get an Observable ready to subscribe; nothing
 * is requested until it is subscribed.
 */
package com.belnerel.ailockphone.ui.goodsDetail.model;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.api.bean.GetGoodsDetailRes;
import com.belnerel.ailockphone.ui.goodsDetail.contract.GoodsDetailContract;
import com.alraren.common.baserx.RxSchedulers;

import rx.Observable;

public class GoodsDetailModel implements GoodsDetailContract.Model {

    @Override
    public Observable<GetGoodsDetailRes> getGoodsDetail(String id) {
        return Api.getInstance().service.getGoodsDetail(id)
                .compose(RxSchedulers.applySchedulers());
    }

}
