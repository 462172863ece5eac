/*
 * Drives the lock record screen through two channels. Server requests subscribe to the model and
 * report both success and failure to the view through one result callback per call. The Bluetooth
 * read builds a BleReadRecord request for command 21 and hands the framed bytes to BleControl,
 * while a response object checks each reply. Outcomes from that object and from framing are posted
 * on mRxManager under EVENT_LOCK_RECORD_* keys and reach the view only through the listeners
 * registered in onStart, so the posted keys and the listened keys must stay identical.
 */
package com.belnerel.ailockphone.ui.lockRecord.presenter;

import androidx.annotation.NonNull;

import app.util.log.Logger;

import com.belnerel.ailockphone.api.bean.GetLockRecordRes;
import com.belnerel.ailockphone.ble.BleClient;
import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.ble.BleControl;
import com.belnerel.ailockphone.ble.Operation;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.belnerel.ailockphone.ui.lockRecord.contract.LockRecordContract;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.baserx.RxSubscriber;
import com.google.protobuf.InvalidProtocolBufferException;

import okhttp3.RequestBody;

public class LockRecordPresenter extends LockRecordContract.Presenter {
    private static final String TAG = LockRecordPresenter.class.getName();

    @Override
    public void onStart() {
        // Each listener casts the posted payload to the type its view method expects, so a post
        // under one of these keys must carry that type: Integer, BleBaseResBean,
        // BleReceiveDataCheckRes, String or BleReadRecordAck.
        mRxManager.on("EVENT_LOCK_RECORD_WISEBLUETOOTHLE_BLE_STATE_CHANGED", currentState -> mView.bleStateChanged((Integer) currentState));

        mRxManager.on("EVENT_LOCK_RECORD_WISEBLUETOOTHLE_SENDDATA_RESULT", resBean -> mView.mWiseBluetoothLeSendDataResult((BleConfig.BleBaseResBean) resBean));

        mRxManager.on("EVENT_LOCK_RECORD_WISEBLUETOOTHLE_RECEIVEDATA_CHECK", resBean -> mView.bleReceiveDataCheckError((BleReceiveDataCheckRes) resBean));

        mRxManager.on("EVENT_LOCK_RECORD_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", message -> mView.getRecordListError((String) message));

        mRxManager.on("EVENT_LOCK_RECORD_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", bleReadRecordAck -> mView.getRecordListSuccess((LockProtos.BleReadRecordAck) bleReadRecordAck));
    }

