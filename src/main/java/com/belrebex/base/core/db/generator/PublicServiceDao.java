/*
 * Maps PublicService objects to and from the PUBLIC_SERVICE SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, bindValues copies the four fields into
 * a prepared statement at indices 1 to 4, and readEntity reads them back from cursor columns
 * offset to offset + 3. The _id column holds the key, and every column, including it, may be NULL.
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
 * DAO for table "PUBLIC_SERVICE".
 */
public class PublicServiceDao extends AbstractDao<PublicService, Long> {

    public static final String TABLENAME = "PUBLIC_SERVICE";

    /**
     * Properties of entity PublicService.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is cursor column offset + n and bind index n + 1; only Id is the primary key,
         * stored as _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Service = new Property(1, String.class, "service", false, "SERVICE");
        public final static Property SubService = new Property(2, String.class, "subService", false, "SUB_SERVICE");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
    }

    /**
     * Null if the one-argument constructor built this DAO.
     */
    private DaoSession daoSession;


    public PublicServiceDao(DaoConfig config) {
        super(config);
    }

    public PublicServiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS when ifNotExists is true, so an existing table is left as it is
        // rather than causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There are no NOT NULL constraints because the entity has no primitive fields, so any
        // field may be written as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PUBLIC_SERVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SERVICE\" TEXT ," + // 1: service
                "\"SUB_SERVICE\" TEXT ," + // 2: subService
                "\"PHONE\" TEXT );"); // 3: phone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this is DROP TABLE IF EXISTS "PUBLIC_SERVICE", which does nothing
        // when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUBLIC_SERVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PublicService entity) {
        // Resets the slots to NULL so that skipped null fields do not keep values bound for a
        // previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, letting SQLite choose the row id on insert.
            stmt.bindLong(1, id);
        }
 
        String service = entity.getService();
        if (service != null) {
            stmt.bindString(2, service);
        }
 
        String subService = entity.getSubService();
        if (subService != null) {
            stmt.bindString(3, subService);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement; keep its indices identical to the overload
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PublicService entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String service = entity.getService();
        if (service != null) {
            stmt.bindString(2, service);
        }
 
        String subService = entity.getSubService();
        if (subService != null) {
            stmt.bindString(3, subService);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
    }

    @Override
    protected final void attachEntity(PublicService entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * NULL in the key column becomes null, not 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * With offset 0, a row of (7, NULL, NULL, NULL) yields id 7 and three null strings.
     */
    @Override
    public PublicService readEntity(Cursor cursor, int offset) {
        PublicService entity = new PublicService( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // service
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subService
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // phone
        );
        return entity;
    }

    /**
     * Overwrites all four fields of the given instance, in column order.
     */
    @Override
    public void readEntity(Cursor cursor, PublicService entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setService(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubService(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    /**
     * Copies SQLite's row id into the entity, so an object inserted with a null id comes back with
     * its key set.
     */
    @Override
    protected final Long updateKeyAfterInsert(PublicService entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PublicService entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True only when id is non-null, whether or not a matching row exists.
     */
    @Override
    public boolean hasKey(PublicService entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
