/*
 * Maps Group objects to the quoted GROUP table through greenDAO's AbstractDao, keyed by the Long
 * id. The static createTable and dropTable build the schema, and the Properties ordinals fix each
 * column's position, which every other method relies on. bindValues writes getter values to
 * statement parameter ordinal plus one, while readKey and the two readEntity methods read cursor
 * columns at offset plus ordinal. After an insert, updateKeyAfterInsert copies the new row id into
 * the entity, and attachEntity hands this DAO's session to each attached instance. Adding or
 * moving a column means changing the table SQL, Properties, both bindValues overloads and both
 * readEntity methods together.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP".
 */
public class GroupDao extends AbstractDao<Group, Long> {

    /**
     * The table name is quoted wherever it appears in SQL here because GROUP is an SQL keyword.
     */
    public static final String TABLENAME = "GROUP";

    /**
     * Properties of entity Group.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to column _id. Each ordinal must equal the column's
         * index in the CREATE TABLE list and in readEntity, so MemberCount at 17 is bound as
         * parameter 18 and read at offset + 17.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property IsSecurit = new Property(3, boolean.class, "isSecurit", false, "IS_SECURIT");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Notice = new Property(5, String.class, "notice", false, "NOTICE");
        public final static Property OrgId = new Property(6, long.class, "orgId", false, "ORG_ID");
        public final static Property DepartmentId = new Property(7, long.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property JoinOnlyAdmin = new Property(8, boolean.class, "joinOnlyAdmin", false, "JOIN_ONLY_ADMIN");
        public final static Property JoinAuth = new Property(9, boolean.class, "joinAuth", false, "JOIN_AUTH");
        public final static Property CanSendBida = new Property(10, boolean.class, "canSendBida", false, "CAN_SEND_BIDA");
        public final static Property BackMask = new Property(11, long.class, "backMask", false, "BACK_MASK");
        public final static Property CanUseAt = new Property(12, boolean.class, "canUseAt", false, "CAN_USE_AT");
        public final static Property UseCloudDisk = new Property(13, boolean.class, "useCloudDisk", false, "USE_CLOUD_DISK");
        public final static Property CloudDiskId = new Property(14, long.class, "cloudDiskId", false, "CLOUD_DISK_ID");
        public final static Property GroupToken = new Property(15, String.class, "groupToken", false, "GROUP_TOKEN");
        public final static Property CreateId = new Property(16, String.class, "createId", false, "CREATE_ID");
        public final static Property MemberCount = new Property(17, int.class, "memberCount", false, "MEMBER_COUNT");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then gives each
     * entity a null session.
     */
    private DaoSession daoSession;


