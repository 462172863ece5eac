/*
 * Loads the shopping screen's goods banners and goods list through the model and reports each
 * result to the view. Both requests add their subscription to mRxManager, and both turn a failure
 * into a response object with code 404 and the error message, so the view handles success and
 * failure in one method. onStart registers nothing, so this presenter reacts to no named events.
 */
package com.belnerel.ailockphone.ui.main.presenter;

import com.belnerel.ailockphone.api.bean.GetBannerForGoodsRes;
import com.belnerel.ailockphone.api.bean.GetGoodsRes;
import com.belnerel.ailockphone.ui.main.contract.ShoppingFragmentContract;
import com.alraren.common.baserx.RxSubscriber;

import okhttp3.RequestBody;

public class ShoppingFragmentPresenter extends ShoppingFragmentContract.Presenter {

    @Override
    public void getBannerList() {
        mRxManager.add(mModel.getBannerList()
                .subscribe(new RxSubscriber<GetBannerForGoodsRes>(mContext, true) {
                    @Override
                    protected void onForbidden(String message) {
                        mView.forbidden(message);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(GetBannerForGoodsRes getBannerForGoodsRes) {
                        mView.showBannerList(getBannerForGoodsRes);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // On failure a new GetBannerForGoodsRes carries code 404 and the error
                        // text into showBannerList, so the view has to check code to tell it from
                        // a real reply.
                        GetBannerForGoodsRes getBannerForGoodsRes = new GetBannerForGoodsRes();
                        getBannerForGoodsRes.code = 404;
                        getBannerForGoodsRes.msg = msg;
                        mView.showBannerList(getBannerForGoodsRes);
                    }
                }));
    }

    @Override
    public void getGoodsList(RequestBody requestBody, int type) {
        // type is never sent to the server; the anonymous subscriber captures it and hands it back
        // unchanged with the reply, so the view gets the caller's type value in either outcome.
        mRxManager.add(mModel.getGoodsList(requestBody)
                .subscribe(new RxSubscriber<GetGoodsRes>(mContext, false) {
                    @Override
                    protected void onForbidden(String message) {
                        mView.forbidden(message);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(GetGoodsRes getGoodsRes) {
                        mView.showGoodsList(getGoodsRes, type);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        GetGoodsRes getGoodsRes = new GetGoodsRes();
                        getGoodsRes.code = 404;
                        getGoodsRes.msg = msg;
                        mView.showGoodsList(getGoodsRes, type);
                    }
                }));
    }

    /**
     * Left empty: this presenter subscribes to no named events.
     */
    @Override
    public void onStart() {

    }
}
