/*
 * Defines the three roles for adding a lock user. The Model saves the user's key record to the
 * server. The View receives Bluetooth send results, state changes, failed reply checks, the lock's
 * enroll answer and the server reply. The Presenter drives both.
 */
package com.belnerel.ailockphone.ui.lockUserAdd.contract;

import androidx.annotation.NonNull;

import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface LockUserAddContract {

    /**
     * Returns the server's reply stream for one save request; nothing is sent until someone
     * subscribes.
     */
    interface Model extends BaseModel {
        Observable<BaseEntity.BaseResBean> addLockUser(@NonNull RequestBody body);
    }

    interface View extends BaseView {
        void mWiseBluetoothLeSendDataResult(BleConfig.BleBaseResBean bleBaseResBean);//mWiseBluetoothLe.sendData的结果
        void bleStateChanged(int state);//低功耗蓝牙状态改变的通知
        void bleReceiveDataCheckError(BleReceiveDataCheckRes bleReceiveDataCheckRes);//检验蓝牙响应数据发生错误
        void addLockUserSuccess(LockProtos.BleEnrollUserAck bleEnrollUserAck);//开始设置开锁用户成功
        void addLockUserError(String error_info);//开始设置开锁用户失败
        void addLockUserRes(BaseEntity.BaseResBean res);//添加锁用户响应
    }

    abstract class Presenter extends BasePresenter<LockUserAddContract.View, LockUserAddContract.Model> {
        /**
         * Outcomes do not come back as a return value; they reach the View through the callbacks
         * above, and key with currentSessionId are used to encrypt the frame.
         */
        public abstract void addLockUser(@NonNull String lockId, @NonNull String userId, @NonNull String password, @NonNull byte[] key, LockProtos.LockUsertype usertype, LockProtos.LockUserRegtype regtype, int currentSessionId);
        public abstract void addLockUser(@NonNull RequestBody body);
    }
}
