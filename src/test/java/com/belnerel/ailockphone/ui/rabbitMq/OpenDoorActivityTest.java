/*
 * Covers remote open requests reaching the app in three ways. In the foreground a request starts
 * the screen directly; with the process marked cached it comes as a notification; and it can also
 * come as a push message. Each test adds a lock for the owner, starts home, raises the request,
 * then builds OpenDoorActivity from the captured intent. The home controller is kept in main so
 * that stopApp can take it through destroy after each test.
 */
package com.belnerel.ailockphone.ui.rabbitMq;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;
import com.belnerel.ailockphone.app.MyPreferences;
import com.belnerel.ailockphone.ui.main.activity.MainActivity;
import com.belnerel.ailockphone.ui.rabbitMq.activity.OpenDoorActivity;
import com.google.gson.JsonElement;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Remote open requests: a visitor's request at a lock reaches the running app through the real
 * broker or by push, and the owner's confirmation is sent to the stand-in server as remote/unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorActivityTest {
    private static final String OWNER = "13800000501";
    private static final String OTHER = "13800000502";
    private static final String PWD = "secret5";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test assigns this, and stopApp uses it to destroy the home screen.
     */
    private ActivityController<MainActivity> main;

    /**
     * Both accounts exist before any test; OTHER receives a lock only in the refusal test.
     */
    @BeforeClass
    public static void accounts() {
        TestUtil.startServer();
        TestUtil.registerAccount(OWNER, PWD);
        TestUtil.registerAccount(OTHER, PWD);
    }

    @After
    public void stopApp() {
        // Closes the queue consumer, so no later test gets this user's requests
        main.pause().stop().destroy();
        TestUtil.closeScreens();
    }

    @Test
    public void confirmedRequestOpensTheLock() throws Exception {
        // The token returned by addLock is kept so the unlock log can be read after the
        // confirmation.
        String token = addLock(OWNER, "LOCK0501", "Gate");
        main = TestUtil.startHome(OWNER, PWD);
        // The server returned by startServer is asked to raise an open request for LOCK0501.
        TestUtil.startServer().requestOpen("LOCK0501");

        // The request shows up as a started OpenDoorActivity intent; nextOpenDoorScreen waits for
        // it and skips other starts.
        Intent request = nextOpenDoorScreen("LOCK0501");
        OpenDoorActivity screen = Robolectric.buildActivity(OpenDoorActivity.class, request).setup().get();
        assertEquals("Gate", ((TextView) screen.findViewById(R.id.tv_message)).getText().toString());
        // The left button confirms here. The screen finishing marks the end of the unlock call.
        TestUtil.click(screen, R.id.tv_left_button);
        TestUtil.waitUntil(screen::isFinishing);

        assertEquals("远程开门操作成功~", ShadowToast.getTextOfLatestToast());
        boolean recorded = false;
        // Reads page 1, of size 10, of the unlock log for this lock. The loop ORs the check over
        // every record, so any one record with openMethod 10 is enough.
        for (JsonElement r : TestUtil.call("lock/lockbodylog/unlockLogList",
                "{\"lockBodyId\":\"LOCK0501\",\"pageNo\":1,\"pageSize\":10}", token).getAsJsonArray("data")) {
            recorded |= r.getAsJsonObject().get("openMethod").getAsInt() == 10;
        }
        assertTrue(recorded);
    }

    @Test
    public void requestForALockNoLongerOwnedIsRefused() throws Exception {
        String token = addLock(OWNER, "LOCK0502", "Back door");
        // Gives the app's own process a cached importance, which makes it count as in the
        // background. That is the state in which the request is expected as a notification.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        main = TestUtil.startHome(OWNER, PWD);
        TestUtil.startServer().requestOpen("LOCK0502");

        // In the background the request arrives as a notification
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until the first active notification exists and its EXTRA_TEXT is the lock's name.
        TestUtil.waitUntil(() -> nm.getActiveNotifications().length > 0
                && "Back door".equals(nm.getActiveNotifications()[0].getNotification().extras.getString(Notification.EXTRA_TEXT)));
        PendingIntent tap = nm.getActiveNotifications()[0].getNotification().contentIntent;
        assertTrue(shadowOf(tap).isImmutable()); // Android 12+ refuses it otherwise
        // getSavedIntent gives the intent the PendingIntent would start, so the screen can be
        // built without firing it.
        Intent request = shadowOf(tap).getSavedIntent();
        // Before the owner answers, the lock passes to another account
        TestUtil.call("lock/lockbody/delete", "{\"lockBodyId\":\"LOCK0502\"}", token);
        addLock(OTHER, "LOCK0502", "Back door");

        OpenDoorActivity screen = Robolectric.buildActivity(OpenDoorActivity.class, request).setup().get();
        TestUtil.click(screen, R.id.tv_left_button);
        TestUtil.waitUntil(screen::isFinishing);
        // The expected refusal is read by calling remote/unlock again with the owner's old token.
        // The toast must then show the server's own msg text.
        String refusal = TestUtil.call("remote/unlock", "{\"lockBodyId\":\"LOCK0502\"}", token).get("msg").getAsString();
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestByPushShowsTheOpenDoorScreen() {
        addLock(OWNER, "LOCK0503", "Side gate");
        // A later start: consent and the push set-up were stored on an earlier one, so init is not called.
        MyPreferences.getInstance(app).setAgreePrivacyAgreement(true);
        MyPreferences.getInstance(app).setPushHelperInit(true);
        main = TestUtil.startHome(OWNER, PWD);
        // The message is handed to the registered handler on the main looper, not at once. So the
        // test waits for the resulting start instead of reading it right away.
        PushAgent.getInstance(app).deliver(new UMessage("{\"lockBodyId\":\"LOCK0503\",\"lockName\":\"Side gate\"}"));

        OpenDoorActivity screen = Robolectric.buildActivity(OpenDoorActivity.class, nextOpenDoorScreen("LOCK0503")).setup().get();
        assertEquals("Side gate", ((TextView) screen.findViewById(R.id.tv_message)).getText().toString());
    }

    /** Adds the lock on the server for this account; returns the account's token. */
    private static String addLock(String mobile, String lockBodyId, String name) {
        String token = TestUtil.token(mobile, PWD);
        TestUtil.addLock(token, lockBodyId, name, "C0:11:22:33:45:01", new byte[16], 0);
        return token;
    }

    /** The intent that starts the open-door screen for this lock (other starts are skipped). */
    private Intent nextOpenDoorScreen(String lockBodyId) {
        // A one-element array lets the lambda store the match, since locals it captures must be
        // effectively final.
        Intent[] found = new Intent[1];
        TestUtil.waitUntil(() -> {
            // Takes started intents from the application's shadow until one matches or none are
            // left. Intents that don't match are dropped, so each poll consumes them.
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(OpenDoorActivity.class.getName())
                        && lockBodyId.equals(i.getStringExtra(OpenDoorActivity.EXTRAS_NAME_LOCK_BODY_ID))) {
                    found[0] = i;
                }
            }
            // Returning false makes waitUntil try again, reading intents started since the last
            // poll.
            return found[0] != null;
        });
        return found[0];
    }
}
