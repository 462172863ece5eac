/*
 * Registers a new number. A seven-digit number is first refused with a format toast. Then
 * typeSmsCode fills in the number and its code, and matching passwords register it and return to
 * LoginActivity. Success is checked by logging in against the server with the new password, which
 * must answer code 200.
 */
package com.belnerel.ailockphone.ui.register.activity;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private static final String MOBILE = "13800000002";

    @After
    public void closeScreens() {
        TestUtil.closeScreens();
    }

    @Test
    public void registersWithSmsCodeThenLogsIn() {
        TestUtil.startServer();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TestUtil.type(activity, R.id.et_account, "1380000");
        TestUtil.click(activity, R.id.tv_get_code);
        // The toast is read right after the click, so the format check must answer on the click
        // itself.
        assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());

        TestUtil.typeSmsCode(activity, MOBILE);
        TestUtil.type(activity, R.id.et_pwd, "secret2");
        TestUtil.type(activity, R.id.et_re_new_pwd, "secret2");
        TestUtil.click(activity, R.id.bt_register);
        // The register screen finishing marks the end of the register request.
        TestUtil.waitUntil(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(200, TestUtil.login(MOBILE, "secret2").get("code").getAsInt());
    }
}
