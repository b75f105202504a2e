/*
 * Stand-in for the playerbase player library (not served): receives the player's events
 * (-99004 start, -99010/-99011 buffering, -99016 completion, -99019 timer, -99031 state, -99032 tracks...).
 */
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnPlayerEventListener {
    void onPlayerEvent(int eventCode, Bundle bundle);
}
