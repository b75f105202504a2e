/*
 * One guide entry of a channel as sent by the catch-up server. compareTo orders entries by
 * start_timestamp, and playing is a local flag for the entry being shown.
 */
package com.tv.playback.bean;

/** One programme of a channel's guide; sorted by its start time. */
public class Epg implements Comparable<Epg> {

    private String title;
    private String start;
    private String start_timestamp;
    private String stop_timestamp;
    private int has_archive;
    private String channel_id;
    /**
     * Never filled from the server fields here; callers set it to mark one entry.
     */
    private boolean playing;

    public String getTitle() {
        return title;
    }

    public String getStart() {
        return start;
    }

    public String getStart_timestamp() {
        return start_timestamp;
    }

    public String getStop_timestamp() {
        return stop_timestamp;
    }

    public int getHas_archive() {
        return has_archive;
    }

    public void setHas_archive(int has_archive) {
        this.has_archive = has_archive;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public int compareTo(Epg other) {
        // Compared as numbers, not text, so "20" sorts before "100". Both timestamps must hold
        // digits, since parseLong throws on null or other text.
        return Long.compare(Long.parseLong(start_timestamp), Long.parseLong(other.start_timestamp));
    }
}
