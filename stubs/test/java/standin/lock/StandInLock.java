/*
 * STAND-IN for the door lock device, test side only. It plays the lock through Robolectric's
 * Bluetooth shadows for the app's real BLE code: it shows up in an LE scan with its name and MAC,
 * accepts the GATT link, reads each written frame with the app's own Operation, and answers every
 * command of the protocol with its LockProtos ack, from its own key, users, settings and records.
 */
package standin.lock;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.ble.Operation;
import com.belnerel.ailockphone.ble.Operation.MessageFormat;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.google.protobuf.ByteString;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import static org.robolectric.Shadows.shadowOf;

public class StandInLock {

    /** One enrolled lock user. */
    public static class User {
        public LockProtos.LockUserRegtype regtype;
        public LockProtos.LockUsertype usertype;
        public int seq;
        public String password;
        public int rule, bgn, end, rptBgn, rptEnd;
    }

    /** The BLE name, which is the lock id. */
    public final String name;
    /** The device key that command 9 hands out. */
    public final byte[] key;
    /** Switches and open mode in the layout of Operation.Response.LockSysFunc. */
    public int sysfunc;
    public final List<User> users = new ArrayList<>();
    /** Open records the app has not read yet. */
    public final List<LockProtos.RecordType> records = new ArrayList<>();
    /** While true every command is refused with a transport ACK_FAIL and changes nothing. */
    public boolean refuse;
    /** While true the lock reads commands but answers none, as if out of reach. */
    public boolean silent;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SecureRandom mSecureRandom = new SecureRandom();
    private int mRandom1;
    private int mRandom2;
    private byte[] mSsKey;
    private int mLastSeq;
    private byte[] mReceived = new byte[0];

    private StandInLock(String name, byte[] key) {
        this.name = name;
        this.key = key;
    }

