/*
 * Drives LivePlayActivity under Robolectric against a local BackendServer and checks its launcher
 * entry, channel list, zapping and digit keys, saved settings and Back handling. Each test opens
 * the screen through open(), which returns only once a channel has been chosen. It then sends full
 * key presses with key() and advances the main looper's fake clock with idle() to reach the
 * screen's timed hides and timeouts. Values written to SpUtils and LocaleUtils by one activity are
 * read back by a second activity opened later in the same test.
 */
package com.garrarel.imlive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.ixnolin.video.tw.R;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.storage.prefs.SpUtils;

import core.common.app.util.ApiConfig;
import core.common.app.util.LocaleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.BackendServer;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class LivePlayActivityTest {

    /**
     * A fresh server is created for every test and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        // This must be set before any activity is built, because the activity loads its channel
        // groups from this address while it starts.
        ApiConfig.baseUrl = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() runs the activity through create, start and resume. Waiting for currentChannel means
     * the load has finished and a first channel was picked. The failed-load test builds its
     * activity directly, because currentChannel stays null there.
     */
    private static LivePlayActivity open() {
        LivePlayActivity activity = Robolectric.buildActivity(LivePlayActivity.class).setup().get();
        Wait.until(() -> activity.currentChannel != null);
        return activity;
    }

    /**
     * idleFor moves the paused main looper's clock forward and runs every task that falls due, so
     * multi-second timers pass without real waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Each code is sent as a DOWN then an UP event, so handlers reacting to either see a whole
     * press. The trailing 10 ms idle runs the work they post.
     */
    private static void key(LivePlayActivity activity, int... codes) {
        for (int code : codes) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        idle(10);
    }

    private static String playing(LivePlayActivity activity) {
        // Reads the URL of the data source currently set on the player, which is how the tests
        // tell which stream plays.
        return activity.mVideoView.getPlayer().getDataSource().getData();
    }

    private static void clickRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        // The row must already be laid out, because findViewHolderForAdapterPosition returns null
        // for rows that are not bound.
        Wait.click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void opensOnFirstChannelAndTheListPlaysAClickedOne() {
        LivePlayActivity activity = open();
        PackageManager pm = activity.getPackageManager();
        // The manifest must list LivePlayActivity under the leanback launcher category with the
        // label "IM TV Live".
        assertTrue(pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER), 0).stream()
                .anyMatch(info -> info.activityInfo.name.equals(LivePlayActivity.class.getName()) && "IM TV Live".contentEquals(info.loadLabel(pm))));
        // After the load there are four groups, and the first channel of the first group plays
        // with the info cover up and the loading dialog closed.
        assertEquals(4, activity.channelGroups.size());
        assertEquals("News One", activity.currentChannel.getName());
        assertTrue(activity.currentChannel.isPlaying());
        assertTrue(activity.mVideoView.isInPlaybackState());
        assertEquals("http://stream.example/live/news1.m3u8", playing(activity));
        assertTrue(activity.liveInfoCover.isShowing());
        assertFalse(activity.loadingDialog.isShowing());

        // Centre opens the channel list on the playing group, whose header shows the group name
        // and its channel count, here 3.
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        idle(300);
        assertEquals(View.VISIBLE, activity.tvLeftChannelListLayout.getVisibility());
        assertEquals("新聞\n3", activity.group_info.getText().toString());
        // Clicking the third row plays World News and saves its name under last_live_channel_name,
        // the key the last-watched test preloads.
        clickRow(activity.mLiveChannelView, 2);
        assertEquals("World News", activity.currentChannel.getName());
        assertEquals("http://stream.example/live/world.m3u8", playing(activity));
        assertEquals("World News", SpUtils.get("last_live_channel_name", ""));
        // Browsing the two channels of Sports leaves the list on that group.
        activity.mChannelGroupView.findViewHolderForAdapterPosition(1).itemView.requestFocus();
        // After 5300 ms without input the list hides itself. Focusing the Sports group only
        // browsed it, so zapping still follows the playing channel's News group.
        idle(5300);
        assertEquals(View.INVISIBLE, activity.tvLeftChannelListLayout.getVisibility());
        // UP steps forward in the playing group: from World News, index 2 of 3, it wraps to index
        // 0, News One.
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("News One", activity.currentChannel.getName());
    }

    @Test
    public void upDownZapAndDigitsPickAChannelByNumber() {
        LivePlayActivity activity = open();
        // By default UP moves forward, from News One to News Two. Each DOWN moves back: 1 to 0,
        // then wraps to 2, World News.
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("News Two", activity.currentChannel.getName());
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("World News", activity.currentChannel.getName());
        // With reversed keys DOWN moves forward. With cross-group switching on, stepping past
        // News's last channel lands on the first channel of the next group, Sports, group index 1.
        LocaleUtils.setChannelKeyReversed(true);
        LocaleUtils.setCrossGroupSwitch(true);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Sports One", activity.currentChannel.getName());
        assertEquals(1, activity.currentGroupIndex);

        // Digits build up in the number view. At about 2.9 s nothing has changed yet, and by about
        // 3.1 s the view is gone and channel 22, Movie Action, plays.
        key(activity, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_2);
        assertEquals("22", activity.number.getText().toString());
        idle(2900);
        assertEquals("Sports One", activity.currentChannel.getName());
        idle(200);
        assertEquals(View.GONE, activity.number.getVisibility());
        assertEquals("Movie Action", activity.currentChannel.getName());
        assertEquals("http://stream.example/live/action.m3u8", playing(activity));

        // Entering the number of the channel already playing keeps the very same DataSource
        // object, so playback is not restarted, but the info cover is shown again.
        activity.liveInfoCover.hide();
        DataSource source = activity.mVideoView.getPlayer().getDataSource();
        key(activity, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_2);
        idle(3000);
        assertSame(source, activity.mVideoView.getPlayer().getDataSource());
        assertTrue(activity.liveInfoCover.isShowing());
    }

    @Test
    public void settingsApplyAndAreKeptAndBackClosesLayersThenExits() {
        LivePlayActivity activity = open();
        // MENU opens the settings panel on its first group, which lists six items.
        key(activity, KeyEvent.KEYCODE_MENU);
        idle(500);
        assertEquals(View.VISIBLE, activity.tvRightSettingLayout.getVisibility());
        assertEquals(0, activity.settingGroupAdapter.selectedPosition);
        assertEquals(6, activity.settingItemAdapter.getItemCount());
        // Row 1 of the first group sets aspect ratio 1; after reopening, the ratio reads as
        // AspectRatio_4_3's ordinal, so the choice is saved.
        clickRow(activity.mSettingItemView, 1);
        assertEquals(1, activity.mVideoView.getAspectRatio());
        activity.mSettingGroupView.findViewHolderForAdapterPosition(1).itemView.requestFocus();
        idle(10);
        // Row 2 of the second group stores decoder 2 in LocaleUtils while playback carries on.
        clickRow(activity.mSettingItemView, 2);
        assertEquals(2, LocaleUtils.getDecoder());
        assertTrue(activity.mVideoView.isInPlaybackState());
        activity.mSettingGroupView.findViewHolderForAdapterPosition(2).itemView.requestFocus();
        idle(10);
        clickRow(activity.mSettingItemView, 3);
        activity.mSettingGroupView.findViewHolderForAdapterPosition(3).itemView.requestFocus();
        idle(10);
        // Row 0 of the fourth group shows the tvTime clock, and the reopened screen keeps it
        // visible.
        clickRow(activity.mSettingItemView, 0);
        assertEquals(View.VISIBLE, activity.tvTime.getVisibility());

        // A second activity in the same process must restore every choice made above from storage.
        LivePlayActivity reopened = open();
        assertEquals(AspectRatio.AspectRatio_4_3.ordinal(), reopened.mVideoView.getAspectRatio());
        assertTrue(reopened.settingGroups.get(2).getLiveSettingItems().get(3).isItemSelected());
        assertTrue(reopened.settingGroups.get(3).getLiveSettingItems().get(0).isItemSelected());
        assertEquals(View.VISIBLE, reopened.tvTime.getVisibility());

        // Back closes one layer at a time: first the channel list (the cover stays), then the info
        // cover, then it only shows the exit toast, and the fourth press finishes.
        key(reopened, KeyEvent.KEYCODE_DPAD_CENTER);
        idle(300);
        reopened.onBackPressed();
        idle(300);
        assertEquals(View.INVISIBLE, reopened.tvLeftChannelListLayout.getVisibility());
        assertTrue(reopened.liveInfoCover.isShowing());
        reopened.onBackPressed();
        assertFalse(reopened.liveInfoCover.isShowing());
        reopened.onBackPressed();
        assertEquals(reopened.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(reopened.isFinishing());
        reopened.onBackPressed();
        assertTrue(reopened.isFinishing());
    }

    @Test
    public void lastWatchedNumberRulesAndCrossGroupBack() {
        // The stored name makes the screen start on Sports Two, group 1, item 1, instead of the
        // first channel.
        SpUtils.put("last_live_channel_name", "Sports Two");
        LivePlayActivity activity = open();
        assertEquals(1, activity.currentGroupIndex);
        assertEquals(1, activity.currentItemIndex);
        assertTrue(activity.currentChannel.isPlaying());

        // Four digits fill the entry; a fifth starts a new entry holding only "5". When the
        // timeout ends, Sports Two is still playing.
        key(activity, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4);
        assertEquals("1234", activity.number.getText().toString());
        key(activity, KeyEvent.KEYCODE_5);
        assertEquals("5", activity.number.getText().toString());
        idle(3000);
        assertEquals("Sports Two", activity.currentChannel.getName());

        // Without reversed keys DOWN moves back: Sports Two goes to Sports One, then past the
        // group's start into News's last channel, World News, group 0.
        LocaleUtils.setCrossGroupSwitch(true);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("World News", activity.currentChannel.getName());
        assertEquals(0, activity.currentGroupIndex);
    }

    @Test
    public void aFailedLoadShowsNoDataAndNoList() {
        // The server does not answer this path, so the channel load fails.
        ApiConfig.baseUrl = server.url() + "/missing";
        LivePlayActivity activity = Robolectric.buildActivity(LivePlayActivity.class).setup().get();
        // open() cannot be used here because currentChannel is never set; the test waits for the
        // loading dialog to close instead.
        Wait.until(() -> !activity.loadingDialog.isShowing());
        assertEquals(activity.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        // With no groups loaded, Centre opens no list and no channel is chosen.
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        idle(300);
        assertEquals(View.INVISIBLE, activity.tvLeftChannelListLayout.getVisibility());
        assertEquals(null, activity.currentChannel);
    }
}
