/*
 * Maps LiveChannelGroup to the LIVE_CHANNEL_GROUP table for greenDAO. Columns keep one order
 * throughout: property ordinals 0 to 3, the CREATE TABLE list, bind positions 1 to 4 and cursor
 * offsets offset to offset+3. Adding a field therefore means changing all four together. Rows have
 * no primary key, so every key hook returns null or false.
 */
package com.box.imtv.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garrarel.imlive.bean.LiveChannelGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** The live channel groups table; rows have no key of their own (the table is refilled whole). */
public class LiveChannelGroupDao extends AbstractDao<LiveChannelGroup, Void> {

    public static final String TABLENAME = "LIVE_CHANNEL_GROUP";

    public static class Properties {
        /**
         * The 0 is both the property's ordinal and its cursor column relative to offset. The false
         * flag marks it as not a primary key.
         */
        public static final Property GroupIndex = new Property(0, int.class, "groupIndex", false, "GROUP_INDEX");
        public static final Property GroupName = new Property(1, String.class, "groupName", false, "GROUP_NAME");
        public static final Property GroupNameEn = new Property(2, String.class, "groupNameEn", false, "GROUP_NAME_EN");
        public static final Property Password = new Property(3, String.class, "password", false, "PASSWORD");
    }

    public LiveChannelGroupDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db) {
        // IF NOT EXISTS makes repeated calls harmless, but an existing table keeps its old
        // columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"LIVE_CHANNEL_GROUP\" (\"GROUP_INDEX\" INTEGER NOT NULL,"
                + "\"GROUP_NAME\" TEXT,\"GROUP_NAME_EN\" TEXT,\"PASSWORD\" TEXT);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, LiveChannelGroup entity) {
        // Clearing first makes a null string go in as SQL NULL, instead of keeping a value left
        // from an earlier bind of the same statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getGroupIndex());
        if (entity.getGroupName() != null) stmt.bindString(2, entity.getGroupName());
        if (entity.getGroupNameEn() != null) stmt.bindString(3, entity.getGroupNameEn());
        if (entity.getPassword() != null) stmt.bindString(4, entity.getPassword());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LiveChannelGroup entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected LiveChannelGroup readEntity(Cursor cursor, int offset) {
        LiveChannelGroup entity = new LiveChannelGroup();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, LiveChannelGroup entity, int offset) {
        entity.setGroupIndex(cursor.getInt(offset));
        // A NULL column reads back as null, matching the unbound nulls that bindValues writes.
        entity.setGroupName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupNameEn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    protected Void updateKeyAfterInsert(LiveChannelGroup entity, long rowId) {
        return null;
    }

    @Override
    protected Void getKey(LiveChannelGroup entity) {
        return null;
    }

    @Override
    protected boolean hasKey(LiveChannelGroup entity) {
        return false;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // With false, greenDAO does not hand the new row id back to the entity after an insert.
        return false;
    }
}
