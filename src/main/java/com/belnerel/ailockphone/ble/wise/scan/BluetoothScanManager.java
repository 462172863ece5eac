/*
 * Drives a repeating LE scan with two runnables on the main handler. mScan starts scanning and
 * schedules mPause after backgroundScanPeriod, and mPause stops it, marks the pause, tells the
 * ScanOverListener and schedules mScan after foregroundBetweenScanPeriod. startScanNow first
 * checks location permission, then location being on (API 28 and up), then that a scanner exists,
 * reporting the first failing check to the ScanCallbackCompat. stopCycleScan cancels both
 * runnables and stops the scanner; startScanNow and scan failures both call it.
 */
package com.belnerel.ailockphone.ble.wise.scan;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.belnerel.ailockphone.ble.wise.scan.bluetoothcompat.ScanCallbackCompat;
import com.belnerel.ailockphone.ble.wise.scan.bluetoothcompat.ScanResultCompat;

/**
 * Cycle scan for LE devices: scan, pause, scan again, until stopCycleScan; results go to the
 * ScanCallbackCompat on the main thread.
 */
public class BluetoothScanManager {

    public interface ScanOverListener {
        void onScanOver();
    }

    private static BluetoothScanManager sInstance;
    /**
     * Static and read each time a step is posted, so setBleParamsOptions takes effect from the
     * next scan or pause.
     */
    private static BleParamsOptions sOptions = new BleParamsOptions.Builder().build();

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ScanOverListener mScanOverListener;
    private ScanCallbackCompat mScanCallbackCompat;
    private BluetoothLeScanner mScanner;
    /**
     * Set by mPause and cleared by mScan and stopCycleScan.
     */
    private boolean mPauseScanning;

    private BluetoothScanManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /** One per application; a new application (process or test) gets a new one. */
    public static synchronized BluetoothScanManager getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) sInstance = new BluetoothScanManager(context);
        return sInstance;
    }

    public static void setBleParamsOptions(BleParamsOptions options) {
        sOptions = options;
    }

    public void setScanOverListener(ScanOverListener listener) {
        mScanOverListener = listener;
    }

    public void setScanCallbackCompat(ScanCallbackCompat callback) {
        mScanCallbackCompat = callback;
    }

    /** True in the pause between two scans. */
    public boolean isPauseScanning() {
        return mPauseScanning;
    }

    public void startScanNow() {
        // Any running cycle is stopped first, so two cycles never interleave on the handler.
        stopCycleScan();
        LocationManager location = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mScanCallbackCompat.onScanFailed(ScanCallbackCompat.NO_LOCATION_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !location.isLocationEnabled()) {
            mScanCallbackCompat.onScanFailed(ScanCallbackCompat.LOCATION_OFF);
        } else if ((mScanner = manager.getAdapter().getBluetoothLeScanner()) == null) {
            mScanCallbackCompat.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
        } else {
            // The first scan starts synchronously on the caller's thread; later ones come from the
            // handler.
            mScan.run();
        }
    }

    public void stopCycleScan() {
        mHandler.removeCallbacks(mScan);
        mHandler.removeCallbacks(mPause);
        // With both runnables removed and the scanner stopped, neither phase runs again until
        // startScanNow.
        if (mScanner != null) mScanner.stopScan(mScanCallback);
        mScanner = null;
        mPauseScanning = false;
    }

    private final Runnable mScan = new Runnable() {
        @Override
        public void run() {
            mPauseScanning = false;
            mScanner.startScan(mScanCallback);
            // The period is read from sOptions now, not when the cycle started.
            mHandler.postDelayed(mPause, sOptions.backgroundScanPeriod);
        }
    };

    private final Runnable mPause = new Runnable() {
        @Override
        public void run() {
            mScanner.stopScan(mScanCallback);
            mPauseScanning = true;
            if (mScanOverListener != null) mScanOverListener.onScanOver();
            // The pause length is likewise read at the moment of posting.
            mHandler.postDelayed(mScan, sOptions.foregroundBetweenScanPeriod);
        }
    };

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Each result is wrapped and delivered on the main thread.
            mHandler.post(() -> mScanCallbackCompat.onScanResult(callbackType, new ScanResultCompat(result)));
        }

        // Android's own codes 5 and 6 mean other things than the compat ones.
        @Override
        public void onScanFailed(int errorCode) {
            mHandler.post(() -> {
                // The cycle stops before the callback hears of the failure, so the callback may
                // call startScanNow again.
                stopCycleScan();
                // Codes below 5 pass through; an Android code of 5 or 6 becomes
                // SCAN_FAILED_INTERNAL_ERROR so the compat codes keep their meaning.
                mScanCallbackCompat.onScanFailed(errorCode >= ScanCallbackCompat.NO_LOCATION_PERMISSION ? SCAN_FAILED_INTERNAL_ERROR : errorCode);
            });
        }
    };
}
