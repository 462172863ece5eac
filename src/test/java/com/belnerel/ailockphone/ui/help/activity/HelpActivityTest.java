package com.belnerel.ailockphone.ui.help.activity;

import android.app.Activity;
import android.content.Intent;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;
import com.belnerel.ailockphone.ui.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    private static final String MOBILE = "13977000005";

    @After
    public void closeScreens() {
        TestUtil.closeScreens();
    }

    @Test
    public void helpRowsOpenTheirPages() {
        TestUtil.startServer();
        TestUtil.registerAccount(MOBILE, "123456");
        MainActivity main = TestUtil.startHome(MOBILE, "123456").get();
        TestUtil.click(main, R.id.menu_my);
        TestUtil.click(main, R.id.autoRl_help);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        TestUtil.click(help, R.id.autoRl_first);
        open(FirstUseActivity.class, shadowOf(help).getNextStartedActivity(), "首次使用");
        TestUtil.click(help, R.id.autoRl_control);
        open(ControlActivity.class, shadowOf(help).getNextStartedActivity(), "操作");
    }

    // Opens the page, finds its title and leaves it with the back arrow.
    private static void open(Class<? extends Activity> page, Intent intent, String title) {
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        assertNotNull(TestUtil.findText(activity.getWindow().getDecorView(), title));
        TestUtil.click(activity, R.id.common_iv_left);
        assertTrue(activity.isFinishing());
    }
}
