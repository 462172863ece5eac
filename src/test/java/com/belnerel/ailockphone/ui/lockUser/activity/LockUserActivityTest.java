package com.belnerel.ailockphone.ui.lockUser.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.belnerel.ailockphone.ui.lockDetail.activity.LockDetailActivity;
import com.belnerel.ailockphone.ui.lockUserAdd.activity.LockUserAddActivity;
import com.belnerel.ailockphone.ui.lockUserDetail.activity.LockUserDetailActivity;
import com.belnerel.ailockphone.ui.lockUserEffectiveness.activity.LockUserEffectivenessActivity;
import com.belnerel.ailockphone.ui.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

import standin.lock.StandInLock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Lock users on the stand-in lock, from the lock screen's Users row: a password user is refused
 * without a password, added, listed with its name, limited in time, made permanent again and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class LockUserActivityTest {
    private static final String OWNER = "13800001001";
    private static final String LOCK = "YL1001";
    private static final String MAC = "AA:BB:CC:DD:10:01";
    private static final byte[] KEY = "users-lock-key16".getBytes();

    @After
    public void closeScreens() {
        TestUtil.closeScreens();
    }

    @Test
    public void addsLimitsAndDeletesPasswordUser() {
        StandInLock lock = StandInLock.install(LOCK, MAC, KEY);
        LockUserActivity users = openUsers();
        // A keypad and card lock opens on its password tab.
        TestUtil.waitUntil(() -> users.findViewById(R.id.empty_view_pwd_list).isShown());

        // The add screen refuses an empty password as its check does, before the lock is asked.
        users.findViewById(R.id.common_iv_right).performClick();
        // Started for result, so the list is updated only when the result is handed back below.
        Intent request = shadowOf(users).getNextStartedActivityForResult().intent;
        LockUserAddActivity add = Robolectric.buildActivity(LockUserAddActivity.class, request).setup().get();
        TestUtil.type(add, R.id.et_user_name, "Bob");
        TestUtil.click(add, R.id.bt_add_user);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // The empty password never reached the lock.
        assertEquals(0, lock.users.size());

        // A member with a password: on the lock, and in the password tab with its name.
        TestUtil.type(add, R.id.et_user_pwd, "135790");
        // A common member is stored on the lock as TYPE_NORMAL.
        TestUtil.click(add, R.id.rb_common);
        TestUtil.click(add, R.id.bt_add_user);
        TestUtil.waitUntil(add::isFinishing);
        shadowOf(users).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // Each tab has its own list.
        ViewGroup rcv = users.mPwdFragment.getView().findViewById(R.id.rcv);
        TestUtil.waitUntil(() -> TestUtil.findText(rcv, "Bob") != null);
        StandInLock.User user = lock.users.get(0);
        assertEquals(LockProtos.LockUserRegtype.TYPE_PWD, user.regtype);
        assertEquals(LockProtos.LockUsertype.TYPE_NORMAL, user.usertype);
        assertEquals("135790", user.password);

        // Its detail: permanent at first, then from today to this day next year, every day but Sunday.
        rcv.getChildAt(0).performClick();
        LockUserDetailActivity detail = Robolectric.buildActivity(LockUserDetailActivity.class,
                shadowOf(users).getNextStartedActivityForResult().intent).setup().get();
        TextView effectiveness = detail.findViewById(R.id.tv_effectiveness);
        // "永久" means permanent, with no time limit.
        TestUtil.waitUntil(() -> "永久".contentEquals(effectiveness.getText()));
        TestUtil.click(detail, R.id.bt_to_set);
        request = shadowOf(detail).getNextStartedActivityForResult().intent;
        LockUserEffectivenessActivity limit = Robolectric.buildActivity(LockUserEffectivenessActivity.class, request)
                .setup().get();
        LocalDate end = LocalDate.now().plusYears(1);
        TestUtil.click(limit, R.id.autoRl_day_end_content);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, hence the minus one.
        picker.updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.click(limit, R.id.cb_week_sunday);
        TestUtil.click(limit, R.id.bt_setting);
        TestUtil.waitUntil(limit::isFinishing);
        // Only Sunday (bit 6) is cleared: 0b10111111 = 191, with bit 7 still set.
        assertEquals(0b10111111, user.rule);
        // The start is today's local midnight, in seconds.
        assertEquals(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), user.bgn);
        // The end runs to the last second, 23:59:59, of the end day.
        assertEquals(end.atTime(23, 59, 59).atZone(ZoneId.systemDefault()).toEpochSecond(), user.end);
        shadowOf(detail).receiveResult(request, shadowOf(limit).getResultCode(), shadowOf(limit).getResultIntent());
        assertEquals("一、二、三、四、五、六", ((TextView) detail.findViewById(R.id.tv_week)).getText().toString());
        // Permanent again: the lock drops the limit, and the screen shows the user as permanent.
        TestUtil.click(detail, R.id.bt_to_set_forever);
        TestUtil.waitUntil(() -> "永久".contentEquals(effectiveness.getText()));
        // A permanent user has no weekday rule: 0.
        assertEquals(0, user.rule);

        // Deleting it: gone from the lock, and from the list once it is pulled to refresh.
        detail.findViewById(R.id.common_iv_right).performClick();
        // Deleting asks for no confirmation; the lock's user list empties.
        TestUtil.waitUntil(() -> lock.users.isEmpty());
        // The left icon leaves the detail without handing a result to the list, so the list must
        // be refreshed by hand.
        detail.findViewById(R.id.common_iv_left).performClick();
        pullToRefresh(rcv);
        TestUtil.waitUntil(() -> users.findViewById(R.id.empty_view_pwd_list).isShown());
    }

    /** Logs in as the lock's owner, then goes home -> the lock -> Users as a user does. */
    private static LockUserActivity openUsers() {
        TestUtil.startServer();
        TestUtil.registerAccount(OWNER, "123456");
        TestUtil.addLock(TestUtil.token(OWNER, "123456"), LOCK, "Front", MAC, KEY, 6);
        MainActivity main = TestUtil.startHome(OWNER, "123456").get();
        TestUtil.waitUntil(() -> TestUtil.findText(main.findViewById(R.id.rcv), "Front") != null);
        main.findViewById(R.id.autoRl_lock_icon).performClick();
        LockDetailActivity detail = Robolectric.buildActivity(LockDetailActivity.class, next(main)).setup().get();
        // The Users row shows once linked; it asks the lock's status first, then opens the list.
        TestUtil.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_userCnt)).getText().length() > 0);
        TestUtil.click(detail, R.id.autoRl_users);
        return Robolectric.buildActivity(LockUserActivity.class, next(detail)).setup().get();
    }

    private static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        // The array lets the lambda store the intent it polls for; the wait ends at the first
        // non-null one.
        TestUtil.waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A finger dragging the list down from its top and letting go; the list reloads a second later. */
    private static void pullToRefresh(View list) {
        long t = SystemClock.uptimeMillis();
        // Down at y = 100, dragged to y = 700 (a 600 px pull), then released.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 700, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 700, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
