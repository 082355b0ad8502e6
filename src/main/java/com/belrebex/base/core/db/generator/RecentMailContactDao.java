/*
 * Maps RecentMailContact objects to a one-column SQLite table for greenDAO's AbstractDao, whose
 * generic insert, update, load and delete code calls the hooks overridden here. Writes go through
 * bindValues, which fills statement parameter 1 from the id. Reads go through readKey and
 * readEntity, which take the id from the cursor at a given column offset. After an insert,
 * updateKeyAfterInsert copies the SQLite rowid back into the entity. createTable and dropTable are
 * static, so schema setup can run on a Database before any DAO exists.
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
 * DAO for table "RECENT_MAIL_CONTACT".
 */
public class RecentMailContactDao extends AbstractDao<RecentMailContact, Long> {

    public static final String TABLENAME = "RECENT_MAIL_CONTACT";

    /**
     * Properties of entity RecentMailContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor column offset the readers use. The statement parameter for the
         * same column is 1, because SQLite parameters count from 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;


    public RecentMailContactDao(DaoConfig config) {
        super(config);
    }

    public RecentMailContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of the SQLite rowid, so a row inserted with no id
        // bound gets the next rowid automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_MAIL_CONTACT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_MAIL_CONTACT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentMailContact entity) {
        // Clearing first matters because a statement may be reused: with a null id, parameter 1
        // must be NULL, not the id of the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentMailContact entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void attachEntity(RecentMailContact entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RecentMailContact readEntity(Cursor cursor, int offset) {
        RecentMailContact entity = new RecentMailContact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecentMailContact entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(RecentMailContact entity, long rowId) {
        // Stores and returns the assigned rowid, e.g. an insert given rowid 7 leaves getId() == 7,
        // so hasKey then returns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecentMailContact entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecentMailContact entity) {
        // Unlike getKey, this does not check for a null entity and throws NullPointerException on
        // one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
