/*
 * Maps History to the HISTORY table for greenDAO, keyed by the video id in VOD_ID. Each row keeps
 * the episode, START_POS, JUMP and TIME for one video. Properties ordinals 0 to 6, the CREATE
 * TABLE columns, bind positions 1 to 7 and cursor offsets share one order, so a new field must go
 * in the same place in all four. DataManager stamps TIME and saves with insertOrReplace, so each
 * video keeps a single row.
 */
package com.box.imtv.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixnolin.video.bean.History;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** The HISTORY table, written by hand in greenDAO's generated style. */
public class HistoryDao extends AbstractDao<History, Long> {

    public static final String TABLENAME = "HISTORY";

    public static class Properties {
        public static final Property VodId = new Property(0, Long.class, "vod_id", true, "VOD_ID");
        public static final Property VodName = new Property(1, String.class, "vod_name", false, "VOD_NAME");
        public static final Property VodPic = new Property(2, String.class, "vod_pic", false, "VOD_PIC");
        public static final Property Episode = new Property(3, int.class, "episode", false, "EPISODE");
        /**
         * Written by DataManager.savePosition.
         */
        public static final Property StartPos = new Property(4, int.class, "startPos", false, "START_POS");
        public static final Property Jump = new Property(5, int.class, "jump", false, "JUMP");
        /**
         * DataManager.getHistories sorts on this column.
         */
        public static final Property Time = new Property(6, long.class, "time", false, "TIME");
    }

    public HistoryDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db) {
        // Four columns are NOT NULL integers, and bindValues binds them on every write, never
        // leaving them unbound.
        db.execSQL("CREATE TABLE IF NOT EXISTS HISTORY (VOD_ID INTEGER PRIMARY KEY, VOD_NAME TEXT, VOD_PIC TEXT,"
                + " EPISODE INTEGER NOT NULL, START_POS INTEGER NOT NULL, JUMP INTEGER NOT NULL, TIME INTEGER NOT NULL)");
    }

    @Override
    protected History readEntity(Cursor cursor, int offset) {
        History entity = new History();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, History entity, int offset) {
        // offset is VOD_ID, offset+4 is START_POS and offset+6 is TIME, following Properties.
        entity.setVod_id(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setVod_name(cursor.getString(offset + 1));
        entity.setVod_pic(cursor.getString(offset + 2));
        entity.setEpisode(cursor.getInt(offset + 3));
        entity.setStartPos(cursor.getInt(offset + 4));
        entity.setJump(cursor.getInt(offset + 5));
        entity.setTime(cursor.getLong(offset + 6));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, History entity) {
        // Clearing first stores a null name or picture as NULL rather than a value left from the
        // previous row.
        stmt.clearBindings();
        if (entity.getVod_id() != null) stmt.bindLong(1, entity.getVod_id());
        if (entity.getVod_name() != null) stmt.bindString(2, entity.getVod_name());
        if (entity.getVod_pic() != null) stmt.bindString(3, entity.getVod_pic());
        stmt.bindLong(4, entity.getEpisode());
        stmt.bindLong(5, entity.getStartPos());
        stmt.bindLong(6, entity.getJump());
        stmt.bindLong(7, entity.getTime());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, History entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long updateKeyAfterInsert(History entity, long rowId) {
        // Copies SQLite's row id into vod_id, so an entity saved without an id gets one. When an
        // id was given, the row id equals it.
        entity.setVod_id(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(History entity) {
        return entity == null ? null : entity.getVod_id();
    }

    @Override
    protected boolean hasKey(History entity) {
        return entity.getVod_id() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
