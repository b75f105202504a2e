/*
 * Stand-in for the playerbase player library (not served): receives subtitle text. Decoding is not
 * rebuilt, so the stand-in player has no text of its own to send.
 */
package com.kk.taurus.playerbase.player;

public interface OnTimedTextListener {
    void onTimedText(String text);
}
