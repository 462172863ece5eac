package com.belnerel.ailockphone.ui.about.activity;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;
import com.belnerel.ailockphone.ui.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private static final String MOBILE = "13977000004";

    @After
    public void closeScreens() {
        TestUtil.closeScreens();
    }

    @Test
    public void showsTheVersionAndSaysItIsTheLatest() {
        TestUtil.startServer();
        TestUtil.registerAccount(MOBILE, "123456");
        MainActivity main = TestUtil.startHome(MOBILE, "123456").get();
        TestUtil.click(main, R.id.menu_my);
        TestUtil.click(main, R.id.autoRl_about_us);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertNotNull(TestUtil.findText(about.getWindow().getDecorView(), "V 1.0"));

        // The server announces the installed version.
        TestUtil.click(about, R.id.autoRl_app_version);
        TestUtil.waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
