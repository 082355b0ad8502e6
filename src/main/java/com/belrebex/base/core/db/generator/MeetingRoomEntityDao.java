/*
 * Maps MeetingRoomEntity objects to rows of the MEETING_ROOM_ENTITY table through greenDAO's
 * AbstractDao, keyed by a nullable Long id stored in the "_id" column. The static createTable and
 * dropTable methods manage the schema. The two bindValues overloads copy an entity's fields into
 * statement parameters, and readKey and the readEntity overloads rebuild entities from cursor
 * columns. The Properties ordinals, the bind indexes minus one and the cursor offsets all follow
 * the same five-column order, so adding or moving a column means changing each of them together.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.MeetingRoomEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEETING_ROOM_ENTITY".
 */
public class MeetingRoomEntityDao extends AbstractDao<MeetingRoomEntity, Long> {

    /**
     * Must match the quoted table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "MEETING_ROOM_ENTITY";

    /**
     * Properties of entity MeetingRoomEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is flagged as the primary key, and its column name "_id" differs from its field
         * name, while the other four columns use upper-case forms of their field names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IsDisabled = new Property(1, boolean.class, "isDisabled", false, "IS_DISABLED");
        public final static Property Disable_uid = new Property(2, String.class, "disable_uid", false, "DISABLE_UID");
        public final static Property Disable_name = new Property(3, String.class, "disable_name", false, "DISABLE_NAME");
        public final static Property Disable_reason = new Property(4, String.class, "disable_reason", false, "DISABLE_REASON");
    }

    /**
     * Stays null when the one-argument constructor is used, and in that case attachEntity hands
     * null to each entity.
     */
    private DaoSession daoSession;


    public MeetingRoomEntityDao(DaoConfig config) {
        super(config);
    }

    public MeetingRoomEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the id an alias of SQLite's rowid, which lets an entity
        // with a null id get a key assigned on insert; IS_DISABLED is NOT NULL because its field
        // is a primitive boolean.
        db.execSQL("CREATE TABLE " + constraint + "\"MEETING_ROOM_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IS_DISABLED\" INTEGER NOT NULL ," + // 1: isDisabled
                "\"DISABLE_UID\" TEXT ," + // 2: disable_uid
                "\"DISABLE_NAME\" TEXT ," + // 3: disable_name
                "\"DISABLE_REASON\" TEXT );"); // 4: disable_reason
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEETING_ROOM_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills parameters 1 to 5 in column order; null strings and a null id are left unbound, so
     * they go in as SQL NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MeetingRoomEntity entity) {
        // Nullable fields are skipped rather than bound to null, so without this clear a value
        // left from the previous entity would stay in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The boolean is stored as an integer, so true binds 1L and false binds 0L.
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
    }

    /**
     * Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement; both
     * overloads must keep the same index order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MeetingRoomEntity entity) {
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
    }

    @Override
    protected final void attachEntity(MeetingRoomEntity entity) {
        // The base class registers the entity first, and then the entity receives this DAO's
        // session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start anywhere in a wider cursor, so offset 3 reads
        // the id from column 3; a NULL id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MeetingRoomEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order, and any non-zero IS_DISABLED value reads
        // as true, so 1 becomes true and 0 becomes false.
        MeetingRoomEntity entity = new MeetingRoomEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isDisabled
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // disable_uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // disable_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // disable_reason
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MeetingRoomEntity entity, int offset) {
        // Overwrites every field of an existing object in place, using the same column mapping as
        // the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsDisabled(cursor.getShort(offset + 1) != 0);
        entity.setDisable_uid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDisable_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisable_reason(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(MeetingRoomEntity entity, long rowId) {
        // rowId is the key SQLite assigned: inserting an entity with a null id that receives rowid
        // 7 sets its id to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MeetingRoomEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MeetingRoomEntity entity) {
        // Unlike getKey, this dereferences entity directly, so the caller must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
