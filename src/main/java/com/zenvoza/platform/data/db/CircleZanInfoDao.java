/*
 * Maps StatRecord objects onto the seven-column CIRCLE_ZAN_INFO table for greenDAO, which calls
 * createTable when building the schema, bindValues when writing a row and readEntity when turning
 * query rows into objects. Column order is the shared contract: the CREATE TABLE list, the
 * Properties ordinals 0 to 6, the 1-based statement bind indexes and the 0-based cursor offsets
 * must all line up. The table has no key column, so the key type is Void and each key method
 * reports none.
 */
package com.zenvoza.platform.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenvoza.platform.common.model.StatRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CircleZanInfoDao extends AbstractDao<StatRecord, Void> {

    public static final String TABLENAME = "CIRCLE_ZAN_INFO";


    public CircleZanInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CIRCLE_ZAN_INFO\" (" +
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"MODULE_ID\" INTEGER NOT NULL ," + // 1: moduleId
                "\"MODULE\" INTEGER NOT NULL ," + // 2: module
                "\"OPT_TYPE\" INTEGER NOT NULL ," + // 3: optType
                "\"USER_ID\" TEXT," + // 4: userId
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 5: createAt
                "\"MODIFY_AT\" INTEGER NOT NULL );"); // 6: modifyAt
    }

    /** Column properties of the entity. */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, property name, primary-key flag (false for
         * all seven) and column name; the ordinal matches the cursor offset readEntity reads.
         */
        public final static Property id = new Property(0, long.class, "id", false, "ID");
        public final static Property moduleId = new Property(1, long.class, "moduleId", false, "MODULE_ID");
        public final static Property module = new Property(2, int.class, "module", false, "MODULE");
        public final static Property optType = new Property(3, int.class, "optType", false, "OPT_TYPE");
        public final static Property userId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property createAt = new Property(5, long.class, "createAt", false, "CREATE_AT");
        public final static Property modifyAt = new Property(6, long.class, "modifyAt", false, "MODIFY_AT");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StatRecord entity) {
        // Clearing first resets every parameter to NULL, so when the name is null and index 5 is
        // skipped, USER_ID is stored as NULL rather than a value left from the previous row.
        stmt.clearBindings();
        // Fields go to columns by position: start time to ID, end time to MODULE_ID, state to
        // MODULE, type to OPT_TYPE, name to USER_ID, then create and update times.
        stmt.bindLong(1, entity.getStartTime());
        stmt.bindLong(2, entity.getEndTime());
        stmt.bindLong(3, entity.getState());
        stmt.bindLong(4, entity.getType());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StatRecord entity) {
        // Same bindings as the DatabaseStatement overload above, for the raw Android statement;
        // the two must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getStartTime());
        stmt.bindLong(2, entity.getEndTime());
        stmt.bindLong(3, entity.getState());
        stmt.bindLong(4, entity.getType());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getUpdateTime());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public StatRecord readEntity(Cursor cursor, int offset) {
        StatRecord entity = new StatRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StatRecord entity, int offset) {
        // Offsets count from offset, where this entity's first column sits in the row, so with
        // offset 0 USER_ID is read from index 4.
        entity.setStartTime(cursor.getLong(offset + 0));
        entity.setEndTime(cursor.getLong(offset + 1));
        entity.setState(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        // USER_ID is the only nullable column, so it alone is checked with isNull; the NOT NULL
        // columns are read directly.
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
    }

    @Override
    protected final Void updateKeyAfterInsert(StatRecord entity, long rowId) {
        // The table has no key column.
        return null;
    }

    @Override
    public Void getKey(StatRecord entity) {
        return null;
    }

    @Override
    public boolean hasKey(StatRecord entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
