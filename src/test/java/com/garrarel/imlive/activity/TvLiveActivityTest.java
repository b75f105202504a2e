/*
 * Drives TvLiveActivity under Robolectric, where channels come from the live database that
 * AppInitializer fills from a BackendServer. setUp clears the LiveDataManager and AppInitializer
 * singletons and the static AVPlayer.mediaTracks, and reports the leanback feature, so each test
 * starts with no data on a TV device; tearDown destroys the activity and closes the database.
 * Tests usually call fill() before launch() so the data is ready. They then drive the screen
 * through key(), focus() and click(), which idle the main looper so posted and delayed work runs.
 * The group adapter holds a favourites group first, then groups whose channels carry tids 1xx,
 * 2xx, 3xx and 4xx, and the checks identify channels by tid.
 */
package com.garrarel.imlive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;

import com.box.imtv.App;
import com.google.gson.JsonObject;
import com.garrarel.imlive.bean.LiveChannelGroup;
import com.garrarel.imlive.bean.LiveChannelItem;
import com.garrarel.imlive.bean.LiveSettingItem;
import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.player.ImTrackInfo;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.live.app.data.LiveDataManager;
import com.live.app.event.ChannelSelectEvent;
import com.live.app.init.AppInitializer;
import com.storage.prefs.SpUtils;
import com.ixnolin.video.tw.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import core.common.app.util.ApiConfig;
import core.common.app.util.LocaleUtils;
import stub.server.BackendServer;
import stub.server.PlaybackRoutes;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class TvLiveActivityTest {

    private BackendServer server;
    /**
     * Kept so that tearDown, and the settings test before it relaunches, can take the activity
     * through pause, stop and destroy.
     */
    private ActivityController<TvLiveActivity> controller;
    private TvLiveActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        ApiConfig.baseUrl = server.url();
        // Both singletons are reset so that this test's getInstance calls build new ones over a
        // fresh database and a fresh fill.
        LiveDataManager.instance = null;
        AppInitializer.instance = null;
        // The track list is static and outlives a test, so it is cleared both before and after.
        AVPlayer.mediaTracks.clear();
        // Turns on the leanback feature so the activity sees a TV device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        // getInstance returns the instance this test created, or a new one if none was used, and
        // its database is closed before the next test resets the singleton.
        LiveDataManager.getInstance().database.close();
        AVPlayer.mediaTracks.clear();
        server.stop();
    }

    /** Fills the live database from the stand-in server before the screen opens. */
    private void fill() {
        // getInstance starts the database fill, and App.liveDbUpdating stays true until that fill
        // finishes.
        AppInitializer.getInstance();
        Wait.until(() -> !App.liveDbUpdating);
    }

    private void launch(Intent intent) {
        // setup() runs through resume, and the activity field is replaced on every launch.
        controller = Robolectric.buildActivity(TvLiveActivity.class, intent).setup();
        activity = controller.get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The 500 ms idle after each press lets zaps, panel animations and list updates finish before
     * the next check.
     */
    private void key(int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle(500);
    }

    private String playing() {
        return activity.mVideoView.getPlayer().getDataSource().getData();
    }

    /**
     * The tid of the item the activity holds as current, which stays valid even when two channels
     * share a stream.
     */
    private long playingTid() {
        return activity.currentChannelItem.getTid();
    }

    /**
     * The 100 ms idle lets the grid lay out its rows first, because
     * findViewHolderForAdapterPosition returns null for unbound rows.
     */
    private void click(VerticalGridView grid, int position) {
        idle(100);
        Wait.click(grid.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Focusing a group row selects that group, and the 500 ms idle lets its items load into the
     * item grid before a click.
     */
    private void focus(VerticalGridView grid, int position) {
        idle(100);
        grid.findViewHolderForAdapterPosition(position).itemView.requestFocus();
        idle(500);
    }

    @Test
    public void opensFromDatabaseWithFavouritesFirstPlaysIntentChannelAndListPlaysClicks() {
        fill();
        // The second channel of database group 1 is the one checked below as tid 202.
        LiveChannelItem sportsTwo = LiveDataManager.getInstance().getChannelsByGroup(1).get(1);
        LiveDataManager.getInstance().setFavorite(sportsTwo, true);
        // The search extra carries the tid to play: 302 plays action.m3u8 and is saved as
        // last_channel_tid.
        launch(new Intent().putExtra(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, 302));

        PackageManager pm = activity.getPackageManager();
        assertTrue(pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER), 0).stream()
                .anyMatch(info -> info.activityInfo.name.equals(TvLiveActivity.class.getName()) && "IM TV Channels".contentEquals(info.loadLabel(pm))));
        // Five groups appear, and the favourites group is inserted first under the English name
        // "Collect".
        assertEquals(5, activity.channelGroupAdapter.size());
        LiveChannelGroup favourites = (LiveChannelGroup) activity.channelGroupAdapter.get(0);
        assertEquals("Collect", favourites.getGroupNameEn());
        assertEquals(202, favourites.getLiveChannels().get(0).getTid());
        assertEquals("http://stream.example/live/action.m3u8", playing());
        assertEquals(302, (int) SpUtils.get("last_channel_tid", -1));
        assertEquals(View.GONE, activity.data_load_view.getVisibility());

        // Centre opens the list on the playing group, Movies with 3 channels, and after 10.5 s
        // without input the list has closed.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, activity.channelLiveView.getVisibility());
        assertEquals("Movies\n3", activity.group_info.getText().toString());
        idle(10_500);
        assertFalse(activity.isChannelListShowing());

        // LEFT opens the list as well, and its row 0 in Movies is tid 301, which plays
        // classic.m3u8 when clicked.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        click(activity.channelItemView, 0);
        assertEquals("http://stream.example/live/classic.m3u8", playing());
        // A long press stores the channel as a favourite.
        assertTrue(activity.channelItemView.findViewHolderForAdapterPosition(0).itemView.performLongClick());
        assertTrue(LiveDataManager.getInstance().isFavorite(301));
        // The last group is searched too: its channel is protected, so the first favourite opens.
        activity.onNewIntent(new Intent().putExtra(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, 401));
        assertEquals(202, playingTid());
    }

    @Test
    public void aProtectedChannelWithNoFavouritesLeavesTheFirstGroupPlaying() {
        fill();
        // Tid 401 sits in a protected group, and with no favourites to fall back on, the first
        // channel of the first group, 101, plays.
        launch(new Intent().putExtra(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, 401));
        assertEquals(101, playingTid());
    }

    @Test
    public void whileTheDatabaseFillsTheScreenWaitsForTheEventAndPlaysTheLastChannel() {
        // With no tid in the intent, this saved tid decides which channel plays once data exists.
        SpUtils.put("last_channel_tid", 201);
        // This fill fails, so the database stays empty when the address is restored.
        ApiConfig.baseUrl = server.url() + "/missing";
        fill();
        ApiConfig.baseUrl = server.url();
        // The first fill failed: the screen opens while AppInitializer fills the database again.
        launch(new Intent());
        // The screen gets its groups only after the second fill. It then plays tid 201, in adapter
        // group 2 because favourites take slot 0.
        Wait.until(() -> activity.channelGroupAdapter.size() == 5);
        assertEquals(2, activity.currentGroupIndex);
        assertEquals("http://stream.example/live/sports1.m3u8", playing());
    }

    @Test
    public void upDownZapSwappedByReversedKeysAndCycleAcrossGroupsSkippingProtectedOnes() {
        fill();
        launch(new Intent());
        assertEquals(101, playingTid());
        // In this screen DOWN moves forward by default: 101 to 102.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(102, playingTid());
        LocaleUtils.setChannelKeyReversed(true);
        // Reversed, DOWN moves back: 102 to 101, then wraps within the group to 103.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        // Without cycling the group wraps onto its last channel.
        assertEquals(103, playingTid());

        // With cross-group switching, UP now moves forward out of group 1's last channel, 103,
        // into 201 in adapter group 2, and DOWN returns to 103.
        LocaleUtils.setCrossGroupSwitch(true);
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(201, playingTid());
        assertEquals(2, activity.currentGroupIndex);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(103, playingTid());

        // Five more UPs walk 201, 202, 301, 302 and 303, the last channel before the protected
        // group.
        for (int i = 0; i < 5; i++) key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(303, playingTid());
        // Past the last group: the protected group and the empty favourites are skipped.
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(101, playingTid());
    }

    @Test
    public void zappingIntoAnotherGroupMarksTheChannelInTheListOfItsGroup() {
        fill();
        LocaleUtils.setCrossGroupSwitch(true);
        // Starting on 201 with default keys, UP moves back into the previous group's last channel,
        // 103.
        launch(new Intent().putExtra(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, 201));
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(103, playingTid());
        // The item adapter is switched to that group's channels, and row 2, tid 103, carries the
        // playing mark.
        assertTrue(((LiveChannelItem) activity.channelItemAdapter.get(2)).isPlaying());
    }

    @Test
    public void digitsSelectEventAndStallRetryPlayChannels() {
        fill();
        launch(new Intent());
        for (int code : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4}) {
            // Each digit is shown at once, but the channel only changes after the entry timeout.
            key(code);
        }
        assertEquals("1234", activity.channel_number.getText().toString());
        assertEquals(101, playingTid());
        // After 3 s the entry has chosen tid 303 and the number view is hidden.
        idle(3000);
        assertEquals(303, playingTid());
        assertEquals(View.GONE, activity.channel_number.getVisibility());

        LiveChannelItem wanted = new LiveChannelItem();
        wanted.setTid(202);
        // The event's item carries only a tid, and the activity finds and plays the matching
        // channel, 202.
        EventBus.getDefault().post(new ChannelSelectEvent(wanted));
        assertEquals(202, playingTid());

        // After stopping and posting player event -99010, playback has not come back by 19 s but
        // has by 20.5 s.
        activity.mVideoView.stop();
        activity.onPlayerEvent(-99010, null);
        idle(19_000);
        assertFalse(activity.mVideoView.isPlaying());
        idle(1500);
        assertTrue(activity.mVideoView.isPlaying());
    }

    @Test
    public void settingsApplyAndKeepAspectRatioPlayerTypeAndSwitches() {
        fill();
        launch(new Intent());
        key(KeyEvent.KEYCODE_MENU);
        assertTrue(activity.isSettingShowing());
        // Without media tracks the panel has four groups.
        assertEquals(4, activity.settingGroupAdapter.size());

        focus(activity.settingGroupView, 0);
        click(activity.settingItemView, 1);
        assertEquals(1, activity.mVideoView.getAspectRatio());
        // The 4:3 choice is applied to the view and also stored in LocaleUtils, which is how it
        // survives the relaunch below.
        assertEquals(AspectRatio.AspectRatio_4_3, LocaleUtils.getAspectRatio());

        focus(activity.settingGroupView, 1);
        // Player type 2 is stored, and the player is given the channel's data source again.
        click(activity.settingItemView, 2);
        assertEquals(2, LocaleUtils.getPlayerType());
        assertNotNull(activity.mVideoView.getPlayer().getDataSource().getUri());

        focus(activity.settingGroupView, 2);
        // The third group has three items. Clicking item 0 sends feedback to the server's recorded
        // list with video_id set to the current tid, then shows the feedback_sent toast.
        assertEquals(3, activity.settingItemAdapter.size());
        click(activity.settingItemView, 0);
        Wait.until(() -> activity.getString(R.string.feedback_sent).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = PlaybackRoutes.feedback.get(PlaybackRoutes.feedback.size() - 1);
        assertEquals(activity.currentChannelItem.getTid(), sent.get("video_id").getAsLong());

        focus(activity.settingGroupView, 3);
        click(activity.settingItemView, 0);
        assertEquals(View.VISIBLE, activity.tvTime.getVisibility());

        // Destroying and relaunching must restore the selected aspect ratio, player type and clock
        // switch from storage.
        controller.pause().stop().destroy();
        launch(new Intent());
        assertTrue(activity.settingGroups.get(0).getLiveSettingItems().get(1).isItemSelected());
        assertTrue(activity.settingGroups.get(1).getLiveSettingItems().get(2).isItemSelected());
        assertTrue(activity.settingGroups.get(3).getLiveSettingItems().get(0).isItemSelected());
        assertEquals(View.VISIBLE, activity.tvTime.getVisibility());
    }

    @Test
    public void trackGroupsAppearSwitchTracksAndGoOnChannelChange() {
        // Two tracks of kind 1 and two of kind 3 (the second constructor argument) give the panel
        // two extra groups, six in all.
        AVPlayer.mediaTracks.add(new ImTrackInfo(1, 1, "720p"));
        AVPlayer.mediaTracks.add(new ImTrackInfo(2, 1, "1080p"));
        AVPlayer.mediaTracks.add(new ImTrackInfo(3, 3, "English"));
        AVPlayer.mediaTracks.add(new ImTrackInfo(4, 3, "Chinese"));
        fill();
        launch(new Intent());
        assertEquals(6, activity.settingGroupAdapter.size());
        // The resolution group lists "1080p" first, although "720p" was added first.
        assertEquals("1080p", activity.resolutionGroup.getLiveSettingItems().get(0).getItemName());

        key(KeyEvent.KEYCODE_MENU);
        focus(activity.settingGroupView, 4);
        click(activity.settingItemView, 0);
        // The first resolution row sets video index 1 and becomes the selected item; the second
        // subtitle row sets subtitle index 1.
        assertEquals(1, activity.mVideoView.getPlayer().getVideoIndex());
        assertTrue(((LiveSettingItem) activity.settingItemAdapter.get(0)).isItemSelected());
        focus(activity.settingGroupView, 5);
        click(activity.settingItemView, 1);
        assertEquals(1, activity.mVideoView.getPlayer().getSubtitleIndex());

        key(KeyEvent.KEYCODE_BACK);
        idle(500);
        // The tracks are cleared before the channel change, so the rebuilt panel finds none and
        // falls back to four groups.
        AVPlayer.mediaTracks.clear();
        // Any channel change, here a search result's, drops the old stream's groups.
        LiveChannelItem wanted = new LiveChannelItem();
        wanted.setTid(202);
        EventBus.getDefault().post(new ChannelSelectEvent(wanted));
        assertEquals(202, playingTid());
        assertEquals(4, activity.settingGroupAdapter.size());
    }

    @Test
    public void backClosesTipsListSettingsInfoThenExitsOnSecondPressOnTv() {
        fill();
        launch(new Intent());
        // Back closes layers in a fixed order: operating tips, channel list, settings, then the
        // info cover.
        activity.operating_tips.setVisibility(View.VISIBLE);
        activity.onBackPressed();
        assertEquals(View.GONE, activity.operating_tips.getVisibility());

        // RIGHT opens the channel list, and DOWN below zaps, which shows the info cover.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        activity.onBackPressed();
        idle(500);
        assertFalse(activity.isChannelListShowing());

        key(KeyEvent.KEYCODE_MENU);
        activity.onBackPressed();
        idle(500);
        assertFalse(activity.isSettingShowing());

        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(activity.liveInfoCover.isShowing());
        activity.onBackPressed();
        assertFalse(activity.liveInfoCover.isShowing());

        // With every layer closed, the first Back only shows the exit toast and the second
        // finishes the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
