/*
 * Drives lock pairing over Bluetooth and registers the paired lock with the server. Each command
 * method builds a protobuf request and frames it with the given session id. It then hands the
 * frame to a BleControl together with a response handler that checks the reply. Every outcome is
 * posted as a named event on the shared mRxManager, and onStart subscribes those events and
 * forwards each to a View callback. Results therefore reach the View only through the
 * subscriptions made in onStart. Failures take three routes: send-result beans, receive-check
 * records tagged with the command type, and per-command error messages.
 */
package com.belnerel.ailockphone.ui.lockAdd.presenter;

import androidx.annotation.NonNull;

import app.util.log.Logger;

import com.belnerel.ailockphone.api.bean.AddLockPa;
import com.belnerel.ailockphone.ble.BleClient;
import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.ble.BleControl;
import com.belnerel.ailockphone.ble.ConnectBle;
import com.belnerel.ailockphone.ble.Operation;
import com.belnerel.ailockphone.ble.wise.WiseBluetoothLe;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.belnerel.ailockphone.ui.lockAdd.contract.LockAddContract;
import com.alraren.common.commonutils.DataUtil;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.baserx.RxSubscriber;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.security.NoSuchAlgorithmException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.codec.binary.StringUtils;

import rx.functions.Action1;

/**
 * Has no fields of its own apart from TAG; all state lives in the inherited mRxManager, mModel,
 * mView and mContext.
 */
public class LockAddPresenter extends LockAddContract.Presenter {

