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

    public static final String TABLENAME = "CUSTOMIZE_ENTITY";

    /**
     * Properties of entity CustomizeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property BeginMs = new Property(2, long.class, "beginMs", false, "BEGIN_MS");
        public final static Property EndMs = new Property(3, long.class, "endMs", false, "END_MS");
    }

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
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMIZE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" TEXT ," + // 1: type
                "\"BEGIN_MS\" INTEGER NOT NULL ," + // 2: beginMs
                "\"END_MS\" INTEGER NOT NULL );"); // 3: endMs
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMIZE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomizeEntity entity) {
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
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomizeEntity entity) {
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
    }

    @Override
    protected final void attachEntity(CustomizeEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CustomizeEntity readEntity(Cursor cursor, int offset) {
        CustomizeEntity entity = new CustomizeEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.getLong(offset + 2), // beginMs
            cursor.getLong(offset + 3) // endMs
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomizeEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBeginMs(cursor.getLong(offset + 2));
        entity.setEndMs(cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(CustomizeEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CustomizeEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomizeEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
