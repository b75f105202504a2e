/*
 * Runs TVPlayBackActivity under Robolectric against a local BackendServer and checks sign-in,
 * channel and programme loading, the stream URL, remote keys, what plays at completion, the
 * settings options and the feedback post. setUp points ApiConfig at the server and fills the App
 * credentials before any activity is built. So a test sets its SpUtils keys or App fields first
 * and only then launches. tearDown resets the static AVPlayer, PlayerConfig and recorded-feedback
 * state that tests change, so one test's values don't reach the next. Server answers come from
 * other threads, so the tests wait with Wait.until rather than with a single looper idle.
 */
package com.tv.playback.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import com.box.imtv.App;
import com.box.imtv.bean.Update;
import com.box.imtv.cover.PlaybackSettingCover;
import com.box.imtv.dialog.UpdateDialog;
import com.google.gson.JsonObject;
import com.ixnolin.video.tw.R;
import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.player.ImTrackInfo;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.lzy.okgo.OkGo;
import com.storage.prefs.SpUtils;
import com.tv.playback.bean.Epg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import app.common.dialog.TipDialog;
import core.common.app.util.ApiConfig;
import core.common.app.util.LocaleUtils;
import okhttp3.Dispatcher;
import stub.server.BackendServer;
import stub.server.PlaybackRoutes;
import testing.Wait;

