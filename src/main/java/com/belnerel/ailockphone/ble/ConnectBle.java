package com.belnerel.ailockphone.ble;

import com.alraren.common.baserx.RxManager;
import com.belnerel.ailockphone.ble.wise.WiseBluetoothLe;

/**
 * Links to one lock and posts one Integer on the result event: WISE_BLE_CONNECTED once
 * BleClient.instance() can carry commands, or another state when the link failed.
 */
public class ConnectBle implements WiseBluetoothLe.Listener {
    private final RxManager mRxManager;
    private final String mResultEvent;
    private final WiseBluetoothLe mWise;
    private final String mMac;
    private final int mSendDataLenMax;
    private final boolean mAutoConnect;
    private boolean mDestroyed;

    public ConnectBle(RxManager rxManager, String resultEvent, WiseBluetoothLe wise, String mac, int sendDataLenMax,
                      boolean autoConnect) {
        mRxManager = rxManager;
        mResultEvent = resultEvent;
        mWise = wise;
        mMac = mac;
        mSendDataLenMax = sendDataLenMax;
        mAutoConnect = autoConnect;
    }

    public void start() {
        mWise.connect(mMac, mSendDataLenMax, mAutoConnect, this);
    }

    /** Drops the link or the attempt; nothing is posted afterwards. */
    public void onDestroy() {
        mDestroyed = true;
        mWise.disconnectDevice();
    }

    @Override
    public void onStateChanged(int state) {
        // After onDestroy nothing is opened or posted, even if the link still reports a state.
        if (mDestroyed) return;
        // Opened before posting, so subscribers that see WISE_BLE_CONNECTED already find
        // BleClient.instance() set.
        if (state == WiseBluetoothLe.BleState.WISE_BLE_CONNECTED.getValue()) BleClient.open(mWise);
        mRxManager.post(mResultEvent, state);
    }

    /**
     * Data that arrives before the link is handed to BleClient is ignored.
     */
    @Override
    public void onDataReceived(byte[] data) {
    }
}
