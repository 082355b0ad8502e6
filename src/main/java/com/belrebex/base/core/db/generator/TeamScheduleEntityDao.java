package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.TeamScheduleEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEAM_SCHEDULE_ENTITY".
 */
public class TeamScheduleEntityDao extends AbstractDao<TeamScheduleEntity, Long> {

    public static final String TABLENAME = "TEAM_SCHEDULE_ENTITY";

    /**
     * Properties of entity TeamScheduleEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ScheduleId = new Property(0, Long.class, "scheduleId", true, "SCHEDULE_ID");
        public final static Property Address = new Property(1, String.class, "address", false, "ADDRESS");
        public final static Property IsAllIn = new Property(2, boolean.class, "isAllIn", false, "IS_ALL_IN");
        public final static Property IsShow = new Property(3, boolean.class, "isShow", false, "IS_SHOW");
    }

    private DaoSession daoSession;


    public TeamScheduleEntityDao(DaoConfig config) {
        super(config);
    }

    public TeamScheduleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEAM_SCHEDULE_ENTITY\" (" + //
                "\"SCHEDULE_ID\" INTEGER PRIMARY KEY ," + // 0: scheduleId
                "\"ADDRESS\" TEXT ," + // 1: address
                "\"IS_ALL_IN\" INTEGER NOT NULL ," + // 2: isAllIn
                "\"IS_SHOW\" INTEGER NOT NULL );"); // 3: isShow
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEAM_SCHEDULE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TeamScheduleEntity entity) {
        stmt.clearBindings();
 
        Long scheduleId = entity.getScheduleId();
        if (scheduleId != null) {
            stmt.bindLong(1, scheduleId);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }
        stmt.bindLong(3, entity.getIsAllIn() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsShow() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TeamScheduleEntity entity) {
        stmt.clearBindings();
 
        Long scheduleId = entity.getScheduleId();
        if (scheduleId != null) {
            stmt.bindLong(1, scheduleId);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }
        stmt.bindLong(3, entity.getIsAllIn() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsShow() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(TeamScheduleEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TeamScheduleEntity readEntity(Cursor cursor, int offset) {
        TeamScheduleEntity entity = new TeamScheduleEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // scheduleId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // address
            cursor.getShort(offset + 2) != 0, // isAllIn
            cursor.getShort(offset + 3) != 0 // isShow
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TeamScheduleEntity entity, int offset) {
        entity.setScheduleId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsAllIn(cursor.getShort(offset + 2) != 0);
        entity.setIsShow(cursor.getShort(offset + 3) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(TeamScheduleEntity entity, long rowId) {
        entity.setScheduleId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TeamScheduleEntity entity) {
        if(entity != null) {
            return entity.getScheduleId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TeamScheduleEntity entity) {
        return entity.getScheduleId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
