/*
 * Maps HolidayEntity objects to HOLIDAY_ENTITY, a table whose only column is the primary key
 * HOLIDAY_ID. Binding, reading and key handling all work on that single column. A null holidayId
 * is left unbound so SQLite chooses the row id on insert, and updateKeyAfterInsert writes that id
 * back into the entity.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.HolidayEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOLIDAY_ENTITY".
 */
public class HolidayEntityDao extends AbstractDao<HolidayEntity, Long> {

    public static final String TABLENAME = "HOLIDAY_ENTITY";

    /**
     * Properties of entity HolidayEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The single property has ordinal 0 and is also the primary key.
         */
        public final static Property HolidayId = new Property(0, Long.class, "holidayId", true, "HOLIDAY_ID");
    }

    private DaoSession daoSession;


    /**
     * With this constructor the session field stays null, and attachEntity passes null on.
     */
    public HolidayEntityDao(DaoConfig config) {
        super(config);
    }

    public HolidayEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // HOLIDAY_ID is INTEGER PRIMARY KEY, so it is SQLite's row id, and a NULL insert gets a
        // new one.
        db.execSQL("CREATE TABLE " + constraint + "\"HOLIDAY_ENTITY\" (" + //
                "\"HOLIDAY_ID\" INTEGER PRIMARY KEY );"); // 0: holidayId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOLIDAY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HolidayEntity entity) {
        // When holidayId is null, clearing leaves parameter 1 NULL, so an insert gets a fresh key.
        stmt.clearBindings();
 
        Long holidayId = entity.getHolidayId();
        if (holidayId != null) {
            stmt.bindLong(1, holidayId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HolidayEntity entity) {
        // Same binding as the DatabaseStatement overload.
        stmt.clearBindings();
 
        Long holidayId = entity.getHolidayId();
        if (holidayId != null) {
            stmt.bindLong(1, holidayId);
        }
    }

    @Override
    protected final void attachEntity(HolidayEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset; NULL maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HolidayEntity readEntity(Cursor cursor, int offset) {
        // Builds the entity from the one column; for example, a row whose id is 42 gives holidayId
        // 42.
        HolidayEntity entity = new HolidayEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // holidayId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HolidayEntity entity, int offset) {
        entity.setHolidayId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(HolidayEntity entity, long rowId) {
        // Writes the row id chosen by SQLite back to holidayId.
        entity.setHolidayId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HolidayEntity entity) {
        if(entity != null) {
            return entity.getHolidayId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HolidayEntity entity) {
        // Expects a non-null entity; a null holidayId means it has not been inserted.
        return entity.getHolidayId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
