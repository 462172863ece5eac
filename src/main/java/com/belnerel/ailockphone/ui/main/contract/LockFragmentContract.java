/*
 * Declares the lock tab's MVP roles. The view receives banner and lock-list results, error text
 * and a BLE connection state. The presenter sends JSON request bodies and starts BLE connections.
 * The model returns each server call as an rx Observable.
 */
package com.belnerel.ailockphone.ui.main.contract;

import androidx.annotation.NonNull;

import com.belnerel.ailockphone.api.bean.GetBannerRes;
import com.belnerel.ailockphone.api.bean.GetLockRes;
import com.belnerel.ailockphone.ble.ConnectBle;
import com.belnerel.ailockphone.ble.wise.WiseBluetoothLe;
import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 门锁界面 契约类
 */
public interface LockFragmentContract {

    interface View extends BaseView {

        void showBannerList(GetBannerRes bean);

        void showLockList(GetLockRes lockList);

        void showErrorMsg(String errorMsg);

        void bleConnectResult(int state);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getBannerList(RequestBody body);

        public abstract void getLockList(RequestBody body);

        /**
         * Returns the ConnectBle handle at once. The outcome arrives later through
         * View.bleConnectResult, and on failure the view destroys this handle.
         */
        public abstract ConnectBle connectBle(@NonNull WiseBluetoothLe wiseBluetoothLe, String mac, int sendDataLenMax, boolean autoConnect);
    }

    interface Model extends BaseModel {

        Observable<GetBannerRes> getBannerList(RequestBody body);

        Observable<GetLockRes> getLockList(RequestBody body);

    }
}
