/*
 * Wraps a platform ScanResult and exposes only its device and signal strength, read from the
 * wrapped result on each call.
 */
package com.belnerel.ailockphone.ble.wise.scan.bluetoothcompat;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

/**
 * One LE scan result as BluetoothScanManager hands it on.
 */
public class ScanResultCompat {
    private final ScanResult mResult;

    public ScanResultCompat(ScanResult result) {
        mResult = result;
    }

    public BluetoothDevice getDevice() {
        return mResult.getDevice();
    }

    public int getRssi() {
        return mResult.getRssi();
    }
}
