/*
 * Maps BCradInfo objects to the BCRAD_INFO table for greenDAO's AbstractDao, keyed by the text
 * column UU_ID. createTable and dropTable manage the schema. The two bindValues overloads write
 * the ten fields at statement positions 1 to 10, and readKey and the two readEntity methods read
 * them back from cursor offsets offset to offset + 9. Because the key is text rather than the
 * rowid, the key after an insert is whatever uuId the caller set, and attachEntity gives each
 * entity this DAO's DaoSession.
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
 * DAO for table "BCRAD_INFO".
 */
public class BCradInfoDao extends AbstractDao<BCradInfo, String> {

    public static final String TABLENAME = "BCRAD_INFO";

    /**
     * Properties of entity BCradInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this as the primary key. Ordinals 0 to 9 give cursor offsets and
         * bind positions are ordinal + 1; for example, Status at ordinal 6 binds at 7.
         */
        public final static Property UuId = new Property(0, String.class, "uuId", true, "UU_ID");
        public final static Property GroupId = new Property(1, Long.class, "groupId", false, "GROUP_ID");
        /**
         * Declared boolean but stored in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property HasReaded = new Property(2, boolean.class, "hasReaded", false, "HAS_READED");
        public final static Property Account = new Property(3, String.class, "account", false, "ACCOUNT");
        public final static Property Ecid = new Property(4, String.class, "ecid", false, "ECID");
        public final static Property PicPath = new Property(5, String.class, "picPath", false, "PIC_PATH");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property UserId = new Property(7, String.class, "userId", false, "USER_ID");
        public final static Property Date = new Property(8, String.class, "date", false, "DATE");
        public final static Property Extra = new Property(9, String.class, "extra", false, "EXTRA");
    }

    /**
     * Null when built with the one-argument constructor, and attachEntity then passes null into
     * each entity.
     */
    private DaoSession daoSession;


    public BCradInfoDao(DaoConfig config) {
        super(config);
    }

    public BCradInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // HAS_READED is the only NOT NULL column, matching the only primitive field; the other
        // nine columns accept NULL. With ifNotExists false, calling this on a database that
        // already has the table makes SQLite fail the CREATE.
        db.execSQL("CREATE TABLE " + constraint + "\"BCRAD_INFO\" (" + //
                "\"UU_ID\" TEXT PRIMARY KEY ," + // 0: uuId
                "\"GROUP_ID\" INTEGER ," + // 1: groupId
                "\"HAS_READED\" INTEGER NOT NULL ," + // 2: hasReaded
                "\"ACCOUNT\" TEXT ," + // 3: account
                "\"ECID\" TEXT ," + // 4: ecid
                "\"PIC_PATH\" TEXT ," + // 5: picPath
                "\"STATUS\" TEXT ," + // 6: status
                "\"USER_ID\" TEXT ," + // 7: userId
                "\"DATE\" TEXT ," + // 8: date
                "\"EXTRA\" TEXT );"); // 9: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BCRAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BCradInfo entity) {
        // Clearing first is needed because nine of the ten values are bound only when non-null;
        // otherwise a reused statement keeps the previous entity's values where this entity has
        // nulls.
        stmt.clearBindings();
 
        String uuId = entity.getUuId();
        if (uuId != null) {
            stmt.bindString(1, uuId);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }
        // Converts the boolean to 1 or 0, since SQLite has no boolean type.
        stmt.bindLong(3, entity.getHasReaded() ? 1L: 0L);
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }
 
        String ecid = entity.getEcid();
        if (ecid != null) {
            stmt.bindString(5, ecid);
        }
 
        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(6, picPath);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(9, date);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(10, extra);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; both must be
     * changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BCradInfo entity) {
        stmt.clearBindings();
 
        String uuId = entity.getUuId();
        if (uuId != null) {
            stmt.bindString(1, uuId);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }
        stmt.bindLong(3, entity.getHasReaded() ? 1L: 0L);
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }
 
        String ecid = entity.getEcid();
        if (ecid != null) {
            stmt.bindString(5, ecid);
        }
 
        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(6, picPath);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(9, date);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(10, extra);
        }
    }

    @Override
    protected final void attachEntity(BCradInfo entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null when it holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BCradInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow BCradInfo's constructor order, which matches the column order. Nullable
        // columns yield null via isNull. hasReaded uses getShort != 0, so 1 reads true, 0 reads
        // false, and any other nonzero value also reads true.
        BCradInfo entity = new BCradInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // groupId
            cursor.getShort(offset + 2) != 0, // hasReaded
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // account
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ecid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // picPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // date
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // extra
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BCradInfo entity, int offset) {
        // Fills an existing entity in place instead of constructing one, with the same offsets and
        // null handling as the constructing overload.
        entity.setUuId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHasReaded(cursor.getShort(offset + 2) != 0);
        entity.setAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEcid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExtra(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    /**
     * The rowId SQLite assigned is not the key here; the key is the uuId the caller set, returned
     * unchanged and possibly null.
     */
    @Override
    protected final String updateKeyAfterInsert(BCradInfo entity, long rowId) {
        return entity.getUuId();
    }

    @Override
    public String getKey(BCradInfo entity) {
        if(entity != null) {
            return entity.getUuId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BCradInfo entity) {
        // Dereferences entity without the null check getKey has, so a null argument throws
        // NullPointerException; an entity with a null uuId reports no key.
        return entity.getUuId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
