/*
 * Stand-in for the playerbase player library (not served): the data provider base. A player with a
 * provider hands it each data source and plays what the provider gives back.
 */
package com.kk.taurus.playerbase.provider;

import com.kk.taurus.playerbase.entity.DataSource;

public abstract class BaseDataProvider {

    public interface OnProviderListener {
        void onProvided(DataSource source);
    }

    private OnProviderListener listener;

    public void setOnProviderListener(OnProviderListener listener) {
        this.listener = listener;
    }

    /** Works out the playable source and passes it to provided(). */
    public abstract void handleSourceData(DataSource source);

    protected void provided(DataSource source) {
        if (listener != null) listener.onProvided(source);
    }

    /** After this, answers still on their way are dropped. */
    public void destroy() {
        listener = null;
    }
}
