/*
 * Stand-in for the playerbase player library (not served): the player assist that PlayerManager
 * holds, one video view moved between screens. videoView is the container view, player its player,
 * receiverGroup the receiver group attach puts into it, receiverEventListener the listener that
 * hears the covers' requests.
 */
package com.kk.taurus.playerbase.assist;

import android.content.Context;

import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;

public class RelationAssist {

    public final BaseVideoView videoView;
    public final AVPlayer player;
    public ReceiverGroup receiverGroup;
    public OnReceiverEventListener receiverEventListener;

    public RelationAssist(Context context) {
        videoView = new BaseVideoView(context);
        player = videoView.getPlayer();
        videoView.setEventHandler(new OnVideoViewEventHandler());
        videoView.setOnReceiverEventListener((eventCode, bundle) -> {
            if (receiverEventListener != null) receiverEventListener.onReceiverEvent(eventCode, bundle);
        });
    }

    /** Takes the receiver group's covers out of the container. */
    public void detachReceiverGroup() {
        videoView.setReceiverGroup(null);
    }
}
