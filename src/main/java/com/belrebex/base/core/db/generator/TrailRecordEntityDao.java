/*
 * Maps TrailRecordEntity objects to rows of the TRAIL_RECORD_ENTITY SQLite table through
 * greenDAO's AbstractDao. Writing goes through bindValues, which puts each field into a 1-based
 * statement slot. Reading goes through readKey and readEntity, which take column i from cursor
 * position offset + i. The Properties ordinals, the column order in createTable, the bind indexes
 * and the cursor offsets all follow one order, so a column change must be made in every one of
 * these places. After an insert, updateKeyAfterInsert copies the new row id into the entity, and
 * attachEntity hands the stored DaoSession to each entity the DAO manages.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.TrailRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRAIL_RECORD_ENTITY".
 */
public class TrailRecordEntityDao extends AbstractDao<TrailRecordEntity, Long> {

    /**
     * createTable and dropTable write this same name into their SQL strings, so renaming the table
     * means editing those strings as well as this constant.
     */
    public static final String TABLENAME = "TRAIL_RECORD_ENTITY";

    /**
     * Properties of entity TrailRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's cursor offset, and ordinal + 1 is its bind index. For
         * example, StartTime has ordinal 2, is read at offset + 2 and is bound at index 3. Only Id
         * has the primary-key flag set, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RecordId = new Property(1, Long.class, "recordId", false, "RECORD_ID");
        /**
         * Fields with primitive types (long, int, double) match the NOT NULL columns and are
         * always bound. Long and String fields are nullable and are bound only when they are
         * non-null.
         */
        public final static Property StartTime = new Property(2, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(3, long.class, "endTime", false, "END_TIME");
        public final static Property ContrailTag = new Property(4, String.class, "contrailTag", false, "CONTRAIL_TAG");
        public final static Property CloseType = new Property(5, int.class, "closeType", false, "CLOSE_TYPE");
        public final static Property CurrentPoint = new Property(6, String.class, "currentPoint", false, "CURRENT_POINT");
        public final static Property CurrentTime = new Property(7, long.class, "currentTime", false, "CURRENT_TIME");
        public final static Property Distance = new Property(8, double.class, "distance", false, "DISTANCE");
        public final static Property StartPoint = new Property(9, String.class, "startPoint", false, "START_POINT");
        public final static Property EndPoint = new Property(10, String.class, "endPoint", false, "END_POINT");
        public final static Property RecordPath = new Property(11, String.class, "recordPath", false, "RECORD_PATH");
        public final static Property ShareUids = new Property(12, String.class, "shareUids", false, "SHARE_UIDS");
        public final static Property Date = new Property(13, String.class, "date", false, "DATE");
    }

    /**
     * Kept only so attachEntity can pass it to entities. It stays null when the one-argument
     * constructor is used.
     */
    private DaoSession daoSession;


    public TrailRecordEntityDao(DaoConfig config) {
        super(config);
    }