    /**
     * Reports either addLockSuccess or addLockError, never both, for each response or error the
     * subscriber receives.
     */
    @Override
    public void addLock(@NonNull AddLockPa addLockParams) {

        // Gson serializes every field of AddLockPa into the JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(addLockParams));

        // The subscription is registered with mRxManager, so it shares the presenter's Rx
        // bookkeeping with the Bluetooth event listeners.
        mRxManager.add(mModel.addLock(body).subscribe(new RxSubscriber<BaseEntity.BaseResBean>(mContext, false) {

            @Override
            protected void onForbidden(String msg) {
                mView.forbidden(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(BaseEntity.BaseResBean bean) {
                // A response that arrives but is not marked successful is still treated as an
                // error, and the server's msg is passed to the View.
                if (bean.success()) {
                    mView.addLockSuccess();
                } else {
                    mView.addLockError(bean.msg);
                }
            }

            @Override
            protected void onError(String errMsg) {
                // Network or parsing errors end up on the same addLockError callback as
                // server-side rejections.
                mView.addLockError(errMsg);
            }
        }));
    }

    /**
     * Starts the connection before returning it. The caller gets a running ConnectBle, not one it
     * must start itself.
     */
    @Override
    public ConnectBle connectBle(@NonNull WiseBluetoothLe wiseBluetoothLe,
                                 String address, int sendDataLenMax, boolean autoConnect) {

        // This event name must match the one onStart listens on; otherwise connect results never
        // reach bleConnectResult.
        ConnectBle bleConnect = new ConnectBle(mRxManager, "EVENT_LOCK_DEVICE_LIST_WISEBLUETOOTHLE_BLE_CONNECT_RESULT", wiseBluetoothLe,
                address, sendDataLenMax, autoConnect);
        bleConnect.start();

        return bleConnect;
    }

    /**
     * Sends command type 9. The reply is validated by the handler from setBleReadResponse, bound
     * to this lockId.
     */
    @Override
    public void getLockKey(@NonNull String lockId, @NonNull String userId, final int sessionId) {
        // This value is written into the frame and copied into every failure record, so the View
        // can tell which command failed.
        final int cmdType = 9;

        LockProtos.BleGetKey bleGetKey = LockProtos.BleGetKey
                .newBuilder()
                .setUserId(userId)
                .setLockId(lockId).build();

        byte[] bytes;
        try {
            // The session id is embedded in the frame; on a send failure the same id is echoed in
            // currentSessionId.
            bytes = Operation.Request.createSendData(cmdType, bleGetKey.toByteArray(), null, Operation.MessageFormat.Spi.SPI_DEFAULT,
                    Operation.MessageFormat.PADDING_DEFAULT, sessionId);
        } catch (Exception e) {
            // If framing throws, a failed send result is built here by hand so the View still gets
            // exactly one send-result callback.
            Logger.log(TAG, e.getMessage());
            BleConfig.BleBaseResBean bleBaseResBean = new BleConfig.BleBaseResBean();
            bleBaseResBean.success = false;
            bleBaseResBean.message = e.getMessage();
            bleBaseResBean.currentCmd = cmdType;
            bleBaseResBean.currentSessionId = sessionId;

            // This is the same event name handed to BleControl below, so framing failures and
            // transfer results reach mWiseBluetoothLeSendDataResult the same way.
            mRxManager.post("EVENT_LOCK_ADD_LOCK_WISEBLUETOOTHLE_SENDDATA_RESULT", bleBaseResBean);
            // Returns early, so no BleControl is created or started for a frame that could not be
            // built.
            return;
        }

        // The handler captures lockId so the reply's lock id can be checked against the one
        // requested.
        BleControl bleControl = new BleControl(mRxManager, "EVENT_LOCK_ADD_LOCK_WISEBLUETOOTHLE_SENDDATA_RESULT",
                setBleReadResponse(lockId, cmdType), bytes, Operation.MessageFormat.Spi.SPI_DEFAULT, sessionId, cmdType, 3500);
        bleControl.start();
    }

    /**
     * Works like getLockKey but sends command type 16, and its reply handler parses a
     * hardware/software version acknowledgement.
     */
    @Override
    public void getHwSwVer(@NonNull String lockId, @NonNull String userId, final int sessionId) {
        final int cmdType = 16;

        LockProtos.BleGetHwSwVer bleGetHwSwVer = LockProtos.BleGetHwSwVer
                .newBuilder()
                .setUserId(userId)
                .setLockId(lockId).build();

        byte[] bytes;
        try {
            bytes = Operation.Request.createSendData(cmdType, bleGetHwSwVer.toByteArray(), null, Operation.MessageFormat.Spi.SPI_DEFAULT,
                    Operation.MessageFormat.PADDING_DEFAULT, sessionId);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
            // Failure record carrying command 16 and this session id, so the View can match it to
            // this request.
            BleConfig.BleBaseResBean bleBaseResBean = new BleConfig.BleBaseResBean();
            bleBaseResBean.success = false;
            bleBaseResBean.message = e.getMessage();
            bleBaseResBean.currentCmd = cmdType;
            bleBaseResBean.currentSessionId = sessionId;

            mRxManager.post("EVENT_LOCK_ADD_LOCK_WISEBLUETOOTHLE_SENDDATA_RESULT", bleBaseResBean);
            return;
        }

        // Uses setBleReadResponseForGetHwSwVer, which posts to the GET_HWSWVER events instead of
        // the LOCK_KEY ones.
        BleControl bleControl = new BleControl(mRxManager, "EVENT_LOCK_ADD_LOCK_WISEBLUETOOTHLE_SENDDATA_RESULT",
                setBleReadResponseForGetHwSwVer(lockId, cmdType), bytes, Operation.MessageFormat.Spi.SPI_DEFAULT, sessionId, cmdType, 3500);
        bleControl.start();
    }



    /**
     * Sends command type 1 with the given random and protocol version. key and random are kept
     * only for checking the lock's reply; key is not put into the request.
     */
    @Override
    public void getLockMac(@NonNull byte[] key, @NonNull String lockId, @NonNull String userId, final int random,
                           int protocolVersion, final int sessionId) {
        final int cmdType = 1;

        LockProtos.Ble_LinkReq bleLinkReq = LockProtos.Ble_LinkReq
                .newBuilder()
                .setUserId(userId)
                .setLockId(lockId)
                .setRandom(random)
                .setProtocolVersion(protocolVersion).build();


        byte[] bytes;
        try {
            bytes = Operation.Request.createSendData(cmdType, bleLinkReq.toByteArray(), null, Operation.MessageFormat.Spi.SPI_DEFAULT,
                    Operation.MessageFormat.PADDING_DEFAULT, sessionId);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());

            // Same failure record as the other commands, tagged with command 1.
            BleConfig.BleBaseResBean bleBaseResBean = new BleConfig.BleBaseResBean();
            bleBaseResBean.success = false;
            bleBaseResBean.message = e.getMessage();
            bleBaseResBean.currentCmd = cmdType;
            bleBaseResBean.currentSessionId = sessionId;
            mRxManager.post("EVENT_LOCK_ADD_LOCK_WISEBLUETOOTHLE_SENDDATA_RESULT", bleBaseResBean);
            return;
        }

        // The handler gets userId, lockId, key and random so it can compute the MAC it expects and
        // compare it with the lock's authData.
        BleControl bleControl = new BleControl(mRxManager, "EVENT_LOCK_ADD_LOCK_WISEBLUETOOTHLE_SENDDATA_RESULT",
                setBleReadResponseForGetMac(cmdType, key, userId, lockId, random), bytes, Operation.MessageFormat.Spi.SPI_DEFAULT, sessionId, cmdType, 3500);
        bleControl.start();
    }

    /**
     * Sends command type 3, which carries the caller's signature, command result and UTC time to
     * the lock.
     */
    @Override
    public void getLockSSKey(@NonNull String lockId, @NonNull String userId, @NonNull LockProtos.AckErrCode commandResult,
                             @NonNull ByteString ssid8BytesSign, int utcTime, int sessionId) {
        final int cmdType = 3;

        // ssid8BytesSign goes into authData unchanged; this method does no signing or checking of
        // it.
        LockProtos.Ble_LinkFinish bleGetLockSSKey = LockProtos.Ble_LinkFinish
                .newBuilder()
                .setUserId(userId)
                .setLockId(lockId)
                .setAuthData(ssid8BytesSign)
                .setCommandResult(commandResult)
                .setUtcTime(utcTime)
                .build();
        byte[] bytes;
        try {
            bytes = Operation.Request.createSendData(cmdType, bleGetLockSSKey.toByteArray(), null, Operation.MessageFormat.Spi.SPI_DEFAULT,
                    Operation.MessageFormat.PADDING_DEFAULT, sessionId);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
            // Framing failure is reported for command 3 with the caller's session id.
            BleConfig.BleBaseResBean bleBaseResBean = new BleConfig.BleBaseResBean();
            bleBaseResBean.success = false;
            bleBaseResBean.message = e.getMessage();
            bleBaseResBean.currentCmd = cmdType;
            bleBaseResBean.currentSessionId = sessionId;
            mRxManager.post("EVENT_LOCK_ADD_LOCK_WISEBLUETOOTHLE_SENDDATA_RESULT", bleBaseResBean);
            return;
        }

        // The handler for this command checks only the ack code, the parse and the lock id; it
        // does no MAC check.
        BleControl bleControl = new BleControl(mRxManager, "EVENT_LOCK_ADD_LOCK_WISEBLUETOOTHLE_SENDDATA_RESULT",
                setBleReadResponseForGetSSKey(cmdType, lockId), bytes, Operation.MessageFormat.Spi.SPI_DEFAULT, sessionId, cmdType, 3500);
        bleControl.start();
    }

    /**
     * Must run before any command results are posted, because the posted events reach the View
     * only through these subscriptions.
     */
    @Override
    public void onStart() {
        // Forwards device-list change notifications posted elsewhere; nothing in this presenter
        // posts this event.
        mRxManager.on("EVENT_LOCK_DEVICE_LIST_ADAPTER_NOTIFY_DATA_SET_CHANGED", new Action1<Integer>() {
            @Override
            public void call(Integer type) {
                mView.mLeDeviceListAdapterNotifyDataSetChanged(type);
            }
        });

        // Receives the results posted by the ConnectBle started in connectBle.
        mRxManager.on("EVENT_LOCK_DEVICE_LIST_WISEBLUETOOTHLE_BLE_CONNECT_RESULT", new Action1<Integer>() {
            @Override
            public void call(Integer resultCode) {
                mView.bleConnectResult(resultCode);
            }
        });

        // Every response handler below posts Bluetooth state changes here, whichever command is
        // running.
        mRxManager.on("EVENT_LOCK_ADD_WISEBLUETOOTHLE_BLE_STATE_CHANGED", new Action1<Integer>() {
            @Override
            public void call(Integer resultCode) {
                mView.bleStateChanged(resultCode);
            }
        });

        // Carries both the hand-built framing failures and whatever BleControl posts under this
        // name.
        mRxManager.on("EVENT_LOCK_ADD_LOCK_WISEBLUETOOTHLE_SENDDATA_RESULT", new Action1<BleConfig.BleBaseResBean>() {
            @Override
            public void call(BleConfig.BleBaseResBean baseResBean) {
                mView.mWiseBluetoothLeSendDataResult(baseResBean);
            }
        });

        // Receives the checks a reply failed, such as a non-success ack code, a parse error, a
        // lock id mismatch or a MAC mismatch. The cmdType field tells which command the reply
        // belonged to.
        mRxManager.on("EVENT_LOCK_ADD_LOCK_WISEBLUETOOTHLE_RECEIVEDATA_CHECK", new Action1<BleReceiveDataCheckRes>() {
            @Override
            public void call(BleReceiveDataCheckRes res) {
                mView.bleReceiveDataCheckError(res);
            }
        });

        // Success events carry the fully parsed acknowledgement, whose lock id has already been
        // checked.
        mRxManager.on("EVENT_LOCK_ADD_LOCK_KEY_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", new Action1<LockProtos.BleGetKeyAck>() {
            @Override
            public void call(LockProtos.BleGetKeyAck ack) {
                mView.getLockKeySuccess(ack);
            }
        });

        // Fail events carry either an exception message or the message text for the lock's
        // non-success command result.
        mRxManager.on("EVENT_LOCK_ADD_LOCK_KEY_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", new Action1<String>() {
            @Override
            public void call(String msg) {
                mView.getLockKeyError(msg);
            }
        });
        // Posted only after the lock's authData has matched the locally computed MAC.
        mRxManager.on("EVENT_LOCK_ADD_LOCK_MAC_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", new Action1<LockProtos.Ble_LinkReq_Ack>() {
            @Override
            public void call(LockProtos.Ble_LinkReq_Ack ack) {
                mView.getLockMacSuccess(ack);
            }
        });

        mRxManager.on("EVENT_LOCK_ADD_LOCK_MAC_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", new Action1<String>() {
            @Override
            public void call(String msg) {
                mView.getLockMacError(msg);
            }
        });
        // Carries the link-finish acknowledgement once its command result is a success.
        mRxManager.on("EVENT_LOCK_ADD_LOCK_SSKEY_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", new Action1<LockProtos.Ble_LinkFinish_Ack>() {
            @Override
            public void call(LockProtos.Ble_LinkFinish_Ack ack) {
                mView.getLockSSKeySuccess(ack);
            }
        });

        mRxManager.on("EVENT_LOCK_ADD_LOCK_SSKEY_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", new Action1<String>() {
            @Override
            public void call(String msg) {
                mView.getLockSSKeyError(msg);
            }
        });
        // Success and failure for the version query, fed by setBleReadResponseForGetHwSwVer.
        mRxManager.on("EVENT_LOCK_ADD_GET_HWSWVER_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", new Action1<LockProtos.BleGetHwSwVerAck>() {
            @Override
            public void call(LockProtos.BleGetHwSwVerAck ack) {
                mView.getHwSwVerSuccess(ack);
            }
        });

        mRxManager.on("EVENT_LOCK_ADD_GET_HWSWVER_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", new Action1<String>() {
            @Override
            public void call(String msg) {
                mView.getHwSwVerError(msg);
            }
        });

    }

    /**
     * Checks a reply in this order: transport ack code, protobuf parse, matching lock id, then the
     * lock's own command result. Each of the first three failures goes to the check event and
     * stops there. Example: getLockKey("L1", "U1", 5) with a successful ack but an echoed lock id
     * of "L2" yields bleReceiveDataCheckError with cmdType 9 and the ACK_IDERR message. The same
     * reply with "L1" and a non-success command result yields getLockKeyError instead.
     */
    private BleClient.BleReadResponse setBleReadResponse(@NonNull final String lockId, @NonNull final int cmdType) {
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int resultCode) {
                // Bluetooth state is forwarded as is, without checking which command was running.
                mRxManager.post("EVENT_LOCK_ADD_WISEBLUETOOTHLE_BLE_STATE_CHANGED", resultCode);
            }

            @Override
            public void onFailure(Exception e) {
                // Exceptions reported by the transfer go to the command's fail event, not to the
                // check event.
                mRxManager.post("EVENT_LOCK_ADD_LOCK_KEY_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", e.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode ackErrCode, byte[] proto) {
                // A non-success transport ack code means the payload is not parsed at all.
                if (ackErrCode.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(ackErrCode));
                    return;
                }

                LockProtos.BleGetKeyAck mBleGetKeyAck;
                try {
                    // A malformed payload is reported as a check error using the parser's message.
                    mBleGetKeyAck = LockProtos.BleGetKeyAck.parseFrom(proto);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }

                // Rejects acknowledgements whose echoed lock id differs from the one requested, so
                // a reply from another lock never reaches the success callback.
                if (!lockId.equals(mBleGetKeyAck.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }

                // Only at this point does the lock's own verdict decide between the success and
                // fail events.
                LockProtos.AckErrCode commandResult = mBleGetKeyAck.getCommandResult();
                if (commandResult.getNumber() == LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    mRxManager.post("EVENT_LOCK_ADD_LOCK_KEY_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", mBleGetKeyAck);
                } else {
                    mRxManager.post("EVENT_LOCK_ADD_LOCK_KEY_WISEBLUETOOTHLE_RECEIVEDATA_FAIL",
                            Operation.Response.Ack.getAckMsg(commandResult));
                }
            }
        };
    }

