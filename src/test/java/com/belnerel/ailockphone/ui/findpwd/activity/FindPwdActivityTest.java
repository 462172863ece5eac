/*
 * Resets a password through FindPwdActivity with an SMS code. The account is registered once with
 * the old password. The test fills the form, waits for the screen to finish and start
 * LoginActivity, then asks the server directly that the new password logs in and the old one no
 * longer does.
 */
package com.belnerel.ailockphone.ui.findpwd.activity;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {
    private static final String MOBILE = "13800000003";

    @BeforeClass
    public static void startServer() {
        // The server is started before the account is registered against it.
        TestUtil.startServer();
        TestUtil.registerAccount(MOBILE, "oldpwd1");
    }

    @After
    public void closeScreens() {
        TestUtil.closeScreens();
    }

    @Test
    public void resetsPasswordWithSmsCode() {
        FindPwdActivity activity = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        // typeSmsCode waits for the button's countdown text, then types the code the server
        // recorded for MOBILE.
        TestUtil.typeSmsCode(activity, MOBILE);
        TestUtil.type(activity, R.id.et_pwd, "newpwd1");
        TestUtil.type(activity, R.id.et_re_new_pwd, "newpwd1");
        TestUtil.click(activity, R.id.bt_find_pwd);
        // The reset request runs off the main thread, and the screen finishing marks its success.
        TestUtil.waitUntil(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // 200 is the code a successful login carries here. The old password must now get any other
        // code.
        assertEquals(200, TestUtil.login(MOBILE, "newpwd1").get("code").getAsInt());
        assertNotEquals(200, TestUtil.login(MOBILE, "oldpwd1").get("code").getAsInt());
    }
}
