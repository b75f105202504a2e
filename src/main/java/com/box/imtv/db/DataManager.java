/*
 * Opens video.db once and gives access to the FAVORITES and HISTORY tables. getInstance builds the
 * single instance on the first call, which opens the writable database and creates both tables if
 * they are missing. After that, callers load rows by video id, list history, and save history rows
 * stamped with the current time.
 */
package com.box.imtv.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.box.imtv.App;
import com.ixnolin.video.bean.Favorites;
import com.ixnolin.video.bean.History;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/** Favourites and watch history (with the saved positions) in the app's SQLite database. */
public class DataManager {

    public static DataManager instance;

    public final FavoritesDao favoritesDao;
    public final HistoryDao historyDao;

    public static DataManager getInstance() {
        if (instance == null) instance = new DataManager();
        return instance;
    }

    private DataManager() {
        // onCreate and onUpgrade stay empty because the tables are created below on every start,
        // using IF NOT EXISTS.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(App.instance, "video.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        Database db = new StandardDatabase(helper.getWritableDatabase());
        FavoritesDao.createTable(db);
        HistoryDao.createTable(db);
        favoritesDao = new FavoritesDao(new DaoConfig(db, FavoritesDao.class));
        historyDao = new HistoryDao(new DaoConfig(db, HistoryDao.class));
    }

    public Favorites findFavorite(long vodId) {
        return favoritesDao.load(vodId);
    }

    public History findHistory(long vodId) {
        return historyDao.load(vodId);
    }

    /** Newest first. */
    public List<History> getHistories() {
        // Sorts by TIME, which saveHistory sets on every save, so a position update also moves
        // that video to the top.
        return historyDao.queryBuilder().orderDesc(HistoryDao.Properties.Time).list();
    }

    public void saveHistory(History history) {
        history.setTime(System.currentTimeMillis());
        // Rows are keyed by VOD_ID, so saving a video again replaces its earlier row instead of
        // adding a second one.
        historyDao.insertOrReplace(history);
    }

    /** Where the video's history starts it next time; nothing for a video never watched. */
    public void savePosition(long vodId, int position) {
        History history = findHistory(vodId);
        if (history != null) {
            history.setStartPos(position);
            saveHistory(history);
        }
    }
}
