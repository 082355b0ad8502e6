/*
 * Maps EDUDepartment objects to and from the EDUDEPARTMENT table through greenDAO's AbstractDao,
 * keyed by the Long id in _id. The table schema, the Properties ordinals, the 1-based bind indexes
 * in bindValues and the cursor offsets in readEntity all follow one order of seven columns, so a
 * column change must touch each place. Inserts leave a null id unbound, SQLite assigns the row id,
 * and updateKeyAfterInsert writes it back into the entity.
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
 * DAO for table "EDUDEPARTMENT".
 */
public class EDUDepartmentDao extends AbstractDao<EDUDepartment, Long> {

    public static final String TABLENAME = "EDUDEPARTMENT";

    /**
     * Properties of entity EDUDepartment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at cursor offset + n and bound at index n + 1; Sequence, for example,
         * is ordinal 6, read at offset + 6 and bound at 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DepartmentId = new Property(1, long.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property OrgId = new Property(2, long.class, "orgId", false, "ORG_ID");
        public final static Property ParentId = new Property(3, long.class, "parentId", false, "PARENT_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property ParentIds = new Property(5, String.class, "parentIds", false, "PARENT_IDS");
        public final static Property Sequence = new Property(6, int.class, "sequence", false, "SEQUENCE");
    }

    /**
     * Passed to every attached entity; null when only a DaoConfig was given.
     */
    private DaoSession daoSession;


    public EDUDepartmentDao(DaoConfig config) {
        super(config);
    }

    public EDUDepartmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so an existing table is left as it is instead of
        // raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL columns back the primitive fields, which bindValues always binds; NAME and
        // PARENT_IDS accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"EDUDEPARTMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DEPARTMENT_ID\" INTEGER NOT NULL ," + // 1: departmentId
                "\"ORG_ID\" INTEGER NOT NULL ," + // 2: orgId
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 3: parentId
                "\"NAME\" TEXT ," + // 4: name
                "\"PARENT_IDS\" TEXT ," + // 5: parentIds
                "\"SEQUENCE\" INTEGER NOT NULL );"); // 6: sequence
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EDUDEPARTMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EDUDepartment entity) {
        // Clearing first makes each null string left unbound below reach the database as NULL
        // instead of a value kept from an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDepartmentId());
        stmt.bindLong(3, entity.getOrgId());
        stmt.bindLong(4, entity.getParentId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String parentIds = entity.getParentIds();
        if (parentIds != null) {
            stmt.bindString(6, parentIds);
        }
        stmt.bindLong(7, entity.getSequence());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EDUDepartment entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; both must stay
        // in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDepartmentId());
        stmt.bindLong(3, entity.getOrgId());
        stmt.bindLong(4, entity.getParentId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String parentIds = entity.getParentIds();
        if (parentIds != null) {
            stmt.bindString(6, parentIds);
        }
        stmt.bindLong(7, entity.getSequence());
    }

    @Override
    protected final void attachEntity(EDUDepartment entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this table's columns start, which is nonzero when the
        // row holds other columns before these; a NULL _id returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EDUDepartment readEntity(Cursor cursor, int offset) {
        // Strings are null-checked with isNull; the longs and the int sequence are read straight,
        // relying on NOT NULL.
        EDUDepartment entity = new EDUDepartment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // departmentId
            cursor.getLong(offset + 2), // orgId
            cursor.getLong(offset + 3), // parentId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // parentIds
            cursor.getInt(offset + 6) // sequence
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EDUDepartment entity, int offset) {
        // Refreshes an existing instance in place with the same column offsets.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDepartmentId(cursor.getLong(offset + 1));
        entity.setOrgId(cursor.getLong(offset + 2));
        entity.setParentId(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParentIds(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSequence(cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(EDUDepartment entity, long rowId) {
        // Example: inserting an entity with a null id that SQLite stores as row 7 leaves getId()
        // returning 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EDUDepartment entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EDUDepartment entity) {
        // Unlike getKey, this reads entity without a null check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing EDUDEPARTMENT rows.
        return true;
    }

}
