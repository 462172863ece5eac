package com.belnerel.ailockphone;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alraren.common.base.BaseActivity;
import com.belnerel.ailockphone.api.DownloadService;
import com.belnerel.ailockphone.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import standin.lock.StandInLock;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app on Robolectric against the stand-in server (and the broker, when it is
 * running), as a user with a lock, from the launcher screen; prints what the screen shows and saves
 * target/screen.png. Run it with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server must be up before the account and lock calls below.
        TestUtil.startServer();
        // The phone number passes isMobile: 11 digits starting with 13.
        TestUtil.registerAccount("13800000000", "123456");
        // The lock id and MAC here must match the ones given to StandInLock.
        TestUtil.addLock(TestUtil.token("13800000000", "123456"), "LOCK0001", "Front door", "C0:11:22:33:44:55", new byte[16], 7);
        Application app = RuntimeEnvironment.getApplication();
        // The phone's Bluetooth is on and the lock is in range.
        StandInLock.install("LOCK0001", "C0:11:22:33:44:55", new byte[16]);
        // Logged in before MainActivity starts, so it opens as a user with a lock.
        TestUtil.loginAs(app, "13800000000", "123456");
        // The system hands a bound service's binder to its client; Robolectric needs it given.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
        // setup runs create, start and resume.
        Robolectric.buildActivity(MainActivity.class).setup();
        // First start: the privacy agreement, accepted as a user would.
        TestUtil.clickInShownDialog("同意");
        // 50 rounds of 40 ms give about 2 s of real time for background replies to arrive and
        // their main-looper work to run.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(40);
        }
        // The activity in front after the dialog, which need not be MainActivity.
        Activity front = BaseActivity.getRunningActivity();
        View root = front.getWindow().getDecorView();
        System.out.println("Screen: " + front.getClass().getSimpleName());
        print(root);
        Bitmap bm = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // Measured and laid out at exactly the bitmap size before drawing, so the picture covers
        // the whole 720×1280 frame.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        root.draw(new Canvas(bm));
        // A relative path, so the file lands in target/ of the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View v) {
        // Hidden views skip their whole subtree, GONE and INVISIBLE alike.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are printed; button labels count, since buttons are TextViews.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
