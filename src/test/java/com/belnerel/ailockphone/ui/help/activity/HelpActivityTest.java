/*
 * Opens the Help screen from the My tab, then opens two of its rows in turn. For each page it
 * checks the expected title and that the back arrow finishes the page, with Help left open for the
 * next row.
 */
package com.belnerel.ailockphone.ui.help.activity;

import android.app.Activity;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    private static final String MOBILE = "13977000005";

    @After
    public void closeScreens() {
        TestUtil.closeScreens();
    }

    @Test
    public void helpRowsOpenTheirPages() {
        // Help stays open throughout, so both rows are tapped on the same screen.
        HelpActivity help = TestUtil.openFromMyTab(MOBILE, R.id.autoRl_help, HelpActivity.class);
        open(help, R.id.autoRl_first, FirstUseActivity.class, "首次使用");
        open(help, R.id.autoRl_control, ControlActivity.class, "操作");
    }

    // Taps the row, finds the page's title and leaves it with the back arrow.
    private static void open(HelpActivity help, int row, Class<? extends Activity> page, String title) {
        TestUtil.click(help, row);
        // next takes the intent Help just started. getNextStartedActivity consumes it, so the
        // second call gets the second page.
        Activity activity = TestUtil.next(help, page);
        assertNotNull(TestUtil.findText(activity.getWindow().getDecorView(), title));
        TestUtil.click(activity, R.id.common_iv_left);
        // The page finishes on the back arrow, which brings the user back to Help.
        assertTrue(activity.isFinishing());
    }
}
