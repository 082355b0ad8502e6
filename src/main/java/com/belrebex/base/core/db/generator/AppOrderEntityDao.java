/*
 * Maps AppOrderEntity objects to the five-column APP_ORDER_ENTITY table through greenDAO.
 * createTable and dropTable manage the schema, both bindValues overloads write an entity into
 * statement parameters 1 to 5, and the readEntity methods read it back from cursor offsets
 * offset+0 to offset+4. The key type is Void and no primary key exists, so the unique index over
 * APP_ID, ORG_ID, TYPE and SHORT_CUT_ID is the only constraint on duplicate rows, and each such
 * combination carries one int ORDER value.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.AppOrderEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "APP_ORDER_ENTITY".
 */
public class AppOrderEntityDao extends AbstractDao<AppOrderEntity, Void> {

    public static final String TABLENAME = "APP_ORDER_ENTITY";

    /**
     * Properties of entity AppOrderEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is APP_ID, the only nullable column; it is bound at parameter 1 and read at
         * offset+0, the same one-off shift every other field follows.
         */
        public final static Property AppId = new Property(0, String.class, "appId", false, "APP_ID");
        public final static Property OrgId = new Property(1, long.class, "orgId", false, "ORG_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property ShortCutId = new Property(3, long.class, "shortCutId", false, "SHORT_CUT_ID");
        public final static Property Order = new Property(4, int.class, "order", false, "ORDER");
    }

    /**
     * Set only by the two-argument constructor; otherwise it stays null, and attachEntity passes
     * that null on to each entity.
     */
    private DaoSession daoSession;


    public AppOrderEntityDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public AppOrderEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The prefix also applies to the index statement, so calling with ifNotExists true on an
        // existing schema creates nothing and does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ORDER is an SQL keyword and is usable as a column name only because every identifier is
        // quoted. An insert that repeats another row's four indexed values fails, but rows with a
        // null APP_ID never clash, because SQLite treats NULLs as distinct in unique indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_ORDER_ENTITY\" (" +
                "\"APP_ID\" TEXT," + // 0: appId
                "\"ORG_ID\" INTEGER NOT NULL ," + // 1: orgId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"SHORT_CUT_ID\" INTEGER NOT NULL ," + // 3: shortCutId
                "\"ORDER\" INTEGER NOT NULL );"); // 4: order
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_APP_ORDER_ENTITY_APP_ID_ORG_ID_TYPE_SHORT_CUT_ID ON \"APP_ORDER_ENTITY\"" +
                " (\"APP_ID\" ASC,\"ORG_ID\" ASC,\"TYPE\" ASC,\"SHORT_CUT_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, execSQL fails on a missing table; the unique index is dropped with
        // the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_ORDER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppOrderEntity entity) {
        // Without this call, a null appId would leave a value bound earlier on this statement in
        // parameter 1 instead of NULL.
        stmt.clearBindings();
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(1, appId);
        }
        stmt.bindLong(2, entity.getOrgId());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getShortCutId());
        stmt.bindLong(5, entity.getOrder());
    }

    /**
     * Must bind exactly what the DatabaseStatement overload binds, at the same indices, because
     * the two are alternative paths for the same write.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppOrderEntity entity) {
        stmt.clearBindings();
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(1, appId);
        }
        stmt.bindLong(2, entity.getOrgId());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getShortCutId());
        stmt.bindLong(5, entity.getOrder());
    }

    @Override
    protected final void attachEntity(AppOrderEntity entity) {
        // The base attach step runs first; the entity then receives daoSession, which is null if
        // the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null, because the Void key type leaves no key column to read.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public AppOrderEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, APP_ID is column 0 and ORDER is column 4; an SQL NULL in APP_ID becomes a
        // null appId.
        AppOrderEntity entity = new AppOrderEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // appId
                cursor.getLong(offset + 1), // orgId
                cursor.getInt(offset + 2), // type
                cursor.getLong(offset + 3), // shortCutId
                cursor.getInt(offset + 4) // order
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AppOrderEntity entity, int offset) {
        // Refills all five fields of an existing instance, using the same offsets as the
        // constructing readEntity.
        entity.setAppId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrgId(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setShortCutId(cursor.getLong(offset + 3));
        entity.setOrder(cursor.getInt(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(AppOrderEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(AppOrderEntity entity) {
        // With no primary key, every entity reports a null key, and hasKey below returns false for
        // every entity.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AppOrderEntity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
