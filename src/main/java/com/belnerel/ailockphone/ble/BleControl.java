package com.belnerel.ailockphone.ble;

import com.alraren.common.baserx.RxManager;

/**
 * One command to the linked lock: writes the frame, posts a BleBaseResBean on the send-result
 * event, then hands the reply to the response once, or one failure after timeoutMs. A failed write
 * is told only by the send result.
 */
public class BleControl {
    private final RxManager mRxManager;
    private final String mSendResultEvent;
    private final BleClient.BleReadResponse mResponse;
    private final byte[] mFrame;
    private final int mSessionId;
    private final int mCmdType;
    private final int mTimeoutMs;

    /** spi is the one the frame was built with; the frame already carries it. */
    public BleControl(RxManager rxManager, String sendResultEvent, BleClient.BleReadResponse response, byte[] frame,
                      Operation.MessageFormat.Spi spi, int sessionId, int cmdType, int timeoutMs) {
        mRxManager = rxManager;
        mSendResultEvent = sendResultEvent;
        mResponse = response;
        mFrame = frame;
        mSessionId = sessionId;
        mCmdType = cmdType;
        mTimeoutMs = timeoutMs;
    }

    public void start() {
        BleClient client = BleClient.instance();
        // No linked lock: only a failed send result is posted, and the response hears nothing.
        if (client == null) {
            postSendResult(false);
            return;
        }
        // postSendResult runs once per write, whether it succeeded or not; a timeout of 0
        // registers no waiter.
        client.exchange(mFrame, mSessionId, mCmdType, mTimeoutMs, mResponse, this::postSendResult);
    }

    private void postSendResult(boolean success) {
        BleConfig.BleBaseResBean bean = new BleConfig.BleBaseResBean();
        bean.success = success;
        bean.message = success ? "发送成功" : "蓝牙未连接或发送失败";
        bean.currentCmd = mCmdType;
        bean.currentSessionId = mSessionId;
        // currentCmd and currentSessionId let a screen tell which command the result belongs to.
        mRxManager.post(mSendResultEvent, bean);
    }
}
