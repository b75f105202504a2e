/*
 * Exercises the paged video browsing screen against a local BackendServer. Before each test,
 * ApiConfig.baseUrl is pointed at the server and the Leanback feature is reported, so the screen
 * behaves as on TV unless a test turns that off. A screen is opened with a VideoBean in the
 * video_more extra and waits for its first page of 25 items. It is then driven by clicks, key
 * events and grid selection changes, with the main looper advanced between steps. The tests cover
 * type switching, loading pages at the grid end, failures after the server stops, the filter
 * dialog, back-key exit timing and background events.
 */
package com.ixnolin.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ixnolin.video.bean.VideoBean;
import com.ixnolin.video.tw.R;

import core.common.app.event.BackgroundEvent;
import core.common.app.util.ApiConfig;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import stub.server.BackendServer;
import testing.Wait;

/**
 * The qualifiers fix a 1920 by 1080 dp screen, which gives the grids room to lay out the children
 * that getChildAt returns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp")
public class MoreVideoActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, with baseUrl pointed at it so every request from the screen
        // reaches it. tearDown stops it.
        server = new BackendServer();
        ApiConfig.baseUrl = server.url();
        tv(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets whether the package manager reports FEATURE_LEANBACK. setUp passes true; the
     * touch-screen test passes false before opening its screen.
     */
    private static void tv(boolean tv) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, tv);
    }

    private static MoreVideoActivity open(VideoBean more) {
        Intent intent = new Intent().putExtra("video_more", more);
        return Robolectric.buildActivity(MoreVideoActivity.class, intent).setup().get();
    }

    /**
     * Opens with an empty VideoBean and blocks until the first page of 25 items has arrived. It
     * then settles, so grid children exist to be clicked.
     */
    private static MoreVideoActivity openFirstPage() {
        MoreVideoActivity activity = open(new VideoBean());
        Wait.until(() -> activity.contentAdapter.size() == 25);
        settle();
        return activity;
    }

    /** Lets the views lay out. */
    private static void settle() {
        // Advances the main looper clock by 50 ms instead of only idling, so posts delayed within
        // that window also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void key(MoreVideoActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /**
     * Selecting the last adapter position is how the tests reach the end of the grid, which is
     * expected to request the next page.
     */
    private static void reachEnd(MoreVideoActivity activity) {
        activity.mGridViewFilterContents.setSelectedPosition(activity.contentAdapter.size() - 1);
        settle();
    }

    private static String started(MoreVideoActivity activity) {
        // Takes the next started intent off the shadow's queue, so each call returns a different
        // intent.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void typesLoadAndTheChosenTypeShowsPageOneOfItsVideos() {
        MoreVideoActivity activity = openFirstPage();
        // The server answers with three types and pageCount 3. The first item of page one is
        // checked by name.
        assertEquals(3, activity.typeAdapter.size());
        assertEquals(3, activity.pageCount);
        assertEquals("Silent River", ((VideoBean) activity.contentAdapter.get(0)).getVod_name());

        // Clicking the first content child must start MovieDetailActivity with that item's id as
        // video_id.
        Wait.click(activity.mGridViewFilterContents.getChildAt(0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1101L, detail.getLongExtra("video_id", 0));

        // The second type yields 8 items. The third yields none, so the no_data text shows and the
        // adapter stays empty.
        Wait.click(activity.mGridViewFilterType.getChildAt(1));
        Wait.until(() -> activity.contentAdapter.size() == 8);
        Wait.click(activity.mGridViewFilterType.getChildAt(2));
        Wait.until(() -> activity.mTvNotData.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_data), activity.mTvNotData.getText().toString());
        assertEquals(0, activity.contentAdapter.size());

        // Opened without a video_more extra, the screen is expected to finish immediately.
        assertTrue(Robolectric.buildActivity(MoreVideoActivity.class).setup().get().isFinishing());

        // A bean parsed with type_id 2 must seed filterIds, so the first request is already
        // filtered by that type.
        MoreVideoActivity second = open(new Gson().fromJson("{\"type_id\":2}", VideoBean.class));
        Wait.until(() -> second.contentAdapter.size() > 0);
        assertEquals(Integer.valueOf(2), second.filterIds.get("type_id"));
    }

    @Test
    public void theEndOfTheGridLoadsNextPagesAndFailedPagesKeepOrClearTheItems() {
        MoreVideoActivity activity = openFirstPage();
        // Pages arrive as 25, 25 and 10 items, for 60 in total.
        reachEnd(activity);
        Wait.until(() -> activity.contentAdapter.size() == 50);
        reachEnd(activity);
        Wait.until(() -> activity.contentAdapter.size() == 60);
        // A third reachEnd on the last page must not start a request, so loading stays false and
        // page stays 3.
        reachEnd(activity);
        assertFalse(activity.loading);
        assertEquals(3, activity.page);

        // Reselecting the first type resets the list to page one, ahead of the failure case below.
        Wait.click(activity.mGridViewFilterType.getChildAt(0));
        Wait.until(() -> activity.contentAdapter.size() == 25);
        settle();
        // With the server stopped, the next-page request fails. The screen must show a toast and
        // keep the 25 items already loaded and page 1.
        server.stop();
        reachEnd(activity);
        Wait.until(() -> !activity.loading);
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(25, activity.contentAdapter.size());
        assertEquals(1, activity.page);

        // A failed first page for a new type, by contrast, clears the list and shows the no-data
        // view.
        Wait.click(activity.mGridViewFilterType.getChildAt(1));
        Wait.until(() -> activity.mTvNotData.getVisibility() == View.VISIBLE);
        assertEquals(0, activity.contentAdapter.size());
    }

    @Test
    public void menuFiltersBackClosesThenExitsAndSearchOpens() {
        MoreVideoActivity activity = openFirstPage();
        // On TV the menu key opens the filter dialog.
        key(activity, KeyEvent.KEYCODE_MENU);
        assertTrue(activity.filterDialog.isShowing());
        settle();
        // The value list of the first filter row. Its child at index 2 is expected to set area to
        // 2.
        ViewGroup regions = activity.filterPanel.getChildAt(0).findViewById(R.id.ll_filter_values);
        Wait.click(regions.getChildAt(2));
        assertEquals(Integer.valueOf(2), activity.filterIds.get("area"));
        // Changing a filter reloads from page 1 (20 items here) and marks the chosen value
        // activated.
        Wait.until(() -> activity.contentAdapter.size() == 20);
        assertEquals(1, activity.page);
        assertTrue(regions.getChildAt(2).isActivated());

        // The first back only closes the dialog. The next back shows the exit hint without
        // finishing.
        key(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.filterDialog.isShowing());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(activity.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        // After 2001 ms the hint has lapsed, so one more back shows it again without finishing. A
        // back right after that finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        key(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.isFinishing());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());

        // The search button is expected to start SearchActivity.
        Wait.click(activity.mBtnSearch);
        assertEquals("com.ixnolin.video.ui.SearchActivity", started(activity));
    }

    @Test
    public void onTouchScreensTheTipOpensTheFiltersAndBackLeavesAtOnce() {
        // Without Leanback, the filter tip text opens the dialog and back is not gated by the exit
        // hint. One back closes the dialog and the next finishes the screen.
        tv(false);
        MoreVideoActivity activity = openFirstPage();
        Wait.click(activity.mTvFilter);
        assertTrue(activity.filterDialog.isShowing());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.isFinishing());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBackgroundEventSetsTheBackgroundOfTheCurrentScreen() throws Exception {
        // Serves the decoded Base64 bytes as bg.png from a temporary directory set as the server's
        // filesDir.
        server.filesDir = Files.createTempDirectory("files").toFile();
        Files.write(new File(server.filesDir, "bg.png").toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        MoreVideoActivity activity = openFirstPage();
        // Keeps the current Drawable so the wait can see it replaced. Posting a BackgroundEvent
        // with the file's URL must change the root view's background object.
        Drawable before = activity.rootView.getBackground();
        EventBus.getDefault().post(new BackgroundEvent(server.url() + "/files/bg.png"));
        Wait.until(() -> activity.rootView.getBackground() != before);
    }
}
