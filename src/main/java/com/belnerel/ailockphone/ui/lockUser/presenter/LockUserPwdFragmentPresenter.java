/*
 * Drives the lock-user password list screen by fetching user nicknames from the server through the
 * model and reading the lock's user list over Bluetooth. The Bluetooth path runs from getUserList,
 * which builds a BleReadUserList protobuf, frames it with Operation.Request.createSendData and
 * hands it to a BleControl together with the callback built by setBleReadResponse. Every Bluetooth
 * outcome, whether a state change, a send result, a check error, a success or a failure, is posted
 * as a named event on mRxManager. The handlers that onStart registers forward each event to the
 * view, so that routing relies on onStart having run first.
 */
package com.belnerel.ailockphone.ui.lockUser.presenter;

import androidx.annotation.NonNull;

import app.util.log.Logger;

import com.belnerel.ailockphone.api.bean.GetLockUserListRes;
import com.belnerel.ailockphone.ble.BleClient;
import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.ble.BleControl;
import com.belnerel.ailockphone.ble.Operation;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.belnerel.ailockphone.ui.lockUser.contract.LockUserPwdFragmentContract;
import com.alraren.common.baserx.RxSubscriber;
import com.google.protobuf.InvalidProtocolBufferException;

import okhttp3.RequestBody;

public class LockUserPwdFragmentPresenter extends LockUserPwdFragmentContract.Presenter {
    
    private static final String TAG = LockUserPwdFragmentPresenter.class.getName();
    
    @Override
    public void onStart() {
        // Each event name maps to one view method, and the cast here must match the payload type
        // that the posting side sends under the same name.
        mRxManager.on("EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_BLE_STATE_CHANGED",
                o -> mView.bleStateChanged((int) o));
        
        mRxManager.on("EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_SENDDATA_RESULT",
                o -> mView.mWiseBluetoothLeSendDataResult((BleConfig.BleBaseResBean) o));
        
        mRxManager.on("EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_RECEIVEDATA_CHECK",
                o -> mView.bleReceiveDataCheckError((BleReceiveDataCheckRes) o));
        
        mRxManager.on("EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS",
                o -> mView.getUserListSuccess((LockProtos.BleReadUserListAck) o));
        
        mRxManager.on("EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_RECEIVEDATA_FAIL",
                o -> mView.getUserListError((String) o));
    }
    
    @Override
    public void getLockUserNickNameList(RequestBody body) {
        // The subscription is added to mRxManager so that it is tracked along with the event
        // handlers.
        mRxManager.add(mModel.getLockUserNickNameList(body)
                .subscribe(new RxSubscriber<GetLockUserListRes>(mContext, false) {
                    @Override
                    protected void onSuccess(GetLockUserListRes userListRes) {
                        mView.getLockUserNickNameListResult(userListRes);
                    }
                    
                    @Override
                    protected void onFailure(String msg) {
                        // A failed request is turned into a response object with code 404 and the
                        // error message, so the view handles success and failure in the one method
                        // getLockUserNickNameListResult.
                        GetLockUserListRes getLockUserListRes = new GetLockUserListRes();
                        getLockUserListRes.code = 404;
                        getLockUserListRes.msg = msg;
                        mView.getLockUserNickNameListResult(getLockUserListRes);
                    }
                    
                    @Override
                    protected void onForbidden(String msg) {
                        mView.forbidden(msg);
                    }
                    
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                }));
    }
    
    /**
     * 设置蓝牙数据回调
     */
    private BleClient.BleReadResponse setBleReadResponse(final @NonNull String lockId, final int cmdType) {
        // The callback captures lockId, which is used to reject replies that belong to a different
        // lock, and cmdType, which is copied into every check error it reports.
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int bleState) {
                mRxManager.post("EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_BLE_STATE_CHANGED",
                        bleState);
            }
            