    /**
     * Turns the phone's Bluetooth on (BLE feature, adapter enabled) and puts the lock in range:
     * it is in every LE scan from now on and accepts links to mac.
     */
    public static StandInLock install(String name, String mac, byte[] key) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        StandInLock lock = new StandInLock(name, key);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(lock::accept);
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(new ScanResult(device, null, -55, SystemClock.elapsedRealtimeNanos()));
        return lock;
    }

    // A new link: offer the service, watch the app's writes, then report the link as up.
    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(BleConfig.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(BleConfig.CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(BleConfig.CCCD_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(characteristic);
        BluetoothGattCallback app = shadowGatt.getGattCallback();
        mSsKey = null;
        mReceived = new byte[0];
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] chunk = c.getValue();
                app.onCharacteristicWrite(g, c, status);
                receive(chunk, reply -> notifyApp(g, c, app, reply));
            }
        });
        mHandler.post(() -> shadowGatt.notifyConnection(gatt.getDevice().getAddress()));
    }

    private interface Sender {
        void send(byte[] frame);
    }

    // Notifications carry 20 bytes each, as over a default ATT MTU.
    private void notifyApp(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, BluetoothGattCallback app, byte[] frame) {
        for (int i = 0; i < frame.length; i += 20) {
            byte[] part = Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20));
            mHandler.post(() -> {
                characteristic.setValue(part);
                app.onCharacteristicChanged(gatt, characteristic, part);
            });
        }
    }

    private void receive(byte[] chunk, Sender sender) {
        byte[] received = Arrays.copyOf(mReceived, mReceived.length + chunk.length);
        System.arraycopy(chunk, 0, received, mReceived.length, chunk.length);
        mReceived = received;
        try {
            MessageFormat.Frame frame;
            while ((frame = MessageFormat.unpack(mReceived)) != null) {
                mReceived = Arrays.copyOfRange(mReceived, frame.length, mReceived.length);
                byte[] reply = reply(frame);
                if (reply != null && !silent) sender.send(reply);
            }
        } catch (IOException e) {
            // A damaged frame is not answered.
            mReceived = new byte[0];
        }
    }

    // The reply frame, plaintext; a transport ACK_FAIL when the request can't be read or run.
    private byte[] reply(MessageFormat.Frame frame) {
        int ack = LockProtos.AckErrCode.ACK_SUCCESS_VALUE;
        byte[] body;
        try {
            if (refuse) throw new IllegalStateException("refused");
            boolean encrypted = frame.spi == MessageFormat.Spi.SPI_TEMPORARY_SESSION_KEY_AES128_ECB;
            if (!encrypted && (frame.cmdType == 34 || frame.cmdType == 35 || frame.cmdType == 36)) {
                throw new IllegalStateException("command " + frame.cmdType + " needs the session key");
            }
            body = answer(frame.cmdType, encrypted
                    ? MessageFormat.aes(Cipher.DECRYPT_MODE, mSsKey, MessageFormat.PADDING_DEFAULT, frame.body) : frame.body);
            if (body == null) return null;
        } catch (Exception e) {
            ack = LockProtos.AckErrCode.ACK_FAIL_VALUE;
            body = new byte[0];
        }
        return MessageFormat.pack(frame.cmdType, MessageFormat.Spi.SPI_DEFAULT, ack, frame.sessionId, body);
    }

    private byte[] answer(int cmdType, byte[] body) throws Exception {
        switch (cmdType) {
            case 9:
                LockProtos.BleGetKey.parseFrom(body);
                return LockProtos.BleGetKeyAck.newBuilder().setLockId(name).setDevicekey(ByteString.copyFrom(key)).build().toByteArray();
            case 16:
                LockProtos.BleGetHwSwVer.parseFrom(body);
                return LockProtos.BleGetHwSwVerAck.newBuilder().setLockId(name).setFrontHw(7).setRearHw(1).setLockcaseHw(1)
                        .setFrontSw(100).setRearSw(100).setLockcaseSw(100).build().toByteArray();
            case 1: {
                LockProtos.Ble_LinkReq request = LockProtos.Ble_LinkReq.parseFrom(body);
                mRandom1 = request.getRandom();
                mRandom2 = mSecureRandom.nextInt();
                mSsKey = null;
                return LockProtos.Ble_LinkReq_Ack.newBuilder().setLockId(name).setRandom(mRandom2)
                        .setAuthData(ByteString.copyFrom(mac(request.getUserId(), mRandom1))).build().toByteArray();
            }
            case 3: {
                LockProtos.Ble_LinkFinish request = LockProtos.Ble_LinkFinish.parseFrom(body);
                boolean macOk = Arrays.equals(mac(request.getUserId(), mRandom2), request.getAuthData().toByteArray());
                mSsKey = macOk ? Operation.Connect.getSSkey(key, Operation.intToByteArray(mRandom1), Operation.intToByteArray(mRandom2)) : null;
                return result(macOk ? LockProtos.AckErrCode.ACK_SUCCESS : LockProtos.AckErrCode.ACK_MAC2ERR);
            }
            case 17:
                LockProtos.BleQueryStatus.parseFrom(body);
                return LockProtos.BleQueryStatusAck.newBuilder().setLockId(name).setBatlevel(80).setTempture(253).setNbrssi(-70)
                        .setImeicode(ByteString.copyFromUtf8("860000000000001")).setImsicode(ByteString.copyFromUtf8("460000000000001"))
                        .setFingerCount(count(LockProtos.LockUserRegtype.TYPE_FINGERPRINT))
                        .setPasswordCount(count(LockProtos.LockUserRegtype.TYPE_PWD))
                        .setCardCount(count(LockProtos.LockUserRegtype.TYPE_IC_CARD))
                        .setUnuploadlog(records.size()).setSysfunc(sysfunc).build().toByteArray();
            case 34:
                // Method 9: opened by the app over Bluetooth; user 0 of type 0 is the app itself.
                LockProtos.BleOpendoor.parseFrom(body);
                records.add(LockProtos.RecordType.newBuilder().setLogintime((int) (System.currentTimeMillis() / 1000))
                        .setOpenmethodValue(9).build());
                return result(LockProtos.AckErrCode.ACK_SUCCESS);
            case 41:
                LockProtos.BleHeartBeat.parseFrom(body);
                return null;
            case 21: {
                // Records read are synced: nothing else acknowledges them.
                LockProtos.BleReadRecord request = LockProtos.BleReadRecord.parseFrom(body);
                List<LockProtos.RecordType> read = slice(records, request.getBeginpos(), request.getRecordcount());
                byte[] ack = LockProtos.BleReadRecordAck.newBuilder().setLockId(name).addAllOpenrecord(read).build().toByteArray();
                read.clear();
                return ack;
            }
            case 22: {
                LockProtos.BleReadUserList request = LockProtos.BleReadUserList.parseFrom(body);
                List<User> ofType = new ArrayList<>();
                for (User user : users) if (user.regtype == request.getRegtype()) ofType.add(user);
                LockProtos.BleReadUserListAck.Builder ack = LockProtos.BleReadUserListAck.newBuilder().setLockId(name);
                for (User user : slice(ofType, request.getBeginpos(), request.getReadcount())) {
                    ack.addUserinfo(LockProtos.UserListType.newBuilder().setUsertype(user.usertype).setUsersequen(user.seq));
                }
                return ack.build().toByteArray();
            }
            case 35: {
                // Fingerprints and cards are taken at once, as if presented right away.
                LockProtos.BleEnrollUser request = LockProtos.BleEnrollUser.parseFrom(body);
                User user = new User();
                user.regtype = request.getRegtype();
                user.usertype = request.getUsertype();
                user.seq = ++mLastSeq;
                user.password = request.getPassword();
                users.add(user);
                return LockProtos.BleEnrollUserAck.newBuilder().setLockId(name).setUserseq(user.seq)
                        .setUsertype(user.usertype).setRegtype(user.regtype).build().toByteArray();
            }
            case 20: {
                LockProtos.BleReadUserInfo request = LockProtos.BleReadUserInfo.parseFrom(body);
                User user = find(request.getUsertype(), request.getUsersequen());
                if (user == null) return result(LockProtos.AckErrCode.ACK_FAIL);
                return LockProtos.BleReadUserInfoAck.newBuilder().setLockId(name).setUsertype(user.usertype)
                        .setUsersequen(user.seq).setRegtype(user.regtype).setTimelimitRule(user.rule)
                        .setTimelmtbgnUtc(user.bgn).setTimelmtendUtc(user.end)
                        .setTimelmtbgnUtcHM(user.rptBgn).setTimelmtendUtcHM(user.rptEnd).build().toByteArray();
            }
            case 36: {
                LockProtos.BleDelUser request = LockProtos.BleDelUser.parseFrom(body);
                boolean removed = users.remove(find(request.getUsertype(), request.getUsersequen()));
                return result(removed ? LockProtos.AckErrCode.ACK_SUCCESS : LockProtos.AckErrCode.ACK_FAIL);
            }
            case 33: {
                LockProtos.BleSetUserTimLmt request = LockProtos.BleSetUserTimLmt.parseFrom(body);
                User user = find(request.getUsertype(), request.getUsersequen());
                if (user == null) return result(LockProtos.AckErrCode.ACK_FAIL);
                user.rule = request.getTimelimitRule();
                user.bgn = request.getTimelmtbgnUtctime();
                user.end = request.getTimelmtendUtctime();
                user.rptBgn = request.getTimerptbgnUtcHM();
                user.rptEnd = request.getTimerptendUtcHM();
                return result(LockProtos.AckErrCode.ACK_SUCCESS);
            }
            case 40:
                return setting(0, LockProtos.BleProxiSet.parseFrom(body).getProxifunc());
            case 43:
                return setting(1, LockProtos.BleLangSet.parseFrom(body).getLangSet());
            case 42:
                return setting(2, LockProtos.BleNbpushSet.parseFrom(body).getNbPushfunc());
            case 47:
                return setting(3, LockProtos.BleAlertSet.parseFrom(body).getAlartfunc());
            case 38:
                return setting(4, LockProtos.BleMuteSet.parseFrom(body).getMutepara());
            case 44:
                return setting(5, LockProtos.BleRmtOPenSet.parseFrom(body).getRomoteOpen());
            case 30:
                return setting(6, LockProtos.BLE_OTOpenSet.parseFrom(body).getFireopenfunc());
            case 46:
                return setting(7, LockProtos.BleAutoLockSet.parseFrom(body).getAutolockfunc());
            case 31:
                return setting(8, LockProtos.BleForceBlnSet.parseFrom(body).getBlnopen());
            case 32:
                return setting(9, LockProtos.BleBlnSet.parseFrom(body).getBlnfunc());
            case 39:
                sysfunc = sysfunc & ~(7 << 12) | (LockProtos.BleOpenMOdeSet.parseFrom(body).getOpnemode() & 7) << 12;
                return settingAck();
            case 45:
                // The NB server address is accepted; no command reads it back.
                LockProtos.BleNBServSet.parseFrom(body);
                return settingAck();
            default:
                throw new IllegalArgumentException("unknown command " + cmdType);
        }
    }

    private byte[] mac(String userId, int random) throws NoSuchAlgorithmException {
        return Operation.Connect.getMac(userId.getBytes(StandardCharsets.UTF_8), name.getBytes(StandardCharsets.UTF_8), key,
                Operation.intToByteArray(random));
    }

    // Acks of lock_id and command_result only (commands 3, 20 and 33 on failure, 34, 36) share this encoding.
    private byte[] result(LockProtos.AckErrCode commandResult) {
        return LockProtos.BleOpendoorAck.newBuilder().setLockId(name).setCommandResult(commandResult).build().toByteArray();
    }

    private byte[] setting(int bit, boolean on) {
        sysfunc = on ? sysfunc | 1 << bit : sysfunc & ~(1 << bit);
        return settingAck();
    }

    // Every setting ack holds lock_id only, so one encoding answers all twelve.
    private byte[] settingAck() {
        return LockProtos.BLE_OTOpenSetAck.newBuilder().setLockId(name).build().toByteArray();
    }

    private int count(LockProtos.LockUserRegtype regtype) {
        int n = 0;
        for (User user : users) if (user.regtype == regtype) n++;
        return n;
    }

    private User find(LockProtos.LockUsertype usertype, int seq) {
        for (User user : users) if (user.usertype == usertype && user.seq == seq) return user;
        return null;
    }

    private static <T> List<T> slice(List<T> list, int begin, int count) {
        int from = Math.min(begin, list.size());
        return list.subList(from, Math.min(from + count, list.size()));
    }
}
