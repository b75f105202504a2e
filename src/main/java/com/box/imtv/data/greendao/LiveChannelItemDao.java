/*
 * Maps LiveChannelItem to the LIVE_CHANNEL_ITEM table for greenDAO. A row holds a channel's tid,
 * its group index, its position in the group, its number, name and url. Properties, CREATE TABLE,
 * bind positions 1 to 6 and cursor offsets all share that order. TID is a plain column, not a key,
 * so the key hooks return null or false and rows cannot be loaded by key.
 */
package com.box.imtv.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garrarel.imlive.bean.LiveChannelItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** The live channels table, one row per channel of a group (refilled whole, so no key). */
public class LiveChannelItemDao extends AbstractDao<LiveChannelItem, Void> {

    public static final String TABLENAME = "LIVE_CHANNEL_ITEM";

    public static class Properties {
        /**
         * TID is stored as a long but is not flagged as a primary key, and no constraint stops two
         * rows from sharing a tid.
         */
        public static final Property Tid = new Property(0, long.class, "tid", false, "TID");
        public static final Property GroupIndex = new Property(1, int.class, "groupIndex", false, "GROUP_INDEX");
        public static final Property ChannelIndex = new Property(2, int.class, "channelIndex", false, "CHANNEL_INDEX");
        public static final Property ChannelNum = new Property(3, int.class, "channelNum", false, "CHANNEL_NUM");
        public static final Property Name = new Property(4, String.class, "name", false, "NAME");
        public static final Property Url = new Property(5, String.class, "url", false, "URL");
    }

    public LiveChannelItemDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db) {
        // The four integer columns are NOT NULL and are always bound, so an entity's zero values
        // are stored as 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"LIVE_CHANNEL_ITEM\" (\"TID\" INTEGER NOT NULL,\"GROUP_INDEX\" INTEGER NOT NULL,"
                + "\"CHANNEL_INDEX\" INTEGER NOT NULL,\"CHANNEL_NUM\" INTEGER NOT NULL,\"NAME\" TEXT,\"URL\" TEXT);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, LiveChannelItem entity) {
        // Clearing first makes an unbound name or url go in as NULL, not a value left from the
        // previous entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTid());
        stmt.bindLong(2, entity.getGroupIndex());
        stmt.bindLong(3, entity.getChannelIndex());
        stmt.bindLong(4, entity.getChannelNum());
        // Only name and url may be NULL; a null leaves position 5 or 6 unbound.
        if (entity.getName() != null) stmt.bindString(5, entity.getName());
        if (entity.getUrl() != null) stmt.bindString(6, entity.getUrl());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LiveChannelItem entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected LiveChannelItem readEntity(Cursor cursor, int offset) {
        LiveChannelItem entity = new LiveChannelItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, LiveChannelItem entity, int offset) {
        // Offsets follow the property ordinals: offset+1 is GROUP_INDEX and offset+5 is URL.
        entity.setTid(cursor.getLong(offset));
        entity.setGroupIndex(cursor.getInt(offset + 1));
        entity.setChannelIndex(cursor.getInt(offset + 2));
        entity.setChannelNum(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    protected Void updateKeyAfterInsert(LiveChannelItem entity, long rowId) {
        return null;
    }

    @Override
    protected Void getKey(LiveChannelItem entity) {
        return null;
    }

    @Override
    protected boolean hasKey(LiveChannelItem entity) {
        return false;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Keeps greenDAO from writing a row id back after an insert; the entity has no key field
        // to hold it.
        return false;
    }
}
