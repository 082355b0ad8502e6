/*
 * Persists GroupSpaceFileEntity objects in GROUP_SPACE_FILE_ENTITY via greenDAO, keyed by a
 * nullable Long id stored in the _id column. Properties ordinals 0 to 7 define the column order
 * for the schema, for statement parameters (ordinal + 1) and for cursor reads (offset + ordinal).
 * A null id is left unbound so SQLite assigns the row id on insert, and updateKeyAfterInsert
 * copies it back into the entity. attachEntity passes this DAO's session to each managed entity.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.GroupSpaceFileEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_SPACE_FILE_ENTITY".
 */
public class GroupSpaceFileEntityDao extends AbstractDao<GroupSpaceFileEntity, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "GROUP_SPACE_FILE_ENTITY";

    /**
     * Properties of entity GroupSpaceFileEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is backed by a column named _id, unlike the upper-case names of the
         * other columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, long.class, "groupId", false, "GROUP_ID");
        public final static Property DirId = new Property(2, long.class, "dirId", false, "DIR_ID");
        /**
         * Stored as 1 or 0 in a NOT NULL column.
         */
        public final static Property IsDir = new Property(3, boolean.class, "isDir", false, "IS_DIR");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
        public final static Property Progress = new Property(6, long.class, "progress", false, "PROGRESS");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
    }

    /**
     * Remains null when the one-argument constructor is used.
     */
    private DaoSession daoSession;


    public GroupSpaceFileEntityDao(DaoConfig config) {
        super(config);
    }

    public GroupSpaceFileEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from the key, only NAME may be NULL; every other column holds a primitive and is
        // NOT NULL. _id is INTEGER PRIMARY KEY, so it aliases the SQLite row id.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_SPACE_FILE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: groupId
                "\"DIR_ID\" INTEGER NOT NULL ," + // 2: dirId
                "\"IS_DIR\" INTEGER NOT NULL ," + // 3: isDir
                "\"NAME\" TEXT ," + // 4: name
                "\"TIME\" INTEGER NOT NULL ," + // 5: time
                "\"PROGRESS\" INTEGER NOT NULL ," + // 6: progress
                "\"STATUS\" INTEGER NOT NULL );"); // 7: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_SPACE_FILE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupSpaceFileEntity entity) {
        // Clearing resets all parameters to NULL, which is what the id and name columns receive
        // when those fields are null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindLong(3, entity.getDirId());
        // isDir true binds parameter 4 to 1; false binds it to 0.
        stmt.bindLong(4, entity.getIsDir() ? 1L: 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getTime());
        stmt.bindLong(7, entity.getProgress());
        stmt.bindLong(8, entity.getStatus());
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform statement type; both must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupSpaceFileEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindLong(3, entity.getDirId());
        stmt.bindLong(4, entity.getIsDir() ? 1L: 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getTime());
        stmt.bindLong(7, entity.getProgress());
        stmt.bindLong(8, entity.getStatus());
    }

    @Override
    protected final void attachEntity(GroupSpaceFileEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column returns null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupSpaceFileEntity readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + ordinal; with offset 0, name is index 4 and status is
        // index 7. isDir reads true for any non-zero value.
        GroupSpaceFileEntity entity = new GroupSpaceFileEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // groupId
            cursor.getLong(offset + 2), // dirId
            cursor.getShort(offset + 3) != 0, // isDir
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.getLong(offset + 5), // time
            cursor.getLong(offset + 6), // progress
            cursor.getInt(offset + 7) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupSpaceFileEntity entity, int offset) {
        // Overwrites every field of the given instance from the row at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getLong(offset + 1));
        entity.setDirId(cursor.getLong(offset + 2));
        entity.setIsDir(cursor.getShort(offset + 3) != 0);
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
        entity.setProgress(cursor.getLong(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(GroupSpaceFileEntity entity, long rowId) {
        // Stores the row id assigned on insert as the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupSpaceFileEntity entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupSpaceFileEntity entity) {
        // Requires a non-null entity; an id of null means the entity has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
