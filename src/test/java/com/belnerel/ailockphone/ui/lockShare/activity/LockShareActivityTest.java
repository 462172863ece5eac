package com.belnerel.ailockphone.ui.lockShare.activity;

import android.app.Activity;
import android.app.Application;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LockShareActivityTest {
    private static final String OWNER = "13911000001";
    private static final String FRIEND = "13911000002";

    @After
    public void closeScreens() {
        TestUtil.closeScreens();
    }

    @Test
    public void sharesLockWithPhoneNumberAndSmsCode() {
        TestUtil.startServer();
        TestUtil.registerAccount(OWNER, "123456");
        TestUtil.registerAccount(FRIEND, "123456");
        String owner = TestUtil.token(OWNER, "123456");
        TestUtil.call("lock/lockbody/add", "{\"lockBodyId\":\"SHARE01\",\"lockName\":\"Gate\"}", owner);
        Application app = RuntimeEnvironment.getApplication();
        TestUtil.loginAs(app, OWNER, "123456");
        // Started as the lock screen's share button starts it.
        Activity lockScreen = Robolectric.buildActivity(Activity.class).setup().get();
        LockShareActivity.startAction(lockScreen, "SHARE01");
        LockShareActivity activity = TestUtil.next(lockScreen, LockShareActivity.class);

        // Seven digits fail the format check; the toast is read right after the click, with no
        // wait.
        TestUtil.type(activity, R.id.et_account, "1391100");
        TestUtil.click(activity, R.id.tv_get_code);
        assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());

        // A number that was sent no code: the server's answer is shown and the button comes back.
        TestUtil.type(activity, R.id.et_account, "13911000003");
        TestUtil.type(activity, R.id.et_code, "123456");
        TestUtil.click(activity, R.id.bt_register);
        TestUtil.waitUntil(() -> activity.findViewById(R.id.bt_register).isEnabled());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        TestUtil.typeSmsCode(activity, FRIEND);
        TestUtil.click(activity, R.id.bt_register);
        // The screen finishes itself after a successful share.
        TestUtil.waitUntil(activity::isFinishing);
        assertEquals("共享成功", ShadowToast.getTextOfLatestToast());

        String friend = TestUtil.token(FRIEND, "123456");
        JsonArray locks = TestUtil.call("lock/lockbody/list", "{\"pageNo\":1,\"pageSize\":10}", friend).getAsJsonArray("data");
        assertEquals("SHARE01", locks.get(0).getAsJsonObject().get("lockDeviceId").getAsString());
        // The friend now has the lock, with member type 2.
        assertEquals(2, locks.get(0).getAsJsonObject().get("memberType").getAsInt());
        // On the owner's side, the first share of the lock is the friend.
        JsonObject shared = TestUtil.call("lock/lockmember/share/list",
                "{\"lockBodyId\":\"SHARE01\",\"pageNo\":1,\"pageSize\":10}", owner).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(FRIEND, shared.get("mobile").getAsString());
    }
}