            @Override
            public void onResponse(LockProtos.AckErrCode ack, byte[] payload) {
                // The reply is checked at two levels. The transport ack is checked here, and the
                // commandResult inside the parsed payload is checked below; only when both are
                // ACK_SUCCESS does the success event fire.
                if (ack.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(
                            cmdType,
                            Operation.Response.Ack.getAckMsg(ack));
                } else {
                    LockProtos.BleReadUserListAck response;
                    try {
                        response = LockProtos.BleReadUserListAck.parseFrom(payload);
                    } catch (InvalidProtocolBufferException e) {
                        // A payload that cannot be parsed is reported as a check error carrying
                        // the parser's message, and the return skips the lock id comparison.
                        setBleReceiveDataCheckRes(cmdType, e.getMessage());
                        return;
                    }
                    // A reply whose lockId differs from the requested one is reported as an
                    // ACK_IDERR check error and never reaches getUserListSuccess.
                    if (lockId.equals(response.getLockId())) {
                        LockProtos.AckErrCode errCode = response.getCommandResult();
                        if (errCode.getNumber() == LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                            mRxManager.post("EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", response);
                        } else {
                            mRxManager.post("EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", Operation.Response.Ack.getAckMsg(errCode));
                        }
                    } else {
                        setBleReceiveDataCheckRes(
                                cmdType,
                                Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    }
                }
            }
            
            @Override
            public void onFailure(Exception e) {
                // Transport exceptions share the fail event with lock-reported command failures,
                // so the view receives only a message string in both cases.
                mRxManager.post("EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", e.getMessage());
            }
        };
    }
    
    /**
     * Packs the command number and message into a BleReceiveDataCheckRes for the view's
     * bleReceiveDataCheckError.
     */
    private void setBleReceiveDataCheckRes(int cmdType, String msg) {
        BleReceiveDataCheckRes bleReceiveDataCheckRes = new BleReceiveDataCheckRes();
        bleReceiveDataCheckRes.cmdType = cmdType;
        bleReceiveDataCheckRes.msg = msg;
        mRxManager.post("EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_RECEIVEDATA_CHECK", bleReceiveDataCheckRes);
    }
    
    @Override
    public void getUserList(final @NonNull String lockId, @NonNull String appUserId, LockProtos.LockUserRegtype userRegtype, int beginpos, int readcount, int sessionId) {
        // beginpos and readcount pass unchanged into the request and select which slice of the
        // lock's user list is read.
        LockProtos.BleReadUserList bleReadUserList = LockProtos.BleReadUserList.newBuilder()
                .setUserId(appUserId)
                .setRegtype(userRegtype)
                .setLockId(lockId)
                .setBeginpos(beginpos)
                .setReadcount(readcount)
                .build();
        // The same command number is used for framing, for BleControl, for the callback's cmdType
        // and for the failure result, so every report from this call carries the same command.
        int CURRENT_BLE_CMD = 22;
        byte[] bleData;
        try {
            bleData = Operation.Request.createSendData(
                    CURRENT_BLE_CMD,
                    bleReadUserList.toByteArray(),
                    null,
                    Operation.MessageFormat.Spi.SPI_DEFAULT,
                    Operation.MessageFormat.PADDING_DEFAULT,
                    sessionId
            );
        } catch (Exception e) {
            // If framing throws, a failed BleBaseResBean is posted on the same send-result event
            // that BleControl uses, so the view sees one failure path. The return then keeps
            // BleControl from starting without data.
            Logger.error(TAG, e.getMessage());
            BleConfig.BleBaseResBean res = new BleConfig.BleBaseResBean();
            res.success = false;
            res.message = e.getMessage();
            res.currentCmd = CURRENT_BLE_CMD;
            res.currentSessionId = sessionId;
            mRxManager.post("EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_SENDDATA_RESULT", res);
            return;
        }
        // BleControl receives the event name for posting its send result, the response callback,
        // the framed bytes, the SPI, the session id, the command number and the value 3500.
        new BleControl(mRxManager,
                "EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_SENDDATA_RESULT",
                setBleReadResponse(lockId, CURRENT_BLE_CMD),
                bleData,
                Operation.MessageFormat.Spi.SPI_DEFAULT,
                sessionId,
                CURRENT_BLE_CMD,
                3500).start();
    }
}
