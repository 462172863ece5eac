/*
 * Checks the app version through the model and listens for two door-opening events. getVersion
 * adds its subscription to mRxManager and calls mView.getVersionRes in both outcomes: with the
 * server reply on success, or with a new GetVersionRes holding code 404 and the error message on
 * failure. onStart registers two handlers that cast each event payload to RabbitMqRes and pass it
 * to one of two view methods.
 */
package com.belnerel.ailockphone.ui.main.presenter;

import com.belnerel.ailockphone.api.bean.GetVersionRes;
import com.belnerel.ailockphone.api.bean.RabbitMqRes;
import com.belnerel.ailockphone.ui.main.contract.MainContract;
import com.alraren.common.baserx.RxSubscriber;

public class MainPresenter extends MainContract.Presenter {
    private static final String TAG = MainPresenter.class.getName();
    @Override
    public void getVersion() {
        mRxManager.add(mModel.getVersion()
                .subscribe(new RxSubscriber<GetVersionRes>(mContext, false) {
                    @Override
                    protected void onForbidden(String message) {
                        mView.forbidden(message);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(GetVersionRes getVersionRes) {
                        mView.getVersionRes(getVersionRes);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        GetVersionRes getVersionRes = new GetVersionRes();
                        getVersionRes.code = 404;
                        getVersionRes.msg = msg;
                        mView.getVersionRes(getVersionRes);
                    }
                }));
    }

    @Override
    public void onStart() {
        // Both casts assume that only RabbitMqRes objects are posted under these two names; any
        // other type fails here with a ClassCastException.
        mRxManager.add("EVENT_LOCK_OPEN_NB_RECEIVEDATA", o -> mView.toOpenDoor((RabbitMqRes) o));
        mRxManager.add("EVENT_LOCK_OPEN_NB_UMENG", o -> mView.toOpenDoorForUmeng((RabbitMqRes) o));
    }
}
