/*
 * Maps OrderPhoneEntity objects to and from the ORDER_PHONE_ENTITY SQLite table for greenDAO's
 * AbstractDao. Properties gives each of the eleven fields its column name and 0-based position,
 * and createTable declares the columns in that order. The bindValues overloads write them into
 * statement slots one higher, and the readEntity forms read them back from a cursor offset. The
 * key is the Long orderId in an INTEGER PRIMARY KEY column, so SQLite can assign it on insert, and
 * updateKeyAfterInsert copies the assigned row id back onto the entity.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.OrderPhoneEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORDER_PHONE_ENTITY".
 */
public class OrderPhoneEntityDao extends AbstractDao<OrderPhoneEntity, Long> {

    public static final String TABLENAME = "ORDER_PHONE_ENTITY";

    /**
     * Properties of entity OrderPhoneEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Boxed so it can be null. A null orderId is left unbound on insert, and hasKey then
         * reports false.
         */
        public final static Property OrderId = new Property(0, Long.class, "orderId", true, "ORDER_ID");
        public final static Property MeetingId = new Property(1, String.class, "meetingId", false, "MEETING_ID");
        public final static Property Subject = new Property(2, String.class, "subject", false, "SUBJECT");
        public final static Property Creator = new Property(3, String.class, "creator", false, "CREATOR");
        public final static Property Members = new Property(4, String.class, "members", false, "MEMBERS");
        /**
         * The three time fields are long values stored as given in NOT NULL INTEGER columns.
         */
        public final static Property BeginTime = new Property(5, long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property CreateTime = new Property(6, long.class, "createTime", false, "CREATE_TIME");
        public final static Property CancelTime = new Property(7, long.class, "cancelTime", false, "CANCEL_TIME");
        public final static Property RemindType = new Property(8, int.class, "remindType", false, "REMIND_TYPE");
        public final static Property RemindMin = new Property(9, int.class, "remindMin", false, "REMIND_MIN");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
    }

    /**
     * Session passed to each entity in attachEntity; it is null when the DAO was built with the
     * one-argument constructor.
     */
    private DaoSession daoSession;


    public OrderPhoneEntityDao(DaoConfig config) {
        super(config);
    }

    public OrderPhoneEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, so a repeat call then leaves an
        // existing table untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As an INTEGER PRIMARY KEY, ORDER_ID is SQLite's row id, so an insert that leaves it NULL
        // gets a fresh id from the database.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_PHONE_ENTITY\" (" + //
                "\"ORDER_ID\" INTEGER PRIMARY KEY ," + // 0: orderId
                "\"MEETING_ID\" TEXT ," + // 1: meetingId
                "\"SUBJECT\" TEXT ," + // 2: subject
                "\"CREATOR\" TEXT ," + // 3: creator
                "\"MEMBERS\" TEXT ," + // 4: members
                "\"BEGIN_TIME\" INTEGER NOT NULL ," + // 5: beginTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 6: createTime
                "\"CANCEL_TIME\" INTEGER NOT NULL ," + // 7: cancelTime
                "\"REMIND_TYPE\" INTEGER NOT NULL ," + // 8: remindType
                "\"REMIND_MIN\" INTEGER NOT NULL ," + // 9: remindMin
                "\"STATUS\" INTEGER NOT NULL );"); // 10: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS the drop fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_PHONE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderPhoneEntity entity) {
        // Cleared first so that fields skipped as null go in as SQL NULL rather than keeping
        // bindings from an earlier entity on a reused statement.
        stmt.clearBindings();
 
        // A null orderId is left unbound, which lets SQLite pick the row id; a set value is
        // written as the key.
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(1, orderId);
        }
 
        String meetingId = entity.getMeetingId();
        if (meetingId != null) {
            stmt.bindString(2, meetingId);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(4, creator);
        }
 
        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(5, members);
        }
        // The time and int fields are primitives, bound every time to match their NOT NULL
        // columns. The ints are widened to long for binding.
        stmt.bindLong(6, entity.getBeginTime());
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getCancelTime());
        stmt.bindLong(9, entity.getRemindType());
        stmt.bindLong(10, entity.getRemindMin());
        stmt.bindLong(11, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderPhoneEntity entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both must bind the
        // same slots.
        stmt.clearBindings();
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(1, orderId);
        }
 
        String meetingId = entity.getMeetingId();
        if (meetingId != null) {
            stmt.bindString(2, meetingId);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(4, creator);
        }
 
        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(5, members);
        }
        stmt.bindLong(6, entity.getBeginTime());
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getCancelTime());
        stmt.bindLong(9, entity.getRemindType());
        stmt.bindLong(10, entity.getRemindMin());
        stmt.bindLong(11, entity.getStatus());
    }

    @Override
    protected final void attachEntity(OrderPhoneEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first so that a NULL key cell comes back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OrderPhoneEntity readEntity(Cursor cursor, int offset) {
        // Arguments must follow the constructor's parameter order, which matches the column
        // positions. For example, with offset 2, remindMin is read from column 11.
        OrderPhoneEntity entity = new OrderPhoneEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // orderId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // meetingId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subject
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // creator
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // members
            cursor.getLong(offset + 5), // beginTime
            cursor.getLong(offset + 6), // createTime
            cursor.getLong(offset + 7), // cancelTime
            cursor.getInt(offset + 8), // remindType
            cursor.getInt(offset + 9), // remindMin
            cursor.getInt(offset + 10) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrderPhoneEntity entity, int offset) {
        // Overwrites every field of an existing instance, the key included, from the same column
        // layout.
        entity.setOrderId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMeetingId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreator(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMembers(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBeginTime(cursor.getLong(offset + 5));
        entity.setCreateTime(cursor.getLong(offset + 6));
        entity.setCancelTime(cursor.getLong(offset + 7));
        entity.setRemindType(cursor.getInt(offset + 8));
        entity.setRemindMin(cursor.getInt(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(OrderPhoneEntity entity, long rowId) {
        // Stores the id SQLite assigned back on the entity. For an insert that got row id 42,
        // getOrderId then returns 42, and 42 is returned as the key.
        entity.setOrderId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OrderPhoneEntity entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getOrderId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrderPhoneEntity entity) {
        // The entity must be non-null here. A null orderId means the entity has not been given an
        // id.
        return entity.getOrderId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
