/*
 * Tests BleControl against a lock that StandInLock installs, over a real link made by ConnectBle.
 * Before each test the lock is installed and its scan result is checked. mPosted is then
 * subscribed to the "RESULT" topic, and ConnectBle links and must post the connected state. Each
 * test sends one frame through send(), which checks the single send result posted on the same
 * topic. The lock's answer or a failure reaches mResponse and is logged in mHeard, so the tests
 * can count how often and in what order it was called. After each test the shared BleClient is
 * closed.
 */
package com.belnerel.ailockphone.ble;

import android.Manifest;
import android.app.Application;

import com.alraren.common.baserx.RxManager;
import com.belnerel.ailockphone.ble.Operation.MessageFormat;
import com.belnerel.ailockphone.ble.wise.WiseBluetoothLe;
import com.belnerel.ailockphone.ble.wise.scan.BluetoothScanManager;
import com.belnerel.ailockphone.ble.wise.scan.bluetoothcompat.ScanCallbackCompat;
import com.belnerel.ailockphone.ble.wise.scan.bluetoothcompat.ScanResultCompat;
import com.belnerel.ailockphone.protocol.LockProtos;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.lock.StandInLock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleControlTest {
    /**
     * NAME and MAC identify the installed lock in the scan check, and KEY is the lock's key, so
     * the expected auth data can be computed from the same key the lock uses.
     */
    private static final String NAME = "YL0001";
    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private static final byte[] KEY = "0123456789abcdef".getBytes();

    private final RxManager mRxManager = new RxManager();
    /**
     * Everything posted on "RESULT", in order: first the connected state, then one send result per
     * BleControl. Entries are removed from the front, so each check sees only its own post.
     */
    private final List<Object> mPosted = new ArrayList<>();
    /**
     * Holds state ints, exceptions, and reply pairs (ack code, then payload), so its size tells
     * how many callbacks ran.
     */
    private final List<Object> mHeard = new ArrayList<>();

    // Records every call of the response, in order.
    private final BleClient.BleReadResponse mResponse = new BleClient.BleReadResponse() {
        @Override
        public void OnWiseBluetoothState(int state) {
            mHeard.add(state);
        }

        @Override
        public void onFailure(Exception e) {
            mHeard.add(e);
        }

        @Override
        public void onResponse(LockProtos.AckErrCode ackErrCode, byte[] payload) {
            // One reply adds two entries, so a single delivered reply leaves mHeard at size 2.
            mHeard.add(ackErrCode);
            mHeard.add(payload);
        }
    };

    @Before
    public void linkToTheLock() {
        StandInLock.install(NAME, MAC, KEY);
        // Subscribed before ConnectBle starts so the connected state it posts is not missed.
        mRxManager.on("RESULT", mPosted::add);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> seen = new ArrayList<>();
        BluetoothScanManager scanManager = BluetoothScanManager.getInstance(RuntimeEnvironment.getApplication());
        scanManager.setScanCallbackCompat(new ScanCallbackCompat() {
            @Override
            public void onScanResult(int callbackType, ScanResultCompat result) {
                seen.add(result.getDevice().getName() + " " + result.getDevice().getAddress());
            }
        });
        // Results are delivered when the main looper idles. The cycle scan is then stopped so it
        // does not keep running alongside the link and the tests.
        scanManager.startScanNow();
        shadowOf(getMainLooper()).idle();
        scanManager.stopCycleScan();
        assertEquals(NAME + " " + MAC, seen.get(0));

        new ConnectBle(mRxManager, "RESULT", WiseBluetoothLe.getInstance(RuntimeEnvironment.getApplication()), MAC, 128, false).start();
        shadowOf(getMainLooper()).idle();
        // remove(0) leaves mPosted empty, so send() can assert that its result is the only post.
        assertEquals(WiseBluetoothLe.BleState.WISE_BLE_CONNECTED.getValue(), mPosted.remove(0));
    }

    @After
    public void close() {
        // Closed after each test so the next @Before links to a freshly installed lock.
        BleClient.instance().close();
    }

    @Test
    public void replyIsReassembledFromItsNotificationsAndDeliveredOnce() throws Exception {
        // The expected auth data is getMac over the same user id, lock id, KEY and the random -5,
        // so the check also covers how a negative random is turned into bytes.
        byte[] request = LockProtos.Ble_LinkReq.newBuilder().setUserId("42").setLockId(NAME).setRandom(-5).build().toByteArray();
        send(1, request, 3500);
        assertEquals(LockProtos.AckErrCode.ACK_SUCCESS, mHeard.get(0));
        LockProtos.Ble_LinkReq_Ack ack = LockProtos.Ble_LinkReq_Ack.parseFrom((byte[]) mHeard.get(1));
        assertEquals(NAME, ack.getLockId());
        assertEquals(LockProtos.AckErrCode.ACK_SUCCESS, ack.getCommandResult());
        assertArrayEquals(Operation.Connect.getMac("42".getBytes(), NAME.getBytes(), KEY, Operation.intToByteArray(-5)),
                ack.getAuthData().toByteArray());
        // Exactly one onResponse call: the reply is passed on once, not once per notification.
        assertEquals(2, mHeard.size());
    }

    @Test
    public void unansweredCommandFailsOnceAfterItsTimeout() throws Exception {
        // The lock gives no answer to this command, as the empty mHeard right after the send
        // shows.
        send(41, LockProtos.BleHeartBeat.newBuilder().setLockId(NAME).build().toByteArray(), 3500);
        assertTrue(mHeard.isEmpty());
        // The first idle passes the 3500 ms timeout. The further 60 s gives any repeated failure
        // report time to run, so size 1 proves the failure came only once.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3500));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1, mHeard.size());
        assertTrue(mHeard.get(0) instanceof Exception);
    }

    // Sends one frame through BleControl and checks its single, successful send result.
    private void send(int cmdType, byte[] payload, int timeoutMs) throws Exception {
        // No key with SPI_DEFAULT and session id 1. The same spi, session id and cmdType are
        // passed to BleControl so it can match the reply.
        byte[] frame = Operation.Request.createSendData(cmdType, payload, null, MessageFormat.Spi.SPI_DEFAULT,
                MessageFormat.PADDING_DEFAULT, 1);
        new BleControl(mRxManager, "RESULT", mResponse, frame, MessageFormat.Spi.SPI_DEFAULT, 1, cmdType, timeoutMs).start();
        shadowOf(getMainLooper()).idle();
        // The send result is posted on the topic and is separate from the lock's reply, which goes
        // to mResponse.
        BleConfig.BleBaseResBean result = (BleConfig.BleBaseResBean) mPosted.remove(0);
        assertTrue(result.success);
        assertEquals(cmdType, result.currentCmd);
        assertTrue(mPosted.isEmpty());
    }
}
