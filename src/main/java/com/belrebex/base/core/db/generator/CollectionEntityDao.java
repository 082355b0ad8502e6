/*
 * Maps CollectionEntity objects to rows of the COLLECTION_ENTITY SQLite table for greenDAO's
 * AbstractDao, which calls the methods here. On write, bindValues copies the entity's eight fields
 * into a prepared statement in column order, and after an insert updateKeyAfterInsert writes the
 * row id back onto the entity. On read, readEntity builds an entity from a cursor row and
 * attachEntity hands it the DaoSession. The Properties ordinals, the createTable column order, the
 * bind indexes and the cursor offsets describe one layout and must change together.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.CollectionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLLECTION_ENTITY".
 */
public class CollectionEntityDao extends AbstractDao<CollectionEntity, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "COLLECTION_ENTITY";

    /**
     * Properties of entity CollectionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's distance from the cursor offset in readEntity and is one
         * less than its bind index. For example, Content has ordinal 6 and is bound at index 7; id
         * is the only primary key and maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UniqueId = new Property(1, String.class, "uniqueId", false, "UNIQUE_ID");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * collectTime, contentType and uidType are primitives, so their columns are NOT NULL and
         * they are bound and read with no null check.
         */
        public final static Property CollectTime = new Property(4, long.class, "collectTime", false, "COLLECT_TIME");
        public final static Property ContentType = new Property(5, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property UidType = new Property(7, int.class, "uidType", false, "UID_TYPE");
    }

    /**
     * Passed to each attached entity by attachEntity; it stays null when the one-argument
     * constructor is used.
     */
    private DaoSession daoSession;


    public CollectionEntityDao(DaoConfig config) {
        super(config);
    }

    public CollectionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes "_id" the SQLite rowid, so an insert that leaves it unbound
        // gets an id chosen by the database.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECTION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UNIQUE_ID\" TEXT ," + // 1: uniqueId
                "\"UID\" TEXT ," + // 2: uid
                "\"NAME\" TEXT ," + // 3: name
                "\"COLLECT_TIME\" INTEGER NOT NULL ," + // 4: collectTime
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 5: contentType
                "\"CONTENT\" TEXT ," + // 6: content
                "\"UID_TYPE\" INTEGER NOT NULL );"); // 7: uidType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectionEntity entity) {
        // The statement is reused across entities and null fields below are skipped, so clearing
        // is what turns a skipped field into NULL. Without it, the field would keep the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null it stays unbound, SQLite assigns a key (say 42), and
            // updateKeyAfterInsert then sets 42 on the entity.
            stmt.bindLong(1, id);
        }
 
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(2, uniqueId);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getCollectTime());
        stmt.bindLong(6, entity.getContentType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
        stmt.bindLong(8, entity.getUidType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectionEntity entity) {
        // Same binding as the DatabaseStatement overload, but on Android's raw SQLiteStatement;
        // the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(2, uniqueId);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getCollectTime());
        stmt.bindLong(6, entity.getContentType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
        stmt.bindLong(8, entity.getUidType());
    }

    @Override
    protected final void attachEntity(CollectionEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first, so a NULL key comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CollectionEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so with offset 3 the name is
        // read from column 6.
        CollectionEntity entity = new CollectionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uniqueId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getLong(offset + 4), // collectTime
            cursor.getInt(offset + 5), // contentType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.getInt(offset + 7) // uidType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollectionEntity entity, int offset) {
        // Refills an existing instance, using the same offsets as the readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUniqueId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCollectTime(cursor.getLong(offset + 4));
        entity.setContentType(cursor.getInt(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUidType(cursor.getInt(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(CollectionEntity entity, long rowId) {
        // rowId is the key of the inserted row; storing it lets hasKey and later updates treat the
        // entity as persisted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollectionEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectionEntity entity) {
        // Unlike getKey, this dereferences entity, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
