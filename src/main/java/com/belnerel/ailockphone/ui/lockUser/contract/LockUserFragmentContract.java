/*
 * Declares the same View, Model and Presenter roles as the card contract for another lock-user
 * list. The View gets Bluetooth state, send-result and data-check callbacks, the lock's user-list
 * reply and the server's nickname reply. The Model offers an rx nickname lookup, and the Presenter
 * starts nickname and paged user-list requests.
 */
package com.belnerel.ailockphone.ui.lockUser.contract;

import androidx.annotation.NonNull;

import com.belnerel.ailockphone.api.bean.GetLockUserListRes;
import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;

import okhttp3.RequestBody;

/**
 * 关于**User协定书，同时具有View、Module、Presenter的特性
 * （主要是约定方便使用的方法）
 */

public interface LockUserFragmentContract {

    interface View extends BaseView{


        void bleReceiveDataCheckError(BleReceiveDataCheckRes bleReceiveDataCheckResEntity);

        void bleStateChanged(int bleState);

        void mWiseBluetoothLeSendDataResult(BleConfig.BleBaseResBean resBean);

        void getLockUserNickNameListResult(GetLockUserListRes res);

        void getUserListError(String msg);

        void getUserListSuccess(LockProtos.BleReadUserListAck bleReadUserListAck);
    }

    interface Model extends BaseModel {
        /**
         * Returns the nickname lookup as an rx.Observable stream; the request body is JSON built by the
         * caller.
         */
        rx.Observable<GetLockUserListRes> getLockUserNickNameList(RequestBody body);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getLockUserNickNameList(RequestBody body);

        /**
         * regType chooses which registration type is listed, offset and pageSize select one page,
         * and sessionId is passed through to the lock request.
         */
        public abstract void getUserList(@NonNull String lockId, @NonNull String appUserId, LockProtos.LockUserRegtype regType, int offset, int pageSize, int sessionId);
    }
}
