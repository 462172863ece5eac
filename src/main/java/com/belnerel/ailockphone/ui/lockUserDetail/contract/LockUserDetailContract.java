/*
 * Declares the three roles of the lock user detail screen: a View that receives results, a Model
 * that makes the server calls, and an abstract Presenter that links them. The presenter offers
 * server requests built from a RequestBody. It also offers Bluetooth requests built from a
 * temporary key, lock and user ids, a user sequence and type, and a session id. Results come back
 * to the View through separate callbacks for server responses, Bluetooth acknowledgements and
 * errors.
 */
package com.belnerel.ailockphone.ui.lockUserDetail.contract;

import androidx.annotation.NonNull;

import com.belnerel.ailockphone.api.bean.GetLockUserDetailRes;
import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface LockUserDetailContract {
    interface View extends BaseView {

        /**
         * A delete reports through three separate callbacks: error, server response and Bluetooth
         * acknowledgement. Every View implementation must supply all three.
         */
        void delLockUserError(String message);

        void delLockUserRes(BaseEntity.BaseResBean baseResBean);

        void delLockUserSuccess(LockProtos.BleDelUserAck bleDelUserAck);

        void editLockUserNickNameRes(BaseEntity.BaseResBean baseResBean);

        void getLockUserDetailError(String message);

        void getLockUserDetailRes(GetLockUserDetailRes data);

        void getLockUserDetailSuccess(LockProtos.BleReadUserInfoAck bleReadUserInfoAck);

        void bleStateChanged(int state);

        void bleReceiveDataCheckError(BleReceiveDataCheckRes bleReceiveDataCheckRes);

        void mWiseBluetoothLeSendDataResult(BleConfig.BleBaseResBean bleBaseResBean);

        void setLockUserEffectivenessError(String message);

        void setLockUserEffectivenessSuccess(int state);
    }


    /**
     * Each call takes a RequestBody and returns an rx Observable, with no Bluetooth counterpart;
     * Bluetooth work is declared only on the Presenter.
     */
    interface Model extends BaseModel {

        Observable<BaseEntity.BaseResBean> delLockUser(RequestBody body);

        Observable<BaseEntity.BaseResBean> editLockUserNickName(RequestBody body);

        Observable<GetLockUserDetailRes> getLockUserDetail(RequestBody body);
    }

    /**
     * 用来连接 Model 和 View 处理业务逻辑
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void delLockUser(@NonNull RequestBody requestBody);

        public abstract void getLockUserDetail(@NonNull RequestBody requestBody);

        public abstract void editLockUserNickName(@NonNull RequestBody requestBody);

        /**
         * Bluetooth variant of the detail query; the last argument is the current session id.
         */
        public abstract void getLockUserDetail(@NonNull byte[] tempKey, @NonNull String lockId
                , @NonNull String userId, int usersequen, LockProtos.LockUsertype usertype, int currentSessionId);

        /**
         * Parameter order differs from the other Bluetooth calls, with lockId and userId first
         * and userSequence after the user type, so overloads must be called with care.
         */
        public abstract void delLockUser(@NonNull String lockId, @NonNull String userId, @NonNull byte[] tempKey
                , LockProtos.LockUsertype usertype, int userSequence, int currentSessionId);

        /**
         * Takes its arguments in the same order as the Bluetooth getLockUserDetail overload,
         * unlike the Bluetooth delLockUser.
         */
        public abstract void setLockUserForever(@NonNull byte[] tempKey, @NonNull String lockId, @NonNull String userId, int usersequen
                , LockProtos.LockUsertype usertype, int currentSessionId);
    }

}
