package com.belnerel.ailockphone.ble.wise.scan.bluetoothcompat;

import java.util.List;

/**
 * Scan results of BluetoothScanManager. onScanFailed gets NO_LOCATION_PERMISSION,
 * LOCATION_OFF or another code for any other failure.
 */
public class ScanCallbackCompat {
    /**
     * BluetoothScanManager turns Android codes 5 and above into SCAN_FAILED_INTERNAL_ERROR, so
     * these two mean only the location checks.
     */
    public static final int NO_LOCATION_PERMISSION = 5;
    public static final int LOCATION_OFF = 6;

    public void onScanResult(int callbackType, ScanResultCompat result) {
    }

    public void onBatchScanResults(List<ScanResultCompat> results) {
    }

    public void onScanFailed(int errorCode) {
    }
}
