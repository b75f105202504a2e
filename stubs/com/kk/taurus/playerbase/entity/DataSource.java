/*
 * Stand-in for the playerbase player library (not served): what to play (an address or a URI
 * with headers) and where to start.
 */
package com.kk.taurus.playerbase.entity;

import android.net.Uri;

import java.io.Serializable;
import java.util.HashMap;

public class DataSource implements Serializable {

    private long id;
    private String data;
    private Uri uri;
    private HashMap<String, String> extra;
    private String title;
    private String eTitle;
    private String sid;
    private String pic;
    private int episode;
    private boolean live;
    private int startPos;

    public DataSource() {
    }

    public DataSource(String data) {
        this.data = data;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * The headers are only stored and nothing here sends them, unlike the library, whose players
     * pass them on when opening the URI.
     */
    public void setExtra(HashMap<String, String> extra) {
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The title in English. */
    public void seteTitle(String eTitle) {
        this.eTitle = eTitle;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }
}
