/*
 * Checks the owner's list of people a lock is shared with: opening a share's detail, renaming it,
 * limiting it in time, and relieving it, all against the test server. shareAndOpenList creates the
 * share directly on the server and opens the list; open and back then pass screens and results by
 * hand through the toDetail field, so each back must follow the open of the same detail. The
 * second test relieves a share the server has already lifted and checks that the detail stays open
 * with no dialog left showing.
 */
package com.belnerel.ailockphone.ui.lockShareUserList.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;
import com.belnerel.ailockphone.ui.lockShareUserDetail.activity.LockShareUserDetailActivity;
import com.belnerel.ailockphone.ui.lockShareUserEffectiveness.activity.LockShareUserEffectivenessActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockShareUserListActivityTest {
    private static final String OWNER = "13911000011";
    private static final String FRIEND = "13911000012";

    @After
    public void closeScreens() {
        TestUtil.closeScreens();
    }

    @Test
    public void editsAndRelievesShare() {
        LockShareUserListActivity list = shareAndOpenList("SHARE02");
        String owner = TestUtil.token(OWNER, "123456");
        ViewGroup rcv = list.findViewById(R.id.rcv);

        // The detail: a new nickname.
        LockShareUserDetailActivity detail = open(list, rcv);
        // Edit opens a one-field dialog; its add button saves the name.
        TestUtil.click(detail, R.id.bt_edit);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_one)).setText("Alice");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_add).performClick();
        TextView name = detail.findViewById(R.id.tv_locker_nick_name);
        TestUtil.waitUntil(() -> "Alice".contentEquals(name.getText()));

        // A time limit: weekdays only, until 20:30 each day.
        TestUtil.click(detail, R.id.bt_to_set);
        // Kept so the limit screen's result can be handed back to the detail with the same intent.
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        LockShareUserEffectivenessActivity limit = Robolectric.buildActivity(LockShareUserEffectivenessActivity.class,
                request).setup().get();
        TestUtil.click(limit, R.id.cb_week_saturday);
        TestUtil.click(limit, R.id.cb_week_sunday);
        TestUtil.click(limit, R.id.autoRl_time_end);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(20, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.click(limit, R.id.bt_setting);
        TestUtil.waitUntil(limit::isFinishing);
        // Delivers the limit screen's result as the system would, so the detail updates its week
        // text.
        shadowOf(detail).receiveResult(request, shadowOf(limit).getResultCode(), shadowOf(limit).getResultIntent());
        assertEquals("一、二、三、四、五", ((TextView) detail.findViewById(R.id.tv_week)).getText().toString());
        JsonObject shared = shares(owner, "SHARE02").get(0).getAsJsonObject();
        assertEquals("Alice", shared.get("memberName").getAsString());
        // 0b10011111 is 159: bits 5 and 6 are clear after the two weekend days were unchecked.
        assertEquals(0b10011111, shared.get("timelimitRule").getAsInt());
        // The end is stored in seconds; times 1000 and formatted as local hours and minutes it
        // reads 20:30.
        assertEquals("20:30", new SimpleDateFormat("HH:mm").format(new Date(shared.get("timelmtRepEnd").getAsLong() * 1000)));

        // Back (the phone's back key) to the list, which shows the new name.
        detail.onBackPressed();
        // The detail is finishing after the back key, so its result can go to the list.
        back(list, detail);
        TestUtil.waitUntil(() -> TestUtil.findText(rcv, "Alice") != null);

        // Relieving removes the person from the list and the lock from theirs.
        detail = open(list, rcv);
        // The right icon relieves the share; no dialog is confirmed before the detail finishes.
        detail.findViewById(R.id.common_iv_right0).performClick();
        TestUtil.waitUntil(detail::isFinishing);
        back(list, detail);
        TestUtil.waitUntil(() -> list.findViewById(R.id.empty_view_record_list).getVisibility() == View.VISIBLE);
        assertEquals(0, shares(owner, "SHARE02").size());
        String friend = TestUtil.token(FRIEND, "123456");
        assertEquals(0, TestUtil.call("lock/lockbody/list", "{\"pageNo\":1,\"pageSize\":10}", friend).getAsJsonArray("data").size());
    }

    @Test
    public void refusedRelievingEndsTheWaitAndKeepsTheDetail() {
        LockShareUserListActivity list = shareAndOpenList("SHARE03");
        LockShareUserDetailActivity detail = open(list, list.findViewById(R.id.rcv));
        // The share is already gone on the server, so it refuses to relieve it.
        TestUtil.call("lock/lockmember/share/lift", "{\"lockBodyId\":\"SHARE03\",\"targetMemberId\":"
                + shares(TestUtil.token(OWNER, "123456"), "SHARE03").get(0).getAsJsonObject().get("memberId") + "}",
                TestUtil.token(OWNER, "123456"));
        detail.findViewById(R.id.common_iv_right0).performClick();
        TestUtil.waitUntil(() -> "共享用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Every dialog shown so far, such as a waiting dialog, must be closed once the refusal
        // arrives.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        assertFalse(detail.isFinishing());
    }

    /** The owner shares the lock with the friend, then opens its share list as the lock screen's share row does. */
    private static LockShareUserListActivity shareAndOpenList(String lockId) {
        TestUtil.startServer();
        TestUtil.registerAccount(OWNER, "123456");
        TestUtil.registerAccount(FRIEND, "123456");
        String owner = TestUtil.token(OWNER, "123456");
        TestUtil.call("lock/lockbody/add", "{\"lockBodyId\":\"" + lockId + "\",\"lockName\":\"Back door\"}", owner);
        // Asks the server to send the friend a code; the share call that follows reads it back
        // through lastSmsCode on the server startServer returns.
        TestUtil.call("auth/sms/sendcode?mobile=" + FRIEND, null);
        TestUtil.call("lock/lockmember/share", "{\"lockBodyId\":\"" + lockId + "\",\"mobile\":\"" + FRIEND + "\",\"code\":\""
                + TestUtil.startServer().lastSmsCode(FRIEND) + "\"}", owner);
        Application app = RuntimeEnvironment.getApplication();
        TestUtil.loginAs(app, OWNER, "123456");
        Activity lockScreen = Robolectric.buildActivity(Activity.class).setup().get();
        LockShareUserListActivity.startAction(lockScreen, lockId, "Back door");
        LockShareUserListActivity list = TestUtil.next(lockScreen, LockShareUserListActivity.class);
        // The friend's number in a row means the list has loaded the share.
        TestUtil.waitUntil(() -> TestUtil.findText(list.findViewById(R.id.rcv), FRIEND) != null);
        return list;
    }

    /**
     * Intent that started the latest detail; back needs the same one to deliver that detail's
     * result.
     */
    private Intent toDetail;

    /** Taps the first row and starts the detail it asked for. */
    private LockShareUserDetailActivity open(LockShareUserListActivity list, ViewGroup rcv) {
        // Each test has one share, so the first row is that share.
        rcv.getChildAt(0).performClick();
        // getNextStartedActivity takes the intent off the queue, so each open sees only its own
        // tap.
        toDetail = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(LockShareUserDetailActivity.class, toDetail).setup().get();
    }

    /** Hands the finished detail's result to the list, as the system does for a screen started for result. */
    private void back(LockShareUserListActivity list, Activity detail) {
        assertTrue(detail.isFinishing());
        shadowOf(list).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    private static JsonArray shares(String token, String lockId) {
        return TestUtil.call("lock/lockmember/share/list", "{\"lockBodyId\":\"" + lockId + "\",\"pageNo\":1,\"pageSize\":10}", token)
                .getAsJsonArray("data");
    }
}
