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

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        ApiConfig.baseUrl = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static LivePlayActivity open() {
        LivePlayActivity activity = Robolectric.buildActivity(LivePlayActivity.class).setup().get();
        Wait.until(() -> activity.currentChannel != null);
        return activity;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void key(LivePlayActivity activity, int... codes) {
        for (int code : codes) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        idle(10);
    }

    private static String playing(LivePlayActivity activity) {
        return activity.mVideoView.getPlayer().getDataSource().getData();
    }

    private static void clickRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        Wait.click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void opensOnFirstChannelAndTheListPlaysAClickedOne() {
        LivePlayActivity a = open();
        PackageManager pm = a.getPackageManager();
        assertTrue(pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER), 0).stream()
                .anyMatch(e -> e.activityInfo.name.equals(LivePlayActivity.class.getName()) && "IM TV Live".contentEquals(e.loadLabel(pm))));
        assertEquals(4, a.channelGroups.size());
        assertEquals("News One", a.currentChannel.getName());
        assertTrue(a.currentChannel.isPlaying());
        assertTrue(a.mVideoView.isInPlaybackState());
        assertEquals("http://stream.example/live/news1.m3u8", playing(a));
        assertTrue(a.liveInfoCover.isShowing());
        assertFalse(a.loadingDialog.isShowing());

        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        idle(300);
        assertEquals(View.VISIBLE, a.tvLeftChannelListLayout.getVisibility());
        assertEquals("新聞\n3", a.group_info.getText().toString());
        clickRow(a.mLiveChannelView, 2);
        assertEquals("World News", a.currentChannel.getName());
        assertEquals("http://stream.example/live/world.m3u8", playing(a));
        assertEquals("World News", SpUtils.get("last_live_channel_name", ""));
        // Browsing the two channels of Sports leaves the list on that group.
        a.mChannelGroupView.findViewHolderForAdapterPosition(1).itemView.requestFocus();
        idle(5300);
        assertEquals(View.INVISIBLE, a.tvLeftChannelListLayout.getVisibility());
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("News One", a.currentChannel.getName());
    }

    @Test
    public void upDownZapAndDigitsPickAChannelByNumber() {
        LivePlayActivity a = open();
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("News Two", a.currentChannel.getName());
        key(a, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("World News", a.currentChannel.getName());
        LocaleUtils.setChannelKeyReversed(true);
        LocaleUtils.setCrossGroupSwitch(true);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Sports One", a.currentChannel.getName());
        assertEquals(1, a.currentGroupIndex);

        key(a, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_2);
        assertEquals("22", a.number.getText().toString());
        idle(2900);
        assertEquals("Sports One", a.currentChannel.getName());
        idle(200);
        assertEquals(View.GONE, a.number.getVisibility());
        assertEquals("Movie Action", a.currentChannel.getName());
        assertEquals("http://stream.example/live/action.m3u8", playing(a));

        a.liveInfoCover.hide();
        DataSource source = a.mVideoView.getPlayer().getDataSource();
        key(a, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_2);
        idle(3000);
        assertSame(source, a.mVideoView.getPlayer().getDataSource());
        assertTrue(a.liveInfoCover.isShowing());
    }

    @Test
    public void settingsApplyAndAreKeptAndBackClosesLayersThenExits() {
        LivePlayActivity a = open();
        key(a, KeyEvent.KEYCODE_MENU);
        idle(500);
        assertEquals(View.VISIBLE, a.tvRightSettingLayout.getVisibility());
        assertEquals(0, a.settingGroupAdapter.selectedPosition);
        assertEquals(6, a.settingItemAdapter.getItemCount());
        clickRow(a.mSettingItemView, 1);
        assertEquals(1, a.mVideoView.getAspectRatio());
        a.mSettingGroupView.findViewHolderForAdapterPosition(1).itemView.requestFocus();
        idle(10);
        clickRow(a.mSettingItemView, 2);
        assertEquals(2, LocaleUtils.getDecoder());
        assertTrue(a.mVideoView.isInPlaybackState());
        a.mSettingGroupView.findViewHolderForAdapterPosition(2).itemView.requestFocus();
        idle(10);
        clickRow(a.mSettingItemView, 3);
        a.mSettingGroupView.findViewHolderForAdapterPosition(3).itemView.requestFocus();
        idle(10);
        clickRow(a.mSettingItemView, 0);
        assertEquals(View.VISIBLE, a.tvTime.getVisibility());

        LivePlayActivity b = open();
        assertEquals(AspectRatio.AspectRatio_4_3.ordinal(), b.mVideoView.getAspectRatio());
        assertTrue(b.settingGroups.get(2).getLiveSettingItems().get(3).isItemSelected());
        assertTrue(b.settingGroups.get(3).getLiveSettingItems().get(0).isItemSelected());
        assertEquals(View.VISIBLE, b.tvTime.getVisibility());

        key(b, KeyEvent.KEYCODE_DPAD_CENTER);
        idle(300);
        b.onBackPressed();
        idle(300);
        assertEquals(View.INVISIBLE, b.tvLeftChannelListLayout.getVisibility());
        assertTrue(b.liveInfoCover.isShowing());
        b.onBackPressed();
        assertFalse(b.liveInfoCover.isShowing());
        b.onBackPressed();
        assertEquals(b.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(b.isFinishing());
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }

    @Test
    public void lastWatchedNumberRulesAndCrossGroupBack() {
        SpUtils.put("last_live_channel_name", "Sports Two");
        LivePlayActivity a = open();
        assertEquals(1, a.currentGroupIndex);
        assertEquals(1, a.currentItemIndex);
        assertTrue(a.currentChannel.isPlaying());

        key(a, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4);
        assertEquals("1234", a.number.getText().toString());
        key(a, KeyEvent.KEYCODE_5);
        assertEquals("5", a.number.getText().toString());
        idle(3000);
        assertEquals("Sports Two", a.currentChannel.getName());

        LocaleUtils.setCrossGroupSwitch(true);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("World News", a.currentChannel.getName());
        assertEquals(0, a.currentGroupIndex);
    }

    @Test
    public void aFailedLoadShowsNoDataAndNoList() {
        ApiConfig.baseUrl = server.url() + "/missing";
        LivePlayActivity a = Robolectric.buildActivity(LivePlayActivity.class).setup().get();
        Wait.until(() -> !a.loadingDialog.isShowing());
        assertEquals(a.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        idle(300);
        assertEquals(View.INVISIBLE, a.tvLeftChannelListLayout.getVisibility());
        assertEquals(null, a.currentChannel);
    }
}
