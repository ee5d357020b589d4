/*
 * Tests for the version check MainActivity makes when it opens, the update dialog it shows, and
 * UpdateService's download against the stub server. One test raises the server's latest version
 * and sets it back in a finally block, so the other tests see no newer version. UpdateService is
 * started by hand with the captured intent and then checked through the file it saves and the
 * toast it shows.
 */
package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.zenralix.download.UpdateService;
import com.zenralix.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

/** MainActivity's version check, the update dialog and UpdateService's download. */
public class HomeUpdateTest extends AppTestBase {

    /** The store's version is not above the app's (versionCode 1): no dialog. */
    @Test
    public void sameVersionOffersNothing() throws Exception {
        // settle lets the version check finish. A null latest dialog means no dialog was ever
        // shown.
        HomeTabTest.home();
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A newer version: the dialog, its OK starts UpdateService, which saves the server's file. */
    @Test
    public void newerVersionDownloadsUpdate() throws Exception {
        // Version code 2 is above the app's 1, so opening the home tab must offer the update.
        server.setLatestVersion(2, "1.1.0", false);
        try {
            MainActivity main = (MainActivity) HomeTabTest.home();
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("发现新版本，是否更新？", ((TextView) dialog.findViewById(R.id.download_tv_title)).getText().toString());
            // The dialog can't be dismissed with back or an outside tap; only its buttons close
            // it.
            assertFalse(shadowOf(dialog).isCancelable());
            click(dialog.findViewById(R.id.download_btn_yes));
            assertFalse(dialog.isShowing());

            Context app = RuntimeEnvironment.getApplication();
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
            // The download link is built from the stub server's base URL.
            assertEquals(server.baseUrl() + "/files/app.apk", start.getStringExtra("downurl"));
            // Robolectric does not run a started service, so the test builds it from the captured
            // intent and calls create and startCommand itself.
            Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
            // The file is saved in the app's external downloads directory, named after the link's
            // last path segment.
            final File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk");
            waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
            // The served file is a zip. Reading version.txt from it shows the whole archive
            // arrived intact. The read takes up to 64 bytes, and n is the number actually read.
            try (ZipFile zip = new ZipFile(apk)) {
                byte[] b = new byte[64];
                int n = zip.getInputStream(zip.getEntry("version.txt")).read(b);
                assertEquals("version 1.1.0", new String(b, 0, n, StandardCharsets.UTF_8));
            }
            // After the download, the service starts an install screen with the APK MIME type.
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // Version code 0 restores the state the other tests expect.
            server.setLatestVersion(0, "1.0.0", false);
        }
    }

    /** A link the server does not serve: the service reports the failure and keeps no partial file. */
    @Test
    public void failedDownloadKeepsNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The server has no file at this link, so the download fails.
        Intent start = new Intent(app, UpdateService.class).putExtra("downurl", server.baseUrl() + "/files/gone.apk");
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        waitFor(() -> "下载失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, no gone.apk remains in the downloads directory.
        assertFalse(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "gone.apk").exists());
    }
}