    public TrailRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this again on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the id an alias of SQLite's rowid. An insert that leaves
        // it NULL therefore gets a row id chosen by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"TRAIL_RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RECORD_ID\" INTEGER ," + // 1: recordId
                "\"START_TIME\" INTEGER NOT NULL ," + // 2: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 3: endTime
                "\"CONTRAIL_TAG\" TEXT ," + // 4: contrailTag
                "\"CLOSE_TYPE\" INTEGER NOT NULL ," + // 5: closeType
                "\"CURRENT_POINT\" TEXT ," + // 6: currentPoint
                "\"CURRENT_TIME\" INTEGER NOT NULL ," + // 7: currentTime
                "\"DISTANCE\" REAL NOT NULL ," + // 8: distance
                "\"START_POINT\" TEXT ," + // 9: startPoint
                "\"END_POINT\" TEXT ," + // 10: endPoint
                "\"RECORD_PATH\" TEXT ," + // 11: recordPath
                "\"SHARE_UIDS\" TEXT ," + // 12: shareUids
                "\"DATE\" TEXT );"); // 13: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRAIL_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrailRecordEntity entity) {
        // Statements can be reused across entities, and null fields below are skipped rather than
        // bound. Clearing first makes a skipped slot NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound, which is NULL, so on insert SQLite assigns the rowid
        // that updateKeyAfterInsert later copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(2, recordId);
        }
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getEndTime());
 
        String contrailTag = entity.getContrailTag();
        if (contrailTag != null) {
            stmt.bindString(5, contrailTag);
        }
        // The int closeType is widened to long because the statement has only a long binder for
        // integer columns.
        stmt.bindLong(6, entity.getCloseType());
 
        String currentPoint = entity.getCurrentPoint();
        if (currentPoint != null) {
            stmt.bindString(7, currentPoint);
        }
        stmt.bindLong(8, entity.getCurrentTime());
        // distance goes into the REAL column as a double, so no precision is lost between bind and
        // getDouble.
        stmt.bindDouble(9, entity.getDistance());
 
        String startPoint = entity.getStartPoint();
        if (startPoint != null) {
            stmt.bindString(10, startPoint);
        }
 
        String endPoint = entity.getEndPoint();
        if (endPoint != null) {
            stmt.bindString(11, endPoint);
        }
 
        String recordPath = entity.getRecordPath();
        if (recordPath != null) {
            stmt.bindString(12, recordPath);
        }
 
        String shareUids = entity.getShareUids();
        if (shareUids != null) {
            stmt.bindString(13, shareUids);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(14, date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrailRecordEntity entity) {
        // This overload takes the platform SQLiteStatement. It must keep exactly the same
        // index-to-field mapping as the DatabaseStatement version above, so edit both together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(2, recordId);
        }
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getEndTime());
 
        String contrailTag = entity.getContrailTag();
        if (contrailTag != null) {
            stmt.bindString(5, contrailTag);
        }
        stmt.bindLong(6, entity.getCloseType());
 
        String currentPoint = entity.getCurrentPoint();
        if (currentPoint != null) {
            stmt.bindString(7, currentPoint);
        }
        stmt.bindLong(8, entity.getCurrentTime());
        stmt.bindDouble(9, entity.getDistance());
 
        String startPoint = entity.getStartPoint();
        if (startPoint != null) {
            stmt.bindString(10, startPoint);
        }
 
        String endPoint = entity.getEndPoint();
        if (endPoint != null) {
            stmt.bindString(11, endPoint);
        }
 
        String recordPath = entity.getRecordPath();
        if (recordPath != null) {
            stmt.bindString(12, recordPath);
        }
 
        String shareUids = entity.getShareUids();
        if (shareUids != null) {
            stmt.bindString(13, shareUids);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(14, date);
        }
    }

    @Override
    protected final void attachEntity(TrailRecordEntity entity) {
        super.attachEntity(entity);
        // The session goes to the entity after the base class has registered it. With the
        // one-argument constructor this passes null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always the first column of this entity's block. A NULL there gives a null key
        // instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TrailRecordEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the block of columns starting at offset. With offset 14, for
        // example, startTime is read at 16 and date at 27. Nullable columns are checked with
        // isNull so they come back as null. The argument order must match the entity constructor's
        // parameter order.
        TrailRecordEntity entity = new TrailRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // recordId
            cursor.getLong(offset + 2), // startTime
            cursor.getLong(offset + 3), // endTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // contrailTag
            cursor.getInt(offset + 5), // closeType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // currentPoint
            cursor.getLong(offset + 7), // currentTime
            cursor.getDouble(offset + 8), // distance
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // startPoint
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // endPoint
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // recordPath
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // shareUids
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // date
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TrailRecordEntity entity, int offset) {
        // Refreshes an existing instance in place with the same offsets as the constructor-based
        // readEntity, so both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecordId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStartTime(cursor.getLong(offset + 2));
        entity.setEndTime(cursor.getLong(offset + 3));
        entity.setContrailTag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCloseType(cursor.getInt(offset + 5));
        entity.setCurrentPoint(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCurrentTime(cursor.getLong(offset + 7));
        entity.setDistance(cursor.getDouble(offset + 8));
        entity.setStartPoint(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEndPoint(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRecordPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setShareUids(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(TrailRecordEntity entity, long rowId) {
        // rowId is the value SQLite produced for the INTEGER PRIMARY KEY column. It becomes the
        // entity's id and is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TrailRecordEntity entity) {
        // Unlike hasKey, this accepts a null entity and returns null for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TrailRecordEntity entity) {
        // Requires a non-null entity. A null id means the entity has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities have setters, so the in-place readEntity
        // can be used to refresh them.
        return true;
    }

}
