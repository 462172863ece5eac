/*
 * Checks the update flow from the home screen. With the server's version raised to 9.9, starting
 * home shows the have_latest_version dialog. Confirming it downloads a file and starts the
 * installer on a content uri. The version is set back to 1.0 in finally, so the raised version
 * does not outlive this test even when an assertion fails.
 */
package com.belnerel.ailockphone.ui.main.dialog;

import android.content.Intent;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;
import com.belnerel.ailockphone.ui.main.activity.MainActivity;
import com.belnerel.ailockphone.util.SDcardUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import standin.server.CloudServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    private static final String MOBILE = "13977000003";

    @After
    public void closeScreens() {
        TestUtil.closeScreens();
    }

    @Test
    public void confirmedUpdateDownloadsTheFileAndOpensTheInstaller() throws Exception {
        // startServer returns the server object, which is used here to change the version it
        // reports.
        CloudServer server = TestUtil.startServer();
        TestUtil.registerAccount(MOBILE, "123456");
        server.setVersion("9.9");
        try {
            MainActivity main = TestUtil.startHome(MOBILE, "123456").get();
            TestUtil.waitUntil(() -> TestUtil.dialogShowing(main.getString(R.string.have_latest_version)) != null);
            TestUtil.clickInDialog(main.getString(R.string.confirm));

            // Once downloaded, the file is handed to the installer as a content uri it may read.
            TestUtil.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content", install.getData().getScheme());
            // The read grant is one bit of the flags, and masking tests it whatever other flags
            // are set.
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            File apk = new File(SDcardUtil.getDownloadApkPath());
            // 63000 bytes is the size the download must reach. The same count sizes the buffer
            // below, and readFully throws EOFException if the uri yields fewer bytes.
            assertEquals(63000, apk.length());
            try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
                byte[] sent = new byte[63000];
                new DataInputStream(in).readFully(sent);
                // Byte-for-byte equality shows that the content uri serves exactly the file at the
                // download path.
                assertArrayEquals(Files.readAllBytes(apk.toPath()), sent);
                assertTrue(new String(sent, UTF_8).startsWith("stand-in update file"));
            }
        } finally {
            server.setVersion("1.0");
        }
    }
}
