/*
 * Declares the shop tab's MVP roles: the presenter loads a banner list and pages of goods, the
 * model returns each call as an rx Observable, and the view shows banners, goods or an error
 * message.
 */
package com.belnerel.ailockphone.ui.main.contract;

import com.belnerel.ailockphone.api.bean.GetBannerForGoodsRes;
import com.belnerel.ailockphone.api.bean.GetGoodsRes;
import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 网上商城界面 契约类
 */
public interface ShoppingFragmentContract {

    interface View extends BaseView {

        void showBannerList(GetBannerForGoodsRes bannerList);

        /**
         * showType goes in with getGoodsList and comes back here, so the view can match a goods
         * result to the kind of request that asked for it.
         */
        void showGoodsList(GetGoodsRes goodsList, int showType);

        void showErrorMsg(String errorMsg);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getBannerList();

        public abstract void getGoodsList(RequestBody body, int showType);

    }

    interface Model extends BaseModel {

        Observable<GetBannerForGoodsRes> getBannerList();

        Observable<GetGoodsRes> getGoodsList(RequestBody body);

    }

}
