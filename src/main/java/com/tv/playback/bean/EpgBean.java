/*
 * The object the guide request is parsed into; epg_listings holds the channel's entries.
 */
package com.tv.playback.bean;

import java.util.List;

/** The catch-up server's answer to get_simple_data_table. */
public class EpgBean {

    private List<Epg> epg_listings;

    public List<Epg> getEpg_listings() {
        return epg_listings;
    }
}
