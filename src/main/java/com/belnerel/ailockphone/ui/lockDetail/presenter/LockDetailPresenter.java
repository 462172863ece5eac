/*
 * Drives a smart lock's detail screen over Bluetooth LE and a REST backend, and reports every
 * outcome as a named event on mRxManager. Each lock command (getLockMac, getLockSSKey, openLock,
 * queryStatus, heartbeat) builds a protobuf request, frames it with
 * Operation.Request.createSendData, and hands it to a BleControl or BleHeartBeatControl along with
 * a reply callback built for that command. The callbacks check the transport status, parse the
 * reply, confirm the lock ID and read the lock's own command result before posting a success or
 * fail event. onStart subscribes those event names to view methods, so the view is reached only
 * through the bus. delLock, editLock and saveRecord post JSON to mModel and pass the result, or a
 * built failure, straight to the view.
 */
package com.belnerel.ailockphone.ui.lockDetail.presenter;

import androidx.annotation.NonNull;

import app.util.log.Logger;

import com.belnerel.ailockphone.api.bean.DelLockPa;
import com.belnerel.ailockphone.api.bean.EditLockPa;
import com.belnerel.ailockphone.ble.BleClient;
import com.belnerel.ailockphone.ble.BleConfig.BleBaseResBean;
import com.belnerel.ailockphone.ble.BleControl;
import com.belnerel.ailockphone.ble.BleHeartBeatControl;
import com.belnerel.ailockphone.ble.Operation;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.belnerel.ailockphone.ui.lockDetail.contract.LockDetailContract;
import com.alraren.common.commonutils.DataUtil;
import com.alraren.common.base.BaseEntity.BaseResBean;
import com.alraren.common.baserx.RxSubscriber;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.security.NoSuchAlgorithmException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.codec.binary.StringUtils;

/**
 * Holds no state of its own beyond TAG; each command builds a fresh callback that captures its
 * arguments, so two commands in flight never share fields here.
 */
public class LockDetailPresenter extends LockDetailContract.Presenter {
    private static final String TAG = LockDetailPresenter.class.getName();

