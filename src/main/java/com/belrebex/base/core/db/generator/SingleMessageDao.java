package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SINGLE_MESSAGE".
 */
public class SingleMessageDao extends AbstractDao<SingleMessage, Long> {

    public static final String TABLENAME = "SINGLE_MESSAGE";

    /**
     * Properties of entity SingleMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, long.class, "mid", false, "MID");
        public final static Property Cid = new Property(2, String.class, "cid", false, "CID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Extra = new Property(6, String.class, "extra", false, "EXTRA");
        public final static Property IsBida = new Property(7, boolean.class, "isBida", false, "IS_BIDA");
        public final static Property IsMsmSend = new Property(8, boolean.class, "isMsmSend", false, "IS_MSM_SEND");
        public final static Property IsDelete = new Property(9, boolean.class, "isDelete", false, "IS_DELETE");
        public final static Property IsClound = new Property(10, Boolean.class, "isClound", false, "IS_CLOUND");
    }

    private DaoSession daoSession;


    public SingleMessageDao(DaoConfig config) {
        super(config);
    }

    public SingleMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SINGLE_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MID\" INTEGER NOT NULL ," + // 1: mid
                "\"CID\" TEXT ," + // 2: cid
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"TIME\" INTEGER NOT NULL ," + // 4: time
                "\"CONTENT\" TEXT ," + // 5: content
                "\"EXTRA\" TEXT ," + // 6: extra
                "\"IS_BIDA\" INTEGER NOT NULL ," + // 7: isBida
                "\"IS_MSM_SEND\" INTEGER NOT NULL ," + // 8: isMsmSend
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 9: isDelete
                "\"IS_CLOUND\" INTEGER );"); // 10: isClound
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SINGLE_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SingleMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMid());
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(3, cid);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getTime());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(7, extra);
        }
        stmt.bindLong(8, entity.getIsBida() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsMsmSend() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsDelete() ? 1L: 0L);
 
        Boolean isClound = entity.getIsClound();
        if (isClound != null) {
            stmt.bindLong(11, isClound ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SingleMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMid());
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(3, cid);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getTime());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(7, extra);
        }
        stmt.bindLong(8, entity.getIsBida() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsMsmSend() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsDelete() ? 1L: 0L);
 
        Boolean isClound = entity.getIsClound();
        if (isClound != null) {
            stmt.bindLong(11, isClound ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(SingleMessage entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SingleMessage readEntity(Cursor cursor, int offset) {
        SingleMessage entity = new SingleMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cid
            cursor.getInt(offset + 3), // type
            cursor.getLong(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // extra
            cursor.getShort(offset + 7) != 0, // isBida
            cursor.getShort(offset + 8) != 0, // isMsmSend
            cursor.getShort(offset + 9) != 0, // isDelete
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0 // isClound
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SingleMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.getLong(offset + 1));
        entity.setCid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtra(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsBida(cursor.getShort(offset + 7) != 0);
        entity.setIsMsmSend(cursor.getShort(offset + 8) != 0);
        entity.setIsDelete(cursor.getShort(offset + 9) != 0);
        entity.setIsClound(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(SingleMessage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SingleMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SingleMessage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
