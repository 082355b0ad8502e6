/*
 * Stores JoinGroupEntity objects in JOIN_GROUP_ENTITY through greenDAO, keyed by a nullable Long
 * id in the _id column. createTable also builds a unique index over GROUP_ID and UID, so the table
 * holds at most one row per pair of non-null values. Property ordinals 0 to 6 set the column order
 * used by statement parameters (ordinal + 1) and cursor reads (offset + ordinal). A null id is
 * left unbound so SQLite assigns it, and updateKeyAfterInsert copies it back. attachEntity passes
 * this DAO's session to managed entities.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.JoinGroupEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "JOIN_GROUP_ENTITY".
 */
public class JoinGroupEntityDao extends AbstractDao<JoinGroupEntity, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "JOIN_GROUP_ENTITY";

    /**
     * Properties of entity JoinGroupEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, long.class, "groupId", false, "GROUP_ID");
        /**
         * uid is nullable text and forms the unique index together with groupId.
         */
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property GroupName = new Property(4, String.class, "groupName", false, "GROUP_NAME");
        public final static Property SrcName = new Property(5, String.class, "srcName", false, "SRC_NAME");
        public final static Property CreateTime = new Property(6, long.class, "createTime", false, "CREATE_TIME");
    }

    /**
     * Null when the one-argument constructor is used.
     */
    private DaoSession daoSession;


    public JoinGroupEntityDao(DaoConfig config) {
        super(config);
    }

    public JoinGroupEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The same IF NOT EXISTS prefix is applied to the table and to the index below, so a
        // repeated call with ifNotExists true succeeds for both. The index is created after the
        // table it refers to. Inserting groupId 7 with uid "a" twice fails on the index, while two
        // rows with groupId 7 and a NULL uid are both accepted, because SQLite treats NULLs as
        // distinct in unique indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"JOIN_GROUP_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: groupId
                "\"UID\" TEXT ," + // 2: uid
                "\"NAME\" TEXT ," + // 3: name
                "\"GROUP_NAME\" TEXT ," + // 4: groupName
                "\"SRC_NAME\" TEXT ," + // 5: srcName
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 6: createTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_JOIN_GROUP_ENTITY_GROUP_ID_UID ON \"JOIN_GROUP_ENTITY\"" +
                " (\"GROUP_ID\" ASC,\"UID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes its index, so no separate DROP INDEX is
        // issued.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOIN_GROUP_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JoinGroupEntity entity) {
        // Clearing resets the parameters to NULL, so the null strings skipped below reach the
        // table as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupId());
 
        String uid = entity.getUid();
        // A null uid stays NULL, and NULLs do not collide in the unique index.
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }
 
        String srcName = entity.getSrcName();
        if (srcName != null) {
            stmt.bindString(6, srcName);
        }
        // createTime is primitive, so it is always bound to its NOT NULL column.
        stmt.bindLong(7, entity.getCreateTime());
    }

    /**
     * Platform-statement twin of the overload above; keep the two in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JoinGroupEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupId());
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }
 
        String srcName = entity.getSrcName();
        if (srcName != null) {
            stmt.bindString(6, srcName);
        }
        stmt.bindLong(7, entity.getCreateTime());
    }

    @Override
    protected final void attachEntity(JoinGroupEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public JoinGroupEntity readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal; with offset 3, uid is cursor index 5 and
        // createTime is index 9. Each nullable text column becomes null when NULL.
        JoinGroupEntity entity = new JoinGroupEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // srcName
            cursor.getLong(offset + 6) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JoinGroupEntity entity, int offset) {
        // Refreshes all fields of an existing instance from the row at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getLong(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSrcName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.getLong(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(JoinGroupEntity entity, long rowId) {
        // Copies the assigned row id into id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JoinGroupEntity entity) {
        if(entity != null) {
            // A null entity gives a null key.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JoinGroupEntity entity) {
        // Needs a non-null entity; a null id means the entity is not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
