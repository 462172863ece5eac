package com.belnerel.ailockphone.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnerel.ailockphone.ble.wise.scan.bluetoothcompat.ScanResultCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The lock's GATT service, the send result bean, and the scanned-device list.
 */
public class BleConfig {

    /** The lock's service; its one characteristic takes written frames and notifies replies. */
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor (0x2902), through which a
     * characteristic's notifications are switched on.
     */
    public static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Posted on a screen's send-result event once a frame was written, or failed to be. */
    public static class BleBaseResBean {
        public boolean success;
        public String message;
        public int currentCmd;
        public int currentSessionId;
    }

    public static class HJBleScanDevice {
        public BluetoothDevice device;
        public int rssi;
        public int sendDataLenMax;
        public boolean isConfig;
    }

    /** Null to skip the device; with filter on, devices without a name are skipped. */
    public static HJBleScanDevice getScanResult(boolean filter, ScanResultCompat result) {
        // Only the name is checked; sendDataLenMax and isConfig stay 0 and false here.
        if (filter && result.getDevice().getName() == null) return null;
        HJBleScanDevice device = new HJBleScanDevice();
        device.device = result.getDevice();
        device.rssi = result.getRssi();
        return device;
    }

    /** One row per address, showing name and address. */
    public static class LeDeviceListAdapter extends BaseAdapter {
        private final Context mContext;
        private final List<HJBleScanDevice> mDevices = new ArrayList<>();

        public LeDeviceListAdapter(Context context) {
            mContext = context;
        }

        /** A device seen again replaces its row, keeping its latest signal strength. */
        public void addDevice(HJBleScanDevice device) {
            for (int i = 0; i < mDevices.size(); i++) {
                // Matched by address, so the list holds one entry per address.
                if (mDevices.get(i).device.getAddress().equals(device.device.getAddress())) {
                    mDevices.set(i, device);
                    return;
                }
            }
            // Callers notify the adapter themselves after addDevice, clear or sort.
            mDevices.add(device);
        }

        public void clear() {
            mDevices.clear();
        }

        /** Strongest signal first. */
        public void sort() {
            // RSSI values are small negative dBm, so the subtraction cannot overflow: -40 sorts
            // before -70.
            Collections.sort(mDevices, (a, b) -> b.rssi - a.rssi);
        }

        public HJBleScanDevice getScanDeviceInfo(int position) {
            return mDevices.get(position);
        }

        @Override
        public int getCount() {
            return mDevices.size();
        }

        @Override
        public Object getItem(int position) {
            return mDevices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change when sort reorders the rows.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Any TextView handed back is reused; other views are replaced.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            // Padding is in pixels, not dp.
            row.setPadding(32, 24, 32, 24);
            BluetoothDevice device = mDevices.get(position).device;
            row.setText(device.getName() + "\n" + device.getAddress());
            return row;
        }
    }
}
