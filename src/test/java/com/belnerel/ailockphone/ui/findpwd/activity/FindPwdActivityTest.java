package com.belnerel.ailockphone.ui.findpwd.activity;

import android.widget.TextView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {
    private static final String MOBILE = "13800000003";
    private static CloudServer server;

    @BeforeClass
    public static void startServer() {
        server = TestUtil.startServer();
        TestUtil.registerAccount(MOBILE, "oldpwd1");
    }

    @After
    public void closeScreens() {
        TestUtil.closeScreens();
    }

    @Test
    public void resetsPasswordWithSmsCode() {
        FindPwdActivity activity = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        TestUtil.type(activity, R.id.et_account, MOBILE);
        TestUtil.click(activity, R.id.tv_get_code);
        TextView getCode = activity.findViewById(R.id.tv_get_code);
        TestUtil.waitUntil(() -> getCode.getText().toString().endsWith("S后重试"));
        TestUtil.type(activity, R.id.et_code, server.lastSmsCode(MOBILE));
        TestUtil.type(activity, R.id.et_pwd, "newpwd1");
        TestUtil.type(activity, R.id.et_re_new_pwd, "newpwd1");
        TestUtil.click(activity, R.id.bt_find_pwd);
        TestUtil.waitUntil(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(200, TestUtil.login(MOBILE, "newpwd1").get("code").getAsInt());
        assertNotEquals(200, TestUtil.login(MOBILE, "oldpwd1").get("code").getAsInt());
    }
}
