/*
 * A catch-up category as parsed from the server. Channels can be attached later through
 * setChannels, and a playing flag marks the category in use.
 */
package com.tv.playback.bean;

import java.util.List;

/** A category of the catch-up server with the channels assigned to it. */
public class PlaybackCategory {

    private String category_id;
    private String category_name;
    private List<PlaybackChannel> channels;
    private boolean playing;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public List<PlaybackChannel> getChannels() {
        return channels;
    }

    /**
     * Replaces the whole list rather than adding to it.
     */
    public void setChannels(List<PlaybackChannel> channels) {
        this.channels = channels;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
