/*
 * Checks logout from the settings screen reached through the My tab. After logout the stored user
 * id must be null and the token empty, and the screen must start LoginActivity and finish.
 */
package com.belnerel.ailockphone.ui.mySetting.activity;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;
import com.belnerel.ailockphone.util.OtherUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySettingActivityTest {
    private static final String MOBILE = "13977000002";

    @After
    public void closeScreens() {
        TestUtil.closeScreens();
    }

    @Test
    public void logoutForgetsTheLoginAndOpensLogin() {
        // The stored login is read right after the click, with no wait, so bt_logout must clear it
        // before the click returns.
        MySettingActivity setting = TestUtil.openFromMyTab(MOBILE, R.id.autoRl_use_qa, MySettingActivity.class);

        TestUtil.click(setting, R.id.bt_logout);
        assertNull(OtherUtil.getLoginUserId(setting));
        assertEquals("", OtherUtil.getLoginToken(setting));
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }
}
