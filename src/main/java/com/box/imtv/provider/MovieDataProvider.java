/*
 * Turns the source's data into a full address against the API base URL before handing it to the
 * player.
 */
package com.box.imtv.provider;

import com.kk.taurus.playerbase.entity.DataSource;

import java.net.URI;

import com.kk.taurus.playerbase.provider.BaseDataProvider;
import core.common.app.util.ApiConfig;

/** Gives the player an episode's address, a relative one read against the back end. */
public class MovieDataProvider extends BaseDataProvider {

    @Override
    public void handleSourceData(DataSource source) {
        // resolve leaves an absolute address as it is and places a relative path such as v/1.m3u8
        // under the base. The added slash keeps the base's last path segment instead of letting
        // the path replace it.
        source.setData(URI.create(ApiConfig.baseUrl + "/").resolve(source.getData()).toString());
        provided(source);
    }
}
