/*
 * Maps RolodexGroupEntity objects to the ROLODEX_GROUP_ENTITY table of id, groupId and groupName
 * for greenDAO's AbstractDao. Writes flow through bindValues into statement parameters 1 to 3.
 * Reads flow through readKey and readEntity, starting at a cursor offset given by the caller.
 * Inserts end with updateKeyAfterInsert storing the new rowid in the entity as its id.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.RolodexGroupEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ROLODEX_GROUP_ENTITY".
 */
public class RolodexGroupEntityDao extends AbstractDao<RolodexGroupEntity, Long> {

    public static final String TABLENAME = "ROLODEX_GROUP_ENTITY";

    /**
     * Properties of entity RolodexGroupEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * groupId is a primitive long, separate from the _id key. It is always written and has no
         * unique constraint, so several rows may hold the same groupId.
         */
        public final static Property GroupId = new Property(1, long.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
    }

    /**
     * Passed to each entity in attachEntity, and null when the DAO was built from a DaoConfig
     * alone.
     */
    private DaoSession daoSession;


    public RolodexGroupEntityDao(DaoConfig config) {
        super(config);
    }

    public RolodexGroupEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is an INTEGER PRIMARY KEY, it aliases the rowid, which is what lets
        // updateKeyAfterInsert treat the returned rowid as the id.
        db.execSQL("CREATE TABLE " + constraint + "\"ROLODEX_GROUP_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: groupId
                "\"GROUP_NAME\" TEXT );"); // 2: groupName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROLODEX_GROUP_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RolodexGroupEntity entity) {
        // The cleared bindings leave parameters 1 and 3 as NULL whenever the id or groupName is
        // null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check because the property type is primitive long.
        stmt.bindLong(2, entity.getGroupId());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RolodexGroupEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupId());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
    }

    @Override
    protected final void attachEntity(RolodexGroupEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RolodexGroupEntity readEntity(Cursor cursor, int offset) {
        // Reads three columns from offset onward, e.g. with offset 4 in a joined cursor, id,
        // groupId and groupName come from columns 4, 5 and 6.
        RolodexGroupEntity entity = new RolodexGroupEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // groupName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RolodexGroupEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // GROUP_ID is read with no isNull test, relying on the NOT NULL column.
        entity.setGroupId(cursor.getLong(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(RolodexGroupEntity entity, long rowId) {
        // Stores and returns the rowid SQLite assigned, so hasKey is true for the entity
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RolodexGroupEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A null id counts as no key. Unlike getKey, a null entity throws NullPointerException here.
     */
    @Override
    public boolean hasKey(RolodexGroupEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
