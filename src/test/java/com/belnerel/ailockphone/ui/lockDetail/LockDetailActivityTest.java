/*
 * Drives the lock screen against one account whose lock YL0701 is registered once on the server.
 * openFromHome installs the lock afresh, starts the home screen, taps the lock and builds
 * LockDetailActivity from the intent. It then waits until the status answer has filled the screen.
 * Each test starts this way, then opens the lock, takes a temporary password, or makes the lock
 * silent and checks the timeout dialog and the recovery. Both controllers are destroyed after each
 * test, and any screens left open are closed.
 */
package com.belnerel.ailockphone.ui.lockDetail;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;
import com.belnerel.ailockphone.ui.lockDetail.activity.LockDetailActivity;
import com.belnerel.ailockphone.ui.lockUser.activity.LockUserActivity;
import com.belnerel.ailockphone.ui.main.activity.MainActivity;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.lock.StandInLock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock screen, opened from the home list as a user opens it: open the stand-in lock over
 * Bluetooth, a temporary password, and a lock that stops answering.
 */
@RunWith(RobolectricTestRunner.class)
public class LockDetailActivityTest {
    private static final String MOBILE = "13800000701";
    private static final String PWD = "secret7";
    private static final String LOCK = "YL0701";
    private static final String MAC = "AA:BB:CC:DD:07:01";
    /**
     * Given both to addLock, which stores its hex as the pin, and to the installed lock, so the
     * app and the lock share the key.
     */
    private static final byte[] KEY = "0701-lock-key-16".getBytes();

    /**
     * Set once in accountWithLock and reused to query the unlock log as this user.
     */
    private static String token;
    /**
     * Assigned by openFromHome in each test. Its silent flag makes the lock stop answering.
     */
    private StandInLock lock;
    /**
     * Both are assigned by openFromHome, which every test calls first, and closeScreens destroys
     * them.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<LockDetailActivity> screen;

    @BeforeClass
    public static void accountWithLock() {
        TestUtil.startServer();
        TestUtil.registerAccount(MOBILE, PWD);
        token = TestUtil.token(MOBILE, PWD);
        // Registered under the user on the server, so the home list shows the lock without going
        // through the add flow.
        TestUtil.addLock(token, LOCK, "Front door", MAC, KEY, 7);
    }

    @After
    public void closeScreens() {
        // Their handlers on the process-wide bus would hear the next test's events
        screen.pause().stop().destroy();
        main.pause().stop().destroy();
        TestUtil.closeScreens();
    }

    @Test
    public void bluetoothOpenIsRecordedOnTheServer() {
        LockDetailActivity detail = openFromHome();
        TestUtil.click(detail, R.id.iv_locker_logo);
        // The open runs over Bluetooth and then the server, so the result dialog is waited for.
        TestUtil.waitUntil(() -> TestUtil.dialogShowing("开锁：操作成功") != null);
        boolean recorded = false;
        for (JsonElement r : TestUtil.call("lock/lockbodylog/unlockLogList",
                "{\"lockBodyId\":\"" + LOCK + "\",\"pageNo\":1,\"pageSize\":10}", token).getAsJsonArray("data")) {
            // Any entry in the log with openMethod 9 sets recorded.
            recorded |= r.getAsJsonObject().get("openMethod").getAsInt() == 9;
        }
        assertTrue(recorded);
    }

    @Test
    public void temporaryPasswordIsShownAndCopied() {
        LockDetailActivity detail = openFromHome();
        TestUtil.click(detail, R.id.bt_temporary_pwd);
        // click idles the main looper, so the clipboard already holds the password. The test
        // learns it only here, and then checks that the dialog names the same one.
        String copied = ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.matches("\\d{6}"));
        assertNotNull(TestUtil.dialogShowing("临时密码 " + copied + " 已复制"));
    }

    @Test
    public void silentLockShowsTheFailureAndTheScreenStaysUsable() {
        LockDetailActivity detail = openFromHome();
        // Set after openFromHome, so the link and the status query are answered and only the users
        // request goes unanswered.
        lock.silent = true;
        TestUtil.click(detail, R.id.autoRl_users);
        // Advances the looper clock past the command's timeout, instead of waitUntil's real-time
        // wait.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertNotNull(TestUtil.dialogShowing("门锁响应超时: 状态未同步成功，待会再试试看~"));
        TestUtil.clickInDialog("我知道了");
        // The failure leaves the screen open, so the same row can be tried again.
        assertFalse(detail.isFinishing());

        // Asked again, the lock answers and the users screen opens
        lock.silent = false;
        TestUtil.click(detail, R.id.autoRl_users);
        // peek leaves the intent in place, so the assertion can still take it with
        // getNextStartedActivity.
        TestUtil.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(LockUserActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the lock on the home list; returns the lock screen it starts, linked to the lock. */
    private LockDetailActivity openFromHome() {
        // Installed per test so each test starts with a lock that answers. The handle is kept for
        // the silent flag.
        lock = StandInLock.install(LOCK, MAC, KEY);
        main = TestUtil.startHome(MOBILE, PWD);
        MainActivity home = main.get();
        // The lock's row appears only once the home list has loaded from the server.
        TestUtil.waitUntil(() -> home.findViewById(R.id.autoRl_lock_icon) != null);
        TestUtil.click(home, R.id.autoRl_lock_icon);
        Intent[] started = new Intent[1];
        // Each call consumes one started intent, so screens started before the lock screen are
        // skipped. The array lets the lambda keep the match.
        TestUtil.waitUntil(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(LockDetailActivity.class.getName()));
        screen = Robolectric.buildActivity(LockDetailActivity.class, started[0]).setup();
        LockDetailActivity lockScreen = screen.get();
        // The link steps end with the status query, whose answer fills the screen
        TestUtil.waitUntil(() -> "25℃".contentEquals(((TextView) lockScreen.findViewById(R.id.tv_temperature)).getText()));
        return lockScreen;
    }
}
