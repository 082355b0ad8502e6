/*
 * Stores TeamScheduleEntity objects from the entity package in the TEAM_SCHEDULE_ENTITY table
 * through greenDAO's AbstractDao. bindValues copies the eleven fields into a reused prepared
 * statement by 1-based index, and readEntity and readKey rebuild objects or keys from a cursor row
 * beginning at a given offset. SCHEDULE_ID is the key and aliases SQLite's row id, so a null
 * scheduleId on insert lets the database choose one, which updateKeyAfterInsert stores back.
 * Column order is shared by createTable, Properties, the bind indices and the cursor offsets.
 */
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
        /**
         * Ordinals run 0 to 10 in table order; e.g. TimeType is ordinal 8, bound at index 9, read
         * at offset+8.
         */
        public final static Property ScheduleId = new Property(0, Long.class, "scheduleId", true, "SCHEDULE_ID");
        public final static Property Address = new Property(1, String.class, "address", false, "ADDRESS");
        public final static Property IsAllIn = new Property(2, boolean.class, "isAllIn", false, "IS_ALL_IN");
        public final static Property IsShow = new Property(3, boolean.class, "isShow", false, "IS_SHOW");
        public final static Property TeamId = new Property(4, long.class, "teamId", false, "TEAM_ID");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property BeginTime = new Property(6, long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(7, long.class, "endTime", false, "END_TIME");
        public final static Property TimeType = new Property(8, int.class, "timeType", false, "TIME_TYPE");
        public final static Property Remark = new Property(9, String.class, "remark", false, "REMARK");
        public final static Property CreatorUid = new Property(10, String.class, "creatorUid", false, "CREATOR_UID");
    }

    /**
     * Set by the two-argument constructor and handed to entities in attachEntity; null with the
     * one-argument constructor.
     */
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
        // The key and the four text columns ADDRESS, CONTENT, REMARK and CREATOR_UID accept NULL;
        // every other column comes from a primitive field and is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TEAM_SCHEDULE_ENTITY\" (" + //
                "\"SCHEDULE_ID\" INTEGER PRIMARY KEY ," + // 0: scheduleId
                "\"ADDRESS\" TEXT ," + // 1: address
                "\"IS_ALL_IN\" INTEGER NOT NULL ," + // 2: isAllIn
                "\"IS_SHOW\" INTEGER NOT NULL ," + // 3: isShow
                "\"TEAM_ID\" INTEGER NOT NULL ," + // 4: teamId
                "\"CONTENT\" TEXT ," + // 5: content
                "\"BEGIN_TIME\" INTEGER NOT NULL ," + // 6: beginTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 7: endTime
                "\"TIME_TYPE\" INTEGER NOT NULL ," + // 8: timeType
                "\"REMARK\" TEXT ," + // 9: remark
                "\"CREATOR_UID\" TEXT );"); // 10: creatorUid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEAM_SCHEDULE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TeamScheduleEntity entity) {
        // Clearing is needed because the statement is reused; a null field below is left unbound
        // and so written as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        Long scheduleId = entity.getScheduleId();
        if (scheduleId != null) {
            // A null scheduleId leaves index 1 unbound, so the insert passes NULL for the key and
            // SQLite assigns the next row id.
            stmt.bindLong(1, scheduleId);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }
        // isAllIn and isShow are primitives, always written as 1 or 0.
        stmt.bindLong(3, entity.getIsAllIn() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsShow() ? 1L: 0L);
        // teamId is always bound; like beginTime, endTime and timeType below, it fills a NOT NULL
        // column.
        stmt.bindLong(5, entity.getTeamId());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getBeginTime());
        stmt.bindLong(8, entity.getEndTime());
        stmt.bindLong(9, entity.getTimeType());
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
        String creatorUid = entity.getCreatorUid();
        if (creatorUid != null) {
            stmt.bindString(11, creatorUid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TeamScheduleEntity entity) {
        // Same bindings for the platform SQLiteStatement; any change to the DatabaseStatement
        // overload must be repeated here.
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
        stmt.bindLong(5, entity.getTeamId());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getBeginTime());
        stmt.bindLong(8, entity.getEndTime());
        stmt.bindLong(9, entity.getTimeType());
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
        String creatorUid = entity.getCreatorUid();
        if (creatorUid != null) {
            stmt.bindString(11, creatorUid);
        }
    }

    @Override
    protected final void attachEntity(TeamScheduleEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Key read from the first column of this entity's block; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TeamScheduleEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's column order; NOT NULL columns are read without
        // isNull, nullable text columns return null for NULL, and the two flags are true for any
        // nonzero stored value.
        TeamScheduleEntity entity = new TeamScheduleEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // scheduleId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // address
            cursor.getShort(offset + 2) != 0, // isAllIn
            cursor.getShort(offset + 3) != 0, // isShow
            cursor.getLong(offset + 4), // teamId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.getLong(offset + 6), // beginTime
            cursor.getLong(offset + 7), // endTime
            cursor.getInt(offset + 8), // timeType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remark
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // creatorUid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TeamScheduleEntity entity, int offset) {
        // Refreshes an existing object in place with the same offsets and null handling as the
        // constructing reader.
        entity.setScheduleId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsAllIn(cursor.getShort(offset + 2) != 0);
        entity.setIsShow(cursor.getShort(offset + 3) != 0);
        entity.setTeamId(cursor.getLong(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBeginTime(cursor.getLong(offset + 6));
        entity.setEndTime(cursor.getLong(offset + 7));
        entity.setTimeType(cursor.getInt(offset + 8));
        entity.setRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreatorUid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(TeamScheduleEntity entity, long rowId) {
        // rowId equals the SCHEDULE_ID value because that column is INTEGER PRIMARY KEY; writing
        // it back makes later updates and deletes hit the row.
        entity.setScheduleId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TeamScheduleEntity entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getScheduleId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TeamScheduleEntity entity) {
        // Dereferences entity, so it must be non-null; a null scheduleId means no key.
        return entity.getScheduleId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
