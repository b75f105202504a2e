/*
 * A singleton over a greenDAO database file named live.db with three tables. Channel groups are
 * read in groupIndex order, and channels are tied to a group by groupIndex and ordered by
 * channelIndex. Favourites are loaded by tid and live apart from the other two tables, so they
 * survive when saveChannelGroups rewrites groups and channels together.
 */
package com.live.app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.box.imtv.App;
import com.box.imtv.data.greendao.LiveChannelGroupDao;
import com.box.imtv.data.greendao.LiveChannelItemDao;
import com.box.imtv.data.greendao.LiveFavoriteDao;
import com.garrarel.imlive.bean.LiveChannelGroup;
import com.garrarel.imlive.bean.LiveChannelItem;
import com.garrarel.imlive.bean.LiveFavorite;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/** The local live database: channel groups, their channels and the favourites. */
public class LiveDataManager {

    /**
     * Built lazily from App.instance on the first getInstance call, so App must exist first.
     */
    public static LiveDataManager instance;

    public final Database database;
    public final LiveChannelGroupDao liveChannelGroupDao;
    public final LiveChannelItemDao liveChannelItemDao;
    public final LiveFavoriteDao liveFavoriteDao;

    /**
     * Synchronized so that two threads asking at once share one instance, such as the download
     * writing off the main thread and the screen reading.
     */
    public static synchronized LiveDataManager getInstance() {
        if (instance == null) instance = new LiveDataManager(App.instance);
        return instance;
    }

    private LiveDataManager(Context context) {
        // Version 1. onCreate makes the three tables the first time the file is opened.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, "live.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                Database database = new StandardDatabase(db);
                LiveChannelGroupDao.createTable(database);
                LiveChannelItemDao.createTable(database);
                LiveFavoriteDao.createTable(database);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opens or creates the file right here, so the first getInstance call does disk work on
        // its calling thread.
        database = new StandardDatabase(helper.getWritableDatabase());
        liveChannelGroupDao = new LiveChannelGroupDao(new DaoConfig(database, LiveChannelGroupDao.class));
        liveChannelItemDao = new LiveChannelItemDao(new DaoConfig(database, LiveChannelItemDao.class));
        liveFavoriteDao = new LiveFavoriteDao(new DaoConfig(database, LiveFavoriteDao.class));
    }

    public List<LiveChannelGroup> getChannelGroups() {
        return liveChannelGroupDao.queryBuilder().orderAsc(LiveChannelGroupDao.Properties.GroupIndex).list();
    }

    public List<LiveChannelItem> getChannelsByGroup(int groupIndex) {
        return liveChannelItemDao.queryBuilder().where(LiveChannelItemDao.Properties.GroupIndex.eq(groupIndex))
                .orderAsc(LiveChannelItemDao.Properties.ChannelIndex).list();
    }

    /** Replaces the groups and channels with the given ones in one transaction. */
    public void saveChannelGroups(List<LiveChannelGroup> groups) {
        database.beginTransaction();
        try {
            // Both tables are cleared before inserting, so a group or channel missing from the new
            // list is gone afterwards. An exception midway skips setTransactionSuccessful, and
            // endTransaction then rolls back, keeping the old rows.
            liveChannelGroupDao.deleteAll();
            liveChannelItemDao.deleteAll();
            for (LiveChannelGroup group : groups) {
                liveChannelGroupDao.insert(group);
                for (int i = 0; i < group.getLiveChannels().size(); i++) {
                    LiveChannelItem item = group.getLiveChannels().get(i);
                    // Each channel gets its group's index and its list position. For example, the
                    // third channel of group 2 is stored as groupIndex 2, channelIndex 2, which is
                    // how getChannelsByGroup finds and orders it.
                    item.setGroupIndex(group.getGroupIndex());
                    item.setChannelIndex(i);
                    liveChannelItemDao.insert(item);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Treats a missing row and a row with isFav 0 alike as not a favourite.
     */
    public boolean isFavorite(long tid) {
        LiveFavorite favorite = liveFavoriteDao.load(tid);
        return favorite != null && favorite.getIsFav() == 1;
    }

    /** Flags or unflags a channel as a favourite. */
    public void setFavorite(LiveChannelItem item, boolean favorite) {
        LiveFavorite entity = new LiveFavorite();
        entity.setTid(item.getTid());
        entity.setChannelNum(item.getChannelNum());
        entity.setName(item.getName());
        entity.setUrl(item.getUrl());
        entity.setIsFav(favorite ? 1 : 0);
        // insertOrReplace works on the same key load uses, so unflagging overwrites the row with
        // isFav 0 instead of deleting it. The copied channel fields let toChannelItem rebuild the
        // channel from this row alone.
        liveFavoriteDao.insertOrReplace(entity);
    }

    /**
     * Rebuilds a channel item from a favourite row. Group and channel index are left unset, since
     * the favourite does not store them.
     */
    public LiveChannelItem toChannelItem(LiveFavorite favorite) {
        LiveChannelItem item = new LiveChannelItem();
        item.setTid(favorite.getTid());
        item.setChannelNum(favorite.getChannelNum());
        item.setName(favorite.getName());
        item.setUrl(favorite.getUrl());
        return item;
    }
}
