/*
 * Stand-in for the playerbase player library (not served): the video view, a FrameLayout that
 * holds the receiver group's covers and drives the stand-in player (no decoding or rendering).
 * Player events go to the covers, the event handler (state changes) and the listener; cover
 * requests go to the event handler and the receiver listener.
 */
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.OnTimedTextListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;

public class BaseVideoView extends FrameLayout {

    private final AVPlayer player = new AVPlayer();
    private ReceiverGroup receiverGroup;
    private OnVideoViewEventHandler eventHandler;
    private OnPlayerEventListener onPlayerEventListener;
    private OnReceiverEventListener onReceiverEventListener;
    private OnTimedTextListener onTimedTextListener;
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    private boolean mediacodec;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player.setOnPlayerEventListener(this::dispatchPlayerEvent);
    }

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.receivers.values()) cover.onPlayerEvent(eventCode, bundle);
        }
        if (eventCode == -99031 && eventHandler != null) eventHandler.onPlayerStateChanged(this, bundle);
        if (onPlayerEventListener != null) onPlayerEventListener.onPlayerEvent(eventCode, bundle);
    }

    /** A cover's request. */
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        if (eventHandler != null) eventHandler.onAssistHandle(this, eventCode, bundle);
        if (onReceiverEventListener != null) onReceiverEventListener.onReceiverEvent(eventCode, bundle);
    }

    /** Lays the group's covers over the video in place of the previous group's. */
    public void setReceiverGroup(ReceiverGroup group) {
        if (group == receiverGroup) return;
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.receivers.values()) removeView(cover);
        }
        receiverGroup = group;
        if (group != null) {
            for (BaseCover cover : group.receivers.values()) {
                if (cover.getParent() != null) ((FrameLayout) cover.getParent()).removeView(cover);
                addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    public void setEventHandler(OnVideoViewEventHandler handler) {
        eventHandler = handler;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        onPlayerEventListener = listener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        onReceiverEventListener = listener;
    }

    public void setOnTimedTextListener(OnTimedTextListener listener) {
        onTimedTextListener = listener;
    }

    /** Hardware decoding on or off. */
    public void setMediacodec(boolean mediacodec) {
        // Only stored; nothing in this stub reads it, so it has no effect on playback.
        this.mediacodec = mediacodec;
    }

    public AVPlayer getPlayer() {
        return player;
    }

    public void setDataSource(DataSource dataSource) {
        player.setDataSource(dataSource);
    }

    public void start() {
        player.start();
    }

    public void start(int msc) {
        player.start(msc);
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    public void stop() {
        player.stop();
    }

    public void rePlay(int msc) {
        player.rePlay(msc);
    }

    public void seekTo(int msc) {
        player.seekTo(msc);
    }

    /** Stops and lets the player go. */
    public void stopPlayback() {
        player.stop();
        player.destroy();
    }

    /** Lets the player go and takes the covers out. */
    public void destroy() {
        player.destroy();
        setReceiverGroup(null);
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getState() {
        return player.getState();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public boolean isInPlaybackState() {
        return player.isInPlaybackState();
    }

    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    public boolean switchDecoder(int decoder) {
        return player.switchDecoder(decoder);
    }

    public void setTrack(int trackId) {
        player.setTrack(trackId);
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /** The index of the aspect ratio in AspectRatio's order. */
    public int getAspectRatio() {
        return aspectRatio.ordinal();
    }
}
