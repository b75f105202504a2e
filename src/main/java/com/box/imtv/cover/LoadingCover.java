/*
 * Shows its layout on player event -99010 and hides it on -99011, on -99007, or on -99031 carrying
 * STATE_ERROR. It starts hidden.
 */
package com.box.imtv.cover;

import android.content.Context;
import android.os.Bundle;

import com.ixnolin.video.tw.R;
import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.receiver.BaseCover;

/** The spinner shown while the player buffers. */
public class LoadingCover extends BaseCover {

    public LoadingCover(Context context) {
        super(context);
        inflate(context, R.layout.loading_cover, this);
        setVisibility(GONE);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == -99010) {
            setVisibility(VISIBLE);
        } else if (eventCode == -99011 || eventCode == -99007 || (eventCode == -99031 && bundle.getInt("int_data") == AVPlayer.STATE_ERROR)) {
            setVisibility(GONE);
        }
    }
}
