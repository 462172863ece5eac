/*
 * Declares the pairing screen's contract. The Model posts an add-lock request to the server. The
 * Presenter starts a Bluetooth connection, sends four lock commands plus the server call, and
 * reports each outcome to the View through a success or error callback. Bluetooth results never
 * come back as return values; they reach the View later, through its callbacks.
 */
package com.belnerel.ailockphone.ui.lockAdd.contract;

import androidx.annotation.NonNull;

import com.belnerel.ailockphone.api.bean.AddLockPa;
import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.ble.ConnectBle;
import com.belnerel.ailockphone.ble.wise.WiseBluetoothLe;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;
import com.google.protobuf.ByteString;

import okhttp3.RequestBody;

import rx.Observable;

/**
* 配对
*/

public interface LockAddContract {

    /**
     * Holds a single network operation, which posts the add-lock body and emits the server's base
     * response.
     */
    interface Model extends BaseModel {
        Observable<BaseEntity.BaseResBean> addLock(RequestBody body);
    }

    /**
     * In the shown presenter, each Bluetooth command has a success callback that gets the lock's
     * parsed acknowledgement and an error callback that gets a message. Replies that fail the
     * presenter's checks (transport ack, parsing, lock id or MAC) go to bleReceiveDataCheckError
     * instead, tagged with the command type.
     */
    interface View extends BaseView {
        void mWiseBluetoothLeSendDataResult(BleConfig.BleBaseResBean baseResBean);//发送数据回调

        void bleConnectResult(int resultCode);//连接回调

        void bleStateChanged(int resultCode);//BLE回调

        void bleReceiveDataCheckError(BleReceiveDataCheckRes res);//接收数据回调模板

        void getLockKeySuccess(LockProtos.BleGetKeyAck ack);

        void getLockKeyError(String msg);

        void getHwSwVerSuccess(LockProtos.BleGetHwSwVerAck ack);

        void getHwSwVerError(String msg);

        void getLockMacSuccess(LockProtos.Ble_LinkReq_Ack ack);

        void getLockMacError(String msg);

        void getLockSSKeySuccess(LockProtos.Ble_LinkFinish_Ack ack);

        void getLockSSKeyError(String msg);

        void mLeDeviceListAdapterNotifyDataSetChanged(int type);
        
        void addLockSuccess();

        void addLockError(String msg);
    }

    /**
     * The Bluetooth methods return at once and their results arrive later through View callbacks.
     * Only connectBle returns something, the connection it has already started.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void addLock(@NonNull AddLockPa addLockParams);

        public abstract ConnectBle connectBle(@NonNull WiseBluetoothLe wiseBluetoothLe,
                                              String address, int sendDataLenMax, boolean autoConnect);

        public abstract void getLockKey(@NonNull String lockId, @NonNull String userId, int sessionId);

        public abstract void getHwSwVer(@NonNull String lockId, @NonNull String userId, int sessionId);

        /**
         * The presenter builds the link request and MAC check from lockId and random.
         */
        public abstract void getLockMac(@NonNull byte[] key, @NonNull String lockId, @NonNull String userId,
                                        int random, int protocolVersion, int sessionId);

        /**
         * commandResult, ssid8BytesSign and utcTime go into the request exactly as the caller
         * supplies them; this method does not compute them.
         */
        public abstract void getLockSSKey(@NonNull String lockId, @NonNull String userId,
                                          @NonNull LockProtos.AckErrCode commandResult,
                                          @NonNull ByteString ssid8BytesSign, int utcTime, int sessionId);
    }


}
