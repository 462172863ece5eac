/*
 * Keeps one GATT link to a lock and posts every Bluetooth callback to the main looper before it
 * touches any state. connect opens the link, and a successful connection runs service discovery.
 * Discovery looks up the configured service, characteristic and CCCD, turns notifications on and
 * writes the descriptor. Only a successful descriptor write reports WISE_BLE_CONNECTED. sendData
 * queues frames, and each frame is written as chunks of at most mSendLenMax bytes, each chunk
 * started by the previous write's completion. Each teardown path goes through disconnectDevice,
 * which closes the link, fails queued writes and then reports WISE_BLE_DISCONNECTED.
 */
package com.belnerel.ailockphone.ble.wise;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.belnerel.ailockphone.ble.BleConfig;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * The one GATT link to a lock: connect, turn notifications on, write frames in chunks and hand
 * notified bytes to the listener. All callbacks are moved to the main thread.
 */
public class WiseBluetoothLe {

    /**
     * Listeners get these as getValue() ints, which equal the BluetoothProfile state constants.
     */
    public enum BleState {
        WISE_BLE_DISCONNECTED(BluetoothProfile.STATE_DISCONNECTED),
        WISE_BLE_CONNECTED(BluetoothProfile.STATE_CONNECTED);

        private final int value;

        BleState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Hears the link state (WISE_BLE_CONNECTED once notifications are on) and the notified bytes. */
    public interface Listener {
        void onStateChanged(int state);

        void onDataReceived(byte[] data);
    }

    public interface WriteCallback {
        /**
         * Called once per sendData call: at once if there is no characteristic, otherwise when its
         * frame ends or the link is lost.
         */
        void onWritten(boolean success);
    }

    private static WiseBluetoothLe sInstance;

    private final Context mContext;
    private final BluetoothAdapter mAdapter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic mCharacteristic;
    private Listener mListener;
    /**
     * Largest number of bytes in one characteristic write, set by each connect.
     */
    private int mSendLenMax;
    // Frames waiting to be written, the head one being written from mOffset in chunks of mChunkLen.
    private final ArrayDeque<byte[]> mFrames = new ArrayDeque<>();
    /**
     * Kept in step with mFrames: each callback sits at the same position as its frame, so the head
     * callback belongs to the frame being written.
     */
    private final ArrayDeque<WriteCallback> mWriteCallbacks = new ArrayDeque<>();
    /**
     * Bytes of the head frame already handed to completed writes; reset to 0 whenever a frame
     * leaves the queue.
     */
    private int mOffset;
    private int mChunkLen;

    private WiseBluetoothLe(Context context) {
        // The application context is stored so getInstance can compare against it.
        mContext = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null when the Bluetooth service is absent, which connectLocalDevice reports as false.
        mAdapter = manager == null ? null : manager.getAdapter();
    }

    /** One per application; a new application (process or test) gets a new one. */
    public static synchronized WiseBluetoothLe getInstance(Context context) {
        // A context from the same application returns the cached instance; a different application
        // context replaces it.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) sInstance = new WiseBluetoothLe(context);
        return sInstance;
    }

    public boolean isBleSupported() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /** Whether the local adapter can be reached. */
    public boolean connectLocalDevice() {
        return mAdapter != null;
    }

