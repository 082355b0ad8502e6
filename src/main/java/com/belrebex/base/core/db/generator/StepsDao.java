/*
 * Maps Steps objects to the STEPS table through greenDAO's AbstractDao, with DATE as the key
 * column. All three columns are NOT NULL and backed by primitives, so bindValues binds every index
 * unconditionally and readEntity reads without null checks. Because DATE is INTEGER PRIMARY KEY it
 * is SQLite's row id, so the stored date and the key are the same number.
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
 * DAO for table "STEPS".
 */
public class StepsDao extends AbstractDao<Steps, Long> {

    public static final String TABLENAME = "STEPS";

    /**
     * Properties of entity Steps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Date is ordinal 0 and the primary key; its type is the primitive long, so a key value is
         * always present.
         */
        public final static Property Date = new Property(0, long.class, "date", true, "DATE");
        public final static Property Steps = new Property(1, int.class, "steps", false, "STEPS");
        public final static Property Goal = new Property(2, int.class, "goal", false, "GOAL");
    }

    private DaoSession daoSession;


    public StepsDao(DaoConfig config) {
        super(config);
    }

    public StepsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STEPS\" (" + //
                "\"DATE\" INTEGER PRIMARY KEY NOT NULL ," + // 0: date
                "\"STEPS\" INTEGER NOT NULL ," + // 1: steps
                "\"GOAL\" INTEGER NOT NULL );"); // 2: goal
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEPS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Steps entity) {
        stmt.clearBindings();
        // Date is always bound, so inserts never leave the key to SQLite; the given date becomes
        // the row id.
        stmt.bindLong(1, entity.getDate());
        stmt.bindLong(2, entity.getSteps());
        stmt.bindLong(3, entity.getGoal());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Steps entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDate());
        stmt.bindLong(2, entity.getSteps());
        stmt.bindLong(3, entity.getGoal());
    }

    @Override
    protected final void attachEntity(Steps entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull even though DATE is NOT NULL, so a cursor holding NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Steps readEntity(Cursor cursor, int offset) {
        Steps entity = new Steps( //
            cursor.getLong(offset + 0), // date
            cursor.getInt(offset + 1), // steps
            cursor.getInt(offset + 2) // goal
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Steps entity, int offset) {
        entity.setDate(cursor.getLong(offset + 0));
        entity.setSteps(cursor.getInt(offset + 1));
        entity.setGoal(cursor.getInt(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(Steps entity, long rowId) {
        // The row id of an inserted row equals its DATE value, so this write leaves the date
        // unchanged; e.g. inserting date 20 returns 20.
        entity.setDate(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Steps entity) {
        if(entity != null) {
            // The primitive date is boxed to Long here; only a null entity yields null.
            return entity.getDate();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Steps entity) {
        // Throws UnsupportedOperationException on every call, so callers must not rely on hasKey
        // for this type.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
