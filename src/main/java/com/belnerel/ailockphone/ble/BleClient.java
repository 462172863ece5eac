package com.belnerel.ailockphone.ble;

import android.os.Handler;
import android.os.Looper;

import app.util.log.Logger;

import com.belnerel.ailockphone.ble.wise.WiseBluetoothLe;
import com.belnerel.ailockphone.protocol.LockProtos;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * The live link to a lock, shared by every screen: it sends frames, reads the notified bytes back
 * into frames and hands each reply to the exchange waiting for its session id and command.
 */
public class BleClient implements WiseBluetoothLe.Listener {

    /** How one exchange ends: one onResponse, or one onFailure on timeout or link loss. */
    public interface BleReadResponse {
        void OnWiseBluetoothState(int state);

        void onFailure(Exception e);

        void onResponse(LockProtos.AckErrCode ackErrCode, byte[] payload);
    }

    private static BleClient sInstance;

    private final WiseBluetoothLe mWise;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BleReadResponse> mWaiting = new HashMap<>();
    // The last exchange's response hears of a link loss even when it waits for nothing.
    private BleReadResponse mLast;
    private byte[] mBuffer = new byte[0];

    private BleClient(WiseBluetoothLe wise) {
        mWise = wise;
    }

    /** Called once the link is up; later state changes and data come here. */
    static void open(WiseBluetoothLe wise) {
        sInstance = new BleClient(wise);
        wise.setListener(sInstance);
    }

    /** Null while no lock is linked. */
    public static BleClient instance() {
        return sInstance;
    }

    /** Ends the lock link for the whole app. */
    public void close() {
        mWise.disconnectDevice();
    }

    /**
     * Writes frame and tells written how it went; if it was written and timeoutMs is above 0,
     * the reply to (sessionId, cmdType) goes to response.
     */
    void exchange(byte[] frame, int sessionId, int cmdType, int timeoutMs, BleReadResponse response,
                  WiseBluetoothLe.WriteCallback written) {
        // Replies are matched on this key: session 7 and command 3 give "7/3". A second exchange
        // on the same key replaces the first.
        String key = sessionId + "/" + cmdType;
        // Set even for heartbeats, which never wait, so a link loss still reaches them.
        mLast = response;
        // Registered before writing, so a reply that arrives right after the write finds its
        // waiter.
        if (timeoutMs > 0) mWaiting.put(key, response);
        mWise.sendData(frame, success -> {
            if (!success) mWaiting.remove(key, response);
            written.onWritten(success);
        });
        if (timeoutMs > 0) mHandler.postDelayed(() -> {
            // The two-argument remove fails if the entry is gone or belongs to a newer exchange,
            // so each exchange ends only once.
            if (mWaiting.remove(key, response)) response.onFailure(new TimeoutException("门锁响应超时"));
        }, timeoutMs);
    }

    @Override
    public void onStateChanged(int state) {
        // Any state change ends this client; a newer client opened meanwhile stays current.
        if (sInstance == this) sInstance = null;
        // Copied and cleared first, so callbacks that start new exchanges do not disturb this
        // loop.
        List<BleReadResponse> waiting = new ArrayList<>(mWaiting.values());
        mWaiting.clear();
        // Skipped when it is also waiting, so it is not told the state twice.
        if (mLast != null && !waiting.contains(mLast)) mLast.OnWiseBluetoothState(state);
        for (BleReadResponse response : waiting) {
            response.OnWiseBluetoothState(state);
            response.onFailure(new IOException("蓝牙已断开"));
        }
    }

    @Override
    public void onDataReceived(byte[] data) {
        byte[] buffer = Arrays.copyOf(mBuffer, mBuffer.length + data.length);
        System.arraycopy(data, 0, buffer, mBuffer.length, data.length);
        mBuffer = buffer;
        try {
            Operation.MessageFormat.Frame frame;
            while ((frame = Operation.MessageFormat.unpack(mBuffer)) != null) {
                mBuffer = Arrays.copyOfRange(mBuffer, frame.length, mBuffer.length);
                // A reply nobody waits for is dropped; one notification can yield several frames,
                // and a partial frame stays buffered.
                BleReadResponse response = mWaiting.remove(frame.sessionId + "/" + frame.cmdType);
                // forNumber gives null for numbers the enum lacks; those become ACK_FAIL.
                LockProtos.AckErrCode ack = LockProtos.AckErrCode.forNumber(frame.ack);
                if (response != null) response.onResponse(ack == null ? LockProtos.AckErrCode.ACK_FAIL : ack, frame.body);
            }
        } catch (IOException e) {
            // A damaged frame is dropped with whatever followed it; its exchange times out.
            Logger.e(TAG, e.getMessage());
            mBuffer = new byte[0];
        }
    }

    private static final String TAG = BleClient.class.getName();
}
