package com.belnerel.ailockphone;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alraren.common.base.BaseActivity;
import com.alraren.common.util.SpUtil;
import com.belnerel.ailockphone.api.DownloadService;
import com.belnerel.ailockphone.ui.main.activity.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.commons.codec.binary.Hex;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import standin.server.CloudServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test helpers: the stand-in server, waiting on the main looper, typing and clicking, and
 * direct calls to the server to set up accounts.
 */
public class TestUtil {

    /**
     * Shared by every test class in the JVM. It is only assigned inside startServer, under the
     * class lock.
     */
    private static CloudServer server;

    /**
     * The stand-in server, started once per test JVM: Api reads the server address only once, so
     * a later server on another port would not be reached. Calling it again returns the same one.
     */
    public static synchronized CloudServer startServer() {
        if (server == null) {
            server = CloudServer.start();
        }
        return server;
    }

    /** Runs the main looper until cond holds; fails after 15 s (requests run on RxJava's io thread). */
    public static void waitUntil(BooleanSupplier cond) {
        // This is a wall-clock deadline. The work runs on real background threads, and idling the
        // main looper does not advance real time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Run the main-looper tasks the background thread has posted, so that their effects
            // can be seen before cond is checked.
            ShadowLooper.idleMainLooper();
            // cond is checked before the deadline, so a condition that becomes true on the last
            // round still passes.
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 15 s");
            }
            try {
                // A short real sleep lets the io thread progress without a busy spin. This gives
                // at most about 750 rounds in 15 s.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Fail the test instead of carrying on. The interrupt flag is not restored.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Closes every screen the test left open, front first, as the system would (each test class
     * calls it in its @After): an open screen keeps its handlers on the process-wide bus and would
     * answer the next test's events, e.g. another lock screen's link steps.
     */
    public static void closeScreens() {
        // getRunningActivity is read again on every pass. Destroying the front screen must expose
        // the next one or clear it to null, otherwise this loop never ends.
        for (Activity a; (a = BaseActivity.getRunningActivity()) != null; ) {
            ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(a);
        }
    }

    /**
     * The text is set directly, with no key events. id must be a TextView, or a subclass such as
     * EditText, on this activity; otherwise the cast or the call fails.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        // performClick runs the listener synchronously. Idling then runs whatever the listener
        // posted. Background work is not awaited, so callers use waitUntil for that.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Starts the screen that from has just started, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // taken only once. setup() drives the new screen through to resumed and visible.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Asks for an SMS code for mobile on a screen with the code button and types the code the server sent. */
    public static void typeSmsCode(Activity activity, String mobile) {
        type(activity, R.id.et_account, mobile);
        click(activity, R.id.tv_get_code);
        TextView getCode = activity.findViewById(R.id.tv_get_code);
        // The code is read only after the button's text has switched to the suffix shown here.
        // Reading lastSmsCode earlier could find no code for this mobile.
        waitUntil(() -> getCode.getText().toString().endsWith("S后重试"));
        // The code comes from the server's record, not from the screen.
        type(activity, R.id.et_code, startServer().lastSmsCode(mobile));
    }

