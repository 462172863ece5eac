package com.belnerel.ailockphone.ui.lockRecord;

import android.app.Activity;
import android.view.View;

import com.alraren.common.baserx.RxManager;
import com.alraren.common.util.DateUtil;
import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;
import com.belnerel.ailockphone.api.bean.LockerListItemInfo;
import com.belnerel.ailockphone.ble.BleClient;
import com.belnerel.ailockphone.ble.ConnectBle;
import com.belnerel.ailockphone.ble.wise.WiseBluetoothLe;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.belnerel.ailockphone.ui.lockRecord.activity.LockRecordActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import standin.lock.StandInLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockRecordActivityTest {
    private static final String MOBILE = "13911000091";
    private static final byte[] KEY = "0123456789abcdef".getBytes();
    /**
     * Record times are in seconds from this base, spaced 60 apart, and time() turns them into the
     * text the rows show.
     */
    private static final int T0 = 1700000000;

    // The event bus outlives a test: screens and listeners are dropped after each one.
    private final RxManager mRxManager = new RxManager();
    /**
     * Every screen opened by visit, so leave can destroy it; a test that destroys one itself must
     * remove it from here first.
     */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();
    private StandInLock lock;
    private LockerListItemInfo info;

    @After
    public void leave() {
        for (ActivityController<?> screen : mScreens) {
            screen.pause().stop().destroy();
        }
        mRxManager.clear();
        if (BleClient.instance() != null) {
            BleClient.instance().close();
        }
        TestUtil.closeScreens();
    }

    @Test
    public void locksRecordsAreReadSyncedAndListed() {
        linkTo("YL0091", "AA:BB:CC:DD:EE:91");
        // Names user sequence 1 on the server, so the admin record with the same sequence is shown
        // as Dad.
        TestUtil.call("lock/lockkey/saveKey", "{\"lockBodyId\":\"YL0091\",\"keyName\":\"Dad\",\"lockUserSequen\":1,"
                + "\"lockUserType\":1,\"unlockType\":0}", token());
        // A fingerprint open by admin 1, then an open by the app.
        lock.records.add(LockProtos.RecordType.newBuilder().setUsersequen(1).setLogintime(T0)
                .setUsertype(LockProtos.LockUsertype.TYPE_ADMIN).setOpenmethodValue(0).build());
        // Has no user sequence; its open method 9 is the one asserted below to show as the app's
        // Bluetooth open.
        lock.records.add(LockProtos.RecordType.newBuilder().setLogintime(T0 + 60).setOpenmethodValue(9).build());
        List<Object> readCounts = new ArrayList<>();
        mRxManager.on("EVENT_LOCK_DETAIL_UPDATE_RECORD_CNT", readCounts::add);

        RecyclerView rcv = visit().get().findViewById(R.id.rcv);
        // The key name only shows once the records are read and matched with the saved keys.
        TestUtil.waitUntil(() -> TestUtil.findText(rcv, "Dad") != null);
        assertNotNull(TestUtil.findText(rcv, "指纹"));
        assertNotNull(TestUtil.findText(rcv, "APP蓝牙"));
        assertEquals(2, rcv.getAdapter().getItemCount());
        assertTrue(lock.records.isEmpty());
        // Exactly one count event, carrying the 2 records read.
        assertEquals(Collections.singletonList(2), readCounts);
    }

    @Test
    public void emptyLockShowsTheEmptyList() {
        linkTo("YL0092", "AA:BB:CC:DD:EE:92");
        Activity screen = visit().get();
        TestUtil.waitUntil(() -> screen.findViewById(R.id.empty_view_record_list).getVisibility() == View.VISIBLE);
        assertNotNull(TestUtil.findText(screen.findViewById(R.id.empty_view_record_list), "没有数据，点击刷新"));
        assertEquals(View.GONE, screen.findViewById(R.id.rcv).getVisibility());
    }

    @Test
    public void secondPageLoadsWithoutRepeatingTheFirst() {
        linkTo("YL0093", "AA:BB:CC:DD:EE:93");
        for (int i = 0; i < 12; i++) {
            lock.records.add(LockProtos.RecordType.newBuilder().setLogintime(T0 + 60 * i).setOpenmethodValue(9).build());
        }
        // One visit reads 8 records; the second visit reads the other 4.
        ActivityController<LockRecordActivity> first = visit();
        RecyclerView firstList = first.get().findViewById(R.id.rcv);
        // Waits for the first visit's 8 rows; lock.records then holds 4, which the next visit
        // passes as the unsynced count.
        TestUtil.waitUntil(() -> firstList.getAdapter().getItemCount() == 8);
        // Taken out of mScreens so leave does not destroy it a second time.
        mScreens.remove(first);
        first.pause().stop().destroy();
        RecyclerView rcv = visit().get().findViewById(R.id.rcv);
        // 12 records have now been read, 8 on the first visit and 4 on this one, yet the list
        // starts with 10, so the other 2 wait for the next page.
        TestUtil.waitUntil(() -> rcv.getAdapter().getItemCount() == 10);

        // Scrolling to the end loads page 2: the two oldest records, the very oldest last.
        rcv.scrollBy(0, 100000);
        TestUtil.waitUntil(() -> rcv.getAdapter().getItemCount() == 12);
        rcv.scrollBy(0, 100000);
        // The last visible row must hold the oldest time, T0, with T0 + 60 somewhere in the list.
        TestUtil.waitUntil(() -> TestUtil.findText(rcv.getChildAt(rcv.getChildCount() - 1), time(T0)) != null);
        assertNotNull(TestUtil.findText(rcv, time(T0 + 60)));
    }

    /** This user's lock, in range and linked as the lock list links it. */
    private void linkTo(String name, String mac) {
        TestUtil.startServer();
        TestUtil.registerAccount(MOBILE, "123456");
        TestUtil.addLock(token(), name, "Door", mac, KEY, 7);
        TestUtil.loginAs(RuntimeEnvironment.getApplication(), MOBILE, "123456");
        lock = StandInLock.install(name, mac, KEY);
        // The lock list's item for it, as the list hands it on.
        for (JsonElement item : TestUtil.call("lock/lockbody/list", "{\"pageNo\":1,\"pageSize\":10}", token()).getAsJsonArray("data")) {
            if (name.equals(item.getAsJsonObject().get("lockDeviceId").getAsString())) {
                info = new Gson().fromJson(item, LockerListItemInfo.class);
            }
        }
        List<Object> state = new ArrayList<>();
        mRxManager.on("LINKED", state::add);
        // Connects as the app does and reports each state on the LINKED event, which the list
        // above collects.
        new ConnectBle(mRxManager, "LINKED", WiseBluetoothLe.getInstance(RuntimeEnvironment.getApplication()), mac, 128, false).start();
        TestUtil.waitUntil(() -> !state.isEmpty());
        // The first reported state must be the connected one, or the link failed.
        assertEquals(WiseBluetoothLe.BleState.WISE_BLE_CONNECTED.getValue(), state.get(0));
        // The item handed to the record screen must say the lock is linked, as it would after the
        // list connected it.
        info.setConnected(true);
    }

    /** Opens the record screen as the lock screen's record row does, with the lock's unsynced count. */
    private ActivityController<LockRecordActivity> visit() {
        Activity lockScreen = Robolectric.buildActivity(Activity.class).setup().get();
        // The count is the lock's current record count: 2 in the first test, then 12 and 4 on the
        // paging test's two visits.
        LockRecordActivity.startAction(lockScreen, info, lock.records.size());
        ActivityController<LockRecordActivity> screen = Robolectric.buildActivity(LockRecordActivity.class,
                shadowOf(lockScreen).getNextStartedActivity()).setup();
        mScreens.add(screen);
        return screen;
    }

    private static String token() {
        return TestUtil.token(MOBILE, "123456");
    }

    /**
     * Seconds are multiplied by 1000 for Date, then formatted with the app's default pattern, the
     * same text the rows are checked for.
     */
    private static String time(long seconds) {
        return DateUtil.format(new Date(seconds * 1000), DateUtil.DEFAULT_FORMAT);
    }
}
