/*
 * Drives the login screen under Robolectric against one account that TestUtil.startServer and
 * registerAccount set up once for the class. The first test agrees to the privacy dialog and logs
 * in with the right password. It then checks the stored token and user id, the push switch, the
 * start of MainActivity and what the HTTP client logged. The second test logs in with a wrong
 * password and checks that nothing is stored, started or switched on. Each test builds a fresh
 * activity, and closeScreens runs after each one.
 */
package com.belnerel.ailockphone.ui.login.activity;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;
import com.belnerel.ailockphone.app.MyPreferences;
import com.belnerel.ailockphone.ui.main.activity.MainActivity;
import com.belnerel.ailockphone.util.OtherUtil;
import com.alraren.common.util.SpUtil;
import com.umeng.message.PushAgent;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String MOBILE = "13800000001";
    private static final String PWD = "secret1";

    /**
     * Runs once per class, so both tests log in with the same registered MOBILE account.
     */
    @BeforeClass
    public static void startServer() {
        TestUtil.startServer();
        TestUtil.registerAccount(MOBILE, PWD);
    }

    @After
    public void closeScreens() {
        TestUtil.closeScreens();
    }

    @Test
    public void firstStartAgreesPrivacyThenLogsInAndTurnsPushOn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Push is off on the login screen until a login succeeds.
        assertFalse(PushAgent.getInstance(activity).isEnabled());
        // The dialog is answered first. Then the raw SpUtil key and the MyPreferences getter are
        // both read, so the two views of the consent must agree.
        TestUtil.clickInDialog("同意");
        assertTrue((boolean) SpUtil.get(activity, "SP_KEY_PRIVACY_AGREEMENT", false));
        assertTrue(MyPreferences.getInstance(activity).hasAgreePrivacyAgreement());

        // What the HTTP client logs is kept, to see that the login leaves no secret in the log.
        StringBuilder logged = new StringBuilder();
        // A java.util.logging Handler that appends each record's message text, one per line. flush
        // and close have nothing to do because the text stays in the StringBuilder.
        Handler log = new Handler() {
            @Override public void publish(LogRecord record) { logged.append(record.getMessage()).append('\n'); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        Logger okHttpLog = Logger.getLogger(OkHttpClient.class.getName());
        okHttpLog.addHandler(log);
        TestUtil.type(activity, R.id.et_account, MOBILE);
        TestUtil.type(activity, R.id.et_pwd, PWD);
        TestUtil.click(activity, R.id.bt_login);
        // The login screen finishing marks the end of the login round trip. The handler is removed
        // only after that, so logging during the request is captured.
        TestUtil.waitUntil(activity::isFinishing);
        okHttpLog.removeHandler(log);
        assertFalse(OtherUtil.getLoginToken(activity).isEmpty());
        // Not a debuggable build: neither the password nor the token is logged.
        assertFalse(logged.toString(), logged.indexOf(PWD) >= 0 || logged.indexOf(OtherUtil.getLoginToken(activity)) >= 0);
        assertNotNull(OtherUtil.getLoginUserId(activity));
        assertTrue(PushAgent.getInstance(activity).isEnabled());
        // getNextStartedActivity removes the intent it returns, so each started screen can be read
        // only once.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndLeavesPushOff() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestUtil.type(activity, R.id.et_account, MOBILE);
        TestUtil.type(activity, R.id.et_pwd, "wrong99");
        TestUtil.click(activity, R.id.bt_login);
        // The expected text comes from the server itself, through a direct TestUtil.login with the
        // same wrong password and its msg field. The wait then looks for a dialog showing exactly
        // that text.
        String refusal = TestUtil.login(MOBILE, "wrong99").get("msg").getAsString();
        TestUtil.waitUntil(() -> TestUtil.dialogShowing(refusal) != null);
        // After a failed login the stored token reads as an empty string, where the first test
        // expects it non-empty.
        assertEquals("", OtherUtil.getLoginToken(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(PushAgent.getInstance(activity).isEnabled());
    }
}
