package com.zenvoza.platform.data.db;

import com.zenvoza.platform.common.model.StatRecord;

import org.a.a.f;

/**
 * Maps StatRecord rows to the CIRCLE_ZAN_INFO table. The Void key type means no column is declared
 * as primary key.
 */
public class CircleZanInfoDao extends AbstractDao<StatRecord, Void> {

    public static final String TABLENAME = "CIRCLE_ZAN_INFO";


    public CircleZanInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false, the statement fails if the table already exists.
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
         * Ordinals 0 to 6 must match the column order in createTable. Reordering either side
         * breaks the mapping.
         */
        public final static Property id = new Property(0, long.class, "id", false, "ID");
        public final static Property moduleId = new Property(1, long.class, "moduleId", false, "MODULE_ID");
        public final static Property module = new Property(2, int.class, "module", false, "MODULE");
        public final static Property optType = new Property(3, int.class, "optType", false, "OPT_TYPE");
        public final static Property userId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property createAt = new Property(5, long.class, "createAt", false, "CREATE_AT");
        public final static Property modifyAt = new Property(6, long.class, "modifyAt", false, "MODIFY_AT");
    }

}
