package com.belnerel.ailockphone.ble;

import com.alraren.common.baserx.RxManager;

/**
 * The heartbeat: written like any command but no reply is waited for; the response hears only
 * of a link loss.
 */
public class BleHeartBeatControl extends BleControl {

    public BleHeartBeatControl(RxManager rxManager, String sendResultEvent, BleClient.BleReadResponse response, byte[] frame,
                               Operation.MessageFormat.Spi spi, int sessionId, int cmdType) {
        // A timeout of 0 makes exchange register no waiter, so no reply or timeout ever reaches
        // the response.
        super(rxManager, sendResultEvent, response, frame, spi, sessionId, cmdType, 0);
    }
}