    public GroupDao(DaoConfig config) {
        super(config);
    }

    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS. Calling it on a
        // database that already has the table then does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Flags and numbers are INTEGER NOT NULL because the entity holds them as primitives. Text
        // columns allow NULL because bindValues leaves null strings unbound. _id as INTEGER
        // PRIMARY KEY lets SQLite pick the row id when the key is left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUP_ID\" TEXT ," + // 1: groupId
                "\"NAME\" TEXT ," + // 2: name
                "\"IS_SECURIT\" INTEGER NOT NULL ," + // 3: isSecurit
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"NOTICE\" TEXT ," + // 5: notice
                "\"ORG_ID\" INTEGER NOT NULL ," + // 6: orgId
                "\"DEPARTMENT_ID\" INTEGER NOT NULL ," + // 7: departmentId
                "\"JOIN_ONLY_ADMIN\" INTEGER NOT NULL ," + // 8: joinOnlyAdmin
                "\"JOIN_AUTH\" INTEGER NOT NULL ," + // 9: joinAuth
                "\"CAN_SEND_BIDA\" INTEGER NOT NULL ," + // 10: canSendBida
                "\"BACK_MASK\" INTEGER NOT NULL ," + // 11: backMask
                "\"CAN_USE_AT\" INTEGER NOT NULL ," + // 12: canUseAt
                "\"USE_CLOUD_DISK\" INTEGER NOT NULL ," + // 13: useCloudDisk
                "\"CLOUD_DISK_ID\" INTEGER NOT NULL ," + // 14: cloudDiskId
                "\"GROUP_TOKEN\" TEXT ," + // 15: groupToken
                "\"CREATE_ID\" TEXT ," + // 16: createId
                "\"MEMBER_COUNT\" INTEGER NOT NULL );"); // 17: memberCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that isn't there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Group entity) {
        // Statements get reused for many entities, so earlier bindings are cleared first. Without
        // this, a null field below would keep the previous entity's value instead of being written
        // as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Skipped when id is null, so the parameter stays NULL and SQLite assigns a new row id
            // on insert.
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Booleans are stored as 1 or 0; for example, joinAuth true binds 1L at parameter 10.
        stmt.bindLong(4, entity.getIsSecurit() ? 1L: 0L);
        stmt.bindLong(5, entity.getType());
 
        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(6, notice);
        }
        stmt.bindLong(7, entity.getOrgId());
        stmt.bindLong(8, entity.getDepartmentId());
        stmt.bindLong(9, entity.getJoinOnlyAdmin() ? 1L: 0L);
        stmt.bindLong(10, entity.getJoinAuth() ? 1L: 0L);
        stmt.bindLong(11, entity.getCanSendBida() ? 1L: 0L);
        stmt.bindLong(12, entity.getBackMask());
        stmt.bindLong(13, entity.getCanUseAt() ? 1L: 0L);
        stmt.bindLong(14, entity.getUseCloudDisk() ? 1L: 0L);
        stmt.bindLong(15, entity.getCloudDiskId());

        String groupToken = entity.getGroupToken();
        if (groupToken != null) {
            stmt.bindString(16, groupToken);
        }

        String createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindString(17, createId);
        }
        // This is the last parameter, 18, one per column.
        stmt.bindLong(18, entity.getMemberCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Group entity) {
        // Makes the same bindings as the DatabaseStatement overload, but for Android's own
        // SQLiteStatement. The two must stay identical, or rows written through one path will
        // differ from rows written through the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getIsSecurit() ? 1L: 0L);
        stmt.bindLong(5, entity.getType());
 
        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(6, notice);
        }
        stmt.bindLong(7, entity.getOrgId());
        stmt.bindLong(8, entity.getDepartmentId());
        stmt.bindLong(9, entity.getJoinOnlyAdmin() ? 1L: 0L);
        stmt.bindLong(10, entity.getJoinAuth() ? 1L: 0L);
        stmt.bindLong(11, entity.getCanSendBida() ? 1L: 0L);
        stmt.bindLong(12, entity.getBackMask());
        stmt.bindLong(13, entity.getCanUseAt() ? 1L: 0L);
        stmt.bindLong(14, entity.getUseCloudDisk() ? 1L: 0L);
        stmt.bindLong(15, entity.getCloudDiskId());

        String groupToken = entity.getGroupToken();
        if (groupToken != null) {
            stmt.bindString(16, groupToken);
        }

        String createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindString(17, createId);
        }
        stmt.bindLong(18, entity.getMemberCount());
    }

    @Override
    protected final void attachEntity(Group entity) {
        // The base class runs first, then the entity receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, and a NULL _id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Group readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the same code reads a plain
        // query (offset 0) or columns placed after others in a wider row. The key and nullable
        // text go through isNull checks, NOT NULL columns are read directly, and a flag becomes
        // true for any nonzero value.
        Group entity = new Group( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getShort(offset + 3) != 0, // isSecurit
            cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // notice
            cursor.getLong(offset + 6), // orgId
            cursor.getLong(offset + 7), // departmentId
            cursor.getShort(offset + 8) != 0, // joinOnlyAdmin
            cursor.getShort(offset + 9) != 0, // joinAuth
            cursor.getShort(offset + 10) != 0, // canSendBida
            cursor.getLong(offset + 11), // backMask
            cursor.getShort(offset + 12) != 0, // canUseAt
            cursor.getShort(offset + 13) != 0, // useCloudDisk
            cursor.getLong(offset + 14), // cloudDiskId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // groupToken
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // createId
            cursor.getInt(offset + 17) // memberCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Group entity, int offset) {
        // Overwrites every field of an existing instance in the same column order as the
        // constructor-based readEntity, so an object already held can be refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsSecurit(cursor.getShort(offset + 3) != 0);
        entity.setType(cursor.getInt(offset + 4));
        entity.setNotice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrgId(cursor.getLong(offset + 6));
        entity.setDepartmentId(cursor.getLong(offset + 7));
        entity.setJoinOnlyAdmin(cursor.getShort(offset + 8) != 0);
        entity.setJoinAuth(cursor.getShort(offset + 9) != 0);
        entity.setCanSendBida(cursor.getShort(offset + 10) != 0);
        entity.setBackMask(cursor.getLong(offset + 11));
        entity.setCanUseAt(cursor.getShort(offset + 12) != 0);
        entity.setUseCloudDisk(cursor.getShort(offset + 13) != 0);
        entity.setCloudDiskId(cursor.getLong(offset + 14));
        entity.setGroupToken(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCreateId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMemberCount(cursor.getInt(offset + 17));
     }

    @Override
    protected final Long updateKeyAfterInsert(Group entity, long rowId) {
        // rowId is the value SQLite returned for the insert. Writing it back makes hasKey true for
        // later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Group entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Group entity) {
        // Unlike getKey, this reads the entity without a null check, so callers must pass a
        // non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks Group as an entity whose fields, including its key, may be set
        // after construction, which updateKeyAfterInsert and the in-place readEntity rely on.
        return true;
    }

}
