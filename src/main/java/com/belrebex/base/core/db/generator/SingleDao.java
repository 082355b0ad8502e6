/*
 * Maps Single objects to rows of the SINGLE table through greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, the two bindValues overloads copy an entity into a prepared
 * statement for writing, and readKey and the readEntity overloads turn a cursor row back into a
 * key or object. Column positions are shared by the CREATE TABLE text, the Properties ordinals,
 * the 1-based bind indices and the cursor offsets, so all four must change together. A null id on
 * insert lets SQLite assign one, which updateKeyAfterInsert writes back.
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
 * DAO for table "SINGLE".
 */
public class SingleDao extends AbstractDao<Single, Long> {

    public static final String TABLENAME = "SINGLE";

    /**
     * Properties of entity Single.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, key flag and column name; the
         * ordinal is the column's position, e.g. IsNotification is ordinal 2, bound at index 3,
         * read at offset+2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChatBackgroud = new Property(1, String.class, "chatBackgroud", false, "CHAT_BACKGROUD");
        public final static Property IsNotification = new Property(2, Boolean.class, "isNotification", false, "IS_NOTIFICATION");
        public final static Property IsToReceive = new Property(3, Boolean.class, "isToReceive", false, "IS_TO_RECEIVE");
    }

    /**
     * Session handed to each entity by attachEntity; stays null when the one-argument constructor
     * is used.
     */
    private DaoSession daoSession;


    public SingleDao(DaoConfig config) {
        super(config);
    }

    public SingleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "SINGLE" (...),
        // so it does not fail on an existing table; with false it does.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SINGLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHAT_BACKGROUD\" TEXT ," + // 1: chatBackgroud
                "\"IS_NOTIFICATION\" INTEGER ," + // 2: isNotification
                "\"IS_TO_RECEIVE\" INTEGER );"); // 3: isToReceive
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SINGLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Single entity) {
        // The statement is reused across entities, so old bindings are cleared first; a field
        // skipped below because it is null then stays unbound, which SQLite stores as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String chatBackgroud = entity.getChatBackgroud();
        if (chatBackgroud != null) {
            stmt.bindString(2, chatBackgroud);
        }
 
        Boolean isNotification = entity.getIsNotification();
        if (isNotification != null) {
            // Booleans are stored as 1 or 0, and a null Boolean leaves the column NULL, so three
            // states survive.
            stmt.bindLong(3, isNotification ? 1L: 0L);
        }
 
        Boolean isToReceive = entity.getIsToReceive();
        if (isToReceive != null) {
            stmt.bindLong(4, isToReceive ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Single entity) {
        // Same binding for the platform SQLiteStatement; both overloads must bind the same
        // indices.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String chatBackgroud = entity.getChatBackgroud();
        if (chatBackgroud != null) {
            stmt.bindString(2, chatBackgroud);
        }
 
        Boolean isNotification = entity.getIsNotification();
        if (isNotification != null) {
            stmt.bindLong(3, isNotification ? 1L: 0L);
        }
 
        Boolean isToReceive = entity.getIsToReceive();
        if (isToReceive != null) {
            stmt.bindLong(4, isToReceive ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(Single entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block; offset lets that block start
        // anywhere in a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Single readEntity(Cursor cursor, int offset) {
        // isNull is checked before each read so NULL columns come back as null rather than a
        // default; a stored flag reads as true for any nonzero value, e.g. 1 gives true and 0
        // gives false.
        Single entity = new Single( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chatBackgroud
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // isNotification
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // isToReceive
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Single entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChatBackgroud(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsNotification(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setIsToReceive(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(Single entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so SQLite's row id is the key value, and storing it lets
        // later updates find the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Single entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Single entity) {
        // Requires a non-null entity; a null id counts as no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
