/*
 * Maps VoteEntity objects to the two-column VOTE_ENTITY table through greenDAO's AbstractDao,
 * keyed by a nullable Long id. The static createTable and dropTable run raw DDL. bindValues copies
 * an entity's fields into a prepared statement by position, and readKey and readEntity do the
 * reverse from a cursor row. Column positions must agree across the Properties ordinals, the
 * CREATE TABLE order, the bind indexes (ordinal plus one) and the cursor offsets (offset plus
 * ordinal). After an insert, updateKeyAfterInsert writes the database row id back to the entity,
 * and attachEntity hands the entity the session this DAO holds.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.VoteEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VOTE_ENTITY".
 */
public class VoteEntityDao extends AbstractDao<VoteEntity, Long> {

    public static final String TABLENAME = "VOTE_ENTITY";

    /**
     * Properties of entity VoteEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both this column's position in the table and its cursor offset; the key
         * lives in the column named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OptType = new Property(1, int.class, "optType", false, "OPT_TYPE");
    }

    private DaoSession daoSession;


    public VoteEntityDao(DaoConfig config) {
        super(config);
    }

    public VoteEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VOTE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OPT_TYPE\" INTEGER NOT NULL );"); // 1: optType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOTE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VoteEntity entity) {
        // A null id is skipped rather than bound, so without clearing, a reused statement would
        // still carry the previous entity's id in parameter 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving parameter 1 NULL lets SQLite pick the key itself, because _id is declared
        // INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOptType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VoteEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOptType());
    }

    @Override
    protected final void attachEntity(VoteEntity entity) {
        super.attachEntity(entity);
        // With the one-argument constructor daoSession stays null, and the entity is given null
        // here.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VoteEntity readEntity(Cursor cursor, int offset) {
        VoteEntity entity = new VoteEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1) // optType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VoteEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOptType(cursor.getInt(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(VoteEntity entity, long rowId) {
        // Since _id is INTEGER PRIMARY KEY it equals the SQLite row id; inserting with id null and
        // getting row id 7 back sets the entity's id to 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VoteEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VoteEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
