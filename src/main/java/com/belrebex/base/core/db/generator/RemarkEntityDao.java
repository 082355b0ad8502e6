/*
 * Maps RemarkEntity objects to the four-column REMARK_ENTITY table for greenDAO's AbstractDao. The
 * column order fixed in Properties (id, uid, orgId, remarkStr) is shared by createTable, by
 * bindValues, which uses parameter index ordinal+1, and by both readEntity methods, which read
 * column offset+ordinal. Changing a column therefore means changing all of them together. The id
 * is an auto-assigned SQLite rowid that updateKeyAfterInsert copies back, and each entity the DAO
 * attaches receives the DaoSession passed to the constructor.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.RemarkEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REMARK_ENTITY".
 */
public class RemarkEntityDao extends AbstractDao<RemarkEntity, Long> {

    public static final String TABLENAME = "REMARK_ENTITY";

    /**
     * Properties of entity RemarkEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        /**
         * orgId is declared as primitive long, so the column is NOT NULL and bindValues always
         * binds it.
         */
        public final static Property OrgId = new Property(2, long.class, "orgId", false, "ORG_ID");
        public final static Property RemarkStr = new Property(3, String.class, "remarkStr", false, "REMARK_STR");
    }

    /**
     * Handed to every attached entity by attachEntity, and null if the DAO was built without a
     * session.
     */
    private DaoSession daoSession;


    public RemarkEntityDao(DaoConfig config) {
        super(config);
    }

    public RemarkEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is an INTEGER PRIMARY KEY rowid alias. UID is plain TEXT with no uniqueness
        // constraint, so two rows may share a uid.
        db.execSQL("CREATE TABLE " + constraint + "\"REMARK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" TEXT ," + // 1: uid
                "\"ORG_ID\" INTEGER NOT NULL ," + // 2: orgId
                "\"REMARK_STR\" TEXT );"); // 3: remarkStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMARK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RemarkEntity entity) {
        // Clearing first makes a null id, uid or remarkStr go to the database as NULL instead of a
        // value left on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        // Bound unconditionally because the property is declared as primitive long.
        stmt.bindLong(3, entity.getOrgId());
 
        String remarkStr = entity.getRemarkStr();
        if (remarkStr != null) {
            stmt.bindString(4, remarkStr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RemarkEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        stmt.bindLong(3, entity.getOrgId());
 
        String remarkStr = entity.getRemarkStr();
        if (remarkStr != null) {
            stmt.bindString(4, remarkStr);
        }
    }

    @Override
    protected final void attachEntity(RemarkEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RemarkEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. The isNull tests keep NULL columns as Java null
        // rather than relying on what getLong or getString return for NULL. ORG_ID is read
        // directly because the schema keeps it non-NULL.
        RemarkEntity entity = new RemarkEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.getLong(offset + 2), // orgId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // remarkStr
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RemarkEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Overwrites every field of the given instance from the row, so no earlier value survives
        // a refresh.
        entity.setOrgId(cursor.getLong(offset + 2));
        entity.setRemarkStr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(RemarkEntity entity, long rowId) {
        // Stores the new rowid in the entity, e.g. rowid 12 gives getId() == 12, and returns it as
        // this entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RemarkEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RemarkEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
