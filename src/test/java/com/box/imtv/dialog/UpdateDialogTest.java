/*
 * Tests the update dialog against a local backend that serves a small APK file. A matching MD5
 * downloads and installs; a wrong one deletes the file and shows a toast; an already downloaded
 * matching file installs without the network; background update keeps downloading after the dialog
 * closes. Each test starts with a new temp folder and an empty FileProvider cache.
 */
package com.box.imtv.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.box.imtv.bean.Update;
import com.ixnolin.video.tw.R;

import core.common.lib.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import stub.server.BackendServer;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    private BackendServer server;
    private Activity activity;
    private File apk;
    private File target;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        // The server serves files from this temp folder; show points the update at server.url() +
        // "/files/app.apk", the file written next.
        server.filesDir = Files.createTempDirectory("files").toFile();
        apk = new File(server.filesDir, "app.apk");
        // The content is arbitrary; tests compare only MD5 checksums of this file.
        Files.write(apk.toPath(), "package bytes".getBytes(StandardCharsets.UTF_8));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // FileProvider keeps the first test's cache root in a static map; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The expected download location, a fixed name in the activity's cache folder; tests check
        // that it exists or is gone.
        target = new File(activity.getCacheDir(), "com.ixnolin.video.tw.apk");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private UpdateDialog show(String md5) {
        Update update = new Update();
        update.setApp_content("Faster start");
        update.setApp_url(server.url() + "/files/app.apk");
        // The expected MD5 comes from the caller, so each test chooses a match or a mismatch.
        update.setApp_md5(md5);
        UpdateDialog dialog = new UpdateDialog(activity, update);
        dialog.show();
        return dialog;
    }

    private Intent installIntent() {
        // Returns and removes the next recorded startActivity intent, or null when none was
        // started.
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test
    public void updateDownloadsChecksAndInstalls() {
        // The MD5 of the served file, so the downloaded copy passes the check.
        UpdateDialog dialog = show(FileUtils.md5(apk));
        assertEquals("Faster start", ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
        Wait.click(dialog.findViewById(R.id.update));
        Wait.until(() -> !dialog.isShowing());
        assertTrue(target.isFile());
        // Progress reaches 100 once the whole file has been downloaded.
        assertEquals(100, dialog.progressBar.getProgress());
        Intent intent = installIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    @Test
    public void wrongMd5DeletesTheFile() {
        // "0000" can never equal a 32-character FileUtils.md5 digest, so the check fails.
        UpdateDialog dialog = show("0000");
        Wait.click(dialog.findViewById(R.id.update));
        Wait.until(() -> !dialog.isShowing());
        assertFalse(target.exists());
        assertEquals("com.ixnolin.video.tw.apk MD5 incorrect", ShadowToast.getTextOfLatestToast());
        assertNull(installIntent());
    }

    @Test
    public void downloadedFileWithRightMd5InstallsAtOnce() throws Exception {
        // The correct file is placed first and the server stopped, so no download is possible; the
        // asserts run without any Wait, so the install must happen during the click itself.
        Files.copy(apk.toPath(), target.toPath());
        server.stop();
        UpdateDialog dialog = show(FileUtils.md5(apk));
        Wait.click(dialog.findViewById(R.id.update));
        assertFalse(dialog.isShowing());
        assertNotNull(installIntent());
    }

    @Test
    public void cancelDismissesAndBackgroundUpdateDownloadsAfterIt() {
        UpdateDialog dialog = show(FileUtils.md5(apk));
        // Cancel closes the dialog at once.
        Wait.click(dialog.findViewById(R.id.cancel));
        assertFalse(dialog.isShowing());

        UpdateDialog background = show(FileUtils.md5(apk));
        // Background update closes the dialog immediately, yet the file and the install intent
        // still arrive afterwards.
        Wait.click(background.findViewById(R.id.background_update));
        assertFalse(background.isShowing());
        Wait.until(() -> target.isFile());
        Wait.until(() -> installIntent() != null);
    }
}
