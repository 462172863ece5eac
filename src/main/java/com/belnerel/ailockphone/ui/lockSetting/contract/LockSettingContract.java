/*
 * Defines the MVP contract for the lock settings screen, tying a View, a Model and an abstract
 * Presenter together through BasePresenter's generic parameters. Each Presenter setter takes a
 * lock body id, a user id, the new value and a session id. Results come back through the View as a
 * success callback carrying the matching LockProtos acknowledgement, or an error callback carrying
 * only text. The View also receives raw BLE send results, receive-check failures and connection
 * state changes. The Model exposes a single network call returning an rx Observable.
 */
package com.belnerel.ailockphone.ui.lockSetting.contract;

import androidx.annotation.NonNull;

import com.belnerel.ailockphone.api.bean.JudgeLockIsCanAddRes;
import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface LockSettingContract {

    /**
     * Callbacks the presenter uses to report results; each setting has a success method with its
     * protobuf ack and an error method with a message.
     */
    interface View extends BaseView {

        /**
         * The ack object is handed over as received, so the view reads the lock's confirmed state
         * from it rather than from the requested value.
         */
        void setBleRmtOpenSuccess(LockProtos.BleRmtOPenSetAck bleRmtOPenSetAck);
        void setBleRmtOpenError(String errorText);
        void setVoiceSuccess(LockProtos.BleMuteSetAck bleMuteSetAck);
        void setVoiceError(String errorText);
        void setBleFireOpenSuccess(LockProtos.BLE_OTOpenSetAck ble_otOpenSetAck);
        void setBleFireOpenError(String errorText);
        void setBleAutoLockSuccess(LockProtos.BleAutoLockSetAck bleAutoLockSetAck);
        void setBleAutoLockError(String errorText);
        void setBleAlertSuccess(LockProtos.BleAlertSetAck bleAlertSetAck);
        void setBleAlertError(String errorText);
        void setBleOpenModeSuccess(LockProtos.BleOpenMOdeSetAck bleOpenMOdeSetAck);
        void setBleOpenModeError(String errorText);
        void setBleBlnSuccess(LockProtos.BleBlnSetAck bleBlnSetAck);
        void setBleBlnError(String errorText);
        void setBleBlnForceOnSuccess(LockProtos.BleForceBlnAck bleForceBlnAck);
        void setBleBlnForceOnError(String errorText);
        void setBleLangSuccess(LockProtos.BleLangSetAck bleLangSetAck);
        void setBleLangError(String errorText);
        void setBleProxiSuccess(LockProtos.BleProxiSetAck bleProxiSetAck);
        void setBleProxiError(String errorText);

        /**
         * The NB server and NB push settings report through the same success/error pattern as the
         * BLE toggles above.
         */
        void setBleNBServerSuccess(LockProtos.BleNBServSetAck bleNBServSetAck);
        void setBleNBServerError(String errorText);
        void setBleNbpushSuccess(LockProtos.BleNbpushSetAck bleNbpushSetAck);
        void setBleNbpushError(String errorText);

        /**
         * Reports the outcome of a raw BLE write, separate from the per-setting acks.
         */
        void mWiseBluetoothLeSendDataResult(BleConfig.BleBaseResBean bleBaseResBean);

        /**
         * Called when data received over BLE fails its check, before any setting-specific callback
         * could run.
         */
        void bleReceiveDataCheckError(BleReceiveDataCheckRes bleReceiveDataCheckRes);

        /**
         * Receives the BLE connection state as a plain int code.
         */
        void bleStateChanged(int bleState);

    }

    /**
     * Network side of the contract; it holds no BLE operations.
     */
    interface Model extends BaseModel {


        /**
         * Sends a prebuilt request body and emits the server's answer on whether the lock can be
         * added.
         */
        Observable<JudgeLockIsCanAddRes> judgeLockCanAdd(RequestBody body);



    }


    /**
     * Every setter needs the lock body id and the user id; sessionId is passed through
     * so the reply can be matched to this request.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * Most setters take a boolean on/off value; openMode and the NB server setter take other
         * value types.
         */
        public abstract void setBleRmtOpen(@NonNull String lockBodyId, @NonNull String userId,
                                           boolean open, int sessionId);

        public abstract void setVoice(@NonNull String lockBodyId, @NonNull String userId,
                                           boolean open, int sessionId);
        public abstract void setBleFireOpen(@NonNull String lockBodyId, @NonNull String userId,
                                           boolean open, int sessionId);
        public abstract void setAutoLock(@NonNull String lockBodyId, @NonNull String userId,
                                           boolean open, int sessionId);
        public abstract void setBleAlert(@NonNull String lockBodyId, @NonNull String userId,
                                           boolean open, int sessionId);
        /**
         * Takes an int mode instead of a boolean, so the allowed mode values are set by the lock
         * protocol.
         */
        public abstract void setBleOpenMode(@NonNull String lockBodyId, @NonNull String userId,
                                         int openMode, int sessionId);
        public abstract void setBln(@NonNull String lockBodyId, @NonNull String userId,
                                            boolean open, int sessionId);
        public abstract void setBlnForceOn(@NonNull String lockBodyId, @NonNull String userId,
                                            boolean open, int sessionId);
        public abstract void setBleLang(@NonNull String lockBodyId, @NonNull String userId,
                                            boolean open, int sessionId);
        public abstract void setBleProxi(@NonNull String lockBodyId, @NonNull String userId,
                                            boolean open, int sessionId);


        public abstract void setBleNBServer(@NonNull String lockBodyId, @NonNull String userId,
                                            @NonNull String nbServerIp,String nbServerPort,int sessionId);
        public abstract void setBleNbPush(@NonNull String lockBodyId, @NonNull String userId,
                                            boolean open, int sessionId);

    }


}
