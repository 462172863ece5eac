/*
 * Runs the contract's three share-user requests and routes each outcome to the view. Each method
 * subscribes to the model's Observable with an RxSubscriber built on mContext and registers the
 * subscription with mRxManager. A failure goes to forbidden(message), while success and error both
 * reach that request's own result callback.
 */
package com.belnerel.ailockphone.ui.lockShareUserDetail.presenter;

import androidx.annotation.NonNull;

import com.belnerel.ailockphone.ui.lockShareUserDetail.contract.LockShareUserDetailContract;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.baserx.RxSubscriber;

import okhttp3.RequestBody;

public class LockShareUserDetailPresenter extends LockShareUserDetailContract.Presenter {

    private static final String TAG = LockShareUserDetailPresenter.class.getName();

    @Override
    public void delLockShareUser(@NonNull RequestBody requestBody) {
        // Subscribing here starts the request, and the subscription is handed to mRxManager.
        mRxManager.add(mModel.delLockShareUser(requestBody).subscribe(new RxSubscriber<BaseEntity.BaseResBean>(mContext, true) {
            @Override
            protected void onFail(String message) {
                // A failure reported by RxSubscriber goes to forbidden() instead of the result
                // callback, so the view has two paths to handle.
                mView.forbidden(message);
            }

            @Override
            public void onStart() {
                // Only defers to RxSubscriber's own start handling.
                super.onStart();
            }

            @Override
            protected void onSuccess(BaseEntity.BaseResBean baseResBean) {
                // The response is passed on unchanged.
                mView.delLockShareUserRes(baseResBean);
            }

            @Override
            protected void onError(String msg) {
                // Errors reach the view as a result with code 404
                BaseEntity.BaseResBean baseResBean = new BaseEntity.BaseResBean();
                // The 404 is set locally, not received. Example: onError("timeout") yields a
                // result with code 404 and msg "timeout".
                baseResBean.code = 404;
                baseResBean.msg = msg;
                mView.delLockShareUserRes(baseResBean);
            }
        }));
    }

    @Override
    public void setLockShareUserForever(@NonNull RequestBody requestBody) {
        // Same flow as delLockShareUser, reporting to setLockUserForeverRes.
        mRxManager.add(mModel.setLockShareUserForever(requestBody).subscribe(new RxSubscriber<BaseEntity.BaseResBean>(mContext, true) {
            @Override
            protected void onFail(String message) {
                mView.forbidden(message);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(BaseEntity.BaseResBean baseResBean) {
                mView.setLockUserForeverRes(baseResBean);
            }

            @Override
            protected void onError(String msg) {
                // Local 404 result as in delLockShareUser, so errors arrive through the normal
                // callback.
                BaseEntity.BaseResBean baseResBean = new BaseEntity.BaseResBean();
                baseResBean.code = 404;
                baseResBean.msg = msg;
                mView.setLockUserForeverRes(baseResBean);
            }
        }));
    }

    @Override
    public void setLockShareUserNickName(@NonNull RequestBody requestBody) {
        // Same flow again, reporting to setLockShareUserNickNameRes and building the same local
        // 404 result on error.
        mRxManager.add(mModel.setLockShareUserNickName(requestBody).subscribe(new RxSubscriber<BaseEntity.BaseResBean>(mContext, true) {
            @Override
            protected void onFail(String message) {
                mView.forbidden(message);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(BaseEntity.BaseResBean baseResBean) {
                mView.setLockShareUserNickNameRes(baseResBean);
            }

            @Override
            protected void onError(String msg) {
                BaseEntity.BaseResBean baseResBean = new BaseEntity.BaseResBean();
                baseResBean.code = 404;
                baseResBean.msg = msg;
                mView.setLockShareUserNickNameRes(baseResBean);
            }
        }));
    }

    /**
     * No setup of its own; a request starts only when one of the methods above is called.
     */
    @Override
    public void onStart() {}
}
