package com.belnerel.ailockphone.ui.main.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;
import com.belnerel.ailockphone.ui.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LockFragmentTest {
    private static final String MOBILE = "13977000001";

    @After
    public void closeScreens() {
        TestUtil.closeScreens();
    }

    @Test
    public void showsLocksWithBannerAndLoadsTheNextPageOnce() {
        TestUtil.startServer();
        TestUtil.registerAccount(MOBILE, "123456");
        String token = TestUtil.token(MOBILE, "123456");
        for (int i = 1; i <= 12; i++) {
            TestUtil.addLock(token, "LF" + i, "Door " + i, "AA:BB:CC:DD:07:" + (10 + i), new byte[16], 0);
        }
        MainActivity main = TestUtil.startHome(MOBILE, "123456").get();
        RecyclerView rcv = main.findViewById(R.id.rcv);
        TestUtil.waitUntil(() -> rcv.getAdapter().getItemCount() == 10);
        // The server's two banner pictures, padded at both ends for looping.
        assertEquals(4, ((ViewPager) main.findViewById(com.alraren.gallery.R.id.viewpager)).getAdapter().getCount());

        // Scrolling to the end loads page 2: the last two locks, not page 1 again.
        rcv.scrollBy(0, 100000);
        TestUtil.waitUntil(() -> rcv.getAdapter().getItemCount() == 12);
        rcv.scrollBy(0, 100000);
        TestUtil.waitUntil(() -> TestUtil.findText(rcv, "Door 12") != null);
        assertEquals(12, rcv.getAdapter().getItemCount());
    }
}
