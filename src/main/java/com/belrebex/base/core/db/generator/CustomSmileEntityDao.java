/*
 * Maps CustomSmileEntity objects to rows of the CUSTOM_SMILE_ENTITY table, and greenDAO's
 * AbstractDao calls the hooks here as it inserts, loads and refreshes them. On writes, bindValues
 * copies the seven fields into statement parameters 1 to 7. On reads, readKey and both readEntity
 * methods take the same fields from cursor columns offset+0 to offset+6. Because of this, the
 * order fixed in Properties also fixes the column order in createTable, the bind indices and the
 * cursor offsets, so all four must change together. After an insert, updateKeyAfterInsert stores
 * the new row id in iconId.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.CustomSmileEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CUSTOM_SMILE_ENTITY".
 */
public class CustomSmileEntityDao extends AbstractDao<CustomSmileEntity, Long> {

    /**
     * Must match the table name that createTable and dropTable spell out again as literals instead
     * of using this constant.
     */
    public static final String TABLENAME = "CUSTOM_SMILE_ENTITY";

    /**
     * Properties of entity CustomSmileEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the 0-based ordinal, used as the cursor offset and, plus one, as
         * the bind index; true marks iconId as the only primary key.
         */
        public final static Property IconId = new Property(0, Long.class, "iconId", true, "ICON_ID");
        public final static Property Width = new Property(1, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(2, int.class, "height", false, "HEIGHT");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Sequence = new Property(4, int.class, "sequence", false, "SEQUENCE");
        public final static Property IsGif = new Property(5, boolean.class, "isGif", false, "IS_GIF");
        public final static Property Path = new Property(6, String.class, "path", false, "PATH");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;


    public CustomSmileEntityDao(DaoConfig config) {
        super(config);
    }

    public CustomSmileEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As an INTEGER PRIMARY KEY, ICON_ID is an alias for SQLite's rowid, so inserting NULL
        // there lets SQLite choose the id; the int and boolean fields are NOT NULL because their
        // Java types cannot hold null, and IS_GIF holds 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_SMILE_ENTITY\" (" + //
                "\"ICON_ID\" INTEGER PRIMARY KEY ," + // 0: iconId
                "\"WIDTH\" INTEGER NOT NULL ," + // 1: width
                "\"HEIGHT\" INTEGER NOT NULL ," + // 2: height
                "\"URL\" TEXT ," + // 3: url
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 4: sequence
                "\"IS_GIF\" INTEGER NOT NULL ," + // 5: isGif
                "\"PATH\" TEXT );"); // 6: path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_SMILE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomSmileEntity entity) {
        // Statements are reused across entities, and the null fields below are simply left
        // unbound, so clearing first makes them SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long iconId = entity.getIconId();
        // A null iconId stays unbound, so the insert writes NULL and SQLite assigns a new row id,
        // which updateKeyAfterInsert copies back.
        if (iconId != null) {
            stmt.bindLong(1, iconId);
        }
        stmt.bindLong(2, entity.getWidth());
        stmt.bindLong(3, entity.getHeight());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        stmt.bindLong(5, entity.getSequence());
        // true is stored as 1 and false as 0; readEntity maps any non-zero value back to true.
        stmt.bindLong(6, entity.getIsGif() ? 1L: 0L);
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomSmileEntity entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw Android statement; the
        // two must stay identical.
        stmt.clearBindings();
 
        Long iconId = entity.getIconId();
        if (iconId != null) {
            stmt.bindLong(1, iconId);
        }
        stmt.bindLong(2, entity.getWidth());
        stmt.bindLong(3, entity.getHeight());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        stmt.bindLong(5, entity.getSequence());
        stmt.bindLong(6, entity.getIsGif() ? 1L: 0L);
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }
    }

    @Override
    protected final void attachEntity(CustomSmileEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CustomSmileEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order and column offsets 0 to 6; only the
        // nullable columns are checked with isNull, and the NOT NULL ones are read directly.
        CustomSmileEntity entity = new CustomSmileEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // iconId
            cursor.getInt(offset + 1), // width
            cursor.getInt(offset + 2), // height
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.getInt(offset + 4), // sequence
            cursor.getShort(offset + 5) != 0, // isGif
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // path
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomSmileEntity entity, int offset) {
        entity.setIconId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWidth(cursor.getInt(offset + 1));
        entity.setHeight(cursor.getInt(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSequence(cursor.getInt(offset + 4));
        entity.setIsGif(cursor.getShort(offset + 5) != 0);
        entity.setPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(CustomSmileEntity entity, long rowId) {
        // Example: if SQLite gives the new row id 12, iconId becomes 12 and 12 is returned as the
        // key.
        entity.setIconId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CustomSmileEntity entity) {
        if(entity != null) {
            return entity.getIconId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomSmileEntity entity) {
        // Unlike getKey, this dereferences entity, so the argument must not be null.
        return entity.getIconId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
