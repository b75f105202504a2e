/*
 * Stand-in for the playerbase player library (not served): the player's state machine. Decoding
 * and rendering are not rebuilt: while started, the position runs on the clock at the set speed,
 * and the events the screens listen for are sent as the state changes. Since nothing is read from
 * the stream, an on-demand source lasts mediaDuration, a live one never ends, and the tracks are
 * those in mediaTracks (none unless set).
 */
package com.kk.taurus.playerbase;

import android.media.MediaPlayer.TrackInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.ImTrackInfo;
import com.kk.taurus.playerbase.provider.BaseDataProvider;

import java.util.ArrayList;

public class AVPlayer {

    public static final int STATE_ERROR = -1, STATE_IDLE = 0, STATE_INITIALIZED = 1, STATE_PREPARED = 2,
            STATE_STARTED = 3, STATE_PAUSED = 4, STATE_STOPPED = 5, STATE_PLAYBACK_COMPLETE = 6;

    /** As nothing is decoded, every on-demand stream is taken to be this long (ms); live ones never end. */
    public static int mediaDuration = 60 * 60 * 1000;
    /** As nothing is demuxed, the tracks every stream is taken to hold. */
    public static final ArrayList<ImTrackInfo> mediaTracks = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            int position = getCurrentPosition();
            int duration = getDuration();
            // Real players learn of the end from their decoder; here the end is found only on this
            // one-second tick, so completion can come up to a second late.
            if (duration > 0 && position >= duration) {
                basePosition = duration;
                setState(STATE_PLAYBACK_COMPLETE);
                send(-99016, null);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("int_arg1", position);
            bundle.putInt("int_arg2", duration);
            send(-99019, bundle);
            handler.postDelayed(this, 1000);
        }
    };

    private DataSource dataSource;
    private BaseDataProvider dataProvider;
    private OnPlayerEventListener onPlayerEventListener;
    private OnErrorEventListener onErrorEventListener;
    private int state = STATE_IDLE;
    private int decoder = PlayerConfig.defaultDecoder;
    private float speed = 1f;
    /** The position at baseTime; while started it runs on from there. */
    private int basePosition;
    private long baseTime;
    private int videoIndex = -1;
    private int subtitleIndex = -1;

    public void setDataProvider(BaseDataProvider provider) {
        dataProvider = provider;
        if (provider != null) provider.setOnProviderListener(this::open);
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        onPlayerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        onErrorEventListener = listener;
    }

    public void setDataSource(DataSource source) {
        if (dataProvider != null) {
            dataProvider.handleSourceData(source);
        } else {
            open(source);
        }
    }

    private void open(DataSource source) {
        handler.removeCallbacks(timer);
        dataSource = source;
        basePosition = source == null ? 0 : source.getStartPos();
        videoIndex = tracks(TrackInfo.MEDIA_TRACK_TYPE_VIDEO).isEmpty() ? -1 : 0;
        subtitleIndex = -1;
        setState(STATE_INITIALIZED);
        send(-99001, null);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void start() {
        start(dataSource == null ? 0 : dataSource.getStartPos());
    }

    /** Prepares and plays from msc; a source with no address goes to the error state. */
    public void start(int msc) {
        handler.removeCallbacks(timer);
        // Any non-empty address or URI plays here, and only a source with neither goes to the
        // error state; a real player would also fail on a source it cannot open.
        if (dataSource == null || (TextUtils.isEmpty(dataSource.getData()) && dataSource.getUri() == null)) {
            setState(STATE_ERROR);
            if (onErrorEventListener != null) onErrorEventListener.onErrorEvent(-88011, null);
            return;
        }
        // Real players prepare asynchronously; here every preparation and start event is sent
        // before this call returns.
        basePosition = msc;
        send(-99010, null);
        setState(STATE_PREPARED);
        send(-99018, null);
        run(-99004);
        send(-99011, null);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("video_data", tracks(TrackInfo.MEDIA_TRACK_TYPE_VIDEO));
        ArrayList<ImTrackInfo> subtitles = tracks(TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT);
        subtitles.addAll(tracks(TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE));
        bundle.putParcelableArrayList("subtitle_data", subtitles);
        send(-99032, bundle);
    }

    private void run(int eventCode) {
        baseTime = SystemClock.uptimeMillis();
        setState(STATE_STARTED);
        send(eventCode, null);
        handler.postDelayed(timer, 1000);
    }

    public void pause() {
        if (state != STATE_STARTED) return;
        basePosition = getCurrentPosition();
        handler.removeCallbacks(timer);
        setState(STATE_PAUSED);
        send(-99005, null);
    }

    public void resume() {
        if (state == STATE_PAUSED) run(-99006);
    }

    public void stop() {
        if (!isInPlaybackState()) return;
        basePosition = getCurrentPosition();
        handler.removeCallbacks(timer);
        setState(STATE_STOPPED);
        send(-99007, null);
    }

    /** Plays the current source again from msc. */
    public void rePlay(int msc) {
        stop();
        start(msc);
    }

    public void destroy() {
        handler.removeCallbacks(timer);
        dataSource = null;
        state = STATE_IDLE;
        send(-99009, null);
    }

    public void seekTo(int msc) {
        int duration = getDuration();
        // The seek finishes at once, with no decoder to wait for. With the default hour,
        // seekTo(-5) gives 0 and seekTo(4000000) gives 3600000.
        basePosition = Math.max(0, duration > 0 ? Math.min(msc, duration) : msc);
        baseTime = SystemClock.uptimeMillis();
        Bundle bundle = new Bundle();
        bundle.putInt("int_data", basePosition);
        send(-99013, bundle);
        send(-99014, null);
    }

    public int getCurrentPosition() {
        if (state != STATE_STARTED) return basePosition;
        long position = basePosition + (long) ((SystemClock.uptimeMillis() - baseTime) * speed);
        int duration = getDuration();
        return (int) (duration > 0 ? Math.min(position, duration) : position);
    }

    public int getDuration() {
        return dataSource == null || dataSource.isLive() ? 0 : mediaDuration;
    }

    public int getState() {
        return state;
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    public boolean isInPlaybackState() {
        return state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED
                || state == STATE_PLAYBACK_COMPLETE;
    }

    public void setSpeed(float speed) {
        basePosition = getCurrentPosition();
        baseTime = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    /** Changes the decoder; false when it is already in use. The source must be played again. */
    public boolean switchDecoder(int decoder) {
        if (decoder == this.decoder) return false;
        stop();
        // Only the number is kept; no other decoder is loaded.
        this.decoder = decoder;
        return true;
    }

    /** Chooses the track with this id among the stream's tracks. */
    public void setTrack(int trackId) {
        // Only the stored index changes; no track is actually switched. An audio track's id
        // changes neither index.
        for (ImTrackInfo track : mediaTracks) {
            if (track.getTrackId() != trackId) continue;
            if (track.getTrackType() == TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                videoIndex = tracks(TrackInfo.MEDIA_TRACK_TYPE_VIDEO).indexOf(track);
            } else if (track.getTrackType() >= TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                ArrayList<ImTrackInfo> subtitles = tracks(TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT);
                subtitles.addAll(tracks(TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE));
                subtitleIndex = subtitles.indexOf(track);
            }
        }
    }

    public int getVideoIndex() {
        return videoIndex;
    }

    public int getSubtitleIndex() {
        return subtitleIndex;
    }

    private ArrayList<ImTrackInfo> tracks(int type) {
        ArrayList<ImTrackInfo> list = new ArrayList<>();
        for (ImTrackInfo track : mediaTracks) {
            if (track.getTrackType() == type) list.add(track);
        }
        return list;
    }

    private void setState(int state) {
        this.state = state;
        Bundle bundle = new Bundle();
        bundle.putInt("int_data", state);
        send(-99031, bundle);
    }

    private void send(int eventCode, Bundle bundle) {
        if (onPlayerEventListener != null) onPlayerEventListener.onPlayerEvent(eventCode, bundle);
    }
}
