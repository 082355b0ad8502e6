/*
 * Maps OrgAnnouEntity objects, each a content text and an image URL keyed by a Long id, to and
 * from the ORG_ANNOU_ENTITY SQLite table for greenDAO's AbstractDao. The same three-column order
 * runs through Properties, createTable, both bindValues overloads and both readEntity forms, so a
 * column change must be made in each. The id lives in an INTEGER PRIMARY KEY column named _id, so
 * SQLite can assign it, and updateKeyAfterInsert copies it onto the entity.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.OrgAnnouEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORG_ANNOU_ENTITY".
 */
public class OrgAnnouEntityDao extends AbstractDao<OrgAnnouEntity, Long> {

    public static final String TABLENAME = "ORG_ANNOU_ENTITY";

    /**
     * Properties of entity OrgAnnouEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id, not in the upper-case style of the other columns, and
         * queries must use that exact name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property ImageUrl = new Property(2, String.class, "imageUrl", false, "IMAGE_URL");
    }

    /**
     * Session handed to entities in attachEntity; it is null when the one-argument constructor is
     * used.
     */
    private DaoSession daoSession;


    public OrgAnnouEntityDao(DaoConfig config) {
        super(config);
    }

    public OrgAnnouEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases SQLite's row id, so an insert with a null id gets a
        // new one.
        db.execSQL("CREATE TABLE " + constraint + "\"ORG_ANNOU_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONTENT\" TEXT ," + // 1: content
                "\"IMAGE_URL\" TEXT );"); // 2: imageUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORG_ANNOU_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrgAnnouEntity entity) {
        // Clearing first makes skipped null fields go in as SQL NULL instead of values left over
        // on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound so that SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrgAnnouEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
    }

    @Override
    protected final void attachEntity(OrgAnnouEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OrgAnnouEntity readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns are read as 0 id, 1 content and 2 imageUrl. A nonzero offset
        // shifts all three, for rows that have other columns before them.
        OrgAnnouEntity entity = new OrgAnnouEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // imageUrl
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrgAnnouEntity entity, int offset) {
        // Refreshes an existing instance in place, key included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(OrgAnnouEntity entity, long rowId) {
        // Writes the assigned row id onto the entity, so an entity inserted with a null id has its
        // id set afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OrgAnnouEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrgAnnouEntity entity) {
        // Needs a non-null entity. Returns true only once the id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
