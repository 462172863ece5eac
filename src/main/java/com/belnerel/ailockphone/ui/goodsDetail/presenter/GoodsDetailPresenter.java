/*
 * Links the goods-detail model to its view: getGoodsDetail subscribes to the model's request,
 * hands the subscription to mRxManager and routes each outcome to the view. Success and failure
 * both arrive through getGoodsDetailRes, so the view has to check the code field to tell them
 * apart, while forbidden responses go to the view's forbidden method instead.
 */
package com.belnerel.ailockphone.ui.goodsDetail.presenter;

import com.belnerel.ailockphone.api.bean.GetGoodsDetailRes;
import com.belnerel.ailockphone.ui.goodsDetail.contract.GoodsDetailContract;
import com.alraren.common.baserx.RxSubscriber;

public class GoodsDetailPresenter extends GoodsDetailContract.Presenter {

    private static final String TAG = "com.belnerel.ailockphone.ui.goodsDetail.presenter.GoodsDetailPresenter";

    @Override
    public void onStart() {
    }

    @Override
    public void getGoodsDetail(String id) {
        // The subscription is held by mRxManager rather than by this method, so its lifetime
        // follows that manager and not this call.
        mRxManager.add(mModel.getGoodsDetail(id).subscribe(new RxSubscriber<GetGoodsDetailRes>(mContext, true) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(GetGoodsDetailRes getGoodsDetailRes) {
                mView.getGoodsDetailRes(getGoodsDetailRes);
            }

            @Override
            protected void onForbidden(String msg) {
                mView.forbidden(msg);
            }

            // Errors are reported to the view as a response with code 404
            @Override
            protected void onFailure(String msg) {
                GetGoodsDetailRes res = new GetGoodsDetailRes();
                res.code = 404;
                res.msg = msg;
                mView.getGoodsDetailRes(res);
            }

        }));
    }

}
