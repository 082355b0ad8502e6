/*
 * Maps GroupMember objects to the GROUP_MEMBER table through greenDAO's AbstractDao with a Long
 * key, using the same column-position scheme as GroupDao. Properties ordinal n is bound as
 * statement parameter n + 1 and read at cursor offset + n. createTable and dropTable manage the
 * schema, and bindValues writes an entity for insert or update. The readEntity methods build or
 * refresh an entity from a cursor, and updateKeyAfterInsert stores the row id SQLite assigns. The
 * schema, both bindValues overloads and both readEntity methods have to change together.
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
 * DAO for table "GROUP_MEMBER".
 */
public class GroupMemberDao extends AbstractDao<GroupMember, Long> {

    public static final String TABLENAME = "GROUP_MEMBER";

    /**
     * Properties of entity GroupMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Uid at ordinal 6 is the last column, so it is bound as parameter 7 and read at offset +
         * 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, String.class, "cid", false, "CID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property IsActive = new Property(3, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property Pinyin = new Property(4, String.class, "pinyin", false, "PINYIN");
        public final static Property IsGag = new Property(5, boolean.class, "isGag", false, "IS_GAG");
        public final static Property Uid = new Property(6, String.class, "uid", false, "UID");
    }

    /**
     * Stays null with the one-argument constructor, and attachEntity then passes null on to each
     * entity.
     */
    private DaoSession daoSession;


    public GroupMemberDao(DaoConfig config) {
        super(config);
    }

    public GroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_ACTIVE and IS_GAG are INTEGER NOT NULL because the entity holds them as primitive
        // booleans, while the text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CID\" TEXT ," + // 1: cid
                "\"USER_NAME\" TEXT ," + // 2: userName
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 3: isActive
                "\"PINYIN\" TEXT ," + // 4: pinyin
                "\"IS_GAG\" INTEGER NOT NULL ," + // 5: isGag
                "\"UID\" TEXT );"); // 6: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MEMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMember entity) {
        // Clearing first matters because a reused statement would otherwise keep an earlier
        // entity's string at any index skipped below for a null field.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        // isActive true binds 1L and false binds 0L at parameter 4.
        stmt.bindLong(4, entity.getIsActive() ? 1L: 0L);
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(5, pinyin);
        }
        stmt.bindLong(6, entity.getIsGag() ? 1L: 0L);

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(7, uid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMember entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement, so keep both
        // identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        stmt.bindLong(4, entity.getIsActive() ? 1L: 0L);
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(5, pinyin);
        }
        stmt.bindLong(6, entity.getIsGag() ? 1L: 0L);

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(7, uid);
        }
    }

    @Override
    protected final void attachEntity(GroupMember entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupMember readEntity(Cursor cursor, int offset) {
        // An IS_ACTIVE or IS_GAG column holding any nonzero value reads as true. A NULL text
        // column becomes null, not an empty string.
        GroupMember entity = new GroupMember( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.getShort(offset + 3) != 0, // isActive
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pinyin
            cursor.getShort(offset + 5) != 0, // isGag
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // uid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupMember entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor-based
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsActive(cursor.getShort(offset + 3) != 0);
        entity.setPinyin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsGag(cursor.getShort(offset + 5) != 0);
        entity.setUid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(GroupMember entity, long rowId) {
        // Writes the new row id into the entity so that later hasKey calls return true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupMember entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupMember entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
