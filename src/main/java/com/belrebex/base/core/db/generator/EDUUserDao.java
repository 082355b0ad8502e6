/*
 * Maps EDUUser objects to and from rows of the EDUUSER table for the greenDAO base class
 * AbstractDao, keyed by the Long id stored in the _id column. The static methods create and drop
 * the table. On writes the base class calls bindValues to fill a prepared statement, then
 * updateKeyAfterInsert to copy the new row id into the entity. On reads it calls readKey or
 * readEntity against a cursor, and attachEntity hands each entity the session. All of these depend
 * on one shared column order, fixed by the Property ordinals, the CREATE TABLE text and the bind
 * and cursor indices.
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
 * DAO for table "EDUUSER".
 */
public class EDUUserDao extends AbstractDao<EDUUser, Long> {

    public static final String TABLENAME = "EDUUSER";

    /**
     * Properties of entity EDUUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and in the cursor. Bind indices are
         * the ordinal plus one because SQL parameters count from 1, so Mobile (ordinal 6) is bound
         * at parameter 7 and read at offset + 6. The fourth argument marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property OrgId = new Property(2, long.class, "orgId", false, "ORG_ID");
        public final static Property OrgName = new Property(3, String.class, "orgName", false, "ORG_NAME");
        public final static Property DepartmentId = new Property(4, long.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Mobile = new Property(6, String.class, "mobile", false, "MOBILE");
        public final static Property Sequence = new Property(7, int.class, "sequence", false, "SEQUENCE");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
    }

    /**
     * Set only by the two-argument constructor and passed to each entity in attachEntity; it stays
     * null when the one-argument constructor is used.
     */
    private DaoSession daoSession;


    public EDUUserDao(DaoConfig config) {
        super(config);
    }

    public EDUUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid, so inserting with
        // it NULL lets SQLite choose the id. Columns that back primitive fields are NOT NULL,
        // while the TEXT columns accept null.
        db.execSQL("CREATE TABLE " + constraint + "\"EDUUSER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" TEXT ," + // 1: uid
                "\"ORG_ID\" INTEGER NOT NULL ," + // 2: orgId
                "\"ORG_NAME\" TEXT ," + // 3: orgName
                "\"DEPARTMENT_ID\" INTEGER NOT NULL ," + // 4: departmentId
                "\"NAME\" TEXT ," + // 5: name
                "\"MOBILE\" TEXT ," + // 6: mobile
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 7: sequence
                "\"TYPE\" INTEGER NOT NULL );"); // 8: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EDUUSER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EDUUser entity) {
        // Clearing first resets every parameter to NULL. A field skipped below because it is null
        // is then stored as NULL instead of keeping the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL so SQLite assigns the rowid, which
        // updateKeyAfterInsert then stores on the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        stmt.bindLong(3, entity.getOrgId());
 
        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(4, orgName);
        }
        stmt.bindLong(5, entity.getDepartmentId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(7, mobile);
        }
        stmt.bindLong(8, entity.getSequence());
        stmt.bindLong(9, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EDUUser entity) {
        // Same bindings as the DatabaseStatement overload, for the Android SQLiteStatement type; a
        // column change has to be made in both overloads.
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
 
        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(4, orgName);
        }
        stmt.bindLong(5, entity.getDepartmentId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(7, mobile);
        }
        stmt.bindLong(8, entity.getSequence());
        stmt.bindLong(9, entity.getType());
    }

    @Override
    protected final void attachEntity(EDUUser entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the key sits at offset + 0;
        // a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EDUUser readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, and the NOT NULL columns are read
        // straight into primitives. With offset 2, for example, uid comes from column 3 and type
        // from column 10.
        EDUUser entity = new EDUUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.getLong(offset + 2), // orgId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orgName
            cursor.getLong(offset + 4), // departmentId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mobile
            cursor.getInt(offset + 7), // sequence
            cursor.getInt(offset + 8) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EDUUser entity, int offset) {
        // Overwrites every field of an existing object from the row, using the same column
        // positions as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrgId(cursor.getLong(offset + 2));
        entity.setOrgName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDepartmentId(cursor.getLong(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMobile(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSequence(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(EDUUser entity, long rowId) {
        // rowId is the value SQLite gave the new row. Since _id aliases the rowid, it equals the
        // stored _id and becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EDUUser entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EDUUser entity) {
        // Unlike getKey, this has no null check, so a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entity objects of this class can be changed in
        // place, for example to set the key after an insert.
        return true;
    }

}
