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
public class BCradInfoDao extends AbstractDao<BCradInfo, Long> {

    public static final String TABLENAME = "BCRAD_INFO";

    /**
     * Properties of entity BCradInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UuId = new Property(1, String.class, "uuId", false, "UU_ID");
        public final static Property GroupId = new Property(2, Long.class, "groupId", false, "GROUP_ID");
        public final static Property HasReaded = new Property(3, boolean.class, "hasReaded", false, "HAS_READED");
        public final static Property Account = new Property(4, String.class, "account", false, "ACCOUNT");
        public final static Property Ecid = new Property(5, String.class, "ecid", false, "ECID");
        public final static Property PicPath = new Property(6, String.class, "picPath", false, "PIC_PATH");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property UserId = new Property(8, String.class, "userId", false, "USER_ID");
        public final static Property Date = new Property(9, long.class, "date", false, "DATE");
        public final static Property Extra = new Property(10, String.class, "extra", false, "EXTRA");
    }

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
        db.execSQL("CREATE TABLE " + constraint + "\"BCRAD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UU_ID\" TEXT ," + // 1: uuId
                "\"GROUP_ID\" INTEGER ," + // 2: groupId
                "\"HAS_READED\" INTEGER NOT NULL ," + // 3: hasReaded
                "\"ACCOUNT\" TEXT ," + // 4: account
                "\"ECID\" TEXT ," + // 5: ecid
                "\"PIC_PATH\" TEXT ," + // 6: picPath
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"USER_ID\" TEXT ," + // 8: userId
                "\"DATE\" INTEGER NOT NULL ," + // 9: date
                "\"EXTRA\" TEXT );"); // 10: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BCRAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BCradInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuId = entity.getUuId();
        if (uuId != null) {
            stmt.bindString(2, uuId);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(3, groupId);
        }
        stmt.bindLong(4, entity.getHasReaded() ? 1L: 0L);
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(5, account);
        }
 
        String ecid = entity.getEcid();
        if (ecid != null) {
            stmt.bindString(6, ecid);
        }
 
        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(7, picPath);
        }
        stmt.bindLong(8, entity.getStatus());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }
        stmt.bindLong(10, entity.getDate());
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(11, extra);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BCradInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuId = entity.getUuId();
        if (uuId != null) {
            stmt.bindString(2, uuId);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(3, groupId);
        }
        stmt.bindLong(4, entity.getHasReaded() ? 1L: 0L);
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(5, account);
        }
 
        String ecid = entity.getEcid();
        if (ecid != null) {
            stmt.bindString(6, ecid);
        }
 
        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(7, picPath);
        }
        stmt.bindLong(8, entity.getStatus());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }
        stmt.bindLong(10, entity.getDate());
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(11, extra);
        }
    }

    @Override
    protected final void attachEntity(BCradInfo entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BCradInfo readEntity(Cursor cursor, int offset) {
        BCradInfo entity = new BCradInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // groupId
            cursor.getShort(offset + 3) != 0, // hasReaded
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // account
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ecid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // picPath
            cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userId
            cursor.getLong(offset + 9), // date
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // extra
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BCradInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setHasReaded(cursor.getShort(offset + 3) != 0);
        entity.setAccount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEcid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPicPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDate(cursor.getLong(offset + 9));
        entity.setExtra(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(BCradInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BCradInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BCradInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
