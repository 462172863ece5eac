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

import java.io.File;
import java.nio.file.Files;

import standin.server.CloudServer;

import static java.nio.charset.StandardCharsets.UTF_8;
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
        CloudServer server = TestUtil.startServer();
        TestUtil.registerAccount(MOBILE, "123456");
        server.setVersion("9.9");
        try {
            MainActivity main = TestUtil.startHome(MOBILE, "123456").get();
            TestUtil.waitUntil(() -> TestUtil.dialogShowing(main.getString(R.string.have_latest_version)) != null);
            TestUtil.clickInDialog(main.getString(R.string.confirm));

            // Once downloaded, the file is handed to the installer.
            TestUtil.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(install.getData().getPath());
            assertEquals(SDcardUtil.getDownloadApkPath(), apk.getPath());
            assertTrue(new String(Files.readAllBytes(apk.toPath()), UTF_8).startsWith("stand-in update file"));
            assertEquals(63000, apk.length());
        } finally {
            server.setVersion("1.0");
        }
    }
}
