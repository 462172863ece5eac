/*
 * Tests the locks tab of MainActivity: the paged lock list with its banner, and the Bluetooth
 * prompts when the home screen returns with the adapter off. Each test starts the server,
 * registers its own account and starts home through TestUtil.startHome, and closeScreens runs
 * after each.
 */
package com.belnerel.ailockphone.ui.main.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;
import com.belnerel.ailockphone.ui.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockFragmentTest {
    private static final String MOBILE = "13977000001";
    private static final String MOBILE_BT_OFF = "13977000011";

    @After
    public void closeScreens() {
        TestUtil.closeScreens();
    }

    @Test
    public void showsLocksWithBannerAndLoadsTheNextPageOnce() {
        TestUtil.startServer();
        TestUtil.registerAccount(MOBILE, "123456");
        String token = TestUtil.token(MOBILE, "123456");
        // Adds twelve locks, Door 1 to Door 12, with MACs ending 11 to 22, which is more than one
        // page.
        for (int i = 1; i <= 12; i++) {
            TestUtil.addLock(token, "LF" + i, "Door " + i, "AA:BB:CC:DD:07:" + (10 + i), new byte[16], 0);
        }
        MainActivity main = TestUtil.startHome(MOBILE, "123456").get();
        RecyclerView rcv = main.findViewById(R.id.rcv);
        // The first page holds ten, so of the twelve locks two are left for page 2.
        TestUtil.waitUntil(() -> rcv.getAdapter().getItemCount() == 10);
        // The server's two banner pictures, padded at both ends for looping.
        assertEquals(4, ((ViewPager) main.findViewById(com.alraren.gallery.R.id.viewpager)).getAdapter().getCount());

        // Scrolling to the end loads page 2: the last two locks, not page 1 again.
        rcv.scrollBy(0, 100000);
        TestUtil.waitUntil(() -> rcv.getAdapter().getItemCount() == 12);
        // A second scroll to the end must not fetch again. Once Door 12 shows, the count must
        // still be 12, where a repeated page would raise it.
        rcv.scrollBy(0, 100000);
        TestUtil.waitUntil(() -> TestUtil.findText(rcv, "Door 12") != null);
        assertEquals(12, rcv.getAdapter().getItemCount());
    }

    @Test
    public void bluetoothRefusedIsNotAskedAgainUntilTheScreenComesBack() {
        TestUtil.startServer();
        TestUtil.registerAccount(MOBILE_BT_OFF, "123456");
        ActivityController<MainActivity> home = TestUtil.startHome(MOBILE_BT_OFF, "123456");
        MainActivity main = home.get();
        // Bluetooth is turned off through the adapter's shadow after home is up. The restart below
        // is what must then prompt.
        shadowOf(((BluetoothManager) main.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(false);
        // Coming back to the home screen with Bluetooth off asks to turn it on, and for location.
        home.pause().stop().restart().resume();
        // The enable request is kept because the refusal below is delivered as the result of this
        // same intent.
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals("android.bluetooth.adapter.action.REQUEST_ENABLE", ask.getAction());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        // The user refuses: the prompts close and the screen resumes, without new prompts.
        home.pause();
        // The result is matched to the intent started earlier. RESULT_CANCELED with no data is how
        // the refusal arrives.
        shadowOf(main).receiveResult(ask, Activity.RESULT_CANCELED, null);
        home.resume();
        // Null means no activity was started on this resume, so neither prompt repeats.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
