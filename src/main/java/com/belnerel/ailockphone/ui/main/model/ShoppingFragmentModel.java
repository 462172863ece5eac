/*
 * Supplies the shopping screen's goods banners and goods list. The banner call takes no input and
 * always asks the service with the fixed argument "en", while the goods call forwards the caller's
 * request body. Both results go through RxSchedulers.transformer() before they are returned.
 */
package com.belnerel.ailockphone.ui.main.model;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.api.bean.GetBannerForGoodsRes;
import com.belnerel.ailockphone.api.bean.GetGoodsRes;
import com.belnerel.ailockphone.ui.main.contract.ShoppingFragmentContract;
import com.alraren.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class ShoppingFragmentModel implements ShoppingFragmentContract.Model {

    @Override
    public Observable<GetBannerForGoodsRes> getBannerList() {
        return Api.getInstance().service.getBannerForGoodsList("en").compose(RxSchedulers.transformer());
    }

    @Override
    public Observable<GetGoodsRes> getGoodsList(RequestBody requestBody) {
        return Api.getInstance().service.getGoodsList(requestBody).compose(RxSchedulers.transformer());
    }

}
