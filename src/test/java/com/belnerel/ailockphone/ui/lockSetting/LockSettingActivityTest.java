package com.belnerel.ailockphone.ui.lockSetting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;
import com.belnerel.ailockphone.ui.lockDetail.activity.LockDetailActivity;
import com.belnerel.ailockphone.ui.lockSetting.activity.LockSettingActivity;
import com.belnerel.ailockphone.ui.main.activity.MainActivity;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.lock.StandInLock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Lock settings: from the home list to the lock screen and its settings, against the stand-in
 * lock and server.
 */
@RunWith(RobolectricTestRunner.class)
public class LockSettingActivityTest {
    private static final String MOBILE = "13800000801";
    private static final String PWD = "123456";
    private static final String NAME = "YL0801";
    private static final String MAC = "AA:BB:CC:DD:08:01";
    private static final byte[] KEY = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};

    private ActivityController<MainActivity> main;
    private StandInLock lock;
    private String token;

    /** The owner's app on the home list, with the lock in range and its proximity switch on. */
    @Before
    public void startApp() {
        TestUtil.startServer();
        TestUtil.registerAccount(MOBILE, PWD);
        token = TestUtil.token(MOBILE, PWD);
        TestUtil.addLock(token, NAME, "Porch", MAC, KEY, 7);
        lock = StandInLock.install(NAME, MAC, KEY);
        // Set before the home screen starts, so the lock reports the proximity switch on (bit 0)
        // when the settings load.
        lock.sysfunc = 1;
        main = TestUtil.startHome(MOBILE, PWD);
    }

    @After
    public void stopApp() {
        main.pause().stop().destroy();
        TestUtil.closeScreens();
    }

    @Test
    public void settingReachesTheLock() {
        LockSettingActivity settings = openSettings(openLock());
        CheckBox proximity = settings.findViewById(R.id.cb_proximity);
        CheckBox voice = settings.findViewById(R.id.cb_voice);
        assertTrue(proximity.isChecked());
        assertFalse(voice.isChecked());

        voice.performClick();
        TestUtil.waitUntil(() -> "语音设置 成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(voice.isChecked());
        // Expected 1 | 1 << 4 = 17: the proximity bit kept and the voice bit 4 added.
        assertEquals(1 | 1 << 4, lock.sysfunc);
    }

    @Test
    public void savingTheShownOpenModeKeepsTheLocksMode() {
        // 3 << 12 is 12288, so the lock starts at 12289: proximity plus this mode in the bits from
        // 12 up.
        lock.sysfunc = 1 | 3 << 12; // 密码+卡
        LockSettingActivity settings = openSettings(openLock());
        assertTrue(((RadioButton) settings.findViewById(R.id.rb_mode_pwd_card)).isChecked());

        // The radio button was not changed, so the write must carry the lock's own mode back.
        TestUtil.click(settings, R.id.bt_mode_confirm);
        TestUtil.waitUntil(() -> "开锁模式设置 成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1 | 3 << 12, lock.sysfunc);
    }

    @Test
    public void refusedOrUnansweredWriteRollsBackOnce() {
        LockSettingActivity settings = openSettings(openLock());
        CheckBox autoLock = settings.findViewById(R.id.cb_auto_lock);

        lock.refuse = true;
        autoLock.performClick();
        TestUtil.waitUntil(() -> TestUtil.dialogShowing("门锁执行失败") != null);
        // The box is put back unchecked and the lock still holds 1.
        assertFalse(autoLock.isChecked());
        assertEquals(1, lock.sysfunc);

        // Closes the failure dialog before the next attempt.
        TestUtil.clickInDialog("确定");
        lock.refuse = false;
        // Now the lock gives no answer at all.
        lock.silent = true;
        autoLock.performClick();
        // Runs the main looper 4 seconds ahead so the write's wait for an answer runs out.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("门锁响应超时", ShadowToast.getTextOfLatestToast());
        assertFalse(autoLock.isChecked());
    }

    @Test
    public void renameAndDeleteChangeTheList() {
        LockDetailActivity detail = openLock();
        // Tapping the title opens the rename dialog.
        detail.findViewById(R.id.common_tv_title).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_one)).setText("Garden");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_add).performClick();
        TestUtil.waitUntil(() -> "Garden".contentEquals(((TextView) detail.findViewById(R.id.common_tv_title)).getText()));
        // The server keeps the new name too.
        assertEquals("Garden", locks().get(0).getAsJsonObject().get("lockName").getAsString());

        detail.findViewById(R.id.common_iv_right0).performClick();
        // Confirms the delete dialog opened by the right icon.
        TestUtil.clickInDialog("确定");
        TestUtil.waitUntil(detail::isFinishing);
        assertEquals(0, locks().size());
        // Hands the lock screen's result to the home screen, which started it for result; the
        // intent is still queued because openLock only peeked at it.
        shadowOf(main.get()).receiveResult(shadowOf(main.get()).getNextStartedActivityForResult().intent, 0, null);
        // The home list must drop the lock and show its empty view.
        TestUtil.waitUntil(() -> TestUtil.findText(main.get().findViewById(R.id.rcv), "Garden") == null
                && main.get().findViewById(R.id.empty_view_lock_list).getVisibility() == View.VISIBLE);
    }

    /** Taps the lock on the home list; once linked, the lock screen opens and finishes its link. */
    private LockDetailActivity openLock() {
        TestUtil.waitUntil(() -> TestUtil.findText(main.get().findViewById(R.id.rcv), "Porch") != null);
        main.get().findViewById(R.id.autoRl_lock_icon).performClick();
        // Peeking leaves the intent queued, so a test can still take it later.
        TestUtil.waitUntil(() -> shadowOf(main.get()).peekNextStartedActivityForResult() != null);
        LockDetailActivity detail = Robolectric.buildActivity(LockDetailActivity.class,
                shadowOf(main.get()).peekNextStartedActivityForResult().intent).setup().get();
        TextView users = detail.findViewById(R.id.tv_userCnt);
        // A non-empty user count is taken as the sign that the link finished.
        TestUtil.waitUntil(() -> users.getText().length() > 0);
        return detail;
    }

    /** The lock screen's settings button, as a user taps it. */
    private LockSettingActivity openSettings(LockDetailActivity detail) {
        TestUtil.click(detail, R.id.bt_setting);
        // Waits for the settings intent without taking it off the queue.
        TestUtil.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return TestUtil.next(detail, LockSettingActivity.class);
    }

    private JsonArray locks() {
        // The owner's locks as the server lists them, first page of up to 10.
        return TestUtil.call("lock/lockbody/list", "{\"pageNo\":1,\"pageSize\":10}", token).getAsJsonArray("data");
    }
}
