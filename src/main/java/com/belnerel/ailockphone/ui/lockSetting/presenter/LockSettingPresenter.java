/*
 * Sends lock configuration changes over BLE and reports each outcome to the settings view through
 * named events on the shared mRxManager bus. Every public setter builds a protobuf request
 * carrying the user id, the lock id and one setting value. It frames the request with
 * Operation.Request.createSendData under a fixed command number and the caller's session id, then
 * starts a BleControl that sends it. Replies come back through a per-setting
 * BleClient.BleReadResponse, which checks the ack code, parses the ack message and compares its
 * lock id before posting a success or check event. onStart subscribes every event name to a view
 * method, so each event name and payload type posted here must match its subscription there.
 */
package com.belnerel.ailockphone.ui.lockSetting.presenter;

import androidx.annotation.NonNull;

import app.util.log.Logger;

import com.belnerel.ailockphone.ble.BleClient;
import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.ble.BleControl;
import com.belnerel.ailockphone.ble.Operation;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.belnerel.ailockphone.ui.lockSetting.contract.LockSettingContract;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Presenter that turns twelve settings actions into BLE commands; mRxManager and mView come from
 * the LockSettingContract.Presenter base class. All twelve setters share one pattern, and each
 * pairs with exactly one private factory that builds its reply callback. A new setting needs four
 * matching pieces: a setter, a factory, a SUCCESS/FAIL event pair, and two subscriptions in
 * onStart.
 */
public class LockSettingPresenter extends LockSettingContract.Presenter {
    /**
     * Log tag built from the fully qualified class name; used only by the logging in the setters'
     * framing-failure branches.
     */
    private static final String TAG = LockSettingPresenter.class.getName();

    /**
     * Builds the reply handler for the auto-lock command. It captures the lockId the request was
     * sent for and the command number (46 from setAutoLock), which it reports if the reply fails
     * its checks.
     */
    private BleClient.BleReadResponse setBleReadResponseForSetAutoLock(@NonNull final String lockId, final int cmdType) {
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int state) {
                // Link-state changes from every callback in this class go to this one shared
                // event, which onStart forwards to mView.bleStateChanged as an Integer.
                mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_BLE_STATE_CHANGED", state);
            }

