/*
 * Maps Note objects to the six-column NOTE table through greenDAO's AbstractDao, with the nullable
 * Long id stored in "_id". The static createTable and dropTable methods build and remove the
 * table. The bindValues overloads write a Note into statement parameters 1 to 6, and readKey and
 * the readEntity overloads read it back from a cursor at a column offset. Property ordinals, bind
 * indexes and cursor offsets share one column order, so a change to any column has to be made in
 * every one of these places.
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
 * DAO for table "NOTE".
 */
public class NoteDao extends AbstractDao<Note, Long> {

    public static final String TABLENAME = "NOTE";

    /**
     * Properties of entity Note.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and maps to the "_id" column; the other columns are
         * upper-case forms of the field names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RefId = new Property(1, String.class, "refId", false, "REF_ID");
        public final static Property AlertType = new Property(2, int.class, "alertType", false, "ALERT_TYPE");
        public final static Property RecordNetUrl = new Property(3, String.class, "recordNetUrl", false, "RECORD_NET_URL");
        public final static Property RecordLength = new Property(4, int.class, "recordLength", false, "RECORD_LENGTH");
        public final static Property LatestReply = new Property(5, String.class, "latestReply", false, "LATEST_REPLY");
    }

    /**
     * Remains null if the DAO was built with the one-argument constructor, and attachEntity then
     * passes null to each Note.
     */
    private DaoSession daoSession;


    public NoteDao(DaoConfig config) {
        super(config);
    }

    public NoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS when requested, so repeated creation on an existing database does not
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY aliases SQLite's rowid, so a Note inserted with a null id is
        // given a key; ALERT_TYPE and RECORD_LENGTH are NOT NULL because their fields are ints.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"REF_ID\" TEXT ," + // 1: refId
                "\"ALERT_TYPE\" INTEGER NOT NULL ," + // 2: alertType
                "\"RECORD_NET_URL\" TEXT ," + // 3: recordNetUrl
                "\"RECORD_LENGTH\" INTEGER NOT NULL ," + // 4: recordLength
                "\"LATEST_REPLY\" TEXT );"); // 5: latestReply
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE\"";
        db.execSQL(sql);
    }

    /**
     * Binds the six columns by index, and any null string or null id is left unbound so it is
     * stored as SQL NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Note entity) {
        // Needed because null fields are skipped, and a value bound for the previous Note would
        // otherwise remain in that parameter.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String refId = entity.getRefId();
        if (refId != null) {
            stmt.bindString(2, refId);
        }
        // alertType and recordLength are always bound, as int values widened to long.
        stmt.bindLong(3, entity.getAlertType());
 
        String recordNetUrl = entity.getRecordNetUrl();
        if (recordNetUrl != null) {
            stmt.bindString(4, recordNetUrl);
        }
        stmt.bindLong(5, entity.getRecordLength());
 
        String latestReply = entity.getLatestReply();
        if (latestReply != null) {
            stmt.bindString(6, latestReply);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for the platform SQLiteStatement; the two
     * overloads must keep identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Note entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String refId = entity.getRefId();
        if (refId != null) {
            stmt.bindString(2, refId);
        }
        stmt.bindLong(3, entity.getAlertType());
 
        String recordNetUrl = entity.getRecordNetUrl();
        if (recordNetUrl != null) {
            stmt.bindString(4, recordNetUrl);
        }
        stmt.bindLong(5, entity.getRecordLength());
 
        String latestReply = entity.getLatestReply();
        if (latestReply != null) {
            stmt.bindString(6, latestReply);
        }
    }

    @Override
    protected final void attachEntity(Note entity) {
        // The base class registers the Note first, and then the Note receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 2, for example, the id is read from column 2; a NULL value gives null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Note readEntity(Cursor cursor, int offset) {
        // Builds the Note in one constructor call whose arguments follow the column order, turning
        // NULL text columns into null.
        Note entity = new Note( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // refId
            cursor.getInt(offset + 2), // alertType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // recordNetUrl
            cursor.getInt(offset + 4), // recordLength
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // latestReply
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Note entity, int offset) {
        // Updates an existing Note in place with the same offsets as the constructor-based
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRefId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlertType(cursor.getInt(offset + 2));
        entity.setRecordNetUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecordLength(cursor.getInt(offset + 4));
        entity.setLatestReply(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(Note entity, long rowId) {
        // Stores the key SQLite assigned: a Note inserted with a null id that receives rowid 5
        // ends up with id 5, and 5 is returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Note entity) {
        // A null Note gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Note entity) {
        // Reads getId without a null check, so the Note passed in must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
