/*
 * Maps CloudContact objects to the single-column CLOUD_CONTACT table through greenDAO's
 * AbstractDao; that column is the nullable Long key "_id". bindValues writes the key, readKey and
 * readEntity read it from a cursor at a given offset, and updateKeyAfterInsert copies the
 * generated row id into the entity after an insert. attachEntity gives each attached entity this
 * DAO's session.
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
 * DAO for table "CLOUD_CONTACT".
 */
public class CloudContactDao extends AbstractDao<CloudContact, Long> {

    public static final String TABLENAME = "CLOUD_CONTACT";

    /**
     * Properties of entity CloudContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    /**
     * Null when the DAO is built with the one-argument constructor, in which case attachEntity
     * sets a null session on entities.
     */
    private DaoSession daoSession;


    public CloudContactDao(DaoConfig config) {
        super(config);
    }

    public CloudContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY aliases SQLite's row id, so an insert that binds no id has one
        // assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"CLOUD_CONTACT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUD_CONTACT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CloudContact entity) {
        // Leftover bindings from an earlier use of the statement are removed here; when id is null
        // nothing is bound, so index 1 becomes NULL only because of this call.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CloudContact entity) {
        // Must bind exactly as the DatabaseStatement overload does.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void attachEntity(CloudContact entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CloudContact readEntity(Cursor cursor, int offset) {
        // A NULL in column offset + 0 gives an entity with a null id.
        CloudContact entity = new CloudContact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CloudContact entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(CloudContact entity, long rowId) {
        // Stores the generated row id, so the first insert with a null id into an empty table sets
        // id to 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CloudContact entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CloudContact entity) {
        // Entity must be non-null; an entity whose id is still null reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
