/*
 * Declares the view, presenter and model of the lock detail screen and how they talk to each
 * other. The presenter accepts server edits and deletes, which it passes to the model as request
 * bodies, and it also accepts Bluetooth lock commands. Results flow back through the view's
 * callbacks. The model exposes RxJava Observables that carry a common response bean.
 */
package com.belnerel.ailockphone.ui.lockDetail.contract;

import androidx.annotation.NonNull;

import com.belnerel.ailockphone.api.bean.DelLockPa;
import com.belnerel.ailockphone.api.bean.EditLockPa;
import com.belnerel.ailockphone.ble.BleConfig;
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
 * LockDetailContract
 */

public interface LockDetailContract {
    /**
     * These are the outcome callbacks the presenter calls. The mac, session key, open and status
     * commands each report through a success method and an error method, with errors passed as
     * message strings.
     */
    interface View extends BaseView {
        void delLockRes(BaseEntity.BaseResBean baseResBean);

        void editLockRes(BaseEntity.BaseResBean baseResBean);

        /**
         * The flag tells the view whether heartbeats should start.
         */
        void toStartHeartBeat(boolean start);

        void bleStateChanged(int state);

        void getLockMacSuccess(LockProtos.Ble_LinkReq_Ack ack);

        void getLockMacError(String errorMsg);

        void getLockSSKeySuccess(LockProtos.Ble_LinkFinish_Ack ack);

        void getLockSSKeyError(String errorMsg);

        void openLockSuccess();

        void openLockError(String errorMsg);

        void getLockStatusError(String errorMsg);

        void getLockStatusSuccess(LockProtos.BleQueryStatusAck status);

        void updateRecordCnt(int syncedCnt);

        void bleReceiveDataCheckError(BleReceiveDataCheckRes error);

        void mWiseBluetoothLeSendDataResult(BleConfig.BleBaseResBean result);

        void saveRecordRes(BaseEntity.BaseResBean baseResBean);
    }

    /**
     * Every lock command names the target by lock id and user id. The last int argument is the
     * current session id.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void editLock(@NonNull EditLockPa entity);

        public abstract void delLock(@NonNull DelLockPa entity);

        /**
         * This is the first link step. Its reply reaches the view as a Ble_LinkReq_Ack through
         * getLockMacSuccess, and what that reply yields is what getLockSSKey needs.
         */
        public abstract void getLockMac(@NonNull byte[] lockKey, @NonNull String lockId, @NonNull String userId, int random, int protocolVersion, int currentSessionId);

        /**
         * Takes the command result and the auth data computed from the earlier mac reply, so
         * getLockMac must succeed before this is called.
         */
        public abstract void getLockSSKey(@NonNull String lockId, @NonNull String userId, @NonNull LockProtos.AckErrCode commandResult,
                                          @NonNull ByteString authData, int utcTime, int currentSessionId);

        /**
         * sessionKey must come from the link steps above. The lock expects it before it will
         * open.
         */
        public abstract void openLock(@NonNull String lockId, @NonNull String userId, @NonNull byte[] sessionKey, int currentSessionId);

        public abstract void queryStatus(@NonNull String lockId, @NonNull String userId, int currentSessionId);

        public abstract void heartbeat(@NonNull String lockId, @NonNull String userId, int currentSessionId);

        /**
         * Unlike editLock and delLock, saveRecord takes a prepared request body directly, as the
         * model's methods do, rather than a parameter bean.
         */
        public abstract void saveRecord(RequestBody body);
    }

    /**
     * Server side only: each call takes a request body built by the caller and returns an
     * Observable of the common response bean. The Bluetooth commands have no counterpart here.
     */
    interface Model extends BaseModel {
        Observable<BaseEntity.BaseResBean> delLock(@NonNull RequestBody body);

        Observable<BaseEntity.BaseResBean> editLock(@NonNull RequestBody body);

        Observable<BaseEntity.BaseResBean> saveRecord(RequestBody body);
    }
}
