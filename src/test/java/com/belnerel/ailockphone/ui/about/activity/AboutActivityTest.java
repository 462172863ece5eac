/*
 * Opens the About screen from the My tab of a new account. It checks that the version text is
 * shown and that a tap on the version row ends with the toast expected for an up-to-date app.
 */
package com.belnerel.ailockphone.ui.about.activity;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * Each test class uses its own mobile, because the one server started per JVM keeps accounts
     * across classes.
     */
    private static final String MOBILE = "13977000004";

    @After
    public void closeScreens() {
        TestUtil.closeScreens();
    }

    @Test
    public void showsTheVersionAndSaysItIsTheLatest() {
        AboutActivity about = TestUtil.openFromMyTab(MOBILE, R.id.autoRl_about_us, AboutActivity.class);
        assertNotNull(TestUtil.findText(about.getWindow().getDecorView(), "V 1.0"));

        // The server announces the installed version.
        TestUtil.click(about, R.id.autoRl_app_version);
        // Waited for, because the version check is answered by the server off the main thread.
        TestUtil.waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
