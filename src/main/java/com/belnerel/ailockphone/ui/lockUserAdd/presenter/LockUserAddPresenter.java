/*
 * Runs adding a lock user in two stages: a protobuf enroll command sent to the lock over
 * Bluetooth, then a request that saves the key record to the server. Bluetooth callbacks never
 * call the view. They post events on mRxManager under EVENT_LOCK_USER_ADD_ names, and onStart maps
 * each name to one View method, so Bluetooth results reach the view only through those handlers.
 * Server replies go to the view straight from the subscriber.
 */
package com.belnerel.ailockphone.ui.lockUserAdd.presenter;

import androidx.annotation.NonNull;

import app.util.log.Logger;

import com.belnerel.ailockphone.ble.BleClient;
import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.ble.BleControl;
import com.belnerel.ailockphone.ble.Operation;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.belnerel.ailockphone.ui.lockUserAdd.contract.LockUserAddContract;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.baserx.RxSubscriber;
import com.google.protobuf.InvalidProtocolBufferException;

import okhttp3.RequestBody;

public class LockUserAddPresenter extends LockUserAddContract.Presenter {

    private static final String TAG = LockUserAddPresenter.class.getName();

    /**
     * Tags a failed reply check with its command type and sends it through the event that onStart
     * routes to bleReceiveDataCheckError.
     */
    private void setBleReceiveDataCheckRes(int cmdType, String msg) {
        BleReceiveDataCheckRes bleReceiveDataCheckRes = new BleReceiveDataCheckRes();
        bleReceiveDataCheckRes.cmdType = cmdType;
        bleReceiveDataCheckRes.msg = msg;
        mRxManager.post("EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_RECEIVEDATA_CHECK", bleReceiveDataCheckRes);
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onStart() {
        // Each handler casts to the type its poster used, so posting another type under one of
        // these names would break at the cast.
        mRxManager.on("EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_BLE_STATE_CHANGED", o -> mView.bleStateChanged((int) o));
        mRxManager.on("EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_SENDDATA_RESULT", o -> mView.mWiseBluetoothLeSendDataResult((BleConfig.BleBaseResBean) o));
        mRxManager.on("EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_RECEIVEDATA_CHECK", o -> mView.bleReceiveDataCheckError((BleReceiveDataCheckRes) o));
        mRxManager.on("EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", o -> mView.addLockUserError((String) o));
        mRxManager.on("EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", o -> mView.addLockUserSuccess((LockProtos.BleEnrollUserAck) o));
    }

    /**
     * Builds the reply handler for one enroll command, capturing cmdType and lockId so the reply
     * can be checked against this request.
     */
    private BleClient.BleReadResponse setBleReadResponseForAddLockUser(int cmdType, @NonNull String lockId) {
        return new BleClient.BleReadResponse() {

            @Override
            public void OnWiseBluetoothState(int state) {
                mRxManager.post("EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_BLE_STATE_CHANGED", state);
            }

            @Override
            public void onFailure(Exception e) {
                // Transport failures reach addLockUserError with the exception's message as the
                // text.
                mRxManager.post("EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", e.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode status, byte[] data) {
                // Checks run in order: transport status, protobuf parse, lock id, then the lock's
                // own command result. The first one that fails reports its message and stops.
                if (status.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(status));
                    return;
                }

                LockProtos.BleEnrollUserAck bleEnrollUserAck;
                try {
                    bleEnrollUserAck = LockProtos.BleEnrollUserAck.parseFrom(data);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }

                // A reply carrying another lock's id is rejected as an id error, even if it parsed
                // and reports success.
                if (!lockId.equals(bleEnrollUserAck.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }

                LockProtos.AckErrCode commandResult = bleEnrollUserAck.getCommandResult();
                // Only this branch counts as success. A failed command result goes to
                // addLockUserError instead of being treated as a check error.
                if (commandResult.getNumber() == LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    mRxManager.post("EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", bleEnrollUserAck);
                } else {
                    mRxManager.post("EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", Operation.Response.Ack.getAckMsg(commandResult));
                }
            }
        };
    }

    @Override//保存锁用户秘钥信息到Web服务器
    public void addLockUser(@NonNull RequestBody body) {
        mRxManager.add(mModel.addLockUser(body)
                .subscribe(new RxSubscriber<BaseEntity.BaseResBean>(mContext, true) {
                    @Override
                    protected void onForbidden(String msg) {
                        // A forbidden reply is passed to the view unchanged, separate from the
                        // failure path.
                        mView.forbidden(msg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(BaseEntity.BaseResBean resBean) {
                        mView.addLockUserRes(resBean);
                    }

                    // Failures are turned into a response with code 404 and msg set to the failure
                    // text, so the view handles both outcomes in addLockUserRes.
                    @Override
                    protected void onFailure(String msg) {
                        BaseEntity.BaseResBean resBean = new BaseEntity.BaseResBean();
                        resBean.code = 404;
                        resBean.msg = msg;
                        mView.addLockUserRes(resBean);
                    }
                })
        );
    }

    @Override//向智能门锁发送添加锁用户命令
    public void addLockUser(@NonNull String lockId, @NonNull String userId, @NonNull String password, @NonNull byte[] key, LockProtos.LockUsertype usertype, LockProtos.LockUserRegtype regtype, int currentSessionId) {

        // 创建消息
        LockProtos.BleEnrollUser msg = LockProtos.BleEnrollUser.newBuilder()
                .setLockId(lockId)
                .setUserId(userId)
                .setUsertype(usertype)
                .setRegtype(regtype)
                .setPassword(password)
                .build();

        // 生成待发送的数据
        byte[] sendData;
        try {
            // Frames the payload under command code 35, encrypts it with key using the
            // temporary-session-key AES-128 ECB spi and default padding, and binds it to
            // currentSessionId.
            sendData = Operation.Request.createSendData(
                    35, msg.toByteArray(), key,
                    Operation.MessageFormat.Spi.SPI_TEMPORARY_SESSION_KEY_AES128_ECB,
                    Operation.MessageFormat.PADDING_DEFAULT, currentSessionId);
        } catch (Exception e) {
            // If framing throws, nothing is sent. The failure is posted on the same send-result
            // event that BleControl is given, marked unsuccessful for command 35 and this session.
            Logger.error(TAG, e.getMessage());
            BleConfig.BleBaseResBean bleBaseResBean = new BleConfig.BleBaseResBean();
            bleBaseResBean.success = false;
            bleBaseResBean.message = "addLockUser ->" + e.getMessage();
            bleBaseResBean.currentCmd = 35;
            bleBaseResBean.currentSessionId = currentSessionId;
            mRxManager.post("EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_SENDDATA_RESULT", bleBaseResBean);
            return;
        }

        // BleControl receives the send-result event name, the reply handler tied to lockId, and
        // SPI_DEFAULT for the already-built frame. The 60000 value is the limit in milliseconds.
        BleControl control = new BleControl(mRxManager, "EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_SENDDATA_RESULT",
                setBleReadResponseForAddLockUser(35, lockId), sendData,
                Operation.MessageFormat.Spi.SPI_DEFAULT, currentSessionId,
                35, 60000);//60s到时.
        control.start();
    }

}
