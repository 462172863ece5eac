/*
 * Runs the add-lock flow end to end. Two accounts are registered and two locks are installed with
 * the same key, and the other account claims YL0602 on the server directly. The owner's home
 * screen then starts LockAddActivity for result. Picking YL0602 must show the server's refusal.
 * After it is confirmed, picking YL0601 must finish the screen. The server's list for the owner
 * must then hold only YL0601 with the stored fields, and the home screen, given the result, must
 * show the lock under the name typed in pick.
 */
package com.belnerel.ailockphone.ui.lockAdd;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;
import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.ui.dialog.TwoEditConfirmDialog;
import com.belnerel.ailockphone.ui.lockAdd.activity.LockAddActivity;
import com.belnerel.ailockphone.ui.main.activity.MainActivity;
import com.belnerel.ailockphone.util.OtherUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.lock.StandInLock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockAddActivityTest {
    /**
     * Two accounts: OTHER owns YL0602 first, so the owner's attempt to add it is refused.
     */
    private static final String OWNER = "13966000001";
    private static final String OTHER = "13966000002";

    @After
    public void closeScreens() {
        TestUtil.closeScreens();
    }

    @Test
    public void addsScannedLockAndShowsServerRefusal() {
        TestUtil.startServer();
        TestUtil.registerAccount(OWNER, "123456");
        TestUtil.registerAccount(OTHER, "123456");
        // Bytes 1 to 16, so the stored pin is expected as their hex, 0102…0F10.
        byte[] key = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
        StandInLock.install("YL0601", "AA:BB:CC:DD:06:01", key);
        StandInLock.install("YL0602", "AA:BB:CC:DD:06:02", key);
        // YL0602 already belongs to another user.
        String other = TestUtil.token(OTHER, "123456");
        // Claimed by the other user straight on the server, before the owner's screen is opened.
        TestUtil.call("lock/lockbody/add", "{\"lockBodyId\":\"YL0602\",\"btMac\":\"AA:BB:CC:DD:06:02\"}", other);

        Application app = RuntimeEnvironment.getApplication();
        // The BLE permissions are granted and location and its GPS provider are switched on before
        // the home screen starts.
        shadowOf(app).grantPermissions(OtherUtil.blePermissionList);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = TestUtil.startHome(OWNER, "123456").get();

        // The home screen's add button.
        TestUtil.click(main, R.id.iv_first_add_lock);
        // Started for result. The intent is kept to hand the result back with receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The controller is kept so the screen can be destroyed once it finishes.
        ActivityController<LockAddActivity> controller = Robolectric.buildActivity(LockAddActivity.class, started.intent).setup();
        LockAddActivity add = controller.get();

        // The server refuses the other user's lock: its message is shown and scanning starts again.
        pick(add, "YL0602");
        // The refusal comes from the server off the main thread, so the dialog is waited for.
        TestUtil.waitUntil(() -> TestUtil.dialogShowing("该锁已被绑定") != null);

        TestUtil.clickInDialog("确定");
        // Scanning starts again after the refusal, and pick waits for YL0601 to reappear in the
        // list.
        pick(add, "YL0601");
        TestUtil.waitUntil(add::isFinishing);
        // The finished screen is destroyed so its bus handlers do not hear the home screen's later
        // events.
        controller.pause().stop().destroy();

        String owner = TestUtil.token(OWNER, "123456");
        JsonArray locks = TestUtil.call("lock/lockbody/list", "{\"pageNo\":1,\"pageSize\":10}", owner).getAsJsonArray("data");
        // Exactly one lock: the refused YL0602 was not added for the owner.
        assertEquals(1, locks.size());
        JsonObject lock = locks.get(0).getAsJsonObject();
        assertEquals("YL0601", lock.get("lockDeviceId").getAsString());
        // Compared in upper case so the check does not depend on the case of the server's hex.
        assertEquals("0102030405060708090A0B0C0D0E0F10", lock.get("pin").getAsString().toUpperCase());
        assertEquals("AA:BB:CC:DD:06:01", lock.get("btMac").getAsString());
        assertEquals(7, lock.get("frontHw").getAsInt());
        assertEquals(1, lock.get("memberType").getAsInt());

        // Back on the home screen, which refreshes its list.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        // "Back door" is the name typed in pick, so seeing it shows the home list was reloaded
        // with the new lock.
        TestUtil.waitUntil(() -> TestUtil.findText(main.getWindow().getDecorView(), "Back door") != null);
    }

    // Waits for the lock in the scan list, taps it and names it in the dialog that opens on link.
    private static void pick(LockAddActivity add, String name) {
        // Scan results arrive over time, so the position is looked up again once the wait
        // succeeds. The item is clicked with its adapter view, and the position is also used as
        // its id.
        ListView list = add.findViewById(R.id.list_view);
        TestUtil.waitUntil(() -> position(list, name) >= 0);
        int position = position(list, name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // The naming dialog appears only after the link, so it is waited for.
        TestUtil.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TwoEditConfirmDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_one)).setText("Back door");
        // Submits the name. pick does not wait for the outcome, which is left to the caller.
        dialog.findViewById(R.id.bt_add).performClick();
    }

    /**
     * Linear search of the adapter by device name. It returns -1 when the name is absent or the
     * list is empty.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((BleConfig.HJBleScanDevice) list.getAdapter().getItem(i)).device.getName())) {
                return i;
            }
        }
        return -1;
    }
}
