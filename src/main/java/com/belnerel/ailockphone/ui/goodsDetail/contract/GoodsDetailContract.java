/*
 * Declares the goods-detail screen's roles: the Model returns an Observable of GetGoodsDetailRes
 * for an id, the Presenter drives that request, and the View receives the result through
 * getGoodsDetailRes.
 */
package com.belnerel.ailockphone.ui.goodsDetail.contract;

import com.belnerel.ailockphone.api.bean.GetGoodsDetailRes;
import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;

import rx.Observable;

public interface GoodsDetailContract {

    interface View extends BaseView {

        void getGoodsDetailRes(GetGoodsDetailRes getGoodsDetailRes);

    }

    interface Model extends BaseModel {

        Observable<GetGoodsDetailRes> getGoodsDetail(String id);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getGoodsDetail(String id);

    }

}
