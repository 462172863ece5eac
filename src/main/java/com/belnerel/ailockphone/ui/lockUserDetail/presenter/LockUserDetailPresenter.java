/*
 * Drives the lock-user detail screen through two channels: encrypted Bluetooth requests to the
 * lock (read a user, delete a user, set a user's time limit) and HTTP calls through mModel (fetch
 * detail, delete, rename). Each Bluetooth method builds a protobuf message, packs it with
 * Operation.Request.createSendData and hands the bytes to a new BleControl together with a
 * response callback. Each callback validates the lock's reply and turns it into a named mRxManager
 * event. onStart subscribes to those event names and forwards each payload to the matching mView
 * method. HTTP results go straight to mView from RxSubscriber callbacks, without the event bus.
 */
package com.belnerel.ailockphone.ui.lockUserDetail.presenter;

import androidx.annotation.NonNull;

import app.util.log.Logger;

import com.belnerel.ailockphone.api.bean.GetLockUserDetailRes;
import com.belnerel.ailockphone.ble.BleClient;
import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.ble.BleControl;
import com.belnerel.ailockphone.ble.Operation;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.belnerel.ailockphone.ui.lockUserDetail.contract.LockUserDetailContract;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.baserx.RxSubscriber;
import com.google.protobuf.InvalidProtocolBufferException;

import okhttp3.RequestBody;

/**
 * All state is inherited (mRxManager, mModel, mView, mContext); each request builds its own
 * callback and BleControl, so nothing is kept between calls here.
 */
public class LockUserDetailPresenter extends LockUserDetailContract.Presenter {
    private static final String TAG = LockUserDetailPresenter.class.getName();

    /**
     * The lockId and cmdType are captured by the callback: lockId checks that the reply belongs to
     * the lock that was asked, and cmdType tags any check failure so the view can tell which
     * command failed.
     */
    private BleClient.BleReadResponse setBleReadResponseForGetLockUserInfo(@NonNull final String lockId, final int cmdType) {
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int state) {
                // The state event name is shared by all three Bluetooth flows, so the view gets
                // link-state changes whichever request is running.
                mRxManager.post("EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_BLE_STATE_CHANGED", state);
            }

