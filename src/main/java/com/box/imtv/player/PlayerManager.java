/*
 * Keeps one player view, built once through RelationAssist, and moves it between containers. The
 * constructor puts a single listener on each of the video view, the player and the assist. Each of
 * these passes every event on to the matching public list, so screens add and remove entries in
 * those lists rather than replacing the player's own listener. attach moves the view into the
 * given container, sets the receiver group again and can start a new source. Config changes the
 * aspect ratio of the one shared view.
 */
package com.box.imtv.player;

import android.view.ViewGroup;

import com.box.imtv.App;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.render.AspectRatio;

import java.util.ArrayList;
import java.util.List;

import com.kk.taurus.playerbase.assist.RelationAssist;
import core.common.app.util.LocaleUtils;

/** The one player of the detail preview and the full-screen player, moved between their views. */
public class PlayerManager {

    public static PlayerManager instance;

    public final RelationAssist assist = new RelationAssist(App.instance);
    public final Config config = new Config();
    public final List<OnPlayerEventListener> playerEventListeners = new ArrayList<>();
    public final List<OnErrorEventListener> errorEventListeners = new ArrayList<>();
    public final List<OnReceiverEventListener> receiverEventListeners = new ArrayList<>();

    public static PlayerManager getInstance() {
        // Created on the first call and reused after that, so every screen shares the same assist
        // and the same listener lists.
        if (instance == null) instance = new PlayerManager();
        return instance;
    }

    private PlayerManager() {
        assist.videoView.setAspectRatio(LocaleUtils.getAspectRatio());
        assist.videoView.setOnPlayerEventListener((eventCode, bundle) -> {
            // Listeners must not add or remove entries in this list from inside the callback,
            // because the for-each loop would then throw ConcurrentModificationException.
            for (OnPlayerEventListener listener : playerEventListeners) listener.onPlayerEvent(eventCode, bundle);
        });
        assist.player.setOnErrorEventListener((eventCode, bundle) -> {
            for (OnErrorEventListener listener : errorEventListeners) listener.onErrorEvent(eventCode, bundle);
        });
        assist.receiverEventListener = (eventCode, bundle) -> {
            for (OnReceiverEventListener listener : receiverEventListeners) listener.onReceiverEvent(eventCode, bundle);
        };
    }

    public void addOnPlayerEventListener(OnPlayerEventListener listener) {
        playerEventListeners.add(listener);
    }

    /**
     * Moves the player's view into parent with the receiver group assist.receiverGroup; plays source
     * if given.
     */
    public void attach(ViewGroup parent, DataSource source) {
        ViewGroup view = assist.videoView;
        // The move is skipped when the view already sits in parent. Otherwise the view is first
        // removed from its old parent, because a view can have only one parent and addView would
        // throw.
        if (view.getParent() != parent) {
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The receiver group is set again on every attach, whether or not the view moved.
        assist.videoView.setReceiverGroup(assist.receiverGroup);
        // With a null source nothing is restarted, so whatever is already loaded keeps playing in
        // the new container.
        if (source != null) {
            assist.videoView.setDataSource(source);
            assist.videoView.start();
        }
    }

    /**
     * An inner, non-static class, so it reaches the enclosing manager's assist and changes the
     * shared view directly.
     */
    public class Config {
        public void setDefaultAspectRatio(AspectRatio aspectRatio) {
            assist.videoView.setAspectRatio(aspectRatio);
        }
    }
}
