/*
 * Maps CalendarEntity objects to rows of a four-column SQLite table through greenDAO's
 * AbstractDao, using a nullable Long primary key. Writes go through the bindValues overloads,
 * which fill statement parameters in column order. Reads go through readKey and readEntity, which
 * take columns by position from a cursor, starting at a given offset. After an insert,
 * updateKeyAfterInsert stores the database-assigned row id back in the entity, and attachEntity
 * hands each attached entity the session this DAO was built with. The Properties ordinals, the
 * CREATE TABLE column order, the bind indices and the cursor offsets must stay aligned.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.CalendarEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CALENDAR_ENTITY".
 */
public class CalendarEntityDao extends AbstractDao<CalendarEntity, Long> {

    public static final String TABLENAME = "CALENDAR_ENTITY";

    /**
     * Properties of entity CalendarEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * An ordinal is the cursor offset of its column, and its statement bind index is the
         * ordinal plus one, so Detail at ordinal 3 binds at index 4 and is read at offset + 3.
         */
        public final static Property CalendarId = new Property(0, Long.class, "calendarId", true, "CALENDAR_ID");
        public final static Property IsWholeDay = new Property(1, boolean.class, "isWholeDay", false, "IS_WHOLE_DAY");
        public final static Property Attachments = new Property(2, String.class, "attachments", false, "ATTACHMENTS");
        public final static Property Detail = new Property(3, String.class, "detail", false, "DETAIL");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * every entity.
     */
    private DaoSession daoSession;


    public CalendarEntityDao(DaoConfig config) {
        super(config);
    }

    public CalendarEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS", so running it
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CALENDAR_ENTITY\" (" + //
                "\"CALENDAR_ID\" INTEGER PRIMARY KEY ," + // 0: calendarId
                "\"IS_WHOLE_DAY\" INTEGER NOT NULL ," + // 1: isWholeDay
                "\"ATTACHMENTS\" TEXT ," + // 2: attachments
                "\"DETAIL\" TEXT );"); // 3: detail
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALENDAR_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CalendarEntity entity) {
        // The statement may be reused, and null fields below are skipped rather than bound.
        // Without this call, a null attachments would keep the previous entity's value at index 3
        // instead of becoming NULL.
        stmt.clearBindings();
 
        Long calendarId = entity.getCalendarId();
        // A null key leaves parameter 1 as NULL, which in an INTEGER PRIMARY KEY column lets
        // SQLite choose the row id on insert.
        if (calendarId != null) {
            stmt.bindLong(1, calendarId);
        }
        // Booleans are stored as 1 or 0 in the NOT NULL IS_WHOLE_DAY column.
        stmt.bindLong(2, entity.getIsWholeDay() ? 1L: 0L);
 
        String attachments = entity.getAttachments();
        if (attachments != null) {
            stmt.bindString(3, attachments);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(4, detail);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CalendarEntity entity) {
        // Binds exactly as the DatabaseStatement overload does, but on a raw Android statement, so
        // the two overloads must change together.
        stmt.clearBindings();
 
        Long calendarId = entity.getCalendarId();
        if (calendarId != null) {
            stmt.bindLong(1, calendarId);
        }
        stmt.bindLong(2, entity.getIsWholeDay() ? 1L: 0L);
 
        String attachments = entity.getAttachments();
        if (attachments != null) {
            stmt.bindString(3, attachments);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(4, detail);
        }
    }

    @Override
    protected final void attachEntity(CalendarEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CalendarEntity readEntity(Cursor cursor, int offset) {
        // Treats any nonzero short in column offset + 1 as true, matching the 1 or 0 written by
        // bindValues. Text columns stored as NULL come back as null.
        CalendarEntity entity = new CalendarEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // calendarId
            cursor.getShort(offset + 1) != 0, // isWholeDay
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // attachments
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // detail
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CalendarEntity entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // two-argument readEntity.
        entity.setCalendarId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsWholeDay(cursor.getShort(offset + 1) != 0);
        entity.setAttachments(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDetail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(CalendarEntity entity, long rowId) {
        // rowId equals CALENDAR_ID because an INTEGER PRIMARY KEY column aliases SQLite's row id,
        // so an entity inserted with a null key receives its generated id here.
        entity.setCalendarId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CalendarEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getCalendarId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CalendarEntity entity) {
        // Dereferences entity, so it must not be null; an entity whose id is still null reports
        // false.
        return entity.getCalendarId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
