/*
 * Maps GroupMessage objects to rows of the GROUP_MESSAGE table through greenDAO's AbstractDao,
 * keyed by the nullable Long mid. The static createTable and dropTable methods manage the schema.
 * The Properties ordinals fix each column's position, and the bind and read methods must keep that
 * same order: property ordinal n is read at cursor column offset + n and bound to statement
 * parameter n + 1. On insert, a null mid is left unbound so SQLite assigns the row id, which
 * updateKeyAfterInsert then writes back. attachEntity gives managed entities the DaoSession held
 * by this DAO.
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
 * DAO for table "GROUP_MESSAGE".
 */
public class GroupMessageDao extends AbstractDao<GroupMessage, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "GROUP_MESSAGE";

    /**
     * Properties of entity GroupMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument true marks mid as the primary key; the Long wrapper lets it be null
         * until the first insert.
         */
        public final static Property Mid = new Property(0, Long.class, "mid", true, "MID");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Extra = new Property(3, String.class, "extra", false, "EXTRA");
        /**
         * Primitive boolean properties map to NOT NULL INTEGER columns holding 1 or 0.
         */
        public final static Property IsBida = new Property(4, boolean.class, "isBida", false, "IS_BIDA");
        public final static Property IsMsmSend = new Property(5, boolean.class, "isMsmSend", false, "IS_MSM_SEND");
        public final static Property IsDelete = new Property(6, boolean.class, "isDelete", false, "IS_DELETE");
        /**
         * IsClound is the one Boolean wrapper here, so its column allows NULL and a null value
         * comes back as null rather than false.
         */
        public final static Property IsClound = new Property(7, Boolean.class, "isClound", false, "IS_CLOUND");
        public final static Property Cid = new Property(8, String.class, "cid", false, "CID");
        public final static Property Time = new Property(9, long.class, "time", false, "TIME");
        public final static Property SendId = new Property(10, String.class, "sendId", false, "SEND_ID");
        public final static Property IsNeedBack = new Property(11, boolean.class, "isNeedBack", false, "IS_NEED_BACK");
        /**
         * Ordinals run 0 to 12 without gaps; the positional column arithmetic in readEntity and
         * the parameter indexes in bindValues depend on that.
         */
        public final static Property UnreadCount = new Property(12, int.class, "unreadCount", false, "UNREAD_COUNT");
    }

    /**
     * Stays null when the one-argument constructor is used, in which case attachEntity hands null
     * to each entity.
     */
    private DaoSession daoSession;


    public GroupMessageDao(DaoConfig config) {
        super(config);
    }

    public GroupMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order must match the Properties ordinals, because bindValues and readEntity
        // address columns by position. MID is declared INTEGER PRIMARY KEY, so in SQLite it is the
        // row id, and a NULL inserted there gets a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MESSAGE\" (" + //
                "\"MID\" INTEGER PRIMARY KEY ," + // 0: mid
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"CONTENT\" TEXT ," + // 2: content
                "\"EXTRA\" TEXT ," + // 3: extra
                "\"IS_BIDA\" INTEGER NOT NULL ," + // 4: isBida
                "\"IS_MSM_SEND\" INTEGER NOT NULL ," + // 5: isMsmSend
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 6: isDelete
                "\"IS_CLOUND\" INTEGER ," + // 7: isClound
                "\"CID\" TEXT ," + // 8: cid
                "\"TIME\" INTEGER NOT NULL ," + // 9: time
                "\"SEND_ID\" TEXT ," + // 10: sendId
                "\"IS_NEED_BACK\" INTEGER NOT NULL ," + // 11: isNeedBack
                "\"UNREAD_COUNT\" INTEGER NOT NULL );"); // 12: unreadCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMessage entity) {
        // Clearing first resets every parameter to NULL, so a statement reused after a previous
        // entity does not carry its values into the columns skipped below for null fields.
        stmt.clearBindings();
 
        Long mid = entity.getMid();
        // A null mid is not bound; on an insert the key column then receives NULL and SQLite
        // assigns the row id.
        if (mid != null) {
            stmt.bindLong(1, mid);
        }
        stmt.bindLong(2, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(4, extra);
        }
        // Booleans are stored as 1 or 0; for example, isBida true binds parameter 5 to 1.
        stmt.bindLong(5, entity.getIsBida() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsMsmSend() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsDelete() ? 1L: 0L);
 
        // Only a non-null isClound is bound, so the column stays NULL otherwise.
        Boolean isClound = entity.getIsClound();
        if (isClound != null) {
            stmt.bindLong(8, isClound ? 1L: 0L);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(9, cid);
        }
        stmt.bindLong(10, entity.getTime());

        String sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindString(11, sendId);
        }
        stmt.bindLong(12, entity.getIsNeedBack() ? 1L: 0L);
        // int values such as type and unreadCount are widened to long for binding.
        stmt.bindLong(13, entity.getUnreadCount());
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for the platform SQLiteStatement; any
     * column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMessage entity) {
        stmt.clearBindings();
 
        Long mid = entity.getMid();
        if (mid != null) {
            stmt.bindLong(1, mid);
        }
        stmt.bindLong(2, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(4, extra);
        }
        stmt.bindLong(5, entity.getIsBida() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsMsmSend() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsDelete() ? 1L: 0L);
 
        Boolean isClound = entity.getIsClound();
        if (isClound != null) {
            stmt.bindLong(8, isClound ? 1L: 0L);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(9, cid);
        }
        stmt.bindLong(10, entity.getTime());

        String sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindString(11, sendId);
        }
        stmt.bindLong(12, entity.getIsNeedBack() ? 1L: 0L);
        stmt.bindLong(13, entity.getUnreadCount());
    }

    @Override
    protected final void attachEntity(GroupMessage entity) {
        // The base class attaches first; the entity then stores this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL there yields null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupMessage readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal, so with offset 5 the content column is cursor
        // index 7. Booleans are true for any non-zero short, so a stored 2 still reads as true.
        // isClound is null only when its column itself is NULL.
        GroupMessage entity = new GroupMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // mid
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // extra
            cursor.getShort(offset + 4) != 0, // isBida
            cursor.getShort(offset + 5) != 0, // isMsmSend
            cursor.getShort(offset + 6) != 0, // isDelete
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isClound
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cid
            cursor.getLong(offset + 9), // time
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sendId
            cursor.getShort(offset + 11) != 0, // isNeedBack
            cursor.getInt(offset + 12) // unreadCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupMessage entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping and null handling
        // as the constructor path.
        entity.setMid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExtra(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsBida(cursor.getShort(offset + 4) != 0);
        entity.setIsMsmSend(cursor.getShort(offset + 5) != 0);
        entity.setIsDelete(cursor.getShort(offset + 6) != 0);
        entity.setIsClound(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setCid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTime(cursor.getLong(offset + 9));
        entity.setSendId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsNeedBack(cursor.getShort(offset + 11) != 0);
        entity.setUnreadCount(cursor.getInt(offset + 12));
     }

    @Override
    protected final Long updateKeyAfterInsert(GroupMessage entity, long rowId) {
        // Copies the row id SQLite assigned into mid so the in-memory entity matches its row.
        entity.setMid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupMessage entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getMid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupMessage entity) {
        // Expects a non-null entity; a null mid means the entity has not been stored yet.
        return entity.getMid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be modified, which
        // lets it write the assigned key back after inserts.
        return true;
    }

}
