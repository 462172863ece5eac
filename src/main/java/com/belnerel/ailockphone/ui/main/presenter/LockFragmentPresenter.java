/*
 * Drives the lock screen: it loads banners and the lock list through the model, hands each result
 * to the view, and starts Bluetooth connections whose outcome comes back as an event. Each network
 * subscription is added to mRxManager, and a failure becomes a response object with code 404 and
 * the error message, so the view gets success and failure through one method. connectBle and
 * onStart share one event name, and that shared name is how a connection result reaches
 * mView.bleConnectResult.
 */
package com.belnerel.ailockphone.ui.main.presenter;

import androidx.annotation.NonNull;

import com.belnerel.ailockphone.api.bean.GetBannerRes;
import com.belnerel.ailockphone.api.bean.GetLockRes;
import com.belnerel.ailockphone.ble.ConnectBle;
import com.belnerel.ailockphone.ble.wise.WiseBluetoothLe;
import com.belnerel.ailockphone.ui.main.contract.LockFragmentContract;
import com.alraren.common.baserx.RxSubscriber;

import okhttp3.RequestBody;

public class LockFragmentPresenter extends LockFragmentContract.Presenter {

    @Override
    public ConnectBle connectBle(@NonNull WiseBluetoothLe wiseBluetoothLe, String mac, int sendDataLenMax, boolean autoConnect) {
        // The ConnectBle is started at once and also returned, so the caller can keep hold of it;
        // its result is posted under the same event name that onStart listens on.
        ConnectBle connectBle = new ConnectBle(mRxManager, "EVENT_LOCK_FRAGMENT_WISEBLUETOOTHLE_BLE_CONNECT_RESULT", wiseBluetoothLe, mac, sendDataLenMax, autoConnect);
        connectBle.start();
        return connectBle;
    }

    @Override
    public void getBannerList(RequestBody requestBody) {
        mRxManager.add(mModel.getBannerList(requestBody)
                .subscribe(new RxSubscriber<GetBannerRes>(mContext, true) {
                    @Override
                    protected void onForbidden(String message) {
                        mView.forbidden(message);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(GetBannerRes getBannerRes) {
                        mView.showBannerList(getBannerRes);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A failed request still reaches showBannerList, as a new GetBannerRes
                        // with code 404 and msg holding the error text, so the view must check
                        // code to tell it from a real reply.
                        GetBannerRes getBannerRes = new GetBannerRes();
                        getBannerRes.code = 404;
                        getBannerRes.msg = msg;
                        mView.showBannerList(getBannerRes);
                    }
                }));
    }

    @Override
    public void getLockList(RequestBody requestBody) {
        mRxManager.add(mModel.getLockList(requestBody)
                .subscribe(new RxSubscriber<GetLockRes>(mContext, false) {
                    @Override
                    protected void onForbidden(String message) {
                        mView.forbidden(message);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(GetLockRes getLockRes) {
                        mView.showLockList(getLockRes);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        GetLockRes getLockRes = new GetLockRes();
                        getLockRes.code = 404;
                        getLockRes.msg = msg;
                        mView.showLockList(getLockRes);
                    }
                }));
    }

    @Override
    public void onStart() {
        // The payload is cast to Integer, so any other type posted under this name fails here with
        // a ClassCastException; the name must match the one passed to ConnectBle in connectBle.
        mRxManager.add("EVENT_LOCK_FRAGMENT_WISEBLUETOOTHLE_BLE_CONNECT_RESULT", o -> mView.bleConnectResult((Integer) o));
    }
}
