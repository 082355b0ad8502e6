/*
 * Maps OrgKeyEntity objects to and from the ORG_KEY_ENTITY SQLite table for greenDAO's
 * AbstractDao; each row holds a Long orgId key, a long keyId and a text key. The column order in
 * Properties is repeated by createTable, the bindValues overloads and the readEntity forms.
 * Because orgId is the INTEGER PRIMARY KEY, a row inserted without one gets SQLite's row id.
 * updateKeyAfterInsert then stores that id back as the entity's orgId.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.OrgKeyEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORG_KEY_ENTITY".
 */
public class OrgKeyEntityDao extends AbstractDao<OrgKeyEntity, Long> {

    public static final String TABLENAME = "ORG_KEY_ENTITY";

    /**
     * Properties of entity OrgKeyEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is orgId; keyId and key, at positions 1 and 2, are ordinary non-key data.
         */
        public final static Property OrgId = new Property(0, Long.class, "orgId", true, "ORG_ID");
        public final static Property KeyId = new Property(1, long.class, "keyId", false, "KEY_ID");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
    }

    private DaoSession daoSession;


    public OrgKeyEntityDao(DaoConfig config) {
        super(config);
    }

    public OrgKeyEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY_ID is NOT NULL because keyId is a primitive long that bindValues always binds; KEY
        // may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ORG_KEY_ENTITY\" (" + //
                "\"ORG_ID\" INTEGER PRIMARY KEY ," + // 0: orgId
                "\"KEY_ID\" INTEGER NOT NULL ," + // 1: keyId
                "\"KEY\" TEXT );"); // 2: key
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORG_KEY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrgKeyEntity entity) {
        // Clearing first keeps a null key or orgId from inheriting a value bound for an earlier
        // entity.
        stmt.clearBindings();
 
        Long orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindLong(1, orgId);
        }
        // keyId is a primitive and so is always bound, going to slot 2 as ordinal 1 plus one.
        stmt.bindLong(2, entity.getKeyId());
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrgKeyEntity entity) {
        stmt.clearBindings();
 
        Long orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindLong(1, orgId);
        }
        stmt.bindLong(2, entity.getKeyId());
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
    }

    @Override
    protected final void attachEntity(OrgKeyEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the orgId column, returning null when the cell is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OrgKeyEntity readEntity(Cursor cursor, int offset) {
        // Positions follow the column order from offset. With offset 3, keyId is read from column
        // 4 and key from column 5.
        OrgKeyEntity entity = new OrgKeyEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // orgId
            cursor.getLong(offset + 1), // keyId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // key
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrgKeyEntity entity, int offset) {
        entity.setOrgId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyId(cursor.getLong(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(OrgKeyEntity entity, long rowId) {
        // Copies SQLite's row id onto orgId, so an entity inserted with a null orgId comes back
        // with its assigned id, which is also returned as the key.
        entity.setOrgId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OrgKeyEntity entity) {
        if(entity != null) {
            return entity.getOrgId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrgKeyEntity entity) {
        // Requires a non-null entity and reports whether orgId has been set.
        return entity.getOrgId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
