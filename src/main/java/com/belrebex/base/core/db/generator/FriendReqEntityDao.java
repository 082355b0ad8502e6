/*
 * Maps FriendReqEntity objects to the FRIEND_REQ_ENTITY table for greenDAO's AbstractDao, keyed by
 * the Long id in _id. createTable builds the table and a unique index on UID, and dropTable
 * removes the table. On writes, bindValues fills twelve statement parameters in column order,
 * converting the two booleans to 1 or 0, and updateKeyAfterInsert copies the new rowid into the
 * entity. On reads, readKey and the two readEntity methods decode a cursor row starting at a given
 * offset, treating any nonzero boolean column as true, and attachEntity hands the entity this
 * DAO's session. Property ordinals, table text, bind indices and cursor indices all share one
 * column order.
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
 * DAO for table "FRIEND_REQ_ENTITY".
 */
public class FriendReqEntityDao extends AbstractDao<FriendReqEntity, Long> {

    public static final String TABLENAME = "FRIEND_REQ_ENTITY";

    /**
     * Properties of entity FriendReqEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal equals column position, and bind parameter equals ordinal plus one: State
         * (ordinal 5) is bound at parameter 6 and read at offset + 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Source = new Property(4, String.class, "source", false, "SOURCE");
        public final static Property State = new Property(5, int.class, "state", false, "STATE");
        public final static Property Read = new Property(6, boolean.class, "read", false, "READ");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property Content_new = new Property(8, String.class, "content_new", false, "CONTENT_NEW");
        public final static Property OrgName = new Property(9, String.class, "orgName", false, "ORG_NAME");
        public final static Property IsDel = new Property(10, boolean.class, "isDel", false, "IS_DEL");
        public final static Property ModifyTime = new Property(11, long.class, "modifyTime", false, "MODIFY_TIME");
    }

    /**
     * Set only by the two-argument constructor; attachEntity passes it, possibly null, to each
     * entity.
     */
    private DaoSession daoSession;


    public FriendReqEntityDao(DaoConfig config) {
        super(config);
    }

    public FriendReqEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid, filled in when inserted as NULL. STATE,
        // READ, IS_DEL and MODIFY_TIME back primitive fields and are NOT NULL. The second
        // statement adds a unique index on UID, so inserting a second row with the same non-null
        // uid fails, while SQLite still allows several NULL uids. ifNotExists governs both
        // statements.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_REQ_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" TEXT ," + // 1: uid
                "\"MOBILE\" TEXT ," + // 2: mobile
                "\"NAME\" TEXT ," + // 3: name
                "\"SOURCE\" TEXT ," + // 4: source
                "\"STATE\" INTEGER NOT NULL ," + // 5: state
                "\"READ\" INTEGER NOT NULL ," + // 6: read
                "\"CONTENT\" TEXT ," + // 7: content
                "\"CONTENT_NEW\" TEXT ," + // 8: content_new
                "\"ORG_NAME\" TEXT ," + // 9: orgName
                "\"IS_DEL\" INTEGER NOT NULL ," + // 10: isDel
                "\"MODIFY_TIME\" INTEGER NOT NULL );"); // 11: modifyTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FRIEND_REQ_ENTITY_UID ON \"FRIEND_REQ_ENTITY\"" +
                " (\"UID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes its UID index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_REQ_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendReqEntity entity) {
        // Resets every parameter to NULL first, so the null text fields skipped below are stored
        // as NULL rather than values bound for a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, letting SQLite assign the rowid.
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(5, source);
        }
        stmt.bindLong(6, entity.getState());
        // Booleans are written as 1 for true and 0 for false.
        stmt.bindLong(7, entity.getRead() ? 1L: 0L);
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        String content_new = entity.getContent_new();
        if (content_new != null) {
            stmt.bindString(9, content_new);
        }
 
        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(10, orgName);
        }
        // isDel uses the same 1 or 0 encoding as read.
        stmt.bindLong(11, entity.getIsDel() ? 1L: 0L);
        stmt.bindLong(12, entity.getModifyTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendReqEntity entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; any
        // column change must be mirrored in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(5, source);
        }
        stmt.bindLong(6, entity.getState());
        stmt.bindLong(7, entity.getRead() ? 1L: 0L);
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        String content_new = entity.getContent_new();
        if (content_new != null) {
            stmt.bindString(9, content_new);
        }
 
        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(10, orgName);
        }
        stmt.bindLong(11, entity.getIsDel() ? 1L: 0L);
        stmt.bindLong(12, entity.getModifyTime());
    }

    @Override
    protected final void attachEntity(FriendReqEntity entity) {
        // The base class attaches first, then the entity gets the session held by this DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 0, and a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FriendReqEntity readEntity(Cursor cursor, int offset) {
        // Text columns are checked with isNull, while NOT NULL columns go straight into
        // primitives, and a boolean is true for any nonzero value. With offset 3, for example,
        // read comes from column 9, isDel from column 13 and modifyTime from column 14.
        FriendReqEntity entity = new FriendReqEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mobile
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // source
            cursor.getInt(offset + 5), // state
            cursor.getShort(offset + 6) != 0, // read
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content_new
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // orgName
            cursor.getShort(offset + 10) != 0, // isDel
            cursor.getLong(offset + 11) // modifyTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FriendReqEntity entity, int offset) {
        // Overwrites every field of an existing object from the row, using the same positions and
        // boolean decoding as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSource(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.getInt(offset + 5));
        entity.setRead(cursor.getShort(offset + 6) != 0);
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContent_new(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOrgName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsDel(cursor.getShort(offset + 10) != 0);
        entity.setModifyTime(cursor.getLong(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(FriendReqEntity entity, long rowId) {
        // The rowId SQLite reports equals the stored _id, since _id aliases the rowid, and it
        // becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FriendReqEntity entity) {
        // Null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendReqEntity entity) {
        // No null check here, so a null entity throws NullPointerException, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this class may be changed in place,
        // for example receiving their id after an insert.
        return true;
    }

}
