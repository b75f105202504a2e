/*
 * Holds a video's full detail as received: ids, names, pictures, credits, its episode list and its
 * related videos. It is Serializable, and so is the nested Episode, so the whole object can be
 * written out; each related video is another Video. VideoDetailCallback reads it to fill the
 * detail screen.
 */
package com.ixnolin.video.bean;

import java.io.Serializable;
import java.util.List;

/** A video's detail as the server sends it: its episodes and related videos. */
public class Video implements Serializable {

    /** One episode: its name and play address; playing is the screen's marker. */
    public static class Episode implements Serializable {
        private String name;
        private String url;
        /**
         * transient, so it is left out when an Episode is serialized, and a deserialized copy
         * reads false.
         */
        private transient boolean playing;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }

    /**
     * A primitive long, so a missing id reads 0; Favorites and History box it into their Long
     * vod_id.
     */
    private long vod_id;
    private String vod_name;
    private String vod_name_en;
    private String vod_pic;
    private String vod_big;
    private String vod_bak;
    private String vod_type;
    private String vod_director;
    private String vod_actor;
    private String vod_content;
    /**
     * An entry's position in this list is the episode index held in
     * MovieDetailActivity.episodeIndex and History.episode.
     */
    private List<Episode> vod_detailsDetails;
    /**
     * Of the outer type, so each related entry can carry its own lists; RecommendContentRowAdapter
     * reads only its vod_id.
     */
    private List<Video> vod_recommend;

    public long getVod_id() {
        return vod_id;
    }

    public String getVod_name() {
        return vod_name;
    }

    public String getVod_name_en() {
        return vod_name_en;
    }

    public String getVod_pic() {
        return vod_pic;
    }

    public String getVod_big() {
        return vod_big;
    }

    public String getVod_bak() {
        return vod_bak;
    }

    public String getVod_type() {
        return vod_type;
    }

    public String getVod_director() {
        return vod_director;
    }

    public String getVod_actor() {
        return vod_actor;
    }

    public String getVod_content() {
        return vod_content;
    }

    public List<Episode> getVod_detailsDetails() {
        return vod_detailsDetails;
    }

    public List<Video> getVod_recommend() {
        return vod_recommend;
    }
}
