/*
 * Subscribes to the model's time-limit request and reports the success and failure outcomes to the
 * view through setLockUserEffectivenessRes. A forbidden response goes to the view's forbidden
 * handler instead. The subscription is added to mRxManager, and mView and mModel must already be
 * set when setLockShareUserTimeLimit is called, since both are dereferenced here.
 */
package com.belnerel.ailockphone.ui.lockShareUserEffectiveness.presenter;

import com.belnerel.ailockphone.ui.lockShareUserEffectiveness.contract.LockShareUserEffectivenessContract;
import com.alraren.common.base.BaseEntity.BaseResBean;
import com.alraren.common.baserx.RxSubscriber;

import okhttp3.RequestBody;

public class LockShareUserEffectivenessPresenter extends LockShareUserEffectivenessContract.Presenter {
    private static final String TAG = LockShareUserEffectivenessPresenter.class.getName();

    @Override
    public void setLockShareUserTimeLimit(RequestBody body) {
        this.mRxManager.add(
                this.mModel.setLockShareUserTimeLimit(body).subscribe(new RxSubscriber<BaseResBean>(this.mContext, true) {
                    @Override
                    protected void onForbidden(String msg) {
                        LockShareUserEffectivenessPresenter.this.mView.forbidden(msg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(BaseResBean result) {
                        LockShareUserEffectivenessPresenter.this.mView.setLockUserEffectivenessRes(result);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A failure is turned into a result with code 404 and the failure message,
                        // so the view receives errors through the same callback as successes.
                        BaseResBean result = new BaseResBean();
                        result.code = 404;
                        result.msg = msg;
                        LockShareUserEffectivenessPresenter.this.mView.setLockUserEffectivenessRes(result);
                    }
                }));
    }

    @Override
    public void onStart() {
    }
}