            @Override
            public void onFailure(Exception e) {
                // Transport failures reuse the RECEIVEDATA_FAIL event that onStart routes to
                // getLockUserDetailError, so they reach the same view method as a lock-reported
                // read error.
                mRxManager.post("EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", e.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode ackErrCode, byte[] bRes) {
                // A non-success transport-level ack means bRes is not parsed at all; the error
                // goes to the shared RECEIVEDATA_CHECK event tagged with cmdType.
                if (ackErrCode.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(ackErrCode));
                    return;
                }

                LockProtos.BleReadUserInfoAck bleReadUserInfoAck = null;
                try {
                    // The reply is parsed only after the outer ack succeeded; a malformed payload
                    // is reported as a check failure carrying the protobuf parser's message.
                    bleReadUserInfoAck = LockProtos.BleReadUserInfoAck.parseFrom(bRes);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }

                // A reply whose lock id differs from the requested one is rejected as ACK_IDERR,
                // even if its inner result is success.
                if (!lockId.equals(bleReadUserInfoAck.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }

                // The inner command result is a second, separate status: the frame can arrive fine
                // while the lock still refuses the read.
                LockProtos.AckErrCode errCode = bleReadUserInfoAck.getCommandResult();
                if (errCode.getNumber() == LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    // On success the whole parsed ack is the event payload; onStart casts it back
                    // to BleReadUserInfoAck.
                    mRxManager.post("EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", bleReadUserInfoAck);
                } else {
                    mRxManager.post("EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", Operation.Response.Ack.getAckMsg(errCode));
                }
            }
        };
    }

    /**
     * Reads one user's record from the lock over Bluetooth; the reply arrives later through the
     * callback built by setBleReadResponseForGetLockUserInfo, not as a return value.
     */
    @Override
    public void getLockUserDetail(@NonNull byte[] tempKey, @NonNull String lockId, @NonNull String userId, int usersequen, LockProtos.LockUsertype usertype, int currentSessionId) {
        LockProtos.BleReadUserInfo bleReadUserInfo = LockProtos.BleReadUserInfo.newBuilder()
                .setLockId(lockId)
                .setUserId(userId)
                .setUsertype(usertype)
                .setUsersequen(usersequen)
                .build();
        // The command code is used three times: in the packed frame, in the BleControl, and as
        // cmdType on check failures, so all three stay consistent when it is changed here.
        int currentCmd = 20;

        byte[] sendData = null;
        try {
            // tempKey and currentSessionId go into the packed frame; any exception while packing
            // ends the request before BleControl is created.
            sendData = Operation.Request.createSendData(currentCmd, bleReadUserInfo.toByteArray(), tempKey, Operation.MessageFormat.Spi.SPI_DEFAULT, Operation.MessageFormat.PADDING_DEFAULT, currentSessionId);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            // A packing failure is reported on the same SENDDATA_RESULT event that BleControl
            // uses, with success false, so the view handles it like a failed send; the message
            // prefix names the operation.
            BleConfig.BleBaseResBean bleBaseResBean = new BleConfig.BleBaseResBean();
            bleBaseResBean.success = false;
            bleBaseResBean.message = "getUserKeyDetail - >" + e.getMessage();
            bleBaseResBean.currentCmd = currentCmd;
            bleBaseResBean.currentSessionId = currentSessionId;
            mRxManager.post("EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_SENDDATA_RESULT", bleBaseResBean);
            return;
        }

        BleClient.BleReadResponse bleReadResponse = setBleReadResponseForGetLockUserInfo(lockId, currentCmd);
        // BleControl receives the packed bytes, the callback and the event name for send results,
        // and does the transfer once start is called.
        BleControl bleControl = new BleControl(mRxManager, "EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_SENDDATA_RESULT", bleReadResponse, sendData, Operation.MessageFormat.Spi.SPI_DEFAULT, currentSessionId, currentCmd, 3500);
        bleControl.start();
    }

    @Override
    public void getLockUserDetail(RequestBody requestBody) {
        // The RxSubscription is registered with mRxManager; RxSubscriber is created with mContext
        // and true.
        mRxManager.add(mModel.getLockUserDetail(requestBody).subscribe(new RxSubscriber<GetLockUserDetailRes>(mContext, true) {
            @Override
            protected void onError(String message) {
                // Errors do not reach the view as an exception: a response object is built locally
                // with code 404 and the error text, so the view reads one result type for both
                // success and failure.
                GetLockUserDetailRes lockUserDetailRes = new GetLockUserDetailRes();
                lockUserDetailRes.code = 404;
                lockUserDetailRes.msg = message;
                mView.getLockUserDetailRes(lockUserDetailRes);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(GetLockUserDetailRes res) {
                mView.getLockUserDetailRes(res);
            }

            @Override
            protected void onForbidden(String response) {
                // A forbidden response bypasses getLockUserDetailRes and goes to the view's shared
                // forbidden handler.
                mView.forbidden(response);
            }
        }));
    }

    //--------------------------------------del user start------------------------------------------
    private BleClient.BleReadResponse setBleReadResponseForDelLockUser(@NonNull final String lockId, final int cmdType) {
        // Same validation steps as the read callback, but parsing BleDelUserAck and posting on the
        // DEL_ event names, so delete outcomes reach delLockUserSuccess and delLockUserError
        // instead of the read handlers.
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int state) {
                mRxManager.post("EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_BLE_STATE_CHANGED", state);
            }

            @Override
            public void onFailure(Exception e) {
                mRxManager.post("EVENT_LOCK_USER_DETAIL_DEL_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", e.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode ackErrCode, byte[] bRes) {
                if (ackErrCode.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    // Outer-ack, parse and lock-id failures still go to the shared
                    // RECEIVEDATA_CHECK event, told apart from other commands only by cmdType.
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(ackErrCode));
                    return;
                }

                LockProtos.BleDelUserAck bleDelUserAck = null;
                try {
                    bleDelUserAck = LockProtos.BleDelUserAck.parseFrom(bRes);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }

                if (!lockId.equals(bleDelUserAck.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }

                LockProtos.AckErrCode errCode = bleDelUserAck.getCommandResult();
                if (errCode.getNumber() == LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    // The parsed delete ack is the success payload; onStart casts it to
                    // BleDelUserAck.
                    mRxManager.post("EVENT_LOCK_USER_DETAIL_DEL_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", bleDelUserAck);
                } else {
                    mRxManager.post("EVENT_LOCK_USER_DETAIL_DEL_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", Operation.Response.Ack.getAckMsg(errCode));
                }
            }
        };
    }

    /**
     * Asks the lock to remove one user identified by id, type and sequence; the parameter order
     * differs from the read method, with tempKey after userId.
     */
    @Override
    public void delLockUser(@NonNull String lockId, @NonNull String userId, @NonNull byte[] tempKey, LockProtos.LockUsertype usertype, int userSequence, int currentSessionId) {
        LockProtos.BleDelUser bleDelUser = LockProtos.BleDelUser.newBuilder()
                .setLockId(lockId)
                .setUserId(userId)
                .setUsertype(usertype)
                .setUsersequen(userSequence)
                .build();
        int currentCmd = 36;

        byte[] sendData = null;
        try {
            // The payload is packed with SPI_TEMPORARY_SESSION_KEY_AES128_ECB, whereas the read
            // and time-limit requests are packed with SPI_DEFAULT.
            sendData = Operation.Request.createSendData(currentCmd, bleDelUser.toByteArray(), tempKey, Operation.MessageFormat.Spi.SPI_TEMPORARY_SESSION_KEY_AES128_ECB, Operation.MessageFormat.PADDING_DEFAULT, currentSessionId);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            // Packing failures take the same SENDDATA_RESULT path as the read request, with the
            // delLockUser prefix in the message.
            BleConfig.BleBaseResBean bleBaseResBean = new BleConfig.BleBaseResBean();
            bleBaseResBean.success = false;
            bleBaseResBean.message = "delLockUser ->" + e.getMessage();
            bleBaseResBean.currentCmd = currentCmd;
            bleBaseResBean.currentSessionId = currentSessionId;
            mRxManager.post("EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_SENDDATA_RESULT", bleBaseResBean);
            return;
        }

        BleClient.BleReadResponse bleReadResponse = setBleReadResponseForDelLockUser(lockId, currentCmd);
        // The BleControl is built with SPI_DEFAULT, the same command code and the same 3500
        // argument as the other requests.
        BleControl bleControl = new BleControl(mRxManager, "EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_SENDDATA_RESULT", bleReadResponse, sendData, Operation.MessageFormat.Spi.SPI_DEFAULT, currentSessionId, currentCmd, 3500);
        bleControl.start();
    }

    @Override
    public void delLockUser(@NonNull RequestBody requestBody) {
        // Deletes the user on the server side; the Bluetooth delete and this call are separate
        // methods, so calling one does not trigger the other here.
        mRxManager.add(mModel.delLockUser(requestBody).subscribe(new RxSubscriber<BaseEntity.BaseResBean>(mContext, true) {
            @Override
            protected void onError(String message) {
                // A 404 result is built locally, as in the detail request, so delLockUserRes
                // receives both server replies and local errors.
                BaseEntity.BaseResBean resBean = new BaseEntity.BaseResBean();
                resBean.code = 404;
                resBean.msg = message;
                mView.delLockUserRes(resBean);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(BaseEntity.BaseResBean res) {
                mView.delLockUserRes(res);
            }

            @Override
            protected void onForbidden(String response) {
                mView.forbidden(response);
            }
        }));
    }
    //--------------------------------------del user end------------------------------------------

    @Override
    public void editLockUserNickName(@NonNull RequestBody requestBody) {
        // Only the server is told about the nickname change; no Bluetooth command is sent.
        mRxManager.add(mModel.editLockUserNickName(requestBody).subscribe(new RxSubscriber<BaseEntity.BaseResBean>(mContext, true) {
            @Override
            protected void onError(String message) {
                // Failures become a local 404 result passed to editLockUserNickNameRes, the same
                // method that receives successes.
                BaseEntity.BaseResBean resBean = new BaseEntity.BaseResBean();
                resBean.code = 404;
                resBean.msg = message;
                mView.editLockUserNickNameRes(resBean);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(BaseEntity.BaseResBean res) {
                mView.editLockUserNickNameRes(res);
            }

            @Override
            protected void onForbidden(String response) {
                mView.forbidden(response);
            }
        }));
    }

    //--------------------------------------set user effectiveness  start------------------------------------------
    private BleClient.BleReadResponse setBleReadResponseForSetLockUserForever(@NonNull final String lockId, final int cmdType) {
        // Validates a BleSetUserTimLmtAck reply with the same three checks as the other callbacks
        // and reports on the EFFECTIVENESS_ event names.
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int state) {
                mRxManager.post("EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_BLE_STATE_CHANGED", state);
            }

            @Override
            public void onFailure(Exception e) {
                // Transport failures go to setLockUserEffectivenessError through the
                // EFFECTIVENESS_ fail event.
                mRxManager.post("EVENT_LOCK_USER_DETAIL_EFFECTIVENESS_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", e.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode ackErrCode, byte[] bRes) {
                if (ackErrCode.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(ackErrCode));
                    return;
                }

                LockProtos.BleSetUserTimLmtAck bleSetUserTimLmtAck = null;
                try {
                    bleSetUserTimLmtAck = LockProtos.BleSetUserTimLmtAck.parseFrom(bRes);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }

                if (!lockId.equals(bleSetUserTimLmtAck.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }

                LockProtos.AckErrCode errCode = bleSetUserTimLmtAck.getCommandResult();
                if (errCode.getNumber() == LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    // Unlike the other flows, success posts the constant 1 instead of the parsed
                    // ack, so the view receives no fields from the lock's reply.
                    mRxManager.post("EVENT_LOCK_USER_DETAIL_EFFECTIVENESS_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", 1);
                } else {
                    mRxManager.post("EVENT_LOCK_USER_DETAIL_EFFECTIVENESS_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", Operation.Response.Ack.getAckMsg(errCode));
                }
            }
        };
    }

    @Override
    public void setLockUserForever(@NonNull byte[] tempKey, @NonNull String lockId, @NonNull String userId, int usersequen, LockProtos.LockUsertype usertype, int currentSessionId) {
        LockProtos.BleSetUserTimLmt bleSetUserTimLmt = LockProtos.BleSetUserTimLmt.newBuilder()
                .setUserId(userId)
                .setLockId(lockId)
                .setUsertype(usertype)
                .setUsersequen(usersequen)
                .setTimelimitRule(0)
                .build();
        int currentCmd = 33;

        byte[] sendData = null;
        try {
            // Packed with SPI_DEFAULT like the read request.
            sendData = Operation.Request.createSendData(currentCmd, bleSetUserTimLmt.toByteArray(), tempKey, Operation.MessageFormat.Spi.SPI_DEFAULT, Operation.MessageFormat.PADDING_DEFAULT, currentSessionId);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            BleConfig.BleBaseResBean bleBaseResBean = new BleConfig.BleBaseResBean();
            bleBaseResBean.success = false;
            // Packing failures take the shared SENDDATA_RESULT path, with the setLockUserForever
            // prefix in the message.
            bleBaseResBean.message = "setLockUserForever - >" + e.getMessage();
            bleBaseResBean.currentCmd = currentCmd;
            bleBaseResBean.currentSessionId = currentSessionId;
            mRxManager.post("EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_SENDDATA_RESULT", bleBaseResBean);
            return;
        }

        BleClient.BleReadResponse bleReadResponse = setBleReadResponseForSetLockUserForever(lockId, currentCmd);
        BleControl bleControl = new BleControl(mRxManager, "EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_SENDDATA_RESULT", bleReadResponse, sendData, Operation.MessageFormat.Spi.SPI_DEFAULT, currentSessionId, currentCmd, 3500);
        // The reply comes back asynchronously through setBleReadResponseForSetLockUserForever.
        bleControl.start();
    }
    //--------------------------------------set user effectiveness  end------------------------------------------

    private void setBleReceiveDataCheckRes(int cmdType, String error) {
        // Collects every check failure from the three callbacks (bad outer ack, unparsable
        // payload, wrong lock id) into one event; cmdType is the only field that tells which
        // request failed.
        BleReceiveDataCheckRes bleReceiveDataCheckRes = new BleReceiveDataCheckRes();
        bleReceiveDataCheckRes.cmdType = cmdType;
        bleReceiveDataCheckRes.msg = error;
        mRxManager.post("EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_RECEIVEDATA_CHECK", bleReceiveDataCheckRes);
    }

    @Override
    public void onStart() {
        // Each handler casts the payload to the type its posting code uses; if a post site changes
        // its payload type, the cast here throws ClassCastException.
        mRxManager.on("EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_BLE_STATE_CHANGED", obj -> {
            mView.bleStateChanged((Integer) obj);
        });
        // Receives both packing failures from this class and send results posted by BleControl
        // under the same event name.
        mRxManager.on("EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_SENDDATA_RESULT", bleBaseResBean -> {
            mView.mWiseBluetoothLeSendDataResult((BleConfig.BleBaseResBean) bleBaseResBean);
        });
        // The single receiver for the check failures built in setBleReceiveDataCheckRes.
        mRxManager.on("EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_RECEIVEDATA_CHECK", o -> {
            mView.bleReceiveDataCheckError((BleReceiveDataCheckRes) o);
        });
        //-----------------------------del user start-------------------------------------------
        mRxManager.on("EVENT_LOCK_USER_DETAIL_DEL_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", s -> mView.delLockUserError((String) s));
        // Delete results are routed only to the delete-specific view methods.
        mRxManager.on("EVENT_LOCK_USER_DETAIL_DEL_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", bleDelUserAck -> mView.delLockUserSuccess((LockProtos.BleDelUserAck) bleDelUserAck));
        //-----------------------------del user end-------------------------------------------

        //-----------------------------getLockUserDetail start-------------------------------------------
        mRxManager.on("EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", bleReadUserInfoAck -> mView.getLockUserDetailSuccess((LockProtos.BleReadUserInfoAck) bleReadUserInfoAck));
        mRxManager.on("EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", s -> mView.getLockUserDetailError((String) s));
        //-----------------------------getLockUserDetail end-------------------------------------------

        //-----------------------------setLockUserForever start-------------------------------------------
        mRxManager.on("EVENT_LOCK_USER_DETAIL_EFFECTIVENESS_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", i -> mView.setLockUserEffectivenessSuccess((Integer) i));
        // Lock-reported errors and transport failures for the time-limit command both end up here
        // as plain message strings.
        mRxManager.on("EVENT_LOCK_USER_DETAIL_EFFECTIVENESS_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", s -> mView.setLockUserEffectivenessError((String) s));
        //-----------------------------setLockUserForever end-------------------------------------------

    }
}
