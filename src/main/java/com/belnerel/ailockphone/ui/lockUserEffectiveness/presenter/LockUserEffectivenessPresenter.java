/*
 * Sends a user validity-period setting to a lock over Bluetooth and relays each outcome to the
 * view through named RxManager events. setLockUserEffectiveness encodes a protobuf request and
 * starts a BleControl, whose read response checks the reply and posts one event. onStart
 * subscribes to these events and calls the matching View method. onStart must run before a send so
 * that no event is lost, and each posted event name must match one subscribed here exactly.
 */
package com.belnerel.ailockphone.ui.lockUserEffectiveness.presenter;

import androidx.annotation.NonNull;

import app.util.log.Logger;

import com.belnerel.ailockphone.ble.BleClient;
import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.ble.BleControl;
import com.belnerel.ailockphone.ble.Operation;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.belnerel.ailockphone.ui.lockUserEffectiveness.contract.LockUserEffectivenessContract;
import com.google.protobuf.InvalidProtocolBufferException;

public class LockUserEffectivenessPresenter extends LockUserEffectivenessContract.Presenter {

    private static final String TAG = LockUserEffectivenessPresenter.class.getName();


    @Override
    public void onStart() {
        // The state arrives boxed from OnWiseBluetoothState and is unboxed by the cast.
        mRxManager.on("EVENT_LOCK_USER_EFFECTIVENESS_WISEBLUETOOTHLE_BLE_STATE_CHANGED", o -> {
            mView.bleStateChanged((int) o);
        });

        // The send failure event is forwarded to the send-result callback; the bean's success
        // flag tells which it is.
        mRxManager.on("EVENT_LOCK_USER_EFFECTIVENESS_WISEBLUETOOTHLE_SENDDATA_FAIL", o -> {
            mView.mWiseBluetoothLeSendDataResult((BleConfig.BleBaseResBean) o);
        });

        // Carries the command type and message built in setBleReceiveDataCheckRes when a reply
        // fails a check.
        mRxManager.on("EVENT_LOCK_USER_EFFECTIVENESS_WISEBLUETOOTHLE_RECEIVEDATA_CHECK", o -> {
            mView.bleReceiveDataCheckError((BleReceiveDataCheckRes) o);
        });

        mRxManager.on("EVENT_LOCK_USER_EFFECTIVENESS_MAC_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", o -> {
            mView.setLockUserEffectivenessSuccess((int) o);
        });

        // Both a lock's rejection of the command and a transport failure post here with a message
        // string.
        mRxManager.on("EVENT_LOCK_USER_EFFECTIVENESS_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", o -> {
            mView.setLockUserEffectivenessError((String) o);
        });
    }

    /**
     * Builds the callback for one send. The type is echoed into check errors, and lockSerialId
     * must equal the lock id carried in the reply.
     */
    private BleClient.BleReadResponse setBleReadResponseForEffectiveness(int type, @NonNull String lockSerialId) {
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int state) {
                mRxManager.post("EVENT_LOCK_USER_EFFECTIVENESS_WISEBLUETOOTHLE_BLE_STATE_CHANGED", state);
            }

            @Override
            public void onResponse(LockProtos.AckErrCode status, byte[] data) {
                // Only a successful outer status leads to parsing. Any other status becomes a
                // check error carrying that status's message.
                if (status.getNumber() == LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    LockProtos.BleSetUserTimLmtAck ack;
                    try {
                        // A body that does not parse as BleSetUserTimLmtAck is reported as a check
                        // error with the parser's message.
                        ack = LockProtos.BleSetUserTimLmtAck.parseFrom(data);
                    } catch (InvalidProtocolBufferException e) {
                        setBleReceiveDataCheckRes(type, e.getMessage());
                        return;
                    }
                    // A reply from a different lock is treated as an id error, even when its
                    // command result is success.
                    if (!lockSerialId.equals(ack.getLockId())) {
                        setBleReceiveDataCheckRes(type, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    } else {
                        // The command result inside the ack decides the outcome: success posts the
                        // success event carrying 1, and anything else posts the fail event with
                        // the mapped message.
                        LockProtos.AckErrCode code = ack.getCommandResult();
                        if (code.getNumber() == LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                            mRxManager.post("EVENT_LOCK_USER_EFFECTIVENESS_MAC_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", 1);
                        } else {
                            mRxManager.post("EVENT_LOCK_USER_EFFECTIVENESS_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", Operation.Response.Ack.getAckMsg(code));
                        }
                    }
                } else {
                    setBleReceiveDataCheckRes(type, Operation.Response.Ack.getAckMsg(status));
                }
            }

            @Override
            public void onFailure(Exception e) {
                // The exception message can be null, and is then posted as the error text.
                mRxManager.post("EVENT_LOCK_USER_EFFECTIVENESS_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", e.getMessage());
            }
        };
    }

    private void setBleReceiveDataCheckRes(int type, String msg) {
        BleReceiveDataCheckRes bleReceiveDataCheckRes = new BleReceiveDataCheckRes();
        bleReceiveDataCheckRes.cmdType = type;
        bleReceiveDataCheckRes.msg = msg;
        mRxManager.post("EVENT_LOCK_USER_EFFECTIVENESS_WISEBLUETOOTHLE_RECEIVEDATA_CHECK", bleReceiveDataCheckRes);
    }

    @Override
    public void setLockUserEffectiveness(@NonNull byte[] lockSSKey, @NonNull String lockId, @NonNull String userId, LockProtos.LockUsertype userType, int userSequence, int currentSessionId, int timelmtBgnUtc, int timelmtEndUtc, int timelimitRule, int timerptBgnUtcHM, int timerptEndUtcHM) {
        // The reply check above compares against this same lockId.
        LockProtos.BleSetUserTimLmt userTimLmt = LockProtos.BleSetUserTimLmt.newBuilder()
                .setUserId(userId)
                .setLockId(lockId)
                .setUsertype(userType)
                .setUsersequen(userSequence)
                .setTimelmtbgnUtctime(timelmtBgnUtc)
                .setTimelmtendUtctime(timelmtEndUtc)
                .setTimelimitRule(timelimitRule)
                .setTimerptbgnUtcHM(timerptBgnUtcHM)
                .setTimerptendUtcHM(timerptEndUtcHM).build();
        byte[] sendData;
        try {
            sendData = Operation.Request.createSendData(33, userTimLmt.toByteArray(),
                    null, Operation.MessageFormat.Spi.SPI_DEFAULT, Operation.MessageFormat.PADDING_DEFAULT, currentSessionId);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            BleConfig.BleBaseResBean bleBaseResBean = new BleConfig.BleBaseResBean();
            bleBaseResBean.success = false;
            bleBaseResBean.message = e.getMessage();
            bleBaseResBean.currentCmd = 33;
            bleBaseResBean.currentSessionId = currentSessionId;
            mRxManager.post("EVENT_LOCK_USER_EFFECTIVENESS_WISEBLUETOOTHLE_SENDDATA_FAIL", bleBaseResBean);
            return;
        }

        // Command number 33 tags the request, the response handler and BleControl alike. The
        // lockId passed here is the value the reply must echo.
        new BleControl(mRxManager, "EVENT_LOCK_USER_EFFECTIVENESS_WISEBLUETOOTHLE_SENDDATA_FAIL",
                setBleReadResponseForEffectiveness(33, lockId), sendData, Operation.MessageFormat.Spi.SPI_DEFAULT, currentSessionId, 33, 3500).start();
    }
}
