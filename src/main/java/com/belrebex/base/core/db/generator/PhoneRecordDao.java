/*
 * Maps PhoneRecord objects to and from the PHONE_RECORD SQLite table for greenDAO's AbstractDao,
 * which calls these methods. createTable and dropTable manage the schema, bindValues copies an
 * entity into a prepared statement, and readEntity copies a cursor row out. A Properties ordinal n
 * is both cursor column offset + n and bind index n + 1, in the column order createTable uses. The
 * key is the Long id in _id, and because the entity's setSeqId also writes id, the refreshing
 * readEntity ends with id equal to SEQ_ID.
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
 * DAO for table "PHONE_RECORD".
 */
public class PhoneRecordDao extends AbstractDao<PhoneRecord, Long> {

    public static final String TABLENAME = "PHONE_RECORD";

    /**
     * Properties of entity PhoneRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set, stored in column _id, while SeqId at ordinal 10
         * is an ordinary column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MeetId = new Property(1, String.class, "meetId", false, "MEET_ID");
        public final static Property Topic = new Property(2, String.class, "topic", false, "TOPIC");
        public final static Property Members = new Property(3, String.class, "members", false, "MEMBERS");
        public final static Property Department = new Property(4, String.class, "department", false, "DEPARTMENT");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
        public final static Property Time = new Property(6, long.class, "time", false, "TIME");
        public final static Property Duration = new Property(7, int.class, "duration", false, "DURATION");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property NumTag = new Property(9, String.class, "numTag", false, "NUM_TAG");
        public final static Property SeqId = new Property(10, long.class, "seqId", false, "SEQ_ID");
        public final static Property CreateId = new Property(11, String.class, "createId", false, "CREATE_ID");
    }

    /**
     * Null when the one-argument constructor built this DAO.
     */
    private DaoSession daoSession;


    public PhoneRecordDao(DaoConfig config) {
        super(config);
    }

    public PhoneRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns the statement into CREATE TABLE IF NOT EXISTS "PHONE_RECORD",
        // which skips an existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TIME, DURATION, TYPE and SEQ_ID are NOT NULL because they hold Java primitives, while
        // the String columns accept NULL. SEQ_ID has no unique constraint, so only _id keeps rows
        // distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"PHONE_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MEET_ID\" TEXT ," + // 1: meetId
                "\"TOPIC\" TEXT ," + // 2: topic
                "\"MEMBERS\" TEXT ," + // 3: members
                "\"DEPARTMENT\" TEXT ," + // 4: department
                "\"DATE\" TEXT ," + // 5: date
                "\"TIME\" INTEGER NOT NULL ," + // 6: time
                "\"DURATION\" INTEGER NOT NULL ," + // 7: duration
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"NUM_TAG\" TEXT ," + // 9: numTag
                "\"SEQ_ID\" INTEGER NOT NULL ," + // 10: seqId
                "\"CREATE_ID\" TEXT );"); // 11: createId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and its rows; with ifExists false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHONE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhoneRecord entity) {
        // Clears all slots to NULL so that a null string field below, left unbound, does not
        // inherit the value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, slot 1 stays NULL and SQLite picks the row id; after setSeqId, id holds
        // the sequence number.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String meetId = entity.getMeetId();
        if (meetId != null) {
            stmt.bindString(2, meetId);
        }
 
        String topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(3, topic);
        }
 
        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(4, members);
        }
 
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(5, department);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
        // Primitive fields are bound unconditionally, and the ints widen to long.
        stmt.bindLong(7, entity.getTime());
        stmt.bindLong(8, entity.getDuration());
        stmt.bindLong(9, entity.getType());
 
        String numTag = entity.getNumTag();
        if (numTag != null) {
            stmt.bindString(10, numTag);
        }
        // Written to its own column as well, even though setSeqId also copied it into the id bound
        // at slot 1.
        stmt.bindLong(11, entity.getSeqId());
 
        String createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindString(12, createId);
        }
    }

    /**
     * Mirror of the overload above for Android's SQLiteStatement; both must use identical indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PhoneRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String meetId = entity.getMeetId();
        if (meetId != null) {
            stmt.bindString(2, meetId);
        }
 
        String topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(3, topic);
        }
 
        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(4, members);
        }
 
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(5, department);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
        stmt.bindLong(7, entity.getTime());
        stmt.bindLong(8, entity.getDuration());
        stmt.bindLong(9, entity.getType());
 
        String numTag = entity.getNumTag();
        if (numTag != null) {
            stmt.bindString(10, numTag);
        }
        stmt.bindLong(11, entity.getSeqId());
 
        String createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindString(12, createId);
        }
    }

    @Override
    protected final void attachEntity(PhoneRecord entity) {
        // Runs the superclass attach before giving the entity this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key is the first of this entity's columns, at offset + 0, and NULL maps to null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Column offset + n feeds the nth constructor argument, and because the constructor sets id
     * and seqId separately, the loaded id is the _id value. For example, with offset 0, _id 5 and
     * SEQ_ID 42 give id 5 and seqId 42.
     */
    @Override
    public PhoneRecord readEntity(Cursor cursor, int offset) {
        PhoneRecord entity = new PhoneRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // meetId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // topic
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // members
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // department
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // date
            cursor.getLong(offset + 6), // time
            cursor.getInt(offset + 7), // duration
            cursor.getInt(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // numTag
            cursor.getLong(offset + 10), // seqId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // createId
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance, in column order.
     */
    @Override
    public void readEntity(Cursor cursor, PhoneRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMeetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopic(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMembers(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDepartment(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.getLong(offset + 6));
        entity.setDuration(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setNumTag(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // setSeqId also assigns id, so from here on the entity's id equals this column's value
        // rather than the _id read at the start; with _id 5 and SEQ_ID 42 it ends as 42. Moving
        // setId below this line would change which value remains.
        entity.setSeqId(cursor.getLong(offset + 10));
        entity.setCreateId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    /**
     * Stores SQLite's row id as the key; when id was bound from seqId, SQLite used that value as
     * the row id, so this writes back the same number.
     */
    @Override
    protected final Long updateKeyAfterInsert(PhoneRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public Long getKey(PhoneRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Any entity that has passed through setSeqId counts as keyed, because that call always sets
     * id.
     */
    @Override
    public boolean hasKey(PhoneRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
