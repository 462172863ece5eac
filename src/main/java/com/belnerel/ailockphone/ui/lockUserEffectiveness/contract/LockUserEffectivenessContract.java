/*
 * Declares the view, model and presenter roles for setting how long a lock user stays valid. The
 * presenter sends the setting to a lock and reports the outcome through the View callbacks.
 */
package com.belnerel.ailockphone.ui.lockUserEffectiveness.contract;

import androidx.annotation.NonNull;

import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;

public interface LockUserEffectivenessContract {

    interface View extends BaseView {
        /**
         * Receives the Bluetooth connection state as an int, as posted by the presenter's read
         * response.
         */
        void bleStateChanged(int state);
        void mWiseBluetoothLeSendDataResult(BleConfig.BleBaseResBean bleBaseResBean);
        void bleReceiveDataCheckError(BleReceiveDataCheckRes bleReceiveDataCheckRes);
        /**
         * Called when the lock accepts the setting. The presenter shown always passes 1 as code.
         */
        void setLockUserEffectivenessSuccess(int code);
        /**
         * Receives a readable message, either the lock's reason for rejecting the command or an
         * exception message, which may be null.
         */
        void setLockUserEffectivenessError(String error);
    }

    interface Model extends BaseModel {
    }


    /**
     * The int time arguments are passed straight into the protobuf request.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 用户有效期设置
         */
        public abstract void setLockUserEffectiveness(@NonNull byte[] lockSSKey, @NonNull String lockId, @NonNull String userId, LockProtos.LockUsertype userType,
                                                      int userSequence, int currentSessionId, int timelmtBgnUtc, int timelmtEndUtc, int timelimitRule, int timerptBgnUtcHM, int timerptEndUtcHM);
    }
}
