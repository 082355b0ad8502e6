/*
 * Persists WorkbenchEntity rows in WORKBENCH_ENTITY through greenDAO's AbstractDao, keyed by a
 * nullable Long id in the _id column. Besides the table, createTable builds a unique index on the
 * pair BID and WORKBENCH_TYPE, so the database rejects a second row with the same pair. The
 * fourteen columns keep one order shared by the Properties ordinals, the DDL, the bind indexes and
 * the cursor offsets. The constructing readEntity fills columns 0 to 12 through the constructor
 * and then sets title separately. The refilling overload sets all fourteen through setters.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.WorkbenchEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WORKBENCH_ENTITY".
 */
public class WorkbenchEntityDao extends AbstractDao<WorkbenchEntity, Long> {

    public static final String TABLENAME = "WORKBENCH_ENTITY";

    /**
     * Properties of entity WorkbenchEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key property stored in _id; the key methods at the end of the class read and write this
         * field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Bid together with WorkbenchType forms the unique index that createTable adds.
         */
        public final static Property Bid = new Property(1, long.class, "bid", false, "BID");
        public final static Property WorkbenchType = new Property(2, int.class, "workbenchType", false, "WORKBENCH_TYPE");
        public final static Property RemindTime = new Property(3, long.class, "remindTime", false, "REMIND_TIME");
        public final static Property TimeType = new Property(4, int.class, "timeType", false, "TIME_TYPE");
        public final static Property TeamJoiners = new Property(5, String.class, "teamJoiners", false, "TEAM_JOINERS");
        public final static Property TeamId = new Property(6, long.class, "teamId", false, "TEAM_ID");
        /**
         * IsCreatorJoiner and IsAllIn are booleans stored as INTEGER 1 or 0.
         */
        public final static Property IsCreatorJoiner = new Property(7, boolean.class, "isCreatorJoiner", false, "IS_CREATOR_JOINER");
        public final static Property LargeType = new Property(8, int.class, "largeType", false, "LARGE_TYPE");
        public final static Property IsAllIn = new Property(9, boolean.class, "isAllIn", false, "IS_ALL_IN");
        public final static Property EventStartTime = new Property(10, long.class, "eventStartTime", false, "EVENT_START_TIME");
        public final static Property EventEndTime = new Property(11, long.class, "eventEndTime", false, "EVENT_END_TIME");
        public final static Property ExtendedData = new Property(12, String.class, "extendedData", false, "EXTENDED_DATA");
        public final static Property Title = new Property(13, String.class, "title", false, "TITLE");
    }

    /**
     * Set only by the two-argument constructor; attachEntity hands it to each attached entity.
     */
    private DaoSession daoSession;


    public WorkbenchEntityDao(DaoConfig config) {
        super(config);
    }

    public WorkbenchEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the table and for the unique index, so with ifNotExists true
        // both statements do nothing when their object already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table must be created before the index statement that follows, which refers to it by
        // name.
        db.execSQL("CREATE TABLE " + constraint + "\"WORKBENCH_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BID\" INTEGER NOT NULL ," + // 1: bid
                "\"WORKBENCH_TYPE\" INTEGER NOT NULL ," + // 2: workbenchType
                "\"REMIND_TIME\" INTEGER NOT NULL ," + // 3: remindTime
                "\"TIME_TYPE\" INTEGER NOT NULL ," + // 4: timeType
                "\"TEAM_JOINERS\" TEXT ," + // 5: teamJoiners
                "\"TEAM_ID\" INTEGER NOT NULL ," + // 6: teamId
                "\"IS_CREATOR_JOINER\" INTEGER NOT NULL ," + // 7: isCreatorJoiner
                "\"LARGE_TYPE\" INTEGER NOT NULL ," + // 8: largeType
                "\"IS_ALL_IN\" INTEGER NOT NULL ," + // 9: isAllIn
                "\"EVENT_START_TIME\" INTEGER NOT NULL ," + // 10: eventStartTime
                "\"EVENT_END_TIME\" INTEGER NOT NULL ," + // 11: eventEndTime
                "\"EXTENDED_DATA\" TEXT ," + // 12: extendedData
                "\"TITLE\" TEXT );"); // 13: title
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WORKBENCH_ENTITY_BID_WORKBENCH_TYPE ON \"WORKBENCH_ENTITY\"" +
                " (\"BID\" ASC,\"WORKBENCH_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping a table also removes its indexes, so the BID and WORKBENCH_TYPE
        // index needs no separate drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORKBENCH_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkbenchEntity entity) {
        // teamJoiners, extendedData and title are skipped when null, so clearing first is what
        // leaves those parameters NULL on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Example: bid 42 and workbenchType 3 go to parameters 2 and 3; inserting another entity
        // with the same 42 and 3 breaks the unique index.
        stmt.bindLong(2, entity.getBid());
        stmt.bindLong(3, entity.getWorkbenchType());
        stmt.bindLong(4, entity.getRemindTime());
        stmt.bindLong(5, entity.getTimeType());
 
        String teamJoiners = entity.getTeamJoiners();
        if (teamJoiners != null) {
            stmt.bindString(6, teamJoiners);
        }
        stmt.bindLong(7, entity.getTeamId());
        // Both booleans are written as 1L for true and 0L for false.
        stmt.bindLong(8, entity.getIsCreatorJoiner() ? 1L: 0L);
        stmt.bindLong(9, entity.getLargeType());
        stmt.bindLong(10, entity.getIsAllIn() ? 1L: 0L);
        stmt.bindLong(11, entity.getEventStartTime());
        stmt.bindLong(12, entity.getEventEndTime());
 
        // The last two columns are nullable TEXT and are bound only when present.
        String extendedData = entity.getExtendedData();
        if (extendedData != null) {
            stmt.bindString(13, extendedData);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(14, title);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkbenchEntity entity) {
        // Binds exactly as the DatabaseStatement overload above; both must change together when a
        // column is added.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBid());
        stmt.bindLong(3, entity.getWorkbenchType());
        stmt.bindLong(4, entity.getRemindTime());
        stmt.bindLong(5, entity.getTimeType());
 
        String teamJoiners = entity.getTeamJoiners();
        if (teamJoiners != null) {
            stmt.bindString(6, teamJoiners);
        }
        stmt.bindLong(7, entity.getTeamId());
        stmt.bindLong(8, entity.getIsCreatorJoiner() ? 1L: 0L);
        stmt.bindLong(9, entity.getLargeType());
        stmt.bindLong(10, entity.getIsAllIn() ? 1L: 0L);
        stmt.bindLong(11, entity.getEventStartTime());
        stmt.bindLong(12, entity.getEventEndTime());
 
        String extendedData = entity.getExtendedData();
        if (extendedData != null) {
            stmt.bindString(13, extendedData);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(14, title);
        }
    }

    @Override
    protected final void attachEntity(WorkbenchEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WorkbenchEntity readEntity(Cursor cursor, int offset) {
        // The constructor takes only the first thirteen columns, id through extendedData.
        WorkbenchEntity entity = new WorkbenchEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // bid
            cursor.getInt(offset + 2), // workbenchType
            cursor.getLong(offset + 3), // remindTime
            cursor.getInt(offset + 4), // timeType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // teamJoiners
            cursor.getLong(offset + 6), // teamId
            cursor.getShort(offset + 7) != 0, // isCreatorJoiner
            cursor.getInt(offset + 8), // largeType
            cursor.getShort(offset + 9) != 0, // isAllIn
            cursor.getLong(offset + 10), // eventStartTime
            cursor.getLong(offset + 11), // eventEndTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // extendedData
        );
        // title, at offset 13, is set after construction; without this line, an entity built here
        // would not get its title from the database.
        entity.setTitle(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WorkbenchEntity entity, int offset) {
        // Unlike the constructing overload, this one sets every column, title included, through
        // setters on an existing instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBid(cursor.getLong(offset + 1));
        entity.setWorkbenchType(cursor.getInt(offset + 2));
        entity.setRemindTime(cursor.getLong(offset + 3));
        entity.setTimeType(cursor.getInt(offset + 4));
        entity.setTeamJoiners(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTeamId(cursor.getLong(offset + 6));
        // Any nonzero stored value reads as true, 0 as false.
        entity.setIsCreatorJoiner(cursor.getShort(offset + 7) != 0);
        entity.setLargeType(cursor.getInt(offset + 8));
        entity.setIsAllIn(cursor.getShort(offset + 9) != 0);
        entity.setEventStartTime(cursor.getLong(offset + 10));
        entity.setEventEndTime(cursor.getLong(offset + 11));
        entity.setExtendedData(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTitle(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(WorkbenchEntity entity, long rowId) {
        // _id is the SQLite row id alias, so a returned row id of 9 sets the entity's id to 9.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WorkbenchEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WorkbenchEntity entity) {
        // greenDAO's save uses this to choose an insert when id is null and an update otherwise.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao call updateKeyAfterInsert after each insert so the
        // entity gets its id.
        return true;
    }

}
