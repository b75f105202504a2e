/*
 * Tests the video detail screen and the full-screen PlayerActivity against a local BackendServer.
 * setUp points ApiConfig.baseUrl at a fresh server and clears PlayerManager.instance and
 * DataManager.instance, so no test reuses the player or data objects left by another. The detail
 * screen is opened with a video_id extra, and tests wait until its video field is set, which marks
 * a loaded detail. One AVPlayer, reached through PlayerManager, serves both the detail preview and
 * PlayerActivity, and its video view moves between them. Data source, position and playing state
 * are therefore read from that player whichever screen is active.
 */
package com.ixnolin.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;

import com.box.imtv.App;
import com.box.imtv.db.DataManager;
import com.box.imtv.player.PlayerManager;
import com.ixnolin.video.bean.History;
import com.ixnolin.video.bean.Video;
import com.ixnolin.video.tw.R;
import com.kk.taurus.playerbase.AVPlayer;

import core.common.app.util.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.server.BackendServer;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        ApiConfig.baseUrl = server.url();
        PlayerManager.instance = null;
        DataManager.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds and resumes the detail screen for the id, then waits until the detail has loaded and
     * video is set.
     */
    private MovieDetailActivity open(long id) {
        Intent intent = new Intent(App.instance, MovieDetailActivity.class).putExtra("video_id", id);
        MovieDetailActivity activity = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
        Wait.until(() -> activity.video != null);
        return activity;
    }

    /**
     * Forces a 1920 by 300 measure and layout so the row creates view holders before one is looked
     * up. The position must fall within that width, otherwise findViewHolderForAdapterPosition
     * returns null.
     */
    private static View item(HorizontalGridView row, int position) {
        row.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1920, 300);
        return row.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The AVPlayer held by the shared PlayerManager's assist object.
     */
    private static AVPlayer player() {
        return PlayerManager.getInstance().assist.player;
    }

    /**
     * Sends a full down-up press and then idles the main looper, so handlers posted by the key run
     * before the next assertion.
     */
    private static void key(android.app.Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void detailShowsRowsPlaysAndSwitchesEpisodes() {
        // The server returns video 101 with three episodes in one group labelled 1-3 and two
        // related videos.
        MovieDetailActivity activity = open(101);
        assertEquals("Harbour Lights", activity.video_name.getText().toString());
        assertEquals("Drama", activity.video_type.getText().toString());
        assertEquals("Lin Mei", activity.video_director.getText().toString());
        assertEquals("Chen Wei, Ho Ling", activity.video_actors.getText().toString());
        assertTrue(activity.video_introduction.getText().toString().startsWith("A fishing town"));
        assertEquals(3, activity.episodeContentAdapter.size());
        assertEquals("1-3", activity.episodeGroupAdapter.get(0));
        assertEquals(2, activity.recommendContentAdapter.size());
        // The preview starts episode 1 immediately, records episode index 0 in history and hosts
        // the shared video view inside mVideo.
        assertTrue(player().isPlaying());
        assertEquals(server.url() + "/media/101/1.m3u8", player().getDataSource().getData());
        assertEquals("Harbour Lights", player().getDataSource().getTitle());
        assertEquals(0, DataManager.getInstance().findHistory(101).getEpisode());
        assertSame(activity.mVideo, PlayerManager.getInstance().assist.videoView.getParent());

        // Episode indices are zero-based. Clicking position 1 plays 2.m3u8, moves the playing mark
        // and stores episode 1 in history.
        Wait.click(item(activity.episode_content, 1));
        assertEquals(server.url() + "/media/101/2.m3u8", player().getDataSource().getData());
        assertTrue(((Video.Episode) activity.episodeContentAdapter.get(1)).isPlaying());
        assertFalse(((Video.Episode) activity.episodeContentAdapter.get(0)).isPlaying());
        assertEquals(1, DataManager.getInstance().findHistory(101).getEpisode());

        // A related video is shown in this screen and plays in its preview.
        Wait.click(item(activity.recommend_content, 0));
        // The related detail loads asynchronously, so the wait polls until the data source is
        // episode 1 of video 102.
        Wait.until(() -> player().getDataSource() != null && player().getDataSource().getData().endsWith("/media/102/1.m3u8"));
        assertTrue(player().isPlaying());
        assertNotNull(PlayerManager.getInstance().assist.receiverGroup);
    }

    @Test
    public void withoutVideoIdNothingIsSetUp() {
        // Without video_id nothing loads: no receiver group, no episode adapter, no video, and no
        // receivers on the shared player.
        MovieDetailActivity activity = Robolectric.buildActivity(MovieDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.receiverGroup);
        assertNull(activity.episodeContentAdapter);
        assertNull(activity.video);
        assertNull(PlayerManager.getInstance().assist.receiverGroup);
    }

    @Test
    public void favouriteOnceThenAlreadyAndFullScreenOpensPlayer() {
        MovieDetailActivity activity = open(101);
        // The first click stores the video as a favourite and toasts success. The second finds it
        // already stored and toasts favorite_has instead.
        Wait.click(activity.collecting);
        assertEquals(activity.getString(R.string.favorite_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals("Harbour Lights", DataManager.getInstance().findFavorite(101).getVod_name());
        Wait.click(activity.collecting);
        assertEquals(activity.getString(R.string.favorite_has), ShadowToast.getTextOfLatestToast());

        // Full screen starts PlayerActivity and passes the whole Video as the serializable
        // detail_data extra.
        Wait.click(activity.full_screen);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101L, ((Video) next.getSerializableExtra("detail_data")).getVod_id());
    }

    @Test
    public void playerKeysPauseSeekSaveSettingsAndBack() {
        // The controller is kept so the detail screen can be paused and stopped around the
        // player's start, as happens when PlayerActivity covers it.
        ActivityController<MovieDetailActivity> detailController = Robolectric.buildActivity(MovieDetailActivity.class,
                new Intent(App.instance, MovieDetailActivity.class).putExtra("video_id", 101L)).setup();
        MovieDetailActivity detail = detailController.get();
        Wait.until(() -> detail.video != null);
        Wait.click(detail.full_screen);
        detailController.pause();
        // The intent started by full_screen builds a real PlayerActivity. After that, the shared
        // video view must sit in player_canvas.
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        detailController.stop();
        assertSame(activity.player_canvas, activity.player.videoView.getParent());
        assertTrue(player().isPlaying());

        // Enter pauses playback and shows the controller. Center resumes playback and hides it.
        key(activity, KeyEvent.KEYCODE_ENTER);
        assertFalse(player().isPlaying());
        assertTrue(activity.controllerCover.isShowing());
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player().isPlaying());
        assertFalse(activity.controllerCover.isShowing());

        // Pauses again, so the seek below is checked from a fixed start position.
        key(activity, KeyEvent.KEYCODE_ENTER);
        int start = player().getCurrentPosition();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // The expected target is start plus the fraction 10 / maxOffset of the duration. For
        // example, with a float maxOffset of 100 and a 60000 ms duration, the step is 6000 ms.
        int target = start + (int) (10 / activity.gestureCover.maxOffset * player().getDuration());
        // Key down only previews the seek: the cover's position and text update.
        assertEquals(target, activity.gestureCover.position);
        assertEquals(View.VISIBLE, activity.gestureCover.text.getVisibility());
        // The seek itself, and the history start position, apply on key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(target, player().getCurrentPosition());
        assertEquals(target, DataManager.getInstance().findHistory(101).getStartPos());
        // A full left press steps back by the same amount, returning the position to start.
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(start, player().getCurrentPosition());
        key(activity, KeyEvent.KEYCODE_ENTER);
        assertTrue(player().isPlaying());

        // Down and menu both open settings, and back closes them.
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(activity.settingCover.isShowing());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.settingCover.isShowing());
        key(activity, KeyEvent.KEYCODE_MENU);
        assertTrue(activity.settingCover.isShowing());
        key(activity, KeyEvent.KEYCODE_BACK);
        // With the controller shown, the first back hides it. Only the next back finishes the
        // screen.
        key(activity, KeyEvent.KEYCODE_ENTER);
        assertTrue(activity.controllerCover.isShowing());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.controllerCover.isShowing());
        assertFalse(activity.isFinishing());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedHistoryPlaysItsEpisodeFromItsStartElseFromTheJump() {
        // A saved history with episode index 2 and start 5000 makes the detail resume 3.m3u8 at
        // 5000 ms.
        History history = new History();
        history.setVod_id(101L);
        history.setEpisode(2);
        history.setStartPos(5000);
        history.setJump(1000);
        DataManager.getInstance().saveHistory(history);
        open(101);
        assertEquals(server.url() + "/media/101/3.m3u8", player().getDataSource().getData());
        assertEquals(5000, player().getDataSource().getStartPos());

        // A start of 500 is below the jump of 1000, so playback begins at the jump, and history is
        // rewritten to 1000.
        history.setStartPos(500);
        DataManager.getInstance().saveHistory(history);
        // Cleared so the second open gets a fresh PlayerManager instead of the one already
        // playing.
        PlayerManager.instance = null;
        open(101);
        assertEquals(1000, player().getDataSource().getStartPos());
        assertEquals(1000, DataManager.getInstance().findHistory(101).getStartPos());
    }

    @Test
    public void episodeGroupsOfTwentyMoveTheEpisodeRow() {
        // Video 103 has 24 episodes in groups of 20, so the second group reads 21-24. Choosing
        // that group sets episodeStartIndex to 20 and selects episode position 20.
        MovieDetailActivity activity = open(103);
        assertEquals(2, activity.episodeGroupAdapter.size());
        assertEquals("21-24", activity.episodeGroupAdapter.get(1));
        Wait.click(item(activity.episode_group, 1));
        assertEquals(20, activity.episodeStartIndex);
        assertEquals(20, activity.episode_content.getSelectedPosition());
    }

    @Test
    public void unknownVideoShowsNoDataAndPlaysNothing() {
        // The server does not know id 999. The expected outcome is the no_data toast, a hidden
        // loading dialog and a player that never enters a playback state.
        Intent intent = new Intent(App.instance, MovieDetailActivity.class).putExtra("video_id", 999L);
        MovieDetailActivity activity = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loadingDialog.isShowing());
        assertFalse(player().isInPlaybackState());
    }
}
