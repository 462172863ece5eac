/*
 * Drives the shop tab. It waits for the goods list and its banner, then taps the second goods. It
 * then opens GoodsDetailActivity from the intent that MainActivity started for a result, and
 * checks its pictures. Last, it checks that closing the detail screen ends its banner timer. The
 * count of threads named Timer- is taken before the detail screen opens and compared with the
 * count after it is destroyed.
 */
package com.belnerel.ailockphone.ui.main.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;
import com.belnerel.ailockphone.ui.goodsDetail.activity.GoodsDetailActivity;
import com.belnerel.ailockphone.ui.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop tab lists the stand-in server's goods under their banner; a tapped goods opens its own detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingFragmentTest {
    private static final String MOBILE = "13977000004";

    @After
    public void closeScreens() {
        TestUtil.closeScreens();
    }

    @Test
    public void listsTheServersGoodsAndOpensTheTappedOne() {
        TestUtil.startServer();
        TestUtil.registerAccount(MOBILE, "123456");
        MainActivity main = TestUtil.startHome(MOBILE, "123456").get();
        // Tapping the shopping menu item switches home to the shop tab.
        TestUtil.click(main, R.id.menu_shopping);
        View shop = null;
        // The view is taken from the attached fragment that is a ShoppingFragment. If several were
        // attached, the last one in the list would win.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            shop = f instanceof ShoppingFragment ? f.getView() : shop;
        }
        RecyclerView rcv = shop.findViewById(R.id.rcv);
        TestUtil.waitUntil(() -> TestUtil.findText(rcv, "智能门锁 B2") != null);
        assertNotNull(TestUtil.findText(rcv, "¥1899"));
        assertNotNull(TestUtil.findText(rcv, "远程开门 临时密码"));
        assertEquals(2, rcv.getAdapter().getItemCount());
        // A banner picture per goods, padded at both ends for looping.
        ViewPager banner = shop.findViewById(com.alraren.gallery.R.id.viewpager);
        // The banner's adapter may be set after the list fills, so the wait also covers a null
        // adapter.
        TestUtil.waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 4);

        // Child 1 is the second goods on screen. Its click must start the detail screen for a
        // result with MainActivity's goods request code.
        rcv.getChildAt(1).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_CODE_GOODS, request.requestCode);
        // Timer threads are counted before the detail screen exists, so the later check compares
        // against this baseline rather than zero, as other screens may already run timers.
        long timers = timerThreads();
        // The detail screen is built by hand from the captured intent, because Robolectric records
        // started activities without launching them.
        ActivityController<GoodsDetailActivity> screen = Robolectric.buildActivity(GoodsDetailActivity.class, request.intent).setup();
        GoodsDetailActivity goods = screen.get();
        assertNotNull(TestUtil.findText(goods.getWindow().getDecorView(), goods.getString(R.string.goods_top_title)));
        ViewPager pager = goods.findViewById(com.alraren.gallery.R.id.viewpager);
        // The second goods has two pictures (the first has one), padded as the banner is.
        TestUtil.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);

        // The left title button only finishes the screen. The lifecycle is then driven to destroy
        // by hand, since finishing alone does not destroy an activity under Robolectric.
        TestUtil.click(goods, R.id.common_iv_left);
        assertTrue(goods.isFinishing());
        // Once the screen is gone, so is its banner's auto-scroll timer.
        screen.pause().stop().destroy();
        // Using <= rather than == also passes when other Timer- threads end in the meantime.
        TestUtil.waitUntil(() -> timerThreads() <= timers);
    }

    /**
     * Counts live threads whose name starts with Timer-, the default name java.util.Timer gives
     * its thread.
     */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }
}
