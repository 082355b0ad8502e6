/*
 * Reads and writes SingleMessage objects in the SINGLE_MESSAGE table through greenDAO's
 * AbstractDao. Writing goes through bindValues, which copies fields into a reused prepared
 * statement by 1-based index; reading goes through readEntity and readKey, which take values from
 * a cursor starting at a given offset. MID is the key and an alias of SQLite's row id, so
 * inserting with a null mid lets the database pick one, which updateKeyAfterInsert copies back.
 * The twelve columns keep one order across createTable, Properties, the bind indices and the
 * cursor offsets.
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
 * DAO for table "SINGLE_MESSAGE".
 */
public class SingleMessageDao extends AbstractDao<SingleMessage, Long> {

    public static final String TABLENAME = "SINGLE_MESSAGE";

    /**
     * Properties of entity SingleMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 11 fix each column's place: bind index is ordinal+1 and cursor position is
         * offset+ordinal, e.g. SendId is ordinal 10, bound at 11, read at offset+10.
         */
        public final static Property Mid = new Property(0, Long.class, "mid", true, "MID");
        public final static Property Cid = new Property(1, String.class, "cid", false, "CID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Extra = new Property(5, String.class, "extra", false, "EXTRA");
        public final static Property IsBida = new Property(6, boolean.class, "isBida", false, "IS_BIDA");
        public final static Property IsMsmSend = new Property(7, boolean.class, "isMsmSend", false, "IS_MSM_SEND");
        public final static Property IsDelete = new Property(8, boolean.class, "isDelete", false, "IS_DELETE");
        public final static Property IsClound = new Property(9, Boolean.class, "isClound", false, "IS_CLOUND");
        public final static Property SendId = new Property(10, String.class, "sendId", false, "SEND_ID");
        public final static Property IsNeedBack = new Property(11, boolean.class, "isNeedBack", false, "IS_NEED_BACK");
    }

    /**
     * Set only by the two-argument constructor and passed to entities in attachEntity; null
     * otherwise.
     */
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
        // ifNotExists adds IF NOT EXISTS so the call does not fail when the table is present;
        // columns backed by primitive fields are NOT NULL, the others accept NULL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SINGLE_MESSAGE\" (" + //
                "\"MID\" INTEGER PRIMARY KEY ," + // 0: mid
                "\"CID\" TEXT ," + // 1: cid
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"TIME\" INTEGER NOT NULL ," + // 3: time
                "\"CONTENT\" TEXT ," + // 4: content
                "\"EXTRA\" TEXT ," + // 5: extra
                "\"IS_BIDA\" INTEGER NOT NULL ," + // 6: isBida
                "\"IS_MSM_SEND\" INTEGER NOT NULL ," + // 7: isMsmSend
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 8: isDelete
                "\"IS_CLOUND\" INTEGER ," + // 9: isClound
                "\"SEND_ID\" TEXT ," + // 10: sendId
                "\"IS_NEED_BACK\" INTEGER NOT NULL );"); // 11: isNeedBack
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SINGLE_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SingleMessage entity) {
        // Clearing is required because the statement is reused: a null field is simply not bound,
        // and without clearing it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long mid = entity.getMid();
        if (mid != null) {
            // A null mid leaves index 1 unbound, so the insert passes NULL for the key and SQLite
            // assigns the next row id.
            stmt.bindLong(1, mid);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
        // type and time are primitives, so they are always bound, meeting their NOT NULL columns.
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getTime());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(6, extra);
        }
        // Primitive flags are always written as 1 or 0.
        stmt.bindLong(7, entity.getIsBida() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsMsmSend() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsDelete() ? 1L: 0L);
 
        // isClound is boxed; null leaves index 10 unbound and the column NULL.
        Boolean isClound = entity.getIsClound();
        if (isClound != null) {
            stmt.bindLong(10, isClound ? 1L: 0L);
        }
 
        String sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindString(11, sendId);
        }
        // Index 12 is the last of the twelve columns.
        stmt.bindLong(12, entity.getIsNeedBack() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SingleMessage entity) {
        // Mirror of the DatabaseStatement overload for the platform SQLiteStatement; both must
        // bind the same indices.
        stmt.clearBindings();
 
        Long mid = entity.getMid();
        if (mid != null) {
            stmt.bindLong(1, mid);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getTime());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(6, extra);
        }
        stmt.bindLong(7, entity.getIsBida() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsMsmSend() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsDelete() ? 1L: 0L);
 
        Boolean isClound = entity.getIsClound();
        if (isClound != null) {
            stmt.bindLong(10, isClound ? 1L: 0L);
        }
 
        String sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindString(11, sendId);
        }
        stmt.bindLong(12, entity.getIsNeedBack() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(SingleMessage entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads MID at offset; a NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SingleMessage readEntity(Cursor cursor, int offset) {
        // NOT NULL columns are read without an isNull check, nullable ones return null for NULL,
        // and flags become true for any nonzero stored value.
        SingleMessage entity = new SingleMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // mid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cid
            cursor.getInt(offset + 2), // type
            cursor.getLong(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // extra
            cursor.getShort(offset + 6) != 0, // isBida
            cursor.getShort(offset + 7) != 0, // isMsmSend
            cursor.getShort(offset + 8) != 0, // isDelete
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isClound
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sendId
            cursor.getShort(offset + 11) != 0 // isNeedBack
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SingleMessage entity, int offset) {
        // Refreshes an existing object field by field with the same offsets and null rules as the
        // constructing reader.
        entity.setMid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExtra(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsBida(cursor.getShort(offset + 6) != 0);
        entity.setIsMsmSend(cursor.getShort(offset + 7) != 0);
        entity.setIsDelete(cursor.getShort(offset + 8) != 0);
        entity.setIsClound(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setSendId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsNeedBack(cursor.getShort(offset + 11) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(SingleMessage entity, long rowId) {
        // rowId is the MID value because MID is INTEGER PRIMARY KEY; writing it back lets later
        // updates and deletes find the row.
        entity.setMid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SingleMessage entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getMid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SingleMessage entity) {
        // Dereferences entity, so it must not be null; a null mid means no key.
        return entity.getMid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
