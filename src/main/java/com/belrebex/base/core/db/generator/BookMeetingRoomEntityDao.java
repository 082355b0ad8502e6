/*
 * Maps BookMeetingRoomEntity objects to the seven-column BOOK_MEETING_ROOM_ENTITY table for
 * greenDAO's AbstractDao, keyed by the _id rowid alias. The two bindValues overloads write the
 * entity's getter values into statement positions 1 to 7, and the readEntity methods read the same
 * values back from cursor offsets offset to offset + 6. updateKeyAfterInsert copies the row id
 * SQLite assigns into the entity. attachEntity hands each entity this DAO's DaoSession after the
 * superclass has attached it.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.BookMeetingRoomEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_MEETING_ROOM_ENTITY".
 */
public class BookMeetingRoomEntityDao extends AbstractDao<BookMeetingRoomEntity, Long> {

    public static final String TABLENAME = "BOOK_MEETING_ROOM_ENTITY";

    /**
     * Properties of entity BookMeetingRoomEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Boolean property kept in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property IsDisabled = new Property(1, boolean.class, "isDisabled", false, "IS_DISABLED");
        public final static Property Disable_uid = new Property(2, String.class, "disable_uid", false, "DISABLE_UID");
        public final static Property Disable_name = new Property(3, String.class, "disable_name", false, "DISABLE_NAME");
        public final static Property Disable_reason = new Property(4, String.class, "disable_reason", false, "DISABLE_REASON");
        public final static Property Purpose = new Property(5, String.class, "purpose", false, "PURPOSE");
        /**
         * Primitive long, so it is always bound and its column is declared NOT NULL.
         */
        public final static Property MeetingInviteId = new Property(6, long.class, "meetingInviteId", false, "MEETING_INVITE_ID");
    }

    /**
     * Null when the one-argument constructor is used, and attachEntity then passes null to each
     * entity.
     */
    private DaoSession daoSession;


    public BookMeetingRoomEntityDao(DaoConfig config) {
        super(config);
    }

    public BookMeetingRoomEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns it when an insert
        // leaves it unbound; only IS_DISABLED and MEETING_INVITE_ID are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_MEETING_ROOM_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IS_DISABLED\" INTEGER NOT NULL ," + // 1: isDisabled
                "\"DISABLE_UID\" TEXT ," + // 2: disable_uid
                "\"DISABLE_NAME\" TEXT ," + // 3: disable_name
                "\"DISABLE_REASON\" TEXT ," + // 4: disable_reason
                "\"PURPOSE\" TEXT ," + // 5: purpose
                "\"MEETING_INVITE_ID\" INTEGER NOT NULL );"); // 6: meetingInviteId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_MEETING_ROOM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookMeetingRoomEntity entity) {
        // Clearing matters because id and the four text values are bound only when non-null; a
        // reused statement would otherwise carry the previous entity's values into those
        // positions.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Example: a disabled room binds 1 at position 2, and an enabled one binds 0.
        stmt.bindLong(2, entity.getIsDisabled() ? 1L: 0L);
 
        String disable_uid = entity.getDisable_uid();
        if (disable_uid != null) {
            stmt.bindString(3, disable_uid);
        }
 
        String disable_name = entity.getDisable_name();
        if (disable_name != null) {
            stmt.bindString(4, disable_name);
        }
 
        String disable_reason = entity.getDisable_reason();
        if (disable_reason != null) {
            stmt.bindString(5, disable_reason);
        }
 
        String purpose = entity.getPurpose();
        if (purpose != null) {
            stmt.bindString(6, purpose);
        }
        stmt.bindLong(7, entity.getMeetingInviteId());
    }

    /**
     * Same bindings as the DatabaseStatement overload above, for Android's SQLiteStatement; keep
     * the two in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookMeetingRoomEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsDisabled() ? 1L: 0L);
 
        String disable_uid = entity.getDisable_uid();
        if (disable_uid != null) {
            stmt.bindString(3, disable_uid);
        }
 
        String disable_name = entity.getDisable_name();
        if (disable_name != null) {
            stmt.bindString(4, disable_name);
        }
 
        String disable_reason = entity.getDisable_reason();
        if (disable_reason != null) {
            stmt.bindString(5, disable_reason);
        }
 
        String purpose = entity.getPurpose();
        if (purpose != null) {
            stmt.bindString(6, purpose);
        }
        stmt.bindLong(7, entity.getMeetingInviteId());
    }

    @Override
    protected final void attachEntity(BookMeetingRoomEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookMeetingRoomEntity readEntity(Cursor cursor, int offset) {
        // Arguments go in column order, so the entity constructor must take them in this order;
        // isDisabled is true for any nonzero stored value.
        BookMeetingRoomEntity entity = new BookMeetingRoomEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isDisabled
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // disable_uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // disable_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // disable_reason
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // purpose
            cursor.getLong(offset + 6) // meetingInviteId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookMeetingRoomEntity entity, int offset) {
        // Fills an existing entity in place, with the same offsets and null handling as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsDisabled(cursor.getShort(offset + 1) != 0);
        entity.setDisable_uid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDisable_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisable_reason(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPurpose(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMeetingInviteId(cursor.getLong(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(BookMeetingRoomEntity entity, long rowId) {
        // Example: if an entity with a null id is inserted and SQLite picks rowid 12, the entity's
        // id becomes 12 and 12 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookMeetingRoomEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookMeetingRoomEntity entity) {
        // Dereferences entity without the null check getKey has, so a null argument throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
