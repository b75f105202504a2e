/*
 * Drives IMActivity, the home screen, under Robolectric on a 1280x720 landscape screen. A
 * BackendServer provides the API and serves files from a temporary folder. The screen also starts
 * its own HttpServer, whose page accepts a search keyword from another device and passes it to an
 * open SearchActivity. setUp occupies a port so the test can predict where that local server ends
 * up, and launch() waits for the loading dialog to close before any check. Tests read started
 * intents through started() and shown dialogs through updateDialog(). They also check the header's
 * links, the history, account and feedback screens, two-press exit, network icons, background and
 * locale events, update dialogs and log upload, failed loads and permission answers.
 */
package com.ixnolin.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.box.imtv.App;
import com.box.imtv.bean.Update;
import com.box.imtv.dialog.UpdateDialog;
import com.box.imtv.ui.AccountActivity;
import com.box.imtv.ui.FeedbackActivity;
import com.ixnolin.video.bean.History;
import com.ixnolin.video.bean.VideoBean;
import com.ixnolin.video.tw.R;
import com.ixnolin.video.ui.fragment.HomeFragment;

import core.common.app.event.BackgroundEvent;
import core.common.app.event.LocaleChangeEvent;
import core.common.app.remote.HttpServer;
import core.common.app.remote.ServerSession;
import core.common.app.util.ApiConfig;
import core.common.app.util.StorageUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import stub.server.BackendServer;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class IMActivityTest {

    private BackendServer server;
    private ServerSocket taken;
    private ActivityController<IMActivity> controller;
    private IMActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        // Files put in this folder are served under the server's /files/ path, which the
        // background and update tests use.
        server.filesDir = Files.createTempDirectory("files").toFile();
        ApiConfig.baseUrl = server.url();
        // The server tries ports up to 9999: take one below it whose next port is free.
        for (int port = 9000; taken == null; port += 2) {
            try (ServerSocket next = new ServerSocket(port + 1)) {
                taken = new ServerSocket(port);
            } catch (java.io.IOException ignored) {
            }
        }
        // The screen's HttpServer is told to start on the held port. It cannot bind there, so it
        // ends up on the next port, as the home test asserts.
        HttpServer.port = taken.getLocalPort();
    }

    @After
    public void tearDown() throws Exception {
        // A test may already have destroyed the activity, and destroying it twice is avoided.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
        taken.close();
        server.stop();
    }

    private IMActivity launch(boolean storage) {
        // Storage permission is granted only when asked for. Without it the screen requests it
        // with code 1, which the permission test answers by hand.
        if (storage) shadowOf(App.instance).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(IMActivity.class).setup();
        activity = controller.get();
        // The loading dialog closing marks the end of the first load, whether that load succeeded
        // or failed.
        Wait.until(() -> !activity.loadingDialog.isShowing());
        return activity;
    }

    /**
     * Returns the most recently shown UpdateDialog, or null when none has been shown.
     */
    private UpdateDialog updateDialog() {
        UpdateDialog last = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateDialog) last = (UpdateDialog) dialog;
        }
        return last;
    }

    /**
     * Each call takes the next started intent off the shadow's queue, so every check consumes
     * exactly one intent.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Without a form this is a plain GET. With one, setDoOutput and the written body make
     * HttpURLConnection send a POST, and the whole response body is returned as one string.
     */
    private String get(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The \A delimiter makes next() return the entire stream.
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return scanner.next();
        }
    }

    @Test
    public void homeServesThePhoneFillsTabsAndPagesAndOpensVideos() throws Exception {
        launch(false);
        Wait.until(() -> activity.selectedTabTitle != null);
        HttpServer local = ServerSession.getInstance().server;
        // The local server sits one past the held port, and its root page holds a form field named
        // keyword.
        assertEquals(taken.getLocalPort() + 1, local.getListeningPort());
        assertTrue(get("http://127.0.0.1:" + local.getListeningPort() + "/", null).contains("name=\"keyword\""));
        // Three tabs and three pages are built, and the selected tab title is painted in the
        // danger colour.
        assertEquals(3, activity.tabAdapter.size());
        assertEquals(3, activity.viewPagerAdapter.getCount());
        assertEquals(activity.getColor(R.color.danger), activity.selectedTabTitle.getCurrentTextColor());

        // Selecting tab 1 turns the pager to page 1, shows "Series" and repaints the first tab's
        // title white.
        activity.tab_grid.setSelectedPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.mViewPager.getCurrentItem());
        assertEquals("Series", activity.selectedTabTitle.getText().toString());
        TextView first = activity.tab_grid.getChildAt(0).findViewById(R.id.tv_tab_title);
        assertEquals(Color.WHITE, first.getCurrentTextColor());

        HomeFragment page = (HomeFragment) activity.viewPagerAdapter.instantiateItem(activity.mViewPager, 1);
        assertEquals(3, page.gridView.getAdapter().getItemCount());
        // Clicking the first video of the Series page opens MovieDetailActivity with video_id 201.
        Wait.click(page.gridView.getChildAt(0));
        Intent detail = started();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(201L, detail.getLongExtra("video_id", 0));

        // Clicking the third tab opens MoreVideoActivity with a VideoBean of type 3 instead of
        // turning a page.
        Wait.click(activity.tab_grid.getChildAt(2));
        Intent more = started();
        assertEquals(MoreVideoActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(3, ((VideoBean) more.getSerializableExtra("video_more")).getType_id());

        // Destroying the activity stops the local server and clears it from ServerSession.
        controller.pause().stop().destroy();
        assertNull(ServerSession.getInstance().server);
        assertFalse(local.running);
    }

    @Test
    public void headerOpensSearchSettingsHistoryAndRequest() {
        launch(false);
        Wait.click(activity.mTvSearch);
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
        Wait.click(activity.tv_account);
        assertEquals(AccountActivity.class.getName(), started().getComponent().getClassName());
        Wait.click(activity.mTvHistory);
        assertEquals(HistoryActivity.class.getName(), started().getComponent().getClassName());
        // The request button opens FeedbackActivity with feedback_type 1, and that same intent
        // starts the feedback screen below.
        Wait.click(activity.findViewById(R.id.request_vod));
        Intent request = started();
        assertEquals(FeedbackActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(1, request.getIntExtra("feedback_type", 0));

        // Resetting the DataManager singleton makes the saved history go into a fresh instance,
        // which HistoryActivity then reads.
        com.box.imtv.db.DataManager.instance = null;
        History history = new History();
        history.setVod_id(301L);
        history.setVod_name("Sky Whale");
        com.box.imtv.db.DataManager.getInstance().saveHistory(history);
        HistoryActivity histories = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Wait.click(((VerticalGridView) histories.findViewById(R.id.history_grid)).getChildAt(0));
        assertEquals(301L, shadowOf(histories).getNextStartedActivity().getLongExtra("video_id", 0));

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        Wait.click(account.findViewById(R.id.account_speech_language));
        Intent speech = shadowOf(account).getNextStartedActivity();
        assertEquals(LanguageSelectActivity.class.getName(), speech.getComponent().getClassName());
        assertEquals(1, speech.getIntExtra("language_type", 0));

        // Sending an empty request shows feedback_empty. With text, the server's reply is shown as
        // a toast and the screen finishes.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, request).setup().get();
        Wait.click(feedback.findViewById(R.id.feedback_send));
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        feedback.contentView.setText("Sky Whale 2");
        Wait.click(feedback.findViewById(R.id.feedback_send));
        Wait.until(feedback::isFinishing);
        assertEquals("Request received: Sky Whale 2", ShadowToast.getTextOfLatestToast());
    }

    /** Presses Back and tells whether the screen ended the process (its System.exit is trapped). */
    @SuppressWarnings("removal")
    private boolean backExits() {
        // checkExit turns System.exit into a SecurityException that the catch reports as true. The
        // empty checkPermission lets every other check through, and the finally restores the
        // previous manager either way.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            activity.onBackPressed();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void backTwiceExitsNetworkSetsIconEventsRecreateAndRepaint() throws Exception {
        launch(false);
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After 2100 ms the first press no longer counts, so the next Back only shows the hint
        // again, and a Back right after it exits.
        shadowOf(Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
        assertFalse(backExits());
        assertFalse(activity.isFinishing());
        assertTrue(backExits());
        assertTrue(activity.isFinishing());

        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // An ethernet connection shows the ethernet icon. A Wi-Fi connection at -50 dBm, signalled
        // through RSSI_CHANGED_ACTION, shows the four-bar icon.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.statusbar_ethernet_normal, shadowOf(activity.mIvNetwork.getDrawable()).getCreatedFromResId());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setBSSID("02:00:00:00:00:01");
        shadowOf(wifi).setRssi(-50);
        shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        activity.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.statusbar_wifi_signal_4, shadowOf(activity.mIvNetwork.getDrawable()).getCreatedFromResId());

        // A packaged image is copied into the served folder, so the BackgroundEvent URL points to
        // a real PNG that the screen loads into rootView.
        File png = new File(server.filesDir, "bg.png");
        try (java.io.InputStream in = activity.getResources().openRawResource(R.mipmap.statusbar_wifi_signal_4)) {
            Files.copy(in, png.toPath());
        }
        EventBus.getDefault().post(new BackgroundEvent(server.url() + "/files/bg.png"));
        Wait.until(() -> activity.rootView.getBackground() != null);

        // A locale change recreates the screen: the old instance is destroyed, and the controller
        // now holds a new one with its tabs built.
        EventBus.getDefault().post(new LocaleChangeEvent(Locale.US));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isDestroyed());
        assertTrue(controller.get() != activity && controller.get().tabAdapter != null);
    }

    @Test
    public void pendingOrServerUpdateShowsDialogAndLogIsUploaded() throws Exception {
        File log = new File(StorageUtils.getFilesPath() + "/single/logger.log");
        // Writing one log line creates logger.log, and after a launch with storage granted the
        // file is removed.
        core.common.app.util.LocaleUtils.log("test", "a line for the log file", true);
        assertTrue(log.isFile());
        Update pending = new Update();
        pending.setApp_content("Pending one");
        // A pending update that is already set is shown in the dialog as it stands, before any
        // server check.
        App.instance.pendingUpdate = pending;
        launch(true);
        assertEquals(pending, updateDialog().updateInfo);
        Wait.until(() -> !log.exists());
        controller.pause().stop().destroy();

        App.instance.pendingUpdate = null;
        // With nothing pending, the server's update is fetched, stored as pendingUpdate and shown
        // with its file URL.
        launch(true);
        Wait.until(() -> App.instance.pendingUpdate != null);
        UpdateDialog dialog = updateDialog();
        assertEquals("Faster start and a new home screen", dialog.updateInfo.getApp_content());
        assertEquals(server.url() + "/files/app.apk", dialog.updateInfo.getApp_url());
    }

    @Test
    public void keywordFromThePhoneShowsInTheOpenSearch() throws Exception {
        launch(false);
        ActivityController<SearchActivity> searchController = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = searchController.get();
        String page = get(ServerSession.getInstance().server.getAddress().replaceAll("//[^:]+:", "//127.0.0.1:") + "/search",
                "keyword=%E5%A4%A9%E7%A9%BA+whale");
        assertTrue(page.contains("天空 whale"));
        Wait.until(() -> search.mEtSearch.getText().toString().equals("天空 whale"));
        searchController.pause().stop().destroy();
    }

    @Test
    public void rulesStoragePermissionFailedListBackWhileLoadingAndScrolledHeader() {
        // Nothing listens on port 1, so the load fails: no tabs, an error toast and no update
        // dialog.
        ApiConfig.baseUrl = "http://127.0.0.1:1";
        launch(false);
        assertEquals(0, activity.tabAdapter.size());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(updateDialog());
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Back while loading only closes the loading dialog and does not show the exit hint.
        activity.showLoading("again");
        activity.onBackPressed();
        assertFalse(activity.loadingDialog.isShowing());
        assertFalse(activity.exitHintShown);
        controller.pause().stop().destroy();

        ApiConfig.baseUrl = server.url();
        launch(false);
        // A denied answer leaves pendingUpdate null, and a granted answer starts the update check
        // that fills it.
        activity.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(App.instance.pendingUpdate);
        activity.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        Wait.until(() -> App.instance.pendingUpdate != null);
        HomeFragment page = (HomeFragment) activity.viewPagerAdapter.instantiateItem(activity.mViewPager, 0);
        // Selecting row 4 of the first page hides the header group, and moving back to row 1 shows
        // it again.
        page.gridView.setSelectedPosition(4);
        assertEquals(View.GONE, activity.mGroup.getVisibility());
        page.gridView.setSelectedPosition(1);
        assertEquals(View.VISIBLE, activity.mGroup.getVisibility());
    }
}
