/*
 * Maps CustomizeEntity objects to the CUSTOMIZE_ENTITY table for greenDAO's AbstractDao.
 * bindValues writes the nine fields to statement parameters 1 to 9, and readKey and both
 * readEntity methods read them back from cursor columns offset+0 to offset+8. The Properties
 * ordinals, the createTable column order, the bind indices and the entity constructor's parameter
 * order must therefore stay aligned. The key is stored in a column named _id while the Java
 * property is id, and updateKeyAfterInsert writes the row id that SQLite assigns into it.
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
 * DAO for table "CUSTOMIZE_ENTITY".
 */
public class CustomizeEntityDao extends AbstractDao<CustomizeEntity, Long> {

    /**
     * Repeated as a literal in createTable and dropTable, so a rename must touch all three.
     */
    public static final String TABLENAME = "CUSTOMIZE_ENTITY";

    /**
     * Properties of entity CustomizeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The column is _id rather than ID, so raw SQL must use that name, while Properties.Id
         * carries the mapping for query builders.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property BeginMs = new Property(2, long.class, "beginMs", false, "BEGIN_MS");
        public final static Property EndMs = new Property(3, long.class, "endMs", false, "END_MS");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property ImgUrl = new Property(6, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Action = new Property(7, String.class, "action", false, "ACTION");
        public final static Property Extra = new Property(8, String.class, "extra", false, "EXTRA");
    }

    /**
     * Null when the DAO is built with the one-argument constructor.
     */
    private DaoSession daoSession;


    public CustomizeEntityDao(DaoConfig config) {
        super(config);
    }

    public CustomizeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As an INTEGER PRIMARY KEY, _id is an alias for SQLite's rowid, so a NULL key on insert
        // lets SQLite choose one; only BEGIN_MS and END_MS are NOT NULL, matching the two
        // primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMIZE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" TEXT ," + // 1: type
                "\"BEGIN_MS\" INTEGER NOT NULL ," + // 2: beginMs
                "\"END_MS\" INTEGER NOT NULL ," + // 3: endMs
                "\"NAME\" TEXT ," + // 4: name
                "\"DESCRIPTION\" TEXT ," + // 5: description
                "\"IMG_URL\" TEXT ," + // 6: imgUrl
                "\"ACTION\" TEXT ," + // 7: action
                "\"EXTRA\" TEXT );"); // 8: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMIZE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomizeEntity entity) {
        // Needed because statements are reused: the null strings below are skipped, and without
        // clearing they would keep the last entity's values instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Left unbound when null, so the insert lets SQLite assign the id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        // Bound unconditionally because primitive longs cannot be null; an unset time is stored as
        // 0.
        stmt.bindLong(3, entity.getBeginMs());
        stmt.bindLong(4, entity.getEndMs());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(7, imgUrl);
        }
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(8, action);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(9, extra);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomizeEntity entity) {
        // Mirrors the DatabaseStatement overload for a raw Android statement; a change to one must
        // also go into the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        stmt.bindLong(3, entity.getBeginMs());
        stmt.bindLong(4, entity.getEndMs());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(7, imgUrl);
        }
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(8, action);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(9, extra);
        }
    }

    @Override
    protected final void attachEntity(CustomizeEntity entity) {
        super.attachEntity(entity);
        // Gives the entity the session it keeps for resolving relations.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the first position of the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CustomizeEntity readEntity(Cursor cursor, int offset) {
        // Example: with offset 2, type comes from cursor column 3 and extra from column 10; string
        // columns are null-checked, and the two times are read directly.
        CustomizeEntity entity = new CustomizeEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.getLong(offset + 2), // beginMs
            cursor.getLong(offset + 3), // endMs
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imgUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // action
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // extra
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomizeEntity entity, int offset) {
        // Overwrites every field of an existing instance from the same columns, so the object is
        // refreshed in place instead of replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBeginMs(cursor.getLong(offset + 2));
        entity.setEndMs(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImgUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAction(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtra(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(CustomizeEntity entity, long rowId) {
        // Called after an insert with the row id that SQLite assigned; storing it lets later
        // updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CustomizeEntity entity) {
        // Returns null for a null entity as well as for one that has never been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomizeEntity entity) {
        // Dereferences entity, so unlike getKey it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the library write keys back and refresh the entity in place.
        return true;
    }

}