    /**
     * Applies the same checks in the same order as setBleReadResponse, but parses BleGetHwSwVerAck
     * and posts to the GET_HWSWVER events.
     */
    private BleClient.BleReadResponse setBleReadResponseForGetHwSwVer(@NonNull final String lockId, @NonNull final int cmdType) {
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int resultCode) {
                mRxManager.post("EVENT_LOCK_ADD_WISEBLUETOOTHLE_BLE_STATE_CHANGED", resultCode);
            }

            @Override
            public void onFailure(Exception e) {
                mRxManager.post("EVENT_LOCK_ADD_GET_HWSWVER_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", e.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode ackErrCode, byte[] proto) {
                if (ackErrCode.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(ackErrCode));
                    return;
                }

                LockProtos.BleGetHwSwVerAck mBleGetHwSwVerAck;
                try {
                    mBleGetHwSwVerAck = LockProtos.BleGetHwSwVerAck.parseFrom(proto);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }

                // The lock id check guards against a reply from another lock, just as for the key
                // command.
                if (!lockId.equals(mBleGetHwSwVerAck.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }

                LockProtos.AckErrCode commandResult = mBleGetHwSwVerAck.getCommandResult();
                if (commandResult.getNumber() == LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    mRxManager.post("EVENT_LOCK_ADD_GET_HWSWVER_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", mBleGetHwSwVerAck);
                } else {
                    mRxManager.post("EVENT_LOCK_ADD_GET_HWSWVER_WISEBLUETOOTHLE_RECEIVEDATA_FAIL",
                            Operation.Response.Ack.getAckMsg(commandResult));
                }
            }
        };
    }

    /**
     * Adds a final step to the usual checks. After the lock reports success, its authData must
     * equal a MAC computed from userId, lockId, key and random, or the reply is rejected.
     */
    private BleClient.BleReadResponse setBleReadResponseForGetMac(int cmdType, byte[] key, @NonNull String userId,
                                                       @NonNull String lockId,
                                                       int random) {
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int resultCode) {
                mRxManager.post("EVENT_LOCK_ADD_WISEBLUETOOTHLE_BLE_STATE_CHANGED", resultCode);
            }

            @Override
            public void onFailure(Exception e) {
                // Transfer exceptions go to getLockMacError.
                mRxManager.post("EVENT_LOCK_ADD_LOCK_MAC_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", e.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode ackErrCode, byte[] proto) {
                if (ackErrCode.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(ackErrCode));
                    return;
                }

                LockProtos.Ble_LinkReq_Ack mBleLinkReqAck;
                try {
                    mBleLinkReqAck = LockProtos.Ble_LinkReq_Ack.parseFrom(proto);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }

                if (!lockId.equals(mBleLinkReqAck.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }

                // MAC verification runs only when the lock reports success; a non-success result
                // goes straight to the fail event.
                LockProtos.AckErrCode commandResult = mBleLinkReqAck.getCommandResult();
                if (commandResult.getNumber() == LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    byte[] localMac;
                    try {
                        //计算MAC并与锁返回的验证数据比对
                        localMac = Operation.Connect.getMac(StringUtils.getBytesUtf8(userId), StringUtils.getBytesUtf8(lockId),
                                key, Operation.intToByteArray(random));
                    } catch (NoSuchAlgorithmException e) {
                        // If the required digest algorithm is unavailable, the attempt fails
                        // through the MAC fail event instead of the check event.
                        mRxManager.post("EVENT_LOCK_ADD_LOCK_MAC_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", e.getMessage());
                        return;
                    }

                    byte[] authData = mBleLinkReqAck.getAuthData().toByteArray();

                    // Both arrays are compared as hex strings, so any difference in length or
                    // content sends the reply down the mismatch branch.
                    if (DataUtil.toHexString(localMac).equals(DataUtil.toHexString(authData))) {
                        mRxManager.post("EVENT_LOCK_ADD_LOCK_MAC_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", mBleLinkReqAck);
                    } else {
                        // A MAC mismatch is reported as a check error carrying the ACK_MAC1ERR
                        // message; the MAC fail event is not posted.
                        setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_MAC1ERR));
                    }
                } else {
                    mRxManager.post("EVENT_LOCK_ADD_LOCK_MAC_WISEBLUETOOTHLE_RECEIVEDATA_FAIL",
                            Operation.Response.Ack.getAckMsg(commandResult));
                }
            }
        };
    }

    /**
     * Uses the shared checks, parses a Ble_LinkFinish_Ack and posts to the SSKEY events; no
     * authData is verified here.
     */
    private BleClient.BleReadResponse setBleReadResponseForGetSSKey(int cmdType, @NonNull String lockId) {
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int resultCode) {
                mRxManager.post("EVENT_LOCK_ADD_WISEBLUETOOTHLE_BLE_STATE_CHANGED", resultCode);
            }

            @Override
            public void onFailure(Exception e) {
                mRxManager.post("EVENT_LOCK_ADD_LOCK_SSKEY_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", e.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode ackErrCode, byte[] proto) {
                if (ackErrCode.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(ackErrCode));
                    return;
                }

                LockProtos.Ble_LinkFinish_Ack mBleLinkFinishAck;
                try {
                    mBleLinkFinishAck = LockProtos.Ble_LinkFinish_Ack.parseFrom(proto);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }

                // A wrong lock id stops processing before the command result is read.
                if (!lockId.equals(mBleLinkFinishAck.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }

                LockProtos.AckErrCode commandResult = mBleLinkFinishAck.getCommandResult();
                if (commandResult.getNumber() == LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    mRxManager.post("EVENT_LOCK_ADD_LOCK_SSKEY_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", mBleLinkFinishAck);
                } else {
                    mRxManager.post("EVENT_LOCK_ADD_LOCK_SSKEY_WISEBLUETOOTHLE_RECEIVEDATA_FAIL",
                            Operation.Response.Ack.getAckMsg(commandResult));
                }
            }
        };
    }

    /**
     * Builds the record that tells the View which command a rejected reply belonged to and why it
     * was rejected. It always posts to the single check event, whatever the command.
     */
    private void setBleReceiveDataCheckRes(int cmdType, String msg) {
        BleReceiveDataCheckRes bleReceiveDataCheckRes = new BleReceiveDataCheckRes();
        bleReceiveDataCheckRes.cmdType = cmdType;
        bleReceiveDataCheckRes.msg = msg;

        mRxManager.post("EVENT_LOCK_ADD_LOCK_WISEBLUETOOTHLE_RECEIVEDATA_CHECK", bleReceiveDataCheckRes);
    }

    /**
     * Used as the log tag when framing a request throws.
     */
    private static final String TAG = LockAddPresenter.class.getName();
}
