/*
 * Maps Frequent objects to the FREQUENT table, whose key is the text UID column rather than a
 * rowid. The base class AbstractDao calls bindValues to fill statements, and readKey or readEntity
 * to rebuild objects from a cursor. Booleans travel as 1 or 0 integers. Because the key lives on
 * the entity itself, an insert never changes it.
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
 * DAO for table "FREQUENT".
 */
public class FrequentDao extends AbstractDao<Frequent, String> {

    public static final String TABLENAME = "FREQUENT";

    /**
     * Properties of entity Frequent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give the column position, and each bind parameter is the ordinal plus one, so
         * ClickSize (ordinal 2) is bound at parameter 3.
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property IsLogin = new Property(1, boolean.class, "isLogin", false, "IS_LOGIN");
        public final static Property ClickSize = new Property(2, int.class, "clickSize", false, "CLICK_SIZE");
    }

    private DaoSession daoSession;


    public FrequentDao(DaoConfig config) {
        super(config);
    }

    public FrequentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT PRIMARY KEY is not a rowid alias, so SQLite does not generate a value for UID;
        // the key comes from the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"FREQUENT\" (" + //
                "\"UID\" TEXT PRIMARY KEY ," + // 0: uid
                "\"IS_LOGIN\" INTEGER NOT NULL ," + // 1: isLogin
                "\"CLICK_SIZE\" INTEGER NOT NULL );"); // 2: clickSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FREQUENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Frequent entity) {
        // Resets all parameters to NULL, so a null uid leaves parameter 1 NULL rather than keeping
        // an earlier value.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
        // true is written as 1 and false as 0.
        stmt.bindLong(2, entity.getIsLogin() ? 1L: 0L);
        stmt.bindLong(3, entity.getClickSize());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Frequent entity) {
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
        stmt.bindLong(2, entity.getIsLogin() ? 1L: 0L);
        stmt.bindLong(3, entity.getClickSize());
    }

    @Override
    protected final void attachEntity(Frequent entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Frequent readEntity(Cursor cursor, int offset) {
        // Any nonzero stored value reads as true for isLogin, so a stored 2 also gives true.
        Frequent entity = new Frequent( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.getShort(offset + 1) != 0, // isLogin
            cursor.getInt(offset + 2) // clickSize
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Frequent entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsLogin(cursor.getShort(offset + 1) != 0);
        entity.setClickSize(cursor.getInt(offset + 2));
     }

    @Override
    protected final String updateKeyAfterInsert(Frequent entity, long rowId) {
        // rowId is ignored, because the key is the uid already held by the entity, which is
        // returned unchanged.
        return entity.getUid();
    }

    @Override
    public String getKey(Frequent entity) {
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Frequent entity) {
        // Unlike getKey, this throws NullPointerException for a null entity.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
