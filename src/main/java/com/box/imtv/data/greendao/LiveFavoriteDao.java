/*
 * Maps LiveFavorite to LIVE_FAVORITE for greenDAO, keyed by tid in the _id column. A null tid
 * leaves _id unbound, and SQLite assigns a row id on insert because _id is INTEGER PRIMARY KEY.
 * updateKeyAfterInsert then copies that id into the entity. After that hasKey is true, and the
 * entity can be updated or deleted by key.
 */
package com.box.imtv.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garrarel.imlive.bean.LiveFavorite;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** The favourite channels table (written by hand in greenDAO's generated style). */
public class LiveFavoriteDao extends AbstractDao<LiveFavorite, Long> {

    public static final String TABLENAME = "LIVE_FAVORITE";

    public static class Properties {
        /**
         * The true flag marks the primary key. As a Long it can be null before the first insert.
         */
        public static final Property Tid = new Property(0, Long.class, "tid", true, "_id");
        public static final Property ChannelNum = new Property(1, int.class, "channelNum", false, "CHANNEL_NUM");
        public static final Property Name = new Property(2, String.class, "name", false, "NAME");
        public static final Property Url = new Property(3, String.class, "url", false, "URL");
        /**
         * IS_FAV is a NOT NULL int column, so it is always bound.
         */
        public static final Property IsFav = new Property(4, int.class, "isFav", false, "IS_FAV");
    }

    public LiveFavoriteDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS \"LIVE_FAVORITE\" (\"_id\" INTEGER PRIMARY KEY,"
                + "\"CHANNEL_NUM\" INTEGER NOT NULL,\"NAME\" TEXT,\"URL\" TEXT,\"IS_FAV\" INTEGER NOT NULL);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, LiveFavorite entity) {
        stmt.clearBindings();
        // Example: a new favourite with a null tid inserts with _id unbound. The row id SQLite
        // picks, say 7, comes back through updateKeyAfterInsert.
        if (entity.getTid() != null) stmt.bindLong(1, entity.getTid());
        stmt.bindLong(2, entity.getChannelNum());
        if (entity.getName() != null) stmt.bindString(3, entity.getName());
        if (entity.getUrl() != null) stmt.bindString(4, entity.getUrl());
        stmt.bindLong(5, entity.getIsFav());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LiveFavorite entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected LiveFavorite readEntity(Cursor cursor, int offset) {
        LiveFavorite entity = new LiveFavorite();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, LiveFavorite entity, int offset) {
        // Reading a NULL _id as null keeps an unsaved key distinct from 0.
        entity.setTid(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setChannelNum(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsFav(cursor.getInt(offset + 4));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Reads the same column as readEntity's tid, giving greenDAO the key without building the
        // entity.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Long updateKeyAfterInsert(LiveFavorite entity, long rowId) {
        entity.setTid(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(LiveFavorite entity) {
        return entity == null ? null : entity.getTid();
    }

    @Override
    protected boolean hasKey(LiveFavorite entity) {
        return entity.getTid() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets greenDAO write the row id into tid after an insert.
        return true;
    }
}