    public boolean isOpened() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    /** Drops any link, then links to the lock at mac; writes are cut to sendLenMax bytes. */
    public void connect(String mac, int sendLenMax, boolean autoConnect, Listener listener) {
        // The old link is dropped while mListener is still the previous listener, so that
        // listener, not the new one, hears the disconnect.
        disconnectDevice();
        mListener = listener;
        mSendLenMax = sendLenMax;
        // Later callbacks are matched to this object by identity, so callbacks from any earlier
        // link are ignored.
        mGatt = mAdapter.getRemoteDevice(mac).connectGatt(mContext, autoConnect, mGattCallback);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /** Ends the link or the attempt; the listener hears WISE_BLE_DISCONNECTED once. */
    public void disconnectDevice() {
        if (mGatt == null) return;
        BluetoothGatt gatt = mGatt;
        // Clearing mGatt first makes callbacks already posted by this gatt fail the gatt != mGatt
        // check, and a second call returns at once, so the listener hears the disconnect once.
        mGatt = null;
        gatt.disconnect();
        gatt.close();
        linkLost();
    }

    /** Queues one frame; done hears whether all of it was written. */
    public void sendData(byte[] data, WriteCallback done) {
        // A frame sent before discovery sets the characteristic fails synchronously on the
        // caller's thread.
        if (mCharacteristic == null) {
            done.onWritten(false);
            return;
        }
        mFrames.add(data);
        mWriteCallbacks.add(done);
        // A queue longer than one means a write is in flight, and writeDone will reach this frame.
        if (mFrames.size() == 1) writeNext();
    }

    private void writeNext() {
        byte[] frame = mFrames.peek();
        if (frame == null) return;
        // A 50-byte frame with mSendLenMax 20 goes out as chunks of 20, 20 and 10 bytes from
        // offsets 0, 20 and 40.
        mChunkLen = Math.min(mSendLenMax, frame.length - mOffset);
        mCharacteristic.setValue(Arrays.copyOfRange(frame, mOffset, mOffset + mChunkLen));
        // A write the stack refuses is handled like a failed completion, which drops this frame
        // and moves to the next.
        if (!mGatt.writeCharacteristic(mCharacteristic)) writeDone(false);
    }

    private void writeDone(boolean success) {
        // A completion that arrives after linkLost has emptied the queue is ignored.
        if (mFrames.isEmpty()) return;
        mOffset += mChunkLen;
        // The frame stays at the head only while writes succeed and bytes remain; a failure ends
        // the frame even part-way.
        if (success && mOffset < mFrames.peek().length) {
            writeNext();
            return;
        }
        mFrames.poll();
        mOffset = 0;
        // The frame's callback runs before the next frame's first chunk is written.
        mWriteCallbacks.poll().onWritten(success);
        writeNext();
    }

    // Writes in flight fail before the listener hears of the loss.
    private void linkLost() {
        // With no characteristic, later sendData calls fail at once until a new discovery sets it
        // again.
        mCharacteristic = null;
        mOffset = 0;
        mFrames.clear();
        while (!mWriteCallbacks.isEmpty()) mWriteCallbacks.poll().onWritten(false);
        if (mListener != null) mListener.onStateChanged(BleState.WISE_BLE_DISCONNECTED.getValue());
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mHandler.post(() -> {
                // Callbacks from a link that was replaced or closed are dropped.
                if (gatt != mGatt) return;
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    // Connection alone is not reported; the listener waits for notifications to be
                    // enabled.
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Only a disconnected state tears the link down; disconnectDevice reports it
                    // to the listener.
                    disconnectDevice();
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mHandler.post(() -> {
                if (gatt != mGatt) return;
                BluetoothGattService service = gatt.getService(BleConfig.SERVICE_UUID);
                BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(BleConfig.CHARACTERISTIC_UUID);
                BluetoothGattDescriptor cccd = characteristic == null ? null : characteristic.getDescriptor(BleConfig.CCCD_UUID);
                // A missing service, characteristic or CCCD, a failed discovery or a refused
                // notification setting ends the link.
                if (status != BluetoothGatt.GATT_SUCCESS || cccd == null || !gatt.setCharacteristicNotification(characteristic, true)) {
                    disconnectDevice();
                    return;
                }
                // Set before the descriptor write, so sendData accepts frames before the listener
                // hears WISE_BLE_CONNECTED.
                mCharacteristic = characteristic;
                cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (!gatt.writeDescriptor(cccd)) disconnectDevice();
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mHandler.post(() -> {
                if (gatt != mGatt) return;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // This is the only place WISE_BLE_CONNECTED is reported.
                    mListener.onStateChanged(BleState.WISE_BLE_CONNECTED.getValue());
                } else {
                    disconnectDevice();
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mHandler.post(() -> {
                // Each completion advances the chunked write in writeDone.
                if (gatt == mGatt) writeDone(status == BluetoothGatt.GATT_SUCCESS);
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Read on the callback thread, so the posted task carries this notification's value,
            // not whatever the characteristic holds when the task runs.
            byte[] data = characteristic.getValue();
            mHandler.post(() -> {
                if (gatt == mGatt) mListener.onDataReceived(data);
            });
        }
    };
}