    @Override
    public void getRecordList(RequestBody body) {
        mRxManager.add(mModel.getRecordList(body).subscribe(
                new RxSubscriber<GetLockRecordRes>(mContext, false) {
                    @Override
                    protected void onForbidden(String msg) {
                        // A forbidden response goes to the view's forbidden handler instead of
                        // getRecordListRes.
                        mView.forbidden(msg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(GetLockRecordRes respond) {
                        mView.getRecordListRes(respond);
                    }

                    @Override
                    protected void onFailed(String message) {
                        // A failure is turned into a GetLockRecordRes with code 404 and the
                        // failure message, so the view handles both outcomes in getRecordListRes
                        // and must check code to tell them apart.
                        GetLockRecordRes res = new GetLockRecordRes();
                        res.code = 404;
                        res.msg = message;
                        mView.getRecordListRes(res);
                    }
                }));
    }

    @Override
    public void getRecordList(@NonNull String lockId, @NonNull String userId, int beginpos, int recordCount, int sessionId) {

        // The protobuf request carries both IDs plus the position and count; sessionId is not part
        // of it but is passed to the frame builder and to BleControl.
        LockProtos.BleReadRecord bleReadRecord = LockProtos.BleReadRecord.newBuilder()
                .setBeginpos(beginpos)
                .setRecordcount(recordCount)
                .setLockId(lockId)
                .setUserId(userId)
                .build();

        byte[] bytes;
        try {
            // Command 21 is reused below for the error result, BleControl and the reply checks, so
            // changing it means changing all four places.
            bytes = Operation.Request.createSendData(21, bleReadRecord.toByteArray(), null, Operation.MessageFormat.Spi.SPI_DEFAULT, Operation.MessageFormat.PADDING_DEFAULT, sessionId);
        } catch (Exception e) {
            // If framing throws, BleControl is never started: a failed BleBaseResBean is posted
            // under the same key BleControl receives, so the view sees the framing error through
            // mWiseBluetoothLeSendDataResult.
            Logger.error(TAG,  e.getMessage());
            BleConfig.BleBaseResBean resBean = new BleConfig.BleBaseResBean();
            resBean.success = false;
            resBean.message = e.getMessage();
            resBean.currentCmd = 21;
            resBean.currentSessionId = sessionId;
            mRxManager.post("EVENT_LOCK_RECORD_WISEBLUETOOTHLE_SENDDATA_RESULT", resBean);
            return;
        }
        // setBleReadResponse binds lockId so the reply can be matched against the lock that was
        // asked.
        new BleControl(mRxManager, "EVENT_LOCK_RECORD_WISEBLUETOOTHLE_SENDDATA_RESULT", setBleReadResponse(lockId, 21),
                        bytes, Operation.MessageFormat.Spi.SPI_DEFAULT, sessionId, 21, 3500)
                .start();
    }

    @Override
    public void syncRecordList(RequestBody body) {
        mRxManager.add(mModel.syncRecordList(body).subscribe(
                new RxSubscriber<BaseEntity.BaseResBean>(mContext, false) {
                    @Override
                    protected void onForbidden(String msg) {
                        mView.forbidden(msg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(BaseEntity.BaseResBean beanOfResult) {
                        mView.syncRecordListRes(beanOfResult);
                    }

                    @Override
                    protected void onFailed(String message) {
                        // Same pattern as the record fetch: the failure message is wrapped in a
                        // BaseResBean with code 404 and delivered through syncRecordListRes.
                        BaseEntity.BaseResBean res = new BaseEntity.BaseResBean();
                        res.code = 404;
                        res.msg = message;
                        mView.syncRecordListRes(res);
                    }
                }));
    }

    /**
     * Builds the callback for one read, capturing lockId and currentCmd so each reply is checked
     * against this request; Bluetooth state changes are forwarded as events too.
     */
    private BleClient.BleReadResponse setBleReadResponse(@NonNull String lockId, int currentCmd) {

        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int currentState) {
                 mRxManager.post("EVENT_LOCK_RECORD_WISEBLUETOOTHLE_BLE_STATE_CHANGED", currentState);
            }

            @Override
            public void onFailure(Exception e) {
                // Transport failures go to getRecordListError, the same view method used when the
                // lock reports a non-success command result.
                mRxManager.post("EVENT_LOCK_RECORD_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", e.getMessage());
            }

            /**
             * 收到的记录数据需校验锁 ID，与请求时的 lockId 一致才视为有效
             */
            @Override
            public void onResponse(LockProtos.AckErrCode ackErrCode, byte[] data) {

                // Checks run in order: the frame's ack code, then protobuf parsing, then the lock
                // ID. Any failure posts a BleReceiveDataCheckRes and stops, so getCommandResult is
                // only read from a parsed reply of the right lock.
                if (ackErrCode.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(currentCmd, Operation.Response.Ack.getAckMsg(ackErrCode));
                    return;
                }
                LockProtos.BleReadRecordAck bleReadRecordAck = null;
                try {
                    bleReadRecordAck = LockProtos.BleReadRecordAck.parseFrom(data);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(currentCmd, e.getMessage());
                    return;
                }
                if (!lockId.equals(bleReadRecordAck.getLockId())) {
                    setBleReceiveDataCheckRes(currentCmd, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }

                // A well-formed reply can still carry a failed command result; that case is
                // reported as a record-list error with its ack message, not as a check error.
                LockProtos.AckErrCode commandResult = bleReadRecordAck.getCommandResult();
                if(commandResult.getNumber() == LockProtos.AckErrCode.ACK_SUCCESS_VALUE){
                    mRxManager.post("EVENT_LOCK_RECORD_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", bleReadRecordAck);
                }else {
                    mRxManager.post("EVENT_LOCK_RECORD_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", Operation.Response.Ack.getAckMsg(commandResult));
                }
            }
        };
    }


    /**
     * Tags a check failure with the command number and posts it for the bleReceiveDataCheckError
     * listener.
     */
    private void setBleReceiveDataCheckRes(int currentCmd, String msg) {
        BleReceiveDataCheckRes res = new BleReceiveDataCheckRes();
        res.cmdType = currentCmd;
        res.msg = msg;
        mRxManager.post("EVENT_LOCK_RECORD_WISEBLUETOOTHLE_RECEIVEDATA_CHECK",res);
    }
}