    /**
     * Reply callback for the link request, and the only one that checks a MAC. Failures split
     * across two events: a bad transport status, a parse error, a wrong lock ID or a MAC mismatch
     * go to the check event with cmdType, while onFailure, a failing lock command result or a
     * missing hash algorithm go to the MAC fail event. For example, a reply whose lockId differs
     * from lockID gets the ACK_IDERR message on the check event and never reaches the MAC step.
     */
    private BleClient.BleReadResponse setBleReadResponseForGetMac(final int cmdType, final byte[] lockKey,
                                                                  @NonNull final String userID,
                                                                  @NonNull final String lockID, final int random) {

        return new BleClient.BleReadResponse() {
            @Override
            public void onFailure(Exception e) {
                mRxManager.post("EVENT_LOCK_DETAIL_MAC_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", e.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode status, byte[] bytes) {
                // Returning here means the bytes are never parsed when the transport itself
                // reported an error.
                if (status.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(status));
                    return;
                }

                LockProtos.Ble_LinkReq_Ack bleLinkReqAck = null;
                try {
                    bleLinkReqAck = LockProtos.Ble_LinkReq_Ack.parseFrom(bytes);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }

                // Rejects a well-formed reply that names a different lock than the one this
                // request was sent to.
                if (!lockID.equals(bleLinkReqAck.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }

                LockProtos.AckErrCode commandResult = bleLinkReqAck.getCommandResult();
                if (commandResult.getNumber() == LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    try {
                        // Rebuilds the expected MAC from the same userID, lockID and random that
                        // getLockMac put into the request, plus lockKey; a lock holding a
                        // different key returns different authData and fails the comparison below.
                        byte[] mac = Operation.Connect.getMac(StringUtils.getBytesUtf8(userID),
                                StringUtils.getBytesUtf8(lockID), lockKey, Operation.intToByteArray(random));

                        byte[] lockMac = bleLinkReqAck.getAuthData().toByteArray();
                        // Compares the hex forms, so the byte contents are matched rather than the
                        // two array references.
                        if (DataUtil.toHex(mac).equals(DataUtil.toHex(lockMac))) {
                            mRxManager.post("EVENT_LOCK_DETAIL_MAC_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", bleLinkReqAck);
                        } else {
                            setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_MAC1ERR));
                        }
                    } catch (NoSuchAlgorithmException e) {
                        mRxManager.post("EVENT_LOCK_DETAIL_MAC_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", e.getMessage());
                    }

                } else {
                    mRxManager.post("EVENT_LOCK_DETAIL_MAC_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", Operation.Response.Ack.getAckMsg(commandResult));
                }
            }

            @Override
            public void OnWiseBluetoothState(int currentBleState) {
                // Bluetooth state changes go through unchanged on the one shared state event,
                // which every callback in this class also uses.
                mRxManager.post("EVENT_LOCK_DETAIL_WISEBLUETOOTHLE_BLE_STATE_CHANGED", currentBleState);
            }

        };
    }

    /**
     * Reply callback for the link finish command, using the same check order as the MAC callback
     * without the MAC step; on success the whole Ble_LinkFinish_Ack is posted so the view can read
     * what the lock returned.
     */
    private BleClient.BleReadResponse setBleReadResponseForGetSSKey(final int cmdType, @NonNull final String lockID) {
        return new BleClient.BleReadResponse() {
            @Override
            public void onFailure(Exception e) {
                mRxManager.post("EVENT_LOCK_DETAIL_SSKEY_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", e.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode status, byte[] bytes) {
                if (status.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(status));
                    return;
                }

                LockProtos.Ble_LinkFinish_Ack bleLinkFinishAck = null;
                try {
                    bleLinkFinishAck = LockProtos.Ble_LinkFinish_Ack.parseFrom(bytes);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }

                if (!lockID.equals(bleLinkFinishAck.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }

                LockProtos.AckErrCode commandResult = bleLinkFinishAck.getCommandResult();
                if (commandResult.getNumber() == LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    mRxManager.post("EVENT_LOCK_DETAIL_SSKEY_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", bleLinkFinishAck);
                } else {
                    mRxManager.post("EVENT_LOCK_DETAIL_SSKEY_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", Operation.Response.Ack.getAckMsg(commandResult));
                }
            }

            @Override
            public void OnWiseBluetoothState(int currentBleState) {
                mRxManager.post("EVENT_LOCK_DETAIL_WISEBLUETOOTHLE_BLE_STATE_CHANGED", currentBleState);
            }

        };
    }

    /**
     * Reply callback for opening the door. Success posts the constant 1, which the view never
     * sees, because onStart calls openLockSuccess with no argument.
     */
    private BleClient.BleReadResponse setBleReadResponseForOpenLock(final int cmdType, @NonNull final String lockID) {
        return new BleClient.BleReadResponse() {
            @Override
            public void onFailure(Exception e) {
                mRxManager.post("EVENT_LOCK_DETAIL_OPEN_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", e.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode status, byte[] bytes) {
                if (status.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(status));
                    return;
                }

                LockProtos.BleOpendoorAck bleOpendoorAck = null;
                try {
                    bleOpendoorAck = LockProtos.BleOpendoorAck.parseFrom(bytes);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }

                if (!lockID.equals(bleOpendoorAck.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }

                LockProtos.AckErrCode commandResult = bleOpendoorAck.getCommandResult();
                if (commandResult.getNumber() == LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    mRxManager.post("EVENT_LOCK_DETAIL_OPEN_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", 1);
                } else {
                    mRxManager.post("EVENT_LOCK_DETAIL_OPEN_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", Operation.Response.Ack.getAckMsg(commandResult));
                }
            }

            @Override
            public void OnWiseBluetoothState(int currentBleState) {
                mRxManager.post("EVENT_LOCK_DETAIL_WISEBLUETOOTHLE_BLE_STATE_CHANGED", currentBleState);
            }

        };
    }

    /**
     * Reply callback for the status query. Its success path is the one place in this class that
     * posts the event which starts the heartbeat.
     */
    private BleClient.BleReadResponse setBleReadResponseForStatus(final int cmdType, @NonNull final String lockID) {
        return new BleClient.BleReadResponse() {
            @Override
            public void onFailure(Exception e) {
                mRxManager.post("EVENT_LOCK_DETAIL_STATUS_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", e.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode status, byte[] bytes) {
                if (status.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(status));
                    return;
                }

                LockProtos.BleQueryStatusAck bleQueryStatusAck = null;
                try {
                    bleQueryStatusAck = LockProtos.BleQueryStatusAck.parseFrom(bytes);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }

                if (!lockID.equals(bleQueryStatusAck.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }

                LockProtos.AckErrCode commandResult = bleQueryStatusAck.getCommandResult();
                if (commandResult.getNumber() == LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    mRxManager.post("EVENT_LOCK_DETAIL_STATUS_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", bleQueryStatusAck);
                    // The link is up and its status read: keep it alive with the heartbeat from here on
                    mRxManager.post("EVENT_LOCK_DETAIL_HEART_BEAT_MONITOR", true);
                } else {
                    mRxManager.post("EVENT_LOCK_DETAIL_STATUS_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", Operation.Response.Ack.getAckMsg(commandResult));
                }
            }

            @Override
            public void OnWiseBluetoothState(int currentBleState) {
                mRxManager.post("EVENT_LOCK_DETAIL_WISEBLUETOOTHLE_BLE_STATE_CHANGED", currentBleState);
            }

        };
    }

    /**
     * Pairs the failing command's type with its message so bleReceiveDataCheckError can tell which
     * command's reply was rejected; cmdType is the same value the command used when framing its
     * request.
     */
    private void setBleReceiveDataCheckRes(int currentCmdType, String msg) {
        BleReceiveDataCheckRes res = new BleReceiveDataCheckRes();
        res.cmdType = currentCmdType;
        res.msg = msg;
        mRxManager.post("EVENT_LOCK_DETAIL_WISEBLUETOOTHLE_RECEIVEDATA_CHECK", res);
    }

    /**
     * Binds every event name this presenter uses to one view method. Each lambda casts its
     * payload, so a post with the wrong type, such as a String on the status success event, throws
     * ClassCastException inside the handler instead of reaching the view.
     */
    @Override
    public void onStart() {

        // The record-count event is only subscribed to here; this class never posts it and expects
        // an Integer payload.
        mRxManager.on("EVENT_LOCK_DETAIL_UPDATE_RECORD_CNT", o -> mView.updateRecordCnt((Integer) o));

        mRxManager.on("EVENT_LOCK_DETAIL_HEART_BEAT_MONITOR", o -> mView.toStartHeartBeat((boolean) o));

        mRxManager.on("EVENT_LOCK_DETAIL_WISEBLUETOOTHLE_BLE_STATE_CHANGED", o -> mView.bleStateChanged((int) o));

        // The send-result event carries both what BleControl reports and the BleBaseResBean built
        // by postSendFailure, so the view handles framing errors and transport results in one
        // place.
        mRxManager.on("EVENT_LOCK_DETAIL_WISEBLUETOOTHLE_SENDDATA_RESULT", o -> mView.mWiseBluetoothLeSendDataResult((BleBaseResBean) o));
        mRxManager.on("EVENT_LOCK_DETAIL_WISEBLUETOOTHLE_RECEIVEDATA_CHECK", o -> mView.bleReceiveDataCheckError((BleReceiveDataCheckRes) o));

        mRxManager.on("EVENT_LOCK_DETAIL_MAC_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", o -> mView.getLockMacSuccess((LockProtos.Ble_LinkReq_Ack) o));
        mRxManager.on("EVENT_LOCK_DETAIL_MAC_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", o -> mView.getLockMacError((String) o));

        mRxManager.on("EVENT_LOCK_DETAIL_SSKEY_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", o -> mView.getLockSSKeySuccess((LockProtos.Ble_LinkFinish_Ack) o));
        mRxManager.on("EVENT_LOCK_DETAIL_SSKEY_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", o -> mView.getLockSSKeyError((String) o));


        mRxManager.on("EVENT_LOCK_DETAIL_OPEN_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", o -> mView.openLockSuccess());
        mRxManager.on("EVENT_LOCK_DETAIL_OPEN_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", o -> mView.openLockError((String) o));

        mRxManager.on("EVENT_LOCK_DETAIL_STATUS_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", o -> mView.getLockStatusSuccess((LockProtos.BleQueryStatusAck) o));
        mRxManager.on("EVENT_LOCK_DETAIL_STATUS_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", o -> mView.getLockStatusError((String) o));

    }

    /**
     * Opens the link by sending user, lock, random and protocol version, framed with no key and
     * SPI_DEFAULT. The same random is captured by the reply callback for the MAC check, so a
     * caller must pass the value it expects the lock to sign. If framing throws, the error is
     * logged, a failed send is posted and no BleControl is created.
     */
    @Override
    public void getLockMac(@NonNull byte[] lockKey, @NonNull String lockID, @NonNull String userID,  int random, int protocolVersion, int currentSessionId) {

        byte[] sendData;

        // This one value is used for framing, for BleControl and for every error report, which
        // keeps the reply checks and send results tied to the same command.
        int _cmdType = 1;

        LockProtos.Ble_LinkReq bleLinkReq = LockProtos.Ble_LinkReq.newBuilder()
                .setUserId(userID)
                .setLockId(lockID)
                .setRandom(random)
                .setProtocolVersion(protocolVersion)
                .build();

        try {
            sendData = Operation.Request.createSendData(
                    _cmdType,
                    bleLinkReq.toByteArray(),
                    null,
                    Operation.MessageFormat.Spi.SPI_DEFAULT,
                    Operation.MessageFormat.PADDING_DEFAULT,
                    currentSessionId
            );
        }catch (Exception e) {
            Logger.e(TAG, e.getMessage());

            postSendFailure(_cmdType, currentSessionId, e.getMessage());
            return;
        }

        // BleControl gets the send-result event name, the reply callback, the framed bytes, the
        // SPI, the session, the command type and the number 3500; nothing goes out until start is
        // called.
        BleControl bleControl = new BleControl(
                mRxManager,
                "EVENT_LOCK_DETAIL_WISEBLUETOOTHLE_SENDDATA_RESULT",
                setBleReadResponseForGetMac(_cmdType, lockKey, userID, lockID, random),
                sendData,
                Operation.MessageFormat.Spi.SPI_DEFAULT,
                currentSessionId,
                _cmdType,
                3500
        );

        bleControl.start();
    }

    /**
     * Finishes the link by sending back the command result and auth data, the same kinds of field
     * that the MAC success event's Ble_LinkReq_Ack carries, along with utcTime. It is framed with
     * no key, like getLockMac.
     */
    @Override
    public void getLockSSKey(@NonNull String lockID, @NonNull String userID, @NonNull LockProtos.AckErrCode commandResult, @NonNull ByteString authData, int utcTime, int currentSessionId) {
        byte[] sendData;

        int _cmdType = 3;

        LockProtos.Ble_LinkFinish bleLinkFinish = LockProtos.Ble_LinkFinish.newBuilder()
                .setUserId(userID)
                .setLockId(lockID)
                .setAuthData(authData)
                .setCommandResult(commandResult)
                .setUtcTime(utcTime)
                .build();

        try {
            sendData = Operation.Request.createSendData(
                    _cmdType,
                    bleLinkFinish.toByteArray(),
                    null,
                    Operation.MessageFormat.Spi.SPI_DEFAULT,
                    Operation.MessageFormat.PADDING_DEFAULT,
                    currentSessionId
            );
        }catch (Exception e) {
            Logger.e(TAG, e.getMessage());

            postSendFailure(_cmdType, currentSessionId, e.getMessage());
            return;
        }

        BleControl bleControl = new BleControl(
                mRxManager,
                "EVENT_LOCK_DETAIL_WISEBLUETOOTHLE_SENDDATA_RESULT",
                setBleReadResponseForGetSSKey(_cmdType, lockID),
                sendData,
                Operation.MessageFormat.Spi.SPI_DEFAULT,
                currentSessionId,
                _cmdType,
                3500
        );

        bleControl.start();
    }

    /**
     * The only command here that encrypts: the payload is framed with sessionKey under
     * SPI_TEMPORARY_SESSION_KEY_AES128_ECB, while the BleControl below is still given SPI_DEFAULT.
     * A sessionKey the framing can't use throws and ends in a failed send.
     */
    @Override
    public void openLock(@NonNull String lockID, @NonNull String userID, @NonNull byte[] sessionKey, int currentSessionId) {
        byte[] sendData;

        int _cmdType = 34;

        LockProtos.BleOpendoor bleOpendoor = LockProtos.BleOpendoor.newBuilder()
                .setUserId(userID)
                .setLockId(lockID)
                .build();

        try {
            sendData = Operation.Request.createSendData(
                    _cmdType,
                    bleOpendoor.toByteArray(),
                    sessionKey,
                    Operation.MessageFormat.Spi.SPI_TEMPORARY_SESSION_KEY_AES128_ECB,
                    Operation.MessageFormat.PADDING_DEFAULT,
                    currentSessionId
            );
        }catch (Exception e) {
            Logger.e(TAG, e.getMessage());

            postSendFailure(_cmdType, currentSessionId, e.getMessage());
            return;
        }

        BleControl bleControl = new BleControl(
                mRxManager,
                "EVENT_LOCK_DETAIL_WISEBLUETOOTHLE_SENDDATA_RESULT",
                setBleReadResponseForOpenLock(_cmdType, lockID),
                sendData,
                Operation.MessageFormat.Spi.SPI_DEFAULT,
                currentSessionId,
                _cmdType,
                3500
        );

        bleControl.start();
    }

    /**
     * Asks the lock for its status with user and lock only, framed with no key; a successful reply
     * also starts the heartbeat through its callback.
     */
    @Override
    public void queryStatus(@NonNull String lockID, @NonNull String userID, int currentSessionId) {
        byte[] sendData;
        int _cmdType = 17;

        LockProtos.BleQueryStatus bleQueryStatus = LockProtos.BleQueryStatus.newBuilder()
                .setUserId(userID)
                .setLockId(lockID)
                .build();

        try {
            sendData = Operation.Request.createSendData(
                    _cmdType,
                    bleQueryStatus.toByteArray(),
                    null,
                    Operation.MessageFormat.Spi.SPI_DEFAULT,
                    Operation.MessageFormat.PADDING_DEFAULT,
                    currentSessionId
            );
        }catch (Exception e) {
            Logger.e(TAG, e.getMessage());

            postSendFailure(_cmdType, currentSessionId, e.getMessage());
            return;
        }

        BleControl bleControl = new BleControl(
                mRxManager,
                "EVENT_LOCK_DETAIL_WISEBLUETOOTHLE_SENDDATA_RESULT",
                setBleReadResponseForStatus(_cmdType, lockID),
                sendData,
                Operation.MessageFormat.Spi.SPI_DEFAULT,
                currentSessionId,
                _cmdType,
                3500
        );

        bleControl.start();
    }

    /**
     * Sends one heartbeat through BleHeartBeatControl, which, unlike BleControl, takes no numeric
     * argument after the command type. Replies are ignored, so only failures and Bluetooth state
     * reach the view.
     */
    @Override
    public void heartbeat(@NonNull String lockID, @NonNull String userID, int currentSessionId) {
        byte[] sendData;

        int _cmdType = 41;

        LockProtos.BleHeartBeat bleHeartBeat = LockProtos.BleHeartBeat.newBuilder()
                .setUserId(userID)
                .setLockId(lockID)
                .build();

        try {
            sendData = Operation.Request.createSendData(
                    _cmdType,
                    bleHeartBeat.toByteArray(),
                    null,
                    Operation.MessageFormat.Spi.SPI_DEFAULT,
                    Operation.MessageFormat.PADDING_DEFAULT,
                    currentSessionId
            );
        }catch (Exception e) {
            Logger.e(TAG, e.getMessage());

            postSendFailure(_cmdType, currentSessionId, e.getMessage());
            return;
        }

        // The callback is built inline because it needs no reply checks; it captures _cmdType and
        // currentSessionId for the failure report.
        BleHeartBeatControl bhc = new BleHeartBeatControl(
                mRxManager,
                "EVENT_LOCK_DETAIL_WISEBLUETOOTHLE_SENDDATA_RESULT",
                new BleClient.BleReadResponse() {
                    @Override
                    public void onFailure(Exception e) {
                        // A failed heartbeat, told as its failed send, not as a failed open
                        postSendFailure(_cmdType, currentSessionId, e.getMessage());
                    }

                    @Override
                    public void onResponse(LockProtos.AckErrCode status, byte[] bytes) {
                        //do nothing
                    }

                    @Override
                    public void OnWiseBluetoothState(int currentBleState) {
                        mRxManager.post("EVENT_LOCK_DETAIL_WISEBLUETOOTHLE_BLE_STATE_CHANGED", currentBleState);
                    }

                },
                sendData,
                Operation.MessageFormat.Spi.SPI_DEFAULT,
                currentSessionId,
                _cmdType
        );

        bhc.start();
    }

    /**
     * Serializes pa to JSON with Gson and posts it through mModel; adding the subscription to
     * mRxManager lets it be disposed together with the presenter's event subscriptions. A
     * forbidden reply goes to mView.forbidden, while success and error both reach delLockRes.
     */
    @Override
    public void delLock(@NonNull DelLockPa pa) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(pa));
        // Passing false to RxSubscriber is the same for all three REST calls in this class.
        mRxManager.add(mModel.delLock(body).subscribe(new RxSubscriber<BaseResBean>(mContext, false) {
            @Override
            protected void onForbidden(String msg) {
                mView.forbidden(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(BaseResBean bean) {
                mView.delLockRes(bean);
            }

            @Override
            protected void onError(String msg) {
                // Errors are turned into a BaseResBean with code 404 and the error text, so the
                // view takes one path for server replies and failures; a network error with
                // message "timeout" reaches delLockRes as code 404, msg "timeout".
                BaseResBean bean = new BaseResBean();
                bean.code = 404;
                bean.msg = msg;
                mView.delLockRes(bean);
            }
        }));
    }

    /**
     * Same flow as delLock for an EditLockPa: JSON body, forbidden to mView.forbidden, and success
     * or a code-404 failure to editLockRes.
     */
    @Override
    public void editLock(@NonNull EditLockPa pa) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(pa));
        mRxManager.add(mModel.editLock(body).subscribe(new RxSubscriber<BaseResBean>(mContext, false) {
            @Override
            protected void onForbidden(String msg) {
                mView.forbidden(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(BaseResBean bean) {
                mView.editLockRes(bean);
            }

            @Override
            protected void onError(String msg) {
                BaseResBean bean = new BaseResBean();
                bean.code = 404;
                bean.msg = msg;
                mView.editLockRes(bean);
            }
        }));
    }

    /**
     * Unlike delLock and editLock, the caller supplies a ready-made RequestBody, so no JSON is
     * built here; results follow the same forbidden, success and code-404 split into
     * saveRecordRes.
     */
    @Override
    public void saveRecord(RequestBody body) {
        mRxManager.add(mModel.saveRecord(body).subscribe(new RxSubscriber<BaseResBean>(mContext, false) {
            @Override
            protected void onForbidden(String msg) {
                mView.forbidden(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(BaseResBean bean) {
                mView.saveRecordRes(bean);
            }

            @Override
            protected void onError(String msg) {
                BaseResBean bean = new BaseResBean();
                bean.code = 404;
                bean.msg = msg;
                mView.saveRecordRes(bean);
            }
        }));
    }

    /** A command that never reached the lock, told on the send-result event as a failed send. */
    private void postSendFailure(int cmdType, int sessionId, String message) {
        // Fills the same fields a send result carries: success false, the error text, and the
        // command and session that failed, so the view can match it to the command it started.
        BleBaseResBean res = new BleBaseResBean();
        res.success = false;
        res.message = message;
        res.currentCmd = cmdType;
        res.currentSessionId = sessionId;
        mRxManager.post("EVENT_LOCK_DETAIL_WISEBLUETOOTHLE_SENDDATA_RESULT", res);
    }
}