    /** The view under root showing exactly text, or null. */
    public static TextView findText(View root, String text) {
        // Depth-first, with the view itself before its children; the first match in child order
        // wins. contentEquals also matches styled CharSequence text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The latest dialog if it is showing text, else null. */
    public static Dialog dialogShowing(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the newest dialog is examined. An older dialog still showing beneath it is not
        // found here; clickInShownDialog covers that case.
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null
                ? dialog : null;
    }

    /** Taps the button labelled text in the latest dialog. */
    public static void clickInDialog(String text) {
        // Throws NullPointerException if there is no dialog or no view with this text.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view labelled text in any showing dialog (a later one may be on top of it). */
    public static void clickInShownDialog(String text) {
        // The shown list can still hold dismissed dialogs, which is why each entry is checked with
        // isShowing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.isShowing() ? findText(dialog.getWindow().getDecorView(), text) : null;
            if (view != null) {
                view.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /**
     * Launches the home screen as this user on a phone with Bluetooth on, the privacy agreement
     * already accepted; DownloadService's binder is handed over first, as the system would.
     */
    public static ActivityController<MainActivity> startHome(String mobile, String password) {
        Application app = RuntimeEnvironment.getApplication();
        // This runs before setup below, so the home screen finds Bluetooth LE present and switched
        // on when it starts.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        SpUtil.put(app, "SP_KEY_PRIVACY_AGREEMENT", true);
        // The login must be stored before the activity is built, because the screens read it as
        // the current user.
        loginAs(app, mobile, password);
        // The binder has to be registered before setup, so a bind to DownloadService from the home
        // screen receives this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** A new account's home screen, My tab: taps the row and returns the screen it opens. */
    public static <T extends Activity> T openFromMyTab(String mobile, int row, Class<T> screen) {
        startServer();
        // Callers must pass a mobile number no other test registers, since the server lives for
        // the whole JVM.
        registerAccount(mobile, "123456");
        MainActivity main = startHome(mobile, "123456").get();
        click(main, R.id.menu_my);
        click(main, row);
        return next(main, screen);
    }

    /** Calls the server directly (json null: GET) and returns its JSON answer. */
    public static JsonObject call(String path, String json) {
        return call(path, json, null);
    }

    /** The same, as the user of this login token. */
    public static JsonObject call(String path, String json, String token) {
        try {
            // The address comes from the system properties lock.server.host and lock.server.port.
            // If either is unset, the URL contains "null".
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("lock.server.host")
                    + ":" + System.getProperty("lock.server.port") + "/api/" + path).openConnection();
            if (token != null) {
                c.setRequestProperty("x-auth-token", token);
            }
            // A null json sends a GET with no body. setDoOutput must come before getOutputStream.
            if (json != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(UTF_8));
                }
            }
            // getInputStream throws for HTTP status 400 and above, so such answers surface as
            // UncheckedIOException rather than as JSON.
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), UTF_8)) {
                // The answer must be a JSON object; an array or primitive throws
                // IllegalStateException.
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The server's answer to a login with these credentials. */
    public static JsonObject login(String mobile, String password) {
        // Values are spliced into the JSON unescaped, so a mobile or password must not contain
        // quotes or backslashes.
        return call("auth/login", "{\"loginAcct\":\"" + mobile + "\",\"password\":\"" + password + "\"}");
    }

    /** The login token of this account. */
    public static String token(String mobile, String password) {
        // Fails with an exception when the login has no data or no token.
        return login(mobile, password).getAsJsonObject("data").get("token").getAsString();
    }

    /** Puts the lock on the server as this user's, its pin the hex of its key, as adding it over Bluetooth does. */
    public static void addLock(String token, String id, String name, String mac, byte[] key, int frontHw) {
        // The pin is the lowercase hex of key, e.g. {1, 2} gives "0102". frontHw is sent as a
        // number.
        call("lock/lockbody/add", "{\"lockBodyId\":\"" + id + "\",\"lockName\":\"" + name + "\",\"btMac\":\"" + mac
                + "\",\"pin\":\"" + Hex.encodeHexString(key) + "\",\"frontHw\":" + frontHw + "}", token);
    }

    /** Registers an account with the SMS code the server sent for it. */
    public static void registerAccount(String mobile, String password) {
        // A GET with the mobile number placed in the query as given.
        call("auth/sms/sendcode?mobile=" + mobile, null);
        String code = startServer().lastSmsCode(mobile);
        call("auth/regist", "{\"mobile\":\"" + mobile + "\",\"code\":\"" + code + "\",\"password\":\""
                + password + "\",\"repassword\":\"" + password + "\"}");
    }

    /** Logs in and stores the login as LoginActivity does, so screens run as this user. */
    public static void loginAs(Context context, String mobile, String password) {
        // The whole data object is stored as JSON text under the key the app reads.
        SpUtil.put(context, "SP_KEY_LOGIN_USER_INFO", login(mobile, password).get("data").toString());
    }
}
