/*
 * Maps Favorites to the FAVORITES table for greenDAO, keyed by the video id in VOD_ID. Properties
 * (0 to 3), CREATE TABLE, bind positions 1 to 4 and cursor offsets share one column order. A null
 * id is left unbound so SQLite gives the row one, and updateKeyAfterInsert copies it back.
 */
package com.box.imtv.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixnolin.video.bean.Favorites;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** The FAVORITES table, written by hand in greenDAO's generated style. */
public class FavoritesDao extends AbstractDao<Favorites, Long> {

    public static final String TABLENAME = "FAVORITES";

    public static class Properties {
        /**
         * The key property is a Long, so null means the row is not yet stored.
         */
        public static final Property VodId = new Property(0, Long.class, "vod_id", true, "VOD_ID");
        public static final Property VodName = new Property(1, String.class, "vod_name", false, "VOD_NAME");
        public static final Property VodPic = new Property(2, String.class, "vod_pic", false, "VOD_PIC");
        public static final Property Time = new Property(3, long.class, "time", false, "TIME");
    }

    public FavoritesDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db) {
        // VOD_ID is INTEGER PRIMARY KEY, so it is the table's row id. A plain insert with an id
        // already present conflicts with the existing row.
        db.execSQL("CREATE TABLE IF NOT EXISTS FAVORITES (VOD_ID INTEGER PRIMARY KEY, VOD_NAME TEXT, VOD_PIC TEXT, TIME INTEGER NOT NULL)");
    }

    @Override
    protected Favorites readEntity(Cursor cursor, int offset) {
        Favorites entity = new Favorites();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Favorites entity, int offset) {
        // offset points at VOD_ID, and the next three columns follow in Properties order.
        entity.setVod_id(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setVod_name(cursor.getString(offset + 1));
        entity.setVod_pic(cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Favorites entity) {
        // Clearing first stores a null name or picture as NULL, not as a value left from the
        // previous bind.
        stmt.clearBindings();
        if (entity.getVod_id() != null) stmt.bindLong(1, entity.getVod_id());
        if (entity.getVod_name() != null) stmt.bindString(2, entity.getVod_name());
        if (entity.getVod_pic() != null) stmt.bindString(3, entity.getVod_pic());
        // TIME is NOT NULL, so it is always bound.
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Favorites entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long updateKeyAfterInsert(Favorites entity, long rowId) {
        entity.setVod_id(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Favorites entity) {
        return entity == null ? null : entity.getVod_id();
    }

    @Override
    protected boolean hasKey(Favorites entity) {
        return entity.getVod_id() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Lets greenDAO set vod_id from the row id after an insert.
        return true;
    }
}
