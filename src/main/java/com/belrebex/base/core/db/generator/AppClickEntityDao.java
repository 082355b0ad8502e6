/*
 * Maps AppClickEntity objects to APP_CLICK_ENTITY, a six-column table with no primary key, for
 * greenDAO's AbstractDao. createTable also builds a unique index over five columns, so a row is
 * identified by appId, orgId, type, shortCutId and time together, with clickCount carried for that
 * combination. The bindValues overloads write the six values into statements, and readEntity
 * rebuilds entities from cursor rows. Every key method reports that there is no key.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.AppClickEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_CLICK_ENTITY".
 */
public class AppClickEntityDao extends AbstractDao<AppClickEntity, Void> {

    public static final String TABLENAME = "APP_CLICK_ENTITY";

    /**
     * Properties of entity AppClickEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Properties are numbered 0 to 5 in column order: the cursor reads column n at offset + n,
         * and the statement binds it at position n + 1.
         */
        public final static Property AppId = new Property(0, String.class, "appId", false, "APP_ID");
        /**
         * Primitive-typed properties map to NOT NULL columns and are always bound; only the two
         * String properties may be null.
         */
        public final static Property OrgId = new Property(1, long.class, "orgId", false, "ORG_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property ShortCutId = new Property(3, long.class, "shortCutId", false, "SHORT_CUT_ID");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property ClickCount = new Property(5, int.class, "clickCount", false, "CLICK_COUNT");
    }

    private DaoSession daoSession;


    public AppClickEntityDao(DaoConfig config) {
        super(config);
    }

    public AppClickEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The index's name and column list follow the same five properties. With ifNotExists true,
        // both the table and the index statements get IF NOT EXISTS, so calling this on an
        // existing schema does nothing. SQLite's unique index treats NULLs as distinct, so rows
        // with a null APP_ID or TIME are not kept unique by it.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_CLICK_ENTITY\" (" + //
                "\"APP_ID\" TEXT ," + // 0: appId
                "\"ORG_ID\" INTEGER NOT NULL ," + // 1: orgId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"SHORT_CUT_ID\" INTEGER NOT NULL ," + // 3: shortCutId
                "\"TIME\" TEXT ," + // 4: time
                "\"CLICK_COUNT\" INTEGER NOT NULL );"); // 5: clickCount
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_APP_CLICK_ENTITY_APP_ID_ORG_ID_TYPE_SHORT_CUT_ID_TIME ON \"APP_CLICK_ENTITY\"" +
                " (\"APP_ID\" ASC,\"ORG_ID\" ASC,\"TYPE\" ASC,\"SHORT_CUT_ID\" ASC,\"TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_CLICK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppClickEntity entity) {
        // Clearing first matters because appId and time are bound only when non-null; without it,
        // a reused statement would keep the previous entity's strings in those slots.
        stmt.clearBindings();
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(1, appId);
        }
        stmt.bindLong(2, entity.getOrgId());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getShortCutId());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        stmt.bindLong(6, entity.getClickCount());
    }

    /**
     * Same bindings as the DatabaseStatement overload above, for Android's SQLiteStatement; the
     * two must change together or the two paths would write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppClickEntity entity) {
        stmt.clearBindings();
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(1, appId);
        }
        stmt.bindLong(2, entity.getOrgId());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getShortCutId());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        stmt.bindLong(6, entity.getClickCount());
    }

    @Override
    protected final void attachEntity(AppClickEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The key type is Void, so there is never a key to read; getKey, hasKey and
        // updateKeyAfterInsert likewise return null or false.
        return null;
    }    

    @Override
    public AppClickEntity readEntity(Cursor cursor, int offset) {
        // Column order must match the entity constructor's parameter order. NOT NULL columns are
        // read directly, and the nullable text columns become null when the cursor value is NULL.
        AppClickEntity entity = new AppClickEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // appId
            cursor.getLong(offset + 1), // orgId
            cursor.getInt(offset + 2), // type
            cursor.getLong(offset + 3), // shortCutId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.getInt(offset + 5) // clickCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppClickEntity entity, int offset) {
        entity.setAppId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrgId(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setShortCutId(cursor.getLong(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClickCount(cursor.getInt(offset + 5));
     }

    @Override
    protected final Void updateKeyAfterInsert(AppClickEntity entity, long rowId) {
        // The rowid SQLite assigns is discarded, since no entity field holds it.
        return null;
    }

    @Override
    public Void getKey(AppClickEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(AppClickEntity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