/**
 * Every test runs on a 960 by 540 dp screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp")
public class TVPlayBackActivityTest {

    /**
     * Created fresh in setUp and stopped in tearDown; the expected login and stream addresses are
     * built from its url().
     */
    private BackendServer server;
    /**
     * Set by launch() or directly by a test; the key, option and click helpers act on whatever it
     * holds, so a test must launch before using them.
     */
    private TVPlayBackActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        ApiConfig.baseUrl = server.url();
        // Both the API and the playback base point at the same local server.
        ApiConfig.playbackUrl = server.url();
        App.username = "demo";
        App.password = "demo-pass";
        // A non-null token lets the activity load; withoutTokenTheLoginPageOpensAndNothingLoads
        // clears it to take the login path instead.
        App.token = "token";
        // Reports the leanback feature as present, as a TV device would.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
    }

    @After
    public void tearDown() {
        server.stop();
        // The fields below are static, so a test that shortens the media to 10 s, adds a track or
        // changes the decoder would otherwise leak that into later tests.
        AVPlayer.mediaDuration = 60 * 60 * 1000;
        AVPlayer.mediaTracks.clear();
        PlayerConfig.defaultDecoder = 0;
        PlaybackRoutes.feedback.clear();
    }

    private TVPlayBackActivity launch() {
        activity = Robolectric.buildActivity(TVPlayBackActivity.class).setup().get();
        // Stops waiting once the start frame is gone or its tip no longer shows the loading text.
        // This covers both a successful load (frame hidden) and a failed login (message replaces
        // the tip while the frame stays).
        Wait.until(() -> !activity.startFrameVisible
                || !activity.getString(R.string.loading).equals(activity.mTvGuideTip.getText().toString()));
        return activity;
    }

    /** Started with the tips already seen and the list hidden by its timer. */
    private TVPlayBackActivity watching() {
        // False skips the remote-control tips, which otherwise show for 20 seconds on first start.
        SpUtils.put("need_show_remote_introduce", false);
        launch();
        // Eight idle seconds outlast the list's hide timer:
        // signedInTheFirstChannelsFirstProgrammePlays sees the list shown at launch and gone after
        // idle(8).
        idle(8);
        return activity;
    }

    private static void idle(int seconds) {
        // Advances Robolectric's clock and runs whatever falls due, so no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void key(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // Down and up are both sent because the seek test shows DPAD_RIGHT moving a preview on
        // down and applying it on up; the idle then runs what the handlers posted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Update update(String json) {
        // Fields missing from the JSON keep their defaults, so "{\"version_code\":20}" leaves
        // force update unset.
        return new com.google.gson.Gson().fromJson(json, Update.class);
    }

    private void option(int group, int index) {
        // Opens the group by index and clicks the option at that index. In settingsOptions, group
        // 0 is the aspect ratio, 1 the speed, 2 the decoder, 3 the subtitles, 4 the version, tips
        // and tip dialog, and 5 the feedback.
        activity.settingCover.showGroup(group);
        Wait.click(activity.settingCover.options.getChildAt(index));
    }

    @Test
    public void withoutTokenTheLoginPageOpensAndNothingLoads() {
        App.token = null;
        activity = Robolectric.buildActivity(TVPlayBackActivity.class).setup().get();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The login address is the server URL with ":9966/NewLogin" appended directly after it.
        assertEquals(server.url() + ":9966/NewLogin", intent.getDataString());
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Counting both running and queued OkGo calls shows that no request was even scheduled,
        // not only that none finished.
        assertEquals(0, dispatcher.runningCallsCount() + dispatcher.queuedCallsCount());
        assertEquals(0, activity.categoryAdapter.size());
        assertEquals(View.VISIBLE, activity.mClStartFrame.getVisibility());
    }

    @Test
    public void signedInTheFirstChannelsFirstProgrammePlays() {
        launch();
        PackageManager pm = activity.getPackageManager();
        // The activity must be listed for the leanback launcher under the label "IM TV Catch-up".
        assertTrue(pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER), 0).stream()
                .anyMatch(info -> info.activityInfo.name.equals(TVPlayBackActivity.class.getName()) && "IM TV Catch-up".contentEquals(info.loadLabel(pm))));
        // The stub server gives three categories, and the first channel is News 24.
        assertEquals(3, activity.categoryAdapter.size());
        assertEquals("News 24", activity.currentChannel.getName());
        assertEquals(3, activity.weekAdapter.size());
        // The current day is today's date, although the day list holds three entries.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), activity.currentWeek.getDate());
        Epg first = activity.currentWeek.getEpgs().get(0);
        assertEquals("Night News", first.getTitle());
        assertEquals(first, activity.currentEpg);
        String url = activity.dataSource.getData();
        // The URL is the server plus /streaming/timeshift.php with username, password and stream
        // 101 as the query and ends with the programme's start timestamp; the parameters in
        // between are not checked.
        assertTrue(url, url.startsWith(server.url() + "/streaming/timeshift.php?username=demo&password=demo-pass&stream=101&"));
        assertTrue(url, url.endsWith("&start=" + first.getStart_timestamp()));
        assertTrue(activity.mPlayer.isPlaying());
        assertEquals(View.GONE, activity.mClStartFrame.getVisibility());
        assertEquals(View.VISIBLE, activity.mClRemoteControlTips.getVisibility());
        // The tips count down from 20: after idle(8) they read 12 (20 − 8), and 12 more seconds
        // close them.
        assertEquals("20", activity.mTvCountDown.getText().toString());
        // Showing the tips once clears the flag, so they don't show on the next launch.
        assertFalse(SpUtils.get("need_show_remote_introduce", true));
        assertTrue(activity.isListShown());
        idle(8);
        assertFalse(activity.isListShown());
        assertEquals("12", activity.mTvCountDown.getText().toString());
        idle(12);
        assertEquals(View.GONE, activity.mClRemoteControlTips.getVisibility());
    }

    @Test
    public void keysPauseSeekShowListSettingsAndExit() {
        watching();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(activity.mPlayer.isPlaying());
        assertTrue(activity.controllerCover.isShowing());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(activity.mPlayer.isPlaying());
        int before = activity.mPlayer.getCurrentPosition();
        // While DPAD_RIGHT is held only the gesture cover's position moves ahead; the player seeks
        // there on key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        int forward = activity.gestureCover.position;
        assertTrue(forward > before);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(forward, activity.mPlayer.getCurrentPosition());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(activity.gestureCover.position < forward);
        key(KeyEvent.KEYCODE_MENU);
        assertTrue(activity.settingCover.isShowing());
        // BACK first closes the settings cover, then shows the hidden list. With the list shown, a
        // first press toasts the exit hint and only a second press finishes.
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(activity.settingCover.isShowing());
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isListShown());
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(activity.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void atCompletionTheNextRecordedProgrammePlaysElseNoPlay() {
        watching();
        // These are the same Epg objects the activity reads, so changing has_archive here changes
        // what it may play next.
        List<Epg> epgs = activity.currentWeek.getEpgs();
        epgs.get(1).setHas_archive(1);
        epgs.get(2).setHas_archive(0);
        AVPlayer.mediaDuration = 10_000;
        // With a 10 s media length, 11 idle seconds reach completion; programme 1 has an archive,
        // so it plays next.
        idle(11);
        assertEquals(epgs.get(1), activity.currentEpg);
        assertTrue(activity.dataSource.getData().endsWith("&start=" + epgs.get(1).getStart_timestamp()));
        idle(11);
        // At the next completion programme 2 has no archive, so the no_play toast shows and
        // programme 1 stays current.
        assertEquals(activity.getString(R.string.no_play), ShadowToast.getTextOfLatestToast());
        assertEquals(epgs.get(1), activity.currentEpg);
    }

    @Test
    public void afterTheDayChangesAtCompletionAPickedProgrammeIsFollowedByTheNextOfThatDay() {
        SpUtils.put("need_show_remote_introduce", false);
        launch();
        List<Epg> today = activity.currentWeek.getEpgs();
        // Every programme of today is marked recorded, so whichever one comes next can play.
        for (Epg epg : today) epg.setHas_archive(1);
        click(activity.mListWeek, 1);
        activity.currentChannel.getWeeks().get(1).getEpgs().get(5).setHas_archive(1);
        click(activity.mListEpgs, 5);
        AVPlayer.mediaDuration = 10_000;
        // When the programme picked on day 1 completes, play moves to today's first programme, as
        // the assertion below requires.
        idle(11);
        assertEquals(today.get(0), activity.currentEpg);
        // Hidden again, the list holds the new day: a programme picked there is followed by the next.
        key(KeyEvent.KEYCODE_BACK);
        // Nine seconds outlast the list's eight-second hide timer before the next BACK.
        idle(9);
        key(KeyEvent.KEYCODE_BACK);
        click(activity.mListEpgs, 2);
        idle(11);
        // Programme 2 of today was picked, so completion moves on to programme 3.
        assertEquals(today.get(3), activity.currentEpg);
    }

    @Test
    public void settingsOptions() {
        // Added before launch so the subtitle group has an entry; option 0 then selects subtitle
        // index 0.
        AVPlayer.mediaTracks.add(new ImTrackInfo(7, 3, "English"));
        watching();
        key(KeyEvent.KEYCODE_MENU);
        PlaybackSettingCover cover = activity.settingCover;
        option(0, 1);
        assertEquals(AspectRatio.AspectRatio_4_3, LocaleUtils.getAspectRatio());
        // Option 1 stores 4:3 in LocaleUtils and applies it to the player as ratio 1.
        assertEquals(1, activity.mPlayer.getAspectRatio());
        option(1, 3);
        int position = activity.mPlayer.getCurrentPosition();
        long time = SystemClock.uptimeMillis();
        idle(1);
        // Option 3 doubles the speed: over the idled second the position grows by twice the clock
        // time, e.g. 1000 ms of uptime gives 2000 ms of media.
        assertEquals(2 * (SystemClock.uptimeMillis() - time), activity.mPlayer.getCurrentPosition() - position);
        position = activity.mPlayer.getCurrentPosition();
        option(2, 2);
        assertEquals(2, LocaleUtils.getDecoder());
        assertFalse(cover.isShowing());
        assertTrue(activity.mPlayer.isPlaying());
        // Changing the decoder closes the cover and playback resumes within 1000 ms of the earlier
        // position.
        assertEquals(position, activity.mPlayer.getCurrentPosition(), 1000);
        // The decoder change hid the cover, so it is forced shown again before the subtitle
        // option.
        cover.setShowing(true);
        option(3, 0);
        assertEquals(0, activity.mPlayer.getPlayer().getSubtitleIndex());
        assertEquals(View.GONE, activity.mClRemoteControlTips.getVisibility());

        App.instance.pendingUpdate = update("{\"version_code\":19}");
        option(4, 0);
        // Version code 19 is reported as the latest version, while 20 opens an UpdateDialog.
        assertEquals(activity.getString(R.string.latest_version), cover.mTvVersion.getText().toString());
        App.instance.pendingUpdate = update("{\"version_code\":20}");
        option(4, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        App.instance.pendingUpdate = update("{\"version_code\":20,\"app_force_update\":1}");
        option(4, 0);
        assertTrue(activity.isDialogShowing());
        // With app_force_update 1 the dialog shows without its cancel button.
        assertEquals(View.GONE, activity.dialog.findViewById(R.id.cancel).getVisibility());
        option(4, 1);
        // Option 1 of group 4 shows the remote-control tips again.
        assertEquals(View.VISIBLE, activity.mClRemoteControlTips.getVisibility());
        option(4, 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipDialog);

        option(5, 1);
        Wait.until(() -> activity.getString(R.string.feedback_sent).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = PlaybackRoutes.feedback.get(0);
        // The post names the current stream id.
        assertEquals(101, sent.get("video_id").getAsInt());
        // error_content joins the channel name, the programme start and the title with hyphens.
        assertEquals("News 24-" + activity.currentEpg.getStart() + "-Night News", sent.get("error_content").getAsString());
        // error_type joins the fixed prefix and the picked option's label with a hyphen.
        assertEquals("回看-Stutters", sent.get("error_type").getAsString());
    }

    @Test
    public void theStreamUrlCarriesTheCredentialsEncoded() {
        App.username = "guest";
        App.password = "p&ss word";
        launch();
        String url = activity.dataSource.getData();
        // "&" is sent as %26 and the space as %20, not "+", so the password stays one query value.
        assertTrue(url, url.contains("?username=guest&password=p%26ss%20word&stream=101&"));
    }

    @Test
    public void feedbackOnAChannelWithoutProgrammesNamesTheChannel() {
        SpUtils.put("playback_category_id", "3");
        // Category 3 and stream 301 pick a channel that has no programmes.
        SpUtils.put("playback_stream_id", 301);
        launch();
        option(5, 0);
        Wait.until(() -> !PlaybackRoutes.feedback.isEmpty());
        // With no programme, error_content is only the channel name.
        assertEquals("Radio One", PlaybackRoutes.feedback.get(0).get("error_content").getAsString());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndLoadsNothing() {
        App.password = "wrong";
        launch();
        // Waits until the tip shows the error text from the server.
        Wait.until(() -> activity.mTvGuideTip.getText().length() > 0);
        assertTrue(activity.startFrameVisible);
        assertEquals(0, activity.categoryAdapter.size());
        assertFalse(activity.mPlayer.isPlaying());
    }

    @Test
    public void storedChannelRestoresAndTheListPicksAnotherProgramme() {
        SpUtils.put("need_show_remote_introduce", false);
        SpUtils.put("playback_category_id", "2");
        // The stored category and stream restore Sport One, which has seven days.
        SpUtils.put("playback_stream_id", 201);
        launch();
        assertEquals("Sport One", activity.currentChannel.getName());
        assertEquals(7, activity.weekAdapter.size());
        click(activity.mListCategoryList, 0);
        click(activity.mListPlaybackList, 1);
        // Choosing channel 1 of category 0 loads its two days from the server.
        Wait.until(() -> activity.weekAdapter.size() == 2);
        click(activity.mListWeek, 0);
        click(activity.mListEpgs, 3);
        // Programme 3 of day 0 can't be played, so only the no_play toast shows.
        assertEquals(activity.getString(R.string.no_play), ShadowToast.getTextOfLatestToast());
        click(activity.mListWeek, 1);
        click(activity.mListEpgs, 0);
        assertEquals("City Channel", activity.currentChannel.getName());
        assertEquals("City Nights", activity.currentEpg.getTitle());
        assertEquals(1, activity.weekSelectedIndex);
        assertTrue(activity.dataSource.getData().contains("&stream=102&"));
        // Playing on another channel stores its stream id, 102, for the next launch.
        assertEquals(102, (int) SpUtils.get("playback_stream_id", 0));
        assertFalse(activity.isListShown());
    }

    private void click(androidx.recyclerview.widget.RecyclerView list, int position) {
        // The lists fill from server answers, so this waits until the row at that position has
        // been laid out before clicking it.
        Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        Wait.click(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
