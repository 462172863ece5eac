/*
 * Immutable scan timing made by Builder and read by BluetoothScanManager before each scan and
 * pause; unset values default to a 10000 ms scan and a 300 ms pause.
 */
package com.belnerel.ailockphone.ble.wise.scan;

/**
 * Scan cycle of BluetoothScanManager in ms: each scan lasts backgroundScanPeriod, with a pause of
 * foregroundBetweenScanPeriod before the next.
 */
public class BleParamsOptions {
    /**
     * Package-private so BluetoothScanManager reads them directly.
     */
    final long backgroundScanPeriod;
    final long foregroundBetweenScanPeriod;

    private BleParamsOptions(Builder builder) {
        backgroundScanPeriod = builder.backgroundScanPeriod;
        foregroundBetweenScanPeriod = builder.foregroundBetweenScanPeriod;
    }

    public static class Builder {
        private long backgroundScanPeriod = 10000;
        private long foregroundBetweenScanPeriod = 300;

        public Builder setBackgroundScanPeriod(long period) {
            backgroundScanPeriod = period;
            return this;
        }

        public Builder setForegroundBetweenScanPeriod(long period) {
            foregroundBetweenScanPeriod = period;
            return this;
        }

        /**
         * Values are copied at build time, so later setter calls leave options already built
         * unchanged.
         */
        public BleParamsOptions build() {
            return new BleParamsOptions(this);
        }
    }
}
