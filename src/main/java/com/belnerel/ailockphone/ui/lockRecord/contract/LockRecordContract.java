/*
 * Defines the three roles of the lock record screen: a view that receives Bluetooth and network
 * outcomes, a model returning Observables for two server calls, and an abstract presenter. The
 * view calls the presenter to fetch records either from the server or over Bluetooth, and to sync
 * records to the server.
 */
package com.belnerel.ailockphone.ui.lockRecord.contract;

import androidx.annotation.NonNull;

import com.belnerel.ailockphone.api.bean.GetLockRecordRes;
import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface LockRecordContract {

    /**
     * Results arrive asynchronously through these callbacks rather than as return values; server
     * failures also come through getRecordListRes and syncRecordListRes.
     */
    interface View extends BaseView {

        void bleStateChanged(int currentState);

        void mWiseBluetoothLeSendDataResult(BleConfig.BleBaseResBean resBean);

        void bleReceiveDataCheckError(BleReceiveDataCheckRes resBean);

        void getRecordListError(String message);

        void getRecordListSuccess(LockProtos.BleReadRecordAck bleReadRecordAck);

        void getRecordListRes(GetLockRecordRes res);

        void syncRecordListRes(BaseEntity.BaseResBean res);

    }


    interface Model extends BaseModel {

        Observable<GetLockRecordRes> getRecordList(RequestBody body);

        Observable<BaseEntity.BaseResBean> syncRecordList(RequestBody body);

    }


    abstract class Presenter extends BasePresenter<View,Model> {

        public abstract void getRecordList(RequestBody body);

        /**
         * Bluetooth variant: beginpos and recordCount are copied into the read request, and
         * sessionId is carried into the outgoing frame.
         */
        public abstract void getRecordList(@NonNull String lockId, @NonNull String userid, int beginpos, int recordCount, int sessionId);

        public abstract void syncRecordList(RequestBody body);
    }
}