            @Override
            public void onFailure(Exception exception) {
                // Transport failures use a per-setting FAIL event carrying only the exception
                // message, so the view gets a String. If the exception has no message, that String
                // is null.
                mRxManager.post("EVENT_LOCK_SETTING_AUTOLOCK_RECEIVEDATA_FAIL", exception.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode ackErrCode, byte[] response) {
                LockProtos.BleAutoLockSetAck responseSuccess;
                // The ack code is checked before the payload is touched, so a non-success reply
                // never reaches parseFrom. The check event then carries the command number and the
                // text Operation.Response.Ack.getAckMsg gives for that code.
                if (ackErrCode.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(ackErrCode));
                    return;
                }
                try {
                    // Runs only on a success code. A payload that is not a valid BleAutoLockSetAck
                    // throws InvalidProtocolBufferException, and that parser message is reported
                    // instead of a success.
                    responseSuccess = LockProtos.BleAutoLockSetAck.parseFrom(response);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }
                // Rejects an ack that names a different lock than the request did. For example, a
                // request for lock "A" answered with lock id "B" posts the ACK_IDERR message with
                // command 46 to the check event rather than reporting success.
                if (!lockId.equals(responseSuccess.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }
                // Reached only after all three checks pass; the parsed ack object itself is the
                // payload, and onStart casts it back to BleAutoLockSetAck for
                // setBleAutoLockSuccess.
                mRxManager.post("EVENT_LOCK_SETTING_AUTOLOCK_RECEIVEDATA_SUCCESS", responseSuccess);
            }
        };
    }

    /**
     * Reply handler for the alert setting (command 47 from setBleAlert). It follows the same code,
     * parse and lock-id sequence, using BleAlertSetAck and the ALERT event pair.
     */
    private BleClient.BleReadResponse setBleReadResponseForSetBleAlert(@NonNull final String lockId, final int cmdType) {
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int state) {
                mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_BLE_STATE_CHANGED", state);
            }

            @Override
            public void onFailure(Exception exception) {
                // Alert transport failure; onStart delivers this String to setBleAlertError.
                mRxManager.post("EVENT_LOCK_SETTING_ALERT_RECEIVEDATA_FAIL", exception.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode ackErrCode, byte[] response) {
                LockProtos.BleAlertSetAck responseSuccess;
                // Ack-code errors for every setting share one check event rather than the
                // setting's own FAIL event. The view tells them apart only by the cmdType inside
                // BleReceiveDataCheckRes, here 47.
                if (ackErrCode.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(ackErrCode));
                    return;
                }
                try {
                    responseSuccess = LockProtos.BleAlertSetAck.parseFrom(response);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }
                // The lock id in the parsed alert ack must equal the captured lockId exactly;
                // String.equals means case and whitespace both count.
                if (!lockId.equals(responseSuccess.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }
                // Posts the parsed BleAlertSetAck; the payload type must stay in step with the
                // cast in the ALERT success subscription.
                mRxManager.post("EVENT_LOCK_SETTING_ALERT_RECEIVEDATA_SUCCESS", responseSuccess);
            }
        };
    }

    /**
     * Reply handler for the fire-open setting, sent as command 30. It parses BLE_OTOpenSetAck, and
     * its event names use OTOPEN even though the view methods are named FireOpen.
     */
    private BleClient.BleReadResponse setBleReadResponseForSetBleFireOpen(@NonNull final String lockId, final int cmdType) {
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int state) {
                mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_BLE_STATE_CHANGED", state);
            }

            @Override
            public void onFailure(Exception exception) {
                // OTOPEN failure event; onStart routes it to setBleFireOpenError.
                mRxManager.post("EVENT_LOCK_SETTING_OTOPEN_RECEIVEDATA_FAIL", exception.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode ackErrCode, byte[] response) {
                LockProtos.BLE_OTOpenSetAck responseSuccess;
                // Non-success code for command 30: the check event carries cmdType 30 and the ack
                // message, and the OTOPEN events are not posted.
                if (ackErrCode.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(ackErrCode));
                    return;
                }
                try {
                    // Parsing as BLE_OTOpenSetAck; a parse error goes to the shared check event
                    // with cmdType 30.
                    responseSuccess = LockProtos.BLE_OTOpenSetAck.parseFrom(response);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }
                if (!lockId.equals(responseSuccess.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }
                // Success payload is the BLE_OTOpenSetAck cast in the OTOPEN success subscription.
                mRxManager.post("EVENT_LOCK_SETTING_OTOPEN_RECEIVEDATA_SUCCESS", responseSuccess);
            }
        };
    }

    /**
     * Reply handler for the language setting (command 43). It parses BleLangSetAck and posts on
     * the LANG event pair.
     */
    private BleClient.BleReadResponse setBleReadResponseForSetBleLang(@NonNull final String lockId, final int cmdType) {
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int state) {
                mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_BLE_STATE_CHANGED", state);
            }

            @Override
            public void onFailure(Exception exception) {
                // Language transport failure goes to setBleLangError through onStart.
                mRxManager.post("EVENT_LOCK_SETTING_LANG_RECEIVEDATA_FAIL", exception.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode ackErrCode, byte[] response) {
                LockProtos.BleLangSetAck responseSuccess;
                // A failed ack for command 43 ends here, before parsing, so a malformed error
                // payload cannot raise a parse error.
                if (ackErrCode.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(ackErrCode));
                    return;
                }
                try {
                    // Parses the language ack from the raw bytes handed to this callback.
                    responseSuccess = LockProtos.BleLangSetAck.parseFrom(response);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }
                // A lock-id mismatch is reported with the fixed ACK_IDERR text, not the code the
                // lock actually sent, which was already success at this point.
                if (!lockId.equals(responseSuccess.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }
                mRxManager.post("EVENT_LOCK_SETTING_LANG_RECEIVEDATA_SUCCESS", responseSuccess);
            }
        };
    }

    /**
     * Reply handler for the NB server address setting (command 45), using BleNBServSetAck and the
     * NB_SERVER event pair.
     */
    private BleClient.BleReadResponse setBleReadResponseForSetBleNBServer(@NonNull final String lockId, final int cmdType) {
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int state) {
                mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_BLE_STATE_CHANGED", state);
            }

            @Override
            public void onFailure(Exception exception) {
                // NB_SERVER failure event, delivered as a String to setBleNBServerError.
                mRxManager.post("EVENT_LOCK_SETTING_NB_SERVER_RECEIVEDATA_FAIL", exception.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode ackErrCode, byte[] response) {
                LockProtos.BleNBServSetAck responseSuccess;
                // Command 45 shares the generic ack-code check with every other setting.
                if (ackErrCode.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(ackErrCode));
                    return;
                }
                try {
                    // Parses the server-setting ack; only its lock id is checked here, not the
                    // echoed address fields.
                    responseSuccess = LockProtos.BleNBServSetAck.parseFrom(response);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }
                if (!lockId.equals(responseSuccess.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }
                // Posts the whole ack so the view can read any fields it needs from
                // BleNBServSetAck.
                mRxManager.post("EVENT_LOCK_SETTING_NB_SERVER_RECEIVEDATA_SUCCESS", responseSuccess);
            }
        };
    }

    /**
     * Reply handler for the NB push setting (command 42), parsing BleNbpushSetAck and using the
     * NBPUSH events.
     */
    private BleClient.BleReadResponse setBleReadResponseForSetBleNbPush(@NonNull final String lockId, final int cmdType) {
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int state) {
                mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_BLE_STATE_CHANGED", state);
            }

            @Override
            public void onFailure(Exception exception) {
                // NBPUSH failure event; onStart passes it to setBleNbpushError.
                mRxManager.post("EVENT_LOCK_SETTING_NBPUSH_RECEIVEDATA_FAIL", exception.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode ackErrCode, byte[] response) {
                LockProtos.BleNbpushSetAck responseSuccess;
                // Failed ack code for command 42 goes to the shared check event with cmdType 42.
                if (ackErrCode.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(ackErrCode));
                    return;
                }
                try {
                    // Parse step for the push ack; an InvalidProtocolBufferException is caught and
                    // reported with cmdType 42.
                    responseSuccess = LockProtos.BleNbpushSetAck.parseFrom(response);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }
                if (!lockId.equals(responseSuccess.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }
                // Success for command 42 goes to setBleNbpushSuccess as a BleNbpushSetAck.
                mRxManager.post("EVENT_LOCK_SETTING_NBPUSH_RECEIVEDATA_SUCCESS", responseSuccess);
            }
        };
    }

    /**
     * Reply handler for the open-mode setting (command 39), parsing BleOpenMOdeSetAck with the
     * OPENMODE event pair.
     */
    private BleClient.BleReadResponse setBleReadResponseForSetBleOpenMode(@NonNull final String lockId, final int cmdType) {
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int state) {
                mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_BLE_STATE_CHANGED", state);
            }

            @Override
            public void onFailure(Exception exception) {
                // OPENMODE transport failure, delivered to setBleOpenModeError.
                mRxManager.post("EVENT_LOCK_SETTING_OPENMODE_RECEIVEDATA_FAIL", exception.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode ackErrCode, byte[] response) {
                LockProtos.BleOpenMOdeSetAck responseSuccess;
                // Same ack gate as the boolean settings; the integer mode value plays no part in
                // checking the reply.
                if (ackErrCode.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(ackErrCode));
                    return;
                }
                try {
                    // Parses the open-mode ack; type names keep the protobuf spelling
                    // BleOpenMOdeSetAck, which the onStart cast must match.
                    responseSuccess = LockProtos.BleOpenMOdeSetAck.parseFrom(response);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }
                if (!lockId.equals(responseSuccess.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }
                // Success event for command 39; the subscriber casts the payload to
                // BleOpenMOdeSetAck.
                mRxManager.post("EVENT_LOCK_SETTING_OPENMODE_RECEIVEDATA_SUCCESS", responseSuccess);
            }
        };
    }

    /**
     * Reply handler for the proximity setting (command 40), parsing BleProxiSetAck with the PROXI
     * events.
     */
    private BleClient.BleReadResponse setBleReadResponseForSetBleProxi(@NonNull final String lockId, final int cmdType) {
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int state) {
                mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_BLE_STATE_CHANGED", state);
            }

            @Override
            public void onFailure(Exception exception) {
                // PROXI failure, routed to setBleProxiError.
                mRxManager.post("EVENT_LOCK_SETTING_PROXI_RECEIVEDATA_FAIL", exception.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode ackErrCode, byte[] response) {
                LockProtos.BleProxiSetAck responseSuccess;
                // Command 40 ack-code failure reported through setBleReceiveDataCheckRes.
                if (ackErrCode.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(ackErrCode));
                    return;
                }
                try {
                    // Parse failure for the proximity ack reports the parser's own message text.
                    responseSuccess = LockProtos.BleProxiSetAck.parseFrom(response);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }
                if (!lockId.equals(responseSuccess.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }
                // Success for command 40 goes to setBleProxiSuccess.
                mRxManager.post("EVENT_LOCK_SETTING_PROXI_RECEIVEDATA_SUCCESS", responseSuccess);
            }
        };
    }

    /**
     * Reply handler for the remote-open setting (command 44), parsing BleRmtOPenSetAck with the
     * RMTOPEN events.
     */
    private BleClient.BleReadResponse setBleReadResponseForSetBleRmtOpen(@NonNull final String lockId, final int cmdType) {
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int state) {
                mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_BLE_STATE_CHANGED", state);
            }

            @Override
            public void onFailure(Exception exception) {
                // RMTOPEN failure goes to setBleRmtOpenError.
                mRxManager.post("EVENT_LOCK_SETTING_RMTOPEN_RECEIVEDATA_FAIL", exception.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode ackErrCode, byte[] response) {
                LockProtos.BleRmtOPenSetAck responseSuccess;
                // The non-success branch for command 44 returns right after posting, so no RMTOPEN
                // event follows a check event.
                if (ackErrCode.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(ackErrCode));
                    return;
                }
                try {
                    // Parses the remote-open ack from the raw reply bytes.
                    responseSuccess = LockProtos.BleRmtOPenSetAck.parseFrom(response);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }
                if (!lockId.equals(responseSuccess.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }
                // Success for command 44 delivered as BleRmtOPenSetAck.
                mRxManager.post("EVENT_LOCK_SETTING_RMTOPEN_RECEIVEDATA_SUCCESS", responseSuccess);
            }
        };
    }

    /**
     * Reply handler for the BLN setting (command 32), parsing BleBlnSetAck with the BLN event
     * pair.
     */
    private BleClient.BleReadResponse setBleReadResponseForSetBln(@NonNull final String lockId, final int cmdType) {
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int state) {
                mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_BLE_STATE_CHANGED", state);
            }

            @Override
            public void onFailure(Exception exception) {
                // BLN failure goes to setBleBlnError.
                mRxManager.post("EVENT_LOCK_SETTING_BLN_RECEIVEDATA_FAIL", exception.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode ackErrCode, byte[] response) {
                LockProtos.BleBlnSetAck responseSuccess;
                // Ack-code gate for command 32.
                if (ackErrCode.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(ackErrCode));
                    return;
                }
                try {
                    // Parses the BLN ack; a parse failure is reported with cmdType 32.
                    responseSuccess = LockProtos.BleBlnSetAck.parseFrom(response);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }
                if (!lockId.equals(responseSuccess.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }
                // Success for command 32 goes to setBleBlnSuccess.
                mRxManager.post("EVENT_LOCK_SETTING_BLN_RECEIVEDATA_SUCCESS", responseSuccess);
            }
        };
    }

    /**
     * Reply handler for the forced BLN setting (command 31). Its ack type is BleForceBlnAck rather
     * than a ...SetAck name, and it posts on the BLN_FORCE events.
     */
    private BleClient.BleReadResponse setBleReadResponseForSetBlnForceOn(@NonNull final String lockId, final int cmdType) {
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int state) {
                mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_BLE_STATE_CHANGED", state);
            }

            @Override
            public void onFailure(Exception exception) {
                // BLN_FORCE failure goes to setBleBlnForceOnError.
                mRxManager.post("EVENT_LOCK_SETTING_BLN_FORCE_RECEIVEDATA_FAIL", exception.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode ackErrCode, byte[] response) {
                LockProtos.BleForceBlnAck responseSuccess;
                // Ack-code gate for command 31.
                if (ackErrCode.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(ackErrCode));
                    return;
                }
                try {
                    // Parses BleForceBlnAck, the type the BLN_FORCE success subscription casts to.
                    responseSuccess = LockProtos.BleForceBlnAck.parseFrom(response);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }
                if (!lockId.equals(responseSuccess.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }
                // Success for command 31 goes to setBleBlnForceOnSuccess.
                mRxManager.post("EVENT_LOCK_SETTING_BLN_FORCE_RECEIVEDATA_SUCCESS", responseSuccess);
            }
        };
    }

    /**
     * Reply handler for the voice (mute) setting, command 38, parsing BleMuteSetAck.
     */
    private BleClient.BleReadResponse setBleReadResponseForSetVoice(@NonNull final String lockId, final int cmdType) {
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int state) {
                mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_BLE_STATE_CHANGED", state);
            }

            @Override
            public void onFailure(Exception exception) {
                // Voice failures use the VOICE FAIL event, which onStart routes to setVoiceError.
                mRxManager.post("EVENT_LOCK_SETTING_VOICE_RECEIVEDATA_FAIL", exception.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode ackErrCode, byte[] response) {
                LockProtos.BleMuteSetAck responseSuccess;
                // Ack-code gate for command 38.
                if (ackErrCode.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(ackErrCode));
                    return;
                }
                try {
                    // Parses the mute ack; a malformed payload is reported with cmdType 38.
                    responseSuccess = LockProtos.BleMuteSetAck.parseFrom(response);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }
                if (!lockId.equals(responseSuccess.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }
                // Voice success uses the event name
                // EVENT_LOCK_SETTING_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS, not a VOICE-named one.
                // onStart binds that name only to setVoiceSuccess with a BleMuteSetAck cast, so
                // posting any other ack type there would fail the cast.
                mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", responseSuccess);
            }
        };
    }

    /**
     * Common sink for ack-code, parse and lock-id failures from all twelve reply handlers. It
     * packs the command number and message into a new BleReceiveDataCheckRes and posts it to one
     * check event, which onStart forwards to bleReceiveDataCheckError.
     */
    private void setBleReceiveDataCheckRes(int cmdType, String msg) {
        BleReceiveDataCheckRes bleReceiveDataCheckRes = new BleReceiveDataCheckRes();
        bleReceiveDataCheckRes.cmdType = cmdType;
        bleReceiveDataCheckRes.msg = msg;
        // A new result object is built per call, so a posted result is not changed later by
        // another reply.
        mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_RECEIVEDATA_CHECK", bleReceiveDataCheckRes);
    }

    /**
     * Registers every event this presenter posts, mapping each name to one view method and casting
     * the payload to the type the poster sends. Every name posted in this class has a subscription
     * here, so renaming an event or changing a payload type means changing both sides.
     */
    @Override
    public void onStart() {
        /**
         *  On WiseBluetoothLE State Changed:State
         * */
        mRxManager.on("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_BLE_STATE_CHANGED", o -> mView.bleStateChanged((Integer) o));

        // Send results arrive here from two sources: the setters' framing-failure branches, and
        // the BleControl instances that receive this same event name. Both deliver a
        // BleConfig.BleBaseResBean.
        mRxManager.on("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT", o -> mView.mWiseBluetoothLeSendDataResult((BleConfig.BleBaseResBean) o));
        /**
         * BLE Receive Data Check
         * */
        mRxManager.on("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_RECEIVEDATA_CHECK", o -> mView.bleReceiveDataCheckError((BleReceiveDataCheckRes) o));
        /**
         * Set Voice Success
         * */
        mRxManager.on("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", o -> mView.setVoiceSuccess((LockProtos.BleMuteSetAck) o));
        /**
         * Set Voice Error:$Reason
         * */
        mRxManager.on("EVENT_LOCK_SETTING_VOICE_RECEIVEDATA_FAIL", o -> mView.setVoiceError((String) o));

        /**
         * Set BleOpenMode Success
         * */
        mRxManager.on("EVENT_LOCK_SETTING_OPENMODE_RECEIVEDATA_SUCCESS", o -> mView.setBleOpenModeSuccess((LockProtos.BleOpenMOdeSetAck) o));
        /**
         * Set BleOpenMode Error:$Reason
         * */
        mRxManager.on("EVENT_LOCK_SETTING_OPENMODE_RECEIVEDATA_FAIL", o -> mView.setBleOpenModeError((String) o));
        /**
         * Set Proxi Success
         * */
        mRxManager.on("EVENT_LOCK_SETTING_PROXI_RECEIVEDATA_SUCCESS", o -> mView.setBleProxiSuccess((LockProtos.BleProxiSetAck) o));
        /**
         * Set Proxi Error:$Reason
         * */
        mRxManager.on("EVENT_LOCK_SETTING_PROXI_RECEIVEDATA_FAIL", o -> mView.setBleProxiError((String) o));
        /**
         * Set NbPush Success
         * */
        mRxManager.on("EVENT_LOCK_SETTING_NBPUSH_RECEIVEDATA_SUCCESS", o -> mView.setBleNbpushSuccess((LockProtos.BleNbpushSetAck) o));
        /**
         * Set NbPush Error:$Reason
         * */
        mRxManager.on("EVENT_LOCK_SETTING_NBPUSH_RECEIVEDATA_FAIL", o -> mView.setBleNbpushError((String) o));
        /**
         * Set Lang Success
         * */
        mRxManager.on("EVENT_LOCK_SETTING_LANG_RECEIVEDATA_SUCCESS", o -> mView.setBleLangSuccess((LockProtos.BleLangSetAck) o));
        /**
         * Set Lang Error:$Reason
         * */
        mRxManager.on("EVENT_LOCK_SETTING_LANG_RECEIVEDATA_FAIL", o -> mView.setBleLangError((String) o));
        /**
         * Set RmtOpen Success
         * */
        mRxManager.on("EVENT_LOCK_SETTING_RMTOPEN_RECEIVEDATA_SUCCESS", o -> mView.setBleRmtOpenSuccess((LockProtos.BleRmtOPenSetAck) o));
        /**
         * Set RmtOpen Error:$Reason
         * */
        mRxManager.on("EVENT_LOCK_SETTING_RMTOPEN_RECEIVEDATA_FAIL", o -> mView.setBleRmtOpenError((String) o));
        /**
         * Set FireOpen Success
         * */
        mRxManager.on("EVENT_LOCK_SETTING_OTOPEN_RECEIVEDATA_SUCCESS", o -> mView.setBleFireOpenSuccess((LockProtos.BLE_OTOpenSetAck) o));
        /**
         * Set FireOpen Error:$Reason
         * */
        mRxManager.on("EVENT_LOCK_SETTING_OTOPEN_RECEIVEDATA_FAIL", o -> mView.setBleFireOpenError((String) o));
        /**
         * Set Alert Success
         * */
        mRxManager.on("EVENT_LOCK_SETTING_ALERT_RECEIVEDATA_SUCCESS", o -> mView.setBleAlertSuccess((LockProtos.BleAlertSetAck) o));
        /**
         * Set Alert Error:$Reason
         * */
        mRxManager.on("EVENT_LOCK_SETTING_ALERT_RECEIVEDATA_FAIL", o -> mView.setBleAlertError((String) o));
        /**
         * Set NBServer Success
         * */
        mRxManager.on("EVENT_LOCK_SETTING_NB_SERVER_RECEIVEDATA_SUCCESS", o -> mView.setBleNBServerSuccess((LockProtos.BleNBServSetAck) o));
        /**
         * Set NBServer Error:$Reason
         * */
        mRxManager.on("EVENT_LOCK_SETTING_NB_SERVER_RECEIVEDATA_FAIL", o -> mView.setBleNBServerError((String) o));
        /**
         * Set AutoLock Success
         * */
        mRxManager.on("EVENT_LOCK_SETTING_AUTOLOCK_RECEIVEDATA_SUCCESS", o -> mView.setBleAutoLockSuccess((LockProtos.BleAutoLockSetAck) o));
        /**
         * Set AutoLock Error:$Reason
         * */
        mRxManager.on("EVENT_LOCK_SETTING_AUTOLOCK_RECEIVEDATA_FAIL", o -> mView.setBleAutoLockError((String) o));
        /**
         * Set BLN Success
         * */
        mRxManager.on("EVENT_LOCK_SETTING_BLN_RECEIVEDATA_SUCCESS", o -> mView.setBleBlnSuccess((LockProtos.BleBlnSetAck) o));
        /**
         * Set BLN Error:$Reason
         * */
        mRxManager.on("EVENT_LOCK_SETTING_BLN_RECEIVEDATA_FAIL", o -> mView.setBleBlnError((String) o));
        /**
         * Set BLN Force Success
         * */
        mRxManager.on("EVENT_LOCK_SETTING_BLN_FORCE_RECEIVEDATA_SUCCESS", o -> mView.setBleBlnForceOnSuccess((LockProtos.BleForceBlnAck) o));
        /**
         * Set BLN Force Error:$Reason
         * */
        mRxManager.on("EVENT_LOCK_SETTING_BLN_FORCE_RECEIVEDATA_FAIL", o -> mView.setBleBlnForceOnError((String) o));
    }

    /**
     * Sends command 46 with the requested auto-lock flag. The reply is handled asynchronously by
     * the callback from setBleReadResponseForSetAutoLock, and nothing is returned to the caller.
     */
    @Override
    public void setAutoLock(@NonNull String lockId, @NonNull String userId, boolean autoLockFunc, int currentSessionId) {
        // userId goes only into the request; the reply check compares lockId alone.
        LockProtos.BleAutoLockSet bleAutoLockSet = LockProtos.BleAutoLockSet.newBuilder()
                .setUserId(userId)
                .setLockId(lockId)
                .setAutolockfunc(autoLockFunc)
                .build();
        byte[] data;
        // Frames the serialized request under command 46 with the caller's session id. The third
        // argument is null, and the spi and padding are the defaults, as in every setter here.
        try {
            data = Operation.Request.createSendData(46, bleAutoLockSet.toByteArray(), null
                    , Operation.MessageFormat.Spi.SPI_DEFAULT, Operation.MessageFormat.PADDING_DEFAULT, currentSessionId);
        } catch (Exception e) {
            // Any exception from framing is caught, so the request is never sent. The caller
            // learns of it only through the send-result event below.
            Logger.error(TAG, e.getMessage());
            // The failure bean carries the command number and session id, so the view can tell
            // which request failed; here that is command 46 with the given currentSessionId.
            BleConfig.BleBaseResBean bleBaseResBean = new BleConfig.BleBaseResBean();
            bleBaseResBean.success = false;
            bleBaseResBean.message = e.getMessage();
            bleBaseResBean.currentCmd = 46;
            bleBaseResBean.currentSessionId = currentSessionId;
            mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT", bleBaseResBean);
            return;
        }
        // Hands the framed bytes, the reply handler, the session id, the command number and the
        // constant 3500 to BleControl. Send results are posted to the same event name the
        // framing-failure branch uses. The number 46 appears in four places in this method and all
        // four must change together.
        BleControl bleControl = new BleControl(mRxManager, "EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT"
                , setBleReadResponseForSetAutoLock(lockId, 46), data
                , Operation.MessageFormat.Spi.SPI_DEFAULT, currentSessionId, 46, 3500);
        // Starts the exchange; this method returns without waiting for the send result or the
        // reply.
        bleControl.start();
    }

    /**
     * Sends command 47 carrying the alert flag; results arrive through the ALERT events or the
     * shared check event.
     */
    @Override
    public void setBleAlert(@NonNull String lockId, @NonNull String userId, boolean enableBleAlert, int currentSessionId) {
        // The flag is written with setAlartfunc, the protobuf field's own spelling.
        LockProtos.BleAlertSet bleAlertSet = LockProtos.BleAlertSet.newBuilder()
                .setUserId(userId)
                .setLockId(lockId)
                .setAlartfunc(enableBleAlert)
                .build();
        byte[] data;
        try {
            // Framing for command 47, identical in form to the other setters apart from the
            // number.
            data = Operation.Request.createSendData(47, bleAlertSet.toByteArray(), null
                    , Operation.MessageFormat.Spi.SPI_DEFAULT, Operation.MessageFormat.PADDING_DEFAULT, currentSessionId);
        } catch (Exception e) {
            // On a framing error the reply handler is never created, so no ALERT event follows;
            // only a failed send result with currentCmd 47 is posted.
            Logger.error(TAG, e.getMessage());
            BleConfig.BleBaseResBean bleBaseResBean = new BleConfig.BleBaseResBean();
            bleBaseResBean.success = false;
            bleBaseResBean.message = e.getMessage();
            bleBaseResBean.currentCmd = 47;
            bleBaseResBean.currentSessionId = currentSessionId;
            mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT", bleBaseResBean);
            return;
        }
        // Command 47 goes both to the reply handler as cmdType and to BleControl, so send results
        // and check results name the same command.
        BleControl bleControl = new BleControl(mRxManager, "EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT"
                , setBleReadResponseForSetBleAlert(lockId, 47), data
                , Operation.MessageFormat.Spi.SPI_DEFAULT, currentSessionId, 47, 3500);
        // Returns right after starting the exchange.
        bleControl.start();
    }

    /**
     * Sends command 30 with the fire-open flag in a BLE_OTOpenSet message.
     */
    @Override
    public void setBleFireOpen(@NonNull String lockId, @NonNull String userId, boolean enableBleFireOpen, int currentSessionId) {
        // The flag is stored with setFireopenfunc; userId and lockId are set as in every request
        // here.
        LockProtos.BLE_OTOpenSet bleOTOpenSet = LockProtos.BLE_OTOpenSet.newBuilder()
                .setUserId(userId)
                .setLockId(lockId)
                .setFireopenfunc(enableBleFireOpen)
                .build();
        byte[] data;
        try {
            // Framing for command 30; any exception skips the send.
            data = Operation.Request.createSendData(30, bleOTOpenSet.toByteArray(), null, Operation.MessageFormat.Spi.SPI_DEFAULT, Operation.MessageFormat.PADDING_DEFAULT, currentSessionId);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            BleConfig.BleBaseResBean bleBaseResBean = new BleConfig.BleBaseResBean();
            bleBaseResBean.success = false;
            bleBaseResBean.message = e.getMessage();
            // Failure bean for command 30, posted to the shared send-result event.
            bleBaseResBean.currentCmd = 30;
            bleBaseResBean.currentSessionId = currentSessionId;
            mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT", bleBaseResBean);
            return;
        }
        // Command 30 is passed to both the reply handler and BleControl.
        BleControl bleControl = new BleControl(mRxManager, "EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT"
                , setBleReadResponseForSetBleFireOpen(lockId, 30), data
                , Operation.MessageFormat.Spi.SPI_DEFAULT, currentSessionId, 30, 3500);
        bleControl.start();
    }

    /**
     * Sends command 43 with a boolean language value in BleLangSet. The value is a boolean, so
     * only two language states can be expressed through this method.
     */
    @Override
    public void setBleLang(@NonNull String lockId, @NonNull String userId, boolean enableBleLang, int currentSessionId) {
        // The boolean goes into setLangSet unchanged.
        LockProtos.BleLangSet bleLangSet = LockProtos.BleLangSet.newBuilder()
                .setUserId(userId)
                .setLockId(lockId)
                .setLangSet(enableBleLang)
                .build();
        byte[] data;
        try {
            // Framing for command 43.
            data = Operation.Request.createSendData(43, bleLangSet.toByteArray(), null, Operation.MessageFormat.Spi.SPI_DEFAULT, Operation.MessageFormat.PADDING_DEFAULT, currentSessionId);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            BleConfig.BleBaseResBean bleBaseResBean = new BleConfig.BleBaseResBean();
            bleBaseResBean.success = false;
            bleBaseResBean.message = e.getMessage();
            // Failure bean reports command 43 and the caller's session id.
            bleBaseResBean.currentCmd = 43;
            bleBaseResBean.currentSessionId = currentSessionId;
            mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT", bleBaseResBean);
            return;
        }
        // Starts command 43 with the language reply handler.
        BleControl bleControl = new BleControl(mRxManager, "EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT"
                , setBleReadResponseForSetBleLang(lockId, 43), data
                , Operation.MessageFormat.Spi.SPI_DEFAULT, currentSessionId, 43, 3500);
        bleControl.start();
    }

    /**
     * Sends command 45 with a server IP and port given as strings, both encoded as UTF-8 bytes
     * rather than parsed as numbers. For example, the port "5683" becomes the four ASCII digit
     * bytes, not an integer field. No format check is done here.
     */
    @Override
    public void setBleNBServer(@NonNull String lockId, @NonNull String userId, @NonNull String serverIp, String serverPort, int currentSessionId) {
        // Unlike the other setters, this request has two ByteString fields built by
        // ByteString.copyFromUtf8 before any framing happens, so they are encoded outside the try
        // below.
        LockProtos.BleNBServSet bleNBServSet = LockProtos.BleNBServSet.newBuilder()
                .setUserId(userId)
                .setLockId(lockId)
                .setServerIP(ByteString.copyFromUtf8(serverIp))
                .setServerPort(ByteString.copyFromUtf8(serverPort))
                .build();
        byte[] data;
        try {
            // Framing for command 45.
            data = Operation.Request.createSendData(45, bleNBServSet.toByteArray(), null, Operation.MessageFormat.Spi.SPI_DEFAULT, Operation.MessageFormat.PADDING_DEFAULT, currentSessionId);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            BleConfig.BleBaseResBean bleBaseResBean = new BleConfig.BleBaseResBean();
            bleBaseResBean.success = false;
            bleBaseResBean.message = e.getMessage();
            // Failure bean for command 45.
            bleBaseResBean.currentCmd = 45;
            bleBaseResBean.currentSessionId = currentSessionId;
            mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT", bleBaseResBean);
            return;
        }
        // Starts command 45 with the NB server reply handler.
        BleControl bleControl = new BleControl(mRxManager, "EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT"
                , setBleReadResponseForSetBleNBServer(lockId, 45), data
                , Operation.MessageFormat.Spi.SPI_DEFAULT, currentSessionId, 45, 3500);
        bleControl.start();
    }

    /**
     * Sends command 42 with the NB push flag in BleNbpushSet.
     */
    @Override
    public void setBleNbPush(@NonNull String lockId, @NonNull String userId, boolean enableBleNbPush, int currentSessionId) {
        LockProtos.BleNbpushSet bleNbpushSet = LockProtos.BleNbpushSet.newBuilder()
                .setUserId(userId)
                .setLockId(lockId)
                .setNbPushfunc(enableBleNbPush)
                .build();
        byte[] data;
        try {
            // Framing for command 42.
            data = Operation.Request.createSendData(42, bleNbpushSet.toByteArray(), null, Operation.MessageFormat.Spi.SPI_DEFAULT, Operation.MessageFormat.PADDING_DEFAULT, currentSessionId);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            BleConfig.BleBaseResBean bleBaseResBean = new BleConfig.BleBaseResBean();
            bleBaseResBean.success = false;
            bleBaseResBean.message = e.getMessage();
            // Failure bean for command 42.
            bleBaseResBean.currentCmd = 42;
            bleBaseResBean.currentSessionId = currentSessionId;
            mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT", bleBaseResBean);
            return;
        }
        // Starts command 42 with the NB push reply handler.
        BleControl bleControl = new BleControl(mRxManager, "EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT"
                , setBleReadResponseForSetBleNbPush(lockId, 42), data
                , Operation.MessageFormat.Spi.SPI_DEFAULT, currentSessionId, 42, 3500);
        bleControl.start();
    }

    /**
     * Sends command 39 with an integer open mode. The value is passed through without a range
     * check, so any int reaches the lock.
     */
    @Override
    public void setBleOpenMode(@NonNull String lockId, @NonNull String userId, int openMode, int currentSessionId) {
        // The mode is set through setOpnemode, the protobuf field's spelling.
        LockProtos.BleOpenMOdeSet bleOpenMOdeSet = LockProtos.BleOpenMOdeSet.newBuilder()
                .setUserId(userId)
                .setLockId(lockId)
                .setOpnemode(openMode)
                .build();
        byte[] data;
        try {
            // Framing for command 39.
            data = Operation.Request.createSendData(39, bleOpenMOdeSet.toByteArray(), null, Operation.MessageFormat.Spi.SPI_DEFAULT, Operation.MessageFormat.PADDING_DEFAULT, currentSessionId);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            BleConfig.BleBaseResBean bleBaseResBean = new BleConfig.BleBaseResBean();
            bleBaseResBean.success = false;
            bleBaseResBean.message = e.getMessage();
            // Failure bean for command 39.
            bleBaseResBean.currentCmd = 39;
            bleBaseResBean.currentSessionId = currentSessionId;
            mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT", bleBaseResBean);
            return;
        }
        // Starts command 39 with the open-mode reply handler.
        BleControl bleControl = new BleControl(mRxManager, "EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT"
                , setBleReadResponseForSetBleOpenMode(lockId, 39), data
                , Operation.MessageFormat.Spi.SPI_DEFAULT, currentSessionId, 39, 3500);
        bleControl.start();
    }

    /**
     * Sends command 40 with the proximity flag in BleProxiSet.
     */
    @Override
    public void setBleProxi(@NonNull String lockId, @NonNull String userId, boolean enableBleProxi, int currentSessionId) {
        LockProtos.BleProxiSet bleProxiSet = LockProtos.BleProxiSet.newBuilder()
                .setUserId(userId)
                .setLockId(lockId)
                .setProxifunc(enableBleProxi)
                .build();
        byte[] data;
        try {
            // Framing for command 40.
            data = Operation.Request.createSendData(40, bleProxiSet.toByteArray(), null, Operation.MessageFormat.Spi.SPI_DEFAULT, Operation.MessageFormat.PADDING_DEFAULT, currentSessionId);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            BleConfig.BleBaseResBean bleBaseResBean = new BleConfig.BleBaseResBean();
            bleBaseResBean.success = false;
            bleBaseResBean.message = e.getMessage();
            // Failure bean for command 40.
            bleBaseResBean.currentCmd = 40;
            bleBaseResBean.currentSessionId = currentSessionId;
            mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT", bleBaseResBean);
            return;
        }
        // Starts command 40 with the proximity reply handler.
        BleControl bleControl = new BleControl(mRxManager, "EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT"
                , setBleReadResponseForSetBleProxi(lockId, 40), data
                , Operation.MessageFormat.Spi.SPI_DEFAULT, currentSessionId, 40, 3500);
        bleControl.start();
    }

    /**
     * Sends command 44 with the remote-open flag, stored in the field set by setRomoteOpen.
     */
    @Override
    public void setBleRmtOpen(@NonNull String lockId, @NonNull String userId, boolean enableBleRmtOpen, int currentSessionId) {
        LockProtos.BleRmtOPenSet bleRmtOPenSet = LockProtos.BleRmtOPenSet.newBuilder()
                .setUserId(userId)
                .setLockId(lockId)
                .setRomoteOpen(enableBleRmtOpen)
                .build();
        byte[] data;
        try {
            // Framing for command 44.
            data = Operation.Request.createSendData(44, bleRmtOPenSet.toByteArray(), null, Operation.MessageFormat.Spi.SPI_DEFAULT, Operation.MessageFormat.PADDING_DEFAULT, currentSessionId);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            BleConfig.BleBaseResBean bleBaseResBean = new BleConfig.BleBaseResBean();
            bleBaseResBean.success = false;
            bleBaseResBean.message = e.getMessage();
            // Failure bean for command 44.
            bleBaseResBean.currentCmd = 44;
            bleBaseResBean.currentSessionId = currentSessionId;
            mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT", bleBaseResBean);
            return;
        }
        // Starts command 44 with the remote-open reply handler.
        BleControl bleControl = new BleControl(mRxManager, "EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT"
                , setBleReadResponseForSetBleRmtOpen(lockId, 44), data
                , Operation.MessageFormat.Spi.SPI_DEFAULT, currentSessionId, 44, 3500);
        bleControl.start();
    }

    /**
     * Sends command 32 with the BLN flag in BleBlnSet.
     */
    @Override
    public void setBln(@NonNull String lockId, @NonNull String userId, boolean blnFunc, int currentSessionId) {
        LockProtos.BleBlnSet bleBlnSet = LockProtos.BleBlnSet.newBuilder()
                .setUserId(userId)
                .setLockId(lockId)
                .setBlnfunc(blnFunc)
                .build();
        byte[] data;
        try {
            // Framing for command 32.
            data = Operation.Request.createSendData(32, bleBlnSet.toByteArray(), null, Operation.MessageFormat.Spi.SPI_DEFAULT, Operation.MessageFormat.PADDING_DEFAULT, currentSessionId);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            BleConfig.BleBaseResBean bleBaseResBean = new BleConfig.BleBaseResBean();
            bleBaseResBean.success = false;
            bleBaseResBean.message = e.getMessage();
            // Failure bean for command 32.
            bleBaseResBean.currentCmd = 32;
            bleBaseResBean.currentSessionId = currentSessionId;
            mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT", bleBaseResBean);
            return;
        }
        // Starts command 32 with the BLN reply handler.
        BleControl bleControl = new BleControl(mRxManager, "EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT"
                , setBleReadResponseForSetBln(lockId, 32), data
                , Operation.MessageFormat.Spi.SPI_DEFAULT, currentSessionId, 32, 3500);
        bleControl.start();
    }

    /**
     * Sends command 31 with the forced BLN flag, stored through setBlnopen in BleForceBlnSet.
     */
    @Override
    public void setBlnForceOn(@NonNull String lockId, @NonNull String userId, boolean blnOnFunc, int currentSessionId) {
        LockProtos.BleForceBlnSet bleForceBlnSet = LockProtos.BleForceBlnSet.newBuilder()
                .setUserId(userId)
                .setLockId(lockId)
                .setBlnopen(blnOnFunc)
                .build();
        byte[] data;
        try {
            // Framing for command 31.
            data = Operation.Request.createSendData(31, bleForceBlnSet.toByteArray(), null, Operation.MessageFormat.Spi.SPI_DEFAULT, Operation.MessageFormat.PADDING_DEFAULT, currentSessionId);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            BleConfig.BleBaseResBean bleBaseResBean = new BleConfig.BleBaseResBean();
            bleBaseResBean.success = false;
            bleBaseResBean.message = e.getMessage();
            // Failure bean for command 31.
            bleBaseResBean.currentCmd = 31;
            bleBaseResBean.currentSessionId = currentSessionId;
            mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT", bleBaseResBean);
            return;
        }
        // Starts command 31 with the forced BLN reply handler.
        BleControl bleControl = new BleControl(mRxManager, "EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT"
                , setBleReadResponseForSetBlnForceOn(lockId, 31), data
                , Operation.MessageFormat.Spi.SPI_DEFAULT, currentSessionId, 31, 3500);
        bleControl.start();
    }

    /**
     * Sends command 38 with the mute flag; a true muteOnFunc is written straight into setMutepara,
     * and its meaning is defined by the lock.
     */
    @Override
    public void setVoice(@NonNull String lockId, @NonNull String userId, boolean muteOnFunc, int currentSessionId) {
        LockProtos.BleMuteSet bleMuteSet = LockProtos.BleMuteSet.newBuilder()
                .setUserId(userId)
                .setLockId(lockId)
                .setMutepara(muteOnFunc)
                .build();
        byte[] data;
        try {
            // Framing for command 38.
            data = Operation.Request.createSendData(38, bleMuteSet.toByteArray(), null
                    , Operation.MessageFormat.Spi.SPI_DEFAULT, Operation.MessageFormat.PADDING_DEFAULT, currentSessionId);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            BleConfig.BleBaseResBean bleBaseResBean = new BleConfig.BleBaseResBean();
            bleBaseResBean.success = false;
            bleBaseResBean.message = e.getMessage();
            // Failure bean for command 38.
            bleBaseResBean.currentCmd = 38;
            bleBaseResBean.currentSessionId = currentSessionId;
            mRxManager.post("EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT", bleBaseResBean);
            return;
        }
        // Starts command 38 with the voice reply handler. Its success arrives on the
        // WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS event rather than a VOICE-named one.
        BleControl bleControl = new BleControl(mRxManager, "EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT"
                , setBleReadResponseForSetVoice(lockId, 38), data
                , Operation.MessageFormat.Spi.SPI_DEFAULT, currentSessionId, 38, 3500);
        // Last setter; like the others it returns right after starting the exchange, with all
        // outcomes delivered through mRxManager events.
        bleControl.start();
    }
}
