/*
 * Reads a lock's users along two paths. getLockUserNickNameList fetches nicknames over HTTP
 * through the model and passes the result directly to the view. getUserList encodes a
 * BleReadUserList protobuf request, sends it through BleControl and reports every outcome as a
 * string-keyed event on mRxManager. onStart subscribes to those events and routes each payload to
 * a view method, so Bluetooth results reach the view only through those handlers. The keys use the
 * plain LIST prefix, distinct from the LIST_CARD keys of LockUserCardFragmentPresenter.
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
import com.belnerel.ailockphone.ui.lockUser.contract.LockUserFragmentContract;
import com.alraren.common.baserx.RxSubscriber;
import com.google.protobuf.InvalidProtocolBufferException;

import okhttp3.RequestBody;

///////////////////////////////////////////////////////////////////////////
//*****************************************指纹列表********************************************************//
///////////////////////////////////////////////////////////////////////////
public class LockUserFpFragmentPresenter extends LockUserFragmentContract.Presenter {
    /**
     * TAG is used only when logging a failure to encode the request.
     */
    private static final String TAG = LockUserFpFragmentPresenter.class.getName();

    /**
     * Returns the reply callback for one read. lockId is captured so that replies from another
     * lock are rejected, and cmdType is carried into every check-error event. Ack, parse and id
     * problems go to RECEIVEDATA_CHECK. A lock-reported command failure, or a callback failure,
     * goes to RECEIVEDATA_FAIL as a string.
     */
    private BleClient.BleReadResponse setBleReadResponse(@NonNull String lockId, int cmdType) {
        return new BleClient.BleReadResponse() {
            @Override
            public void OnWiseBluetoothState(int state) {
                // The state is boxed to Integer to match the cast in onStart.
                mRxManager.post("EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_BLE_STATE_CHANGED", state);
            }

            @Override
            public void onFailure(Exception exception) {
                // The message may be null when the exception carries none, and the view then
                // receives null.
                mRxManager.post("EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", exception.getMessage());
            }

            @Override
            public void onResponse(LockProtos.AckErrCode code, byte[] bytes) {
                // A non-success outer ack stops processing before any parsing is attempted.
                if (code.getNumber() != LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(code));
                    return;
                }

                LockProtos.BleReadUserListAck data;
                try {
                    // Bytes that are not a valid BleReadUserListAck are reported as a check error
                    // carrying the parser's message.
                    data = LockProtos.BleReadUserListAck.parseFrom(bytes);
                } catch (InvalidProtocolBufferException e) {
                    setBleReceiveDataCheckRes(cmdType, e.getMessage());
                    return;
                }

                // The reply must name the same lock that was requested. Otherwise it is reported
                // as ACK_IDERR.
                if (!lockId.equals(data.getLockId())) {
                    setBleReceiveDataCheckRes(cmdType, Operation.Response.Ack.getAckMsg(LockProtos.AckErrCode.ACK_IDERR));
                    return;
                }

                // Only a success commandResult forwards the parsed ack. Any other result is
                // converted to its message text.
                LockProtos.AckErrCode result = data.getCommandResult();
                if (result.getNumber() == LockProtos.AckErrCode.ACK_SUCCESS_VALUE) {
                    mRxManager.post("EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS", data);
                } else {
                    mRxManager.post("EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_RECEIVEDATA_FAIL", Operation.Response.Ack.getAckMsg(result));
                }
            }
        };
    }

    /**
     * Packs cmdType and the message into a BleReceiveDataCheckRes, which is the type the CHECK
     * handler expects.
     */
    private void setBleReceiveDataCheckRes(int cmdType, String msg) {
        BleReceiveDataCheckRes checkRes = new BleReceiveDataCheckRes();
        checkRes.cmdType = cmdType;
        checkRes.msg = msg;
        mRxManager.post("EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_RECEIVEDATA_CHECK", checkRes);
    }

    @Override
    public void getLockUserNickNameList(RequestBody jsonBody) {
        // Both success and failure end in getLockUserNickNameListResult, so the view receives one
        // result type and checks its code.
        mRxManager.add(mModel.getLockUserNickNameList(jsonBody)
                .subscribe(new RxSubscriber<GetLockUserListRes>(mContext, false) {
                    @Override
                    protected void onForbidden(String msg) {
                        mView.forbidden(msg);
                    }

                    @Override
                    public void onStart() {
                        // Only defers to the base onStart.
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(GetLockUserListRes data) {
                        mView.getLockUserNickNameListResult(data);
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        // A failure is reported as a GetLockUserListRes with code 404 and the
                        // error text, not through a separate error callback.
                        GetLockUserListRes data = new GetLockUserListRes();
                        data.code = 404;
                        data.msg = errorMsg;
                        mView.getLockUserNickNameListResult(data);
                    }
                }));
    }

    @Override
    public void getUserList(@NonNull String lockId, @NonNull String appUserId,
                            LockProtos.LockUserRegtype regType, int offset, int size,
                            int sessionId) {
        // offset and size map to beginpos and readcount. For example, offset 0 and size 10 give
        // beginpos 0 and readcount 10.
        LockProtos.BleReadUserList bleRequestBean = LockProtos.BleReadUserList.newBuilder()
                .setUserId(appUserId)
                .setRegtype(regType)
                .setLockId(lockId)
                .setBeginpos(offset)
                .setReadcount(size)
                .build();

        // The same msgId is used to encode the frame, to drive BleControl and as the cmdType in
        // check-error events.
        final int msgId = 22;
        byte[] sendData = null;
        try {
            sendData= Operation.Request.createSendData(msgId,
                    bleRequestBean.toByteArray(),
                    null,
                    Operation.MessageFormat.Spi.SPI_DEFAULT,
                    Operation.MessageFormat.PADDING_DEFAULT,
                    sessionId);
        } catch (Exception e) {
            // On an encoding failure nothing is sent. A failed BleBaseResBean goes out under the
            // send-result key that BleControl is also given, so the view handles both through one
            // handler.
            Logger.error(TAG, e.getMessage());
            BleConfig.BleBaseResBean res=new BleConfig.BleBaseResBean();
            res.success=false;
            res.message=e.getMessage();
            res.currentCmd=msgId;
            res.currentSessionId=sessionId;
            mRxManager.post("EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_SENDDATA_RESULT",res);
            return;
        }

        // BleControl gets the bus, the send-result key, the reply callback, the frame, the SPI,
        // the session id, msgId and 3500, and start() is then called.
        new BleControl(mRxManager,
                "EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_SENDDATA_RESULT",
                setBleReadResponse(lockId, msgId),
                sendData,
                Operation.MessageFormat.Spi.SPI_DEFAULT,
                sessionId,
                msgId,
                3500).start();
    }


    ///////////////////////////////////////////////////
    //******************************** onStart
    ///////////////////////////////////////////////////
    @Override
    public void onStart() {
        // The casts here must match the payload posted under each key. A mismatched type throws
        // ClassCastException in the handler.
        mRxManager.on("EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_BLE_STATE_CHANGED",
                o -> mView.bleStateChanged(((Integer) o)));
        mRxManager.on("EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_SENDDATA_RESULT",
                o -> mView.mWiseBluetoothLeSendDataResult(((BleConfig.BleBaseResBean) o)));
        mRxManager.on("EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_RECEIVEDATA_CHECK",
                o -> mView.bleReceiveDataCheckError(((BleReceiveDataCheckRes) o)));
        mRxManager.on("EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS",
                o -> mView.getUserListSuccess(((LockProtos.BleReadUserListAck) o)));
        mRxManager.on("EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_RECEIVEDATA_FAIL",
                o -> mView.getUserListError(((String) o)));
    }
}
