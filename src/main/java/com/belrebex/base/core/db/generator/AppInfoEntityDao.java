/*
 * Maps AppInfoEntity objects to rows of the APP_INFO_ENTITY SQLite table through greenDAO.
 * createTable and dropTable manage the schema, the two bindValues overloads write an entity's 27
 * fields into statement parameters, and the two readEntity methods build or refill an entity from
 * a cursor row. Properties, the CREATE TABLE column list, the bind indices and the cursor offsets
 * all follow one column order: column N is bound at parameter N+1 and read at offset+N, so adding
 * or moving a field means changing all four together. The key type is Void and no primary key
 * column is declared, so the unique index over APP_ID, ORG_ID, APP_TYPE, TYPE and SHORT_CUT_ID is
 * the only rule against duplicate rows.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.AppInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "APP_INFO_ENTITY".
 */
public class AppInfoEntityDao extends AbstractDao<AppInfoEntity, Void> {

    /**
     * Must match the quoted table name written literally in createTable, the index statement and
     * dropTable.
     */
    public static final String TABLENAME = "APP_INFO_ENTITY";

    /**
     * Properties of entity AppInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which is the cursor offset readEntity
         * uses and one less than the parameter index bindValues uses; for example SiteId has
         * ordinal 15, is read at offset+15 and is bound at parameter 16.
         */
        public final static Property OrgId = new Property(0, long.class, "orgId", false, "ORG_ID");
        public final static Property TargetType = new Property(1, int.class, "targetType", false, "TARGET_TYPE");
        public final static Property AppType = new Property(2, int.class, "appType", false, "APP_TYPE");
        public final static Property Target = new Property(3, String.class, "target", false, "TARGET");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        public final static Property ParentId = new Property(6, int.class, "parentId", false, "PARENT_ID");
        public final static Property Sequence = new Property(7, int.class, "sequence", false, "SEQUENCE");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property AppId = new Property(9, String.class, "appId", false, "APP_ID");
        public final static Property AppSrc = new Property(10, int.class, "appSrc", false, "APP_SRC");
        public final static Property RGet = new Property(11, int.class, "rGet", false, "R_GET");
        public final static Property Desc = new Property(12, String.class, "desc", false, "DESC");
        /**
         * IsNew and IsHot are plain int columns, unlike NeedUpdateApp, so any integer value is
         * stored and read back unchanged.
         */
        public final static Property IsNew = new Property(13, int.class, "isNew", false, "IS_NEW");
        public final static Property IsHot = new Property(14, int.class, "isHot", false, "IS_HOT");
        public final static Property SiteId = new Property(15, long.class, "siteId", false, "SITE_ID");
        public final static Property AccountId = new Property(16, long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property ShortCutId = new Property(17, long.class, "shortCutId", false, "SHORT_CUT_ID");
        public final static Property PinYin = new Property(18, String.class, "pinYin", false, "PIN_YIN");
        public final static Property ShortPinYin = new Property(19, String.class, "shortPinYin", false, "SHORT_PIN_YIN");
        public final static Property TokenType = new Property(20, int.class, "tokenType", false, "TOKEN_TYPE");
        /**
         * NeedUpdateApp is stored in an INTEGER column: bindValues writes 1 or 0, and readEntity
         * treats any nonzero value as true.
         */
        public final static Property NeedUpdateApp = new Property(21, boolean.class, "needUpdateApp", false, "NEED_UPDATE_APP");
        public final static Property BgColor = new Property(22, String.class, "bgColor", false, "BG_COLOR");
        public final static Property TokenParam = new Property(23, String.class, "tokenParam", false, "TOKEN_PARAM");
        public final static Property Message = new Property(24, String.class, "message", false, "MESSAGE");
        public final static Property SearchConfig = new Property(25, String.class, "searchConfig", false, "SEARCH_CONFIG");
        public final static Property BubbleName = new Property(26, String.class, "bubbleName", false, "BUBBLE_NAME");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then hands null to each entity.
     */
    private DaoSession daoSession;


    public AppInfoEntityDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public AppInfoEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix is reused for the index statement, so a repeated call with ifNotExists
        // true skips both the existing table and the existing index instead of failing on either.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every identifier is quoted, which is what lets DESC, an SQL keyword, serve as a column
        // name. Primitive fields get NOT NULL columns and String fields get nullable TEXT,
        // matching the null checks in bindValues and the isNull checks in readEntity. The unique
        // index that follows rejects an insert repeating another row's five indexed values, but
        // SQLite treats NULLs as distinct in unique indexes, so rows with a null APP_ID never
        // conflict.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_INFO_ENTITY\" (" +
                "\"ORG_ID\" INTEGER NOT NULL ," + // 0: orgId
                "\"TARGET_TYPE\" INTEGER NOT NULL ," + // 1: targetType
                "\"APP_TYPE\" INTEGER NOT NULL ," + // 2: appType
                "\"TARGET\" TEXT," + // 3: target
                "\"NAME\" TEXT," + // 4: name
                "\"ICON\" TEXT," + // 5: icon
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 6: parentId
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 7: sequence
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"APP_ID\" TEXT," + // 9: appId
                "\"APP_SRC\" INTEGER NOT NULL ," + // 10: appSrc
                "\"R_GET\" INTEGER NOT NULL ," + // 11: rGet
                "\"DESC\" TEXT," + // 12: desc
                "\"IS_NEW\" INTEGER NOT NULL ," + // 13: isNew
                "\"IS_HOT\" INTEGER NOT NULL ," + // 14: isHot
                "\"SITE_ID\" INTEGER NOT NULL ," + // 15: siteId
                "\"ACCOUNT_ID\" INTEGER NOT NULL ," + // 16: accountId
                "\"SHORT_CUT_ID\" INTEGER NOT NULL ," + // 17: shortCutId
                "\"PIN_YIN\" TEXT," + // 18: pinYin
                "\"SHORT_PIN_YIN\" TEXT," + // 19: shortPinYin
                "\"TOKEN_TYPE\" INTEGER NOT NULL ," + // 20: tokenType
                "\"NEED_UPDATE_APP\" INTEGER NOT NULL ," + // 21: needUpdateApp
                "\"BG_COLOR\" TEXT," + // 22: bgColor
                "\"TOKEN_PARAM\" TEXT," + // 23: tokenParam
                "\"MESSAGE\" TEXT," + // 24: message
                "\"SEARCH_CONFIG\" TEXT," + // 25: searchConfig
                "\"BUBBLE_NAME\" TEXT);"); // 26: bubbleName
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_APP_INFO_ENTITY_APP_ID_ORG_ID_APP_TYPE_TYPE_SHORT_CUT_ID ON \"APP_INFO_ENTITY\"" +
                " (\"APP_ID\" ASC,\"ORG_ID\" ASC,\"APP_TYPE\" ASC,\"TYPE\" ASC,\"SHORT_CUT_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, execSQL fails when the table is missing; SQLite removes the table's
        // unique index along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills all 27 parameters from the entity, with parameter N+1 holding column N. This overload
     * takes greenDAO's DatabaseStatement wrapper and the next one takes Android's SQLiteStatement,
     * so both must bind identical values at identical indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AppInfoEntity entity) {
        // Clearing first leaves every skipped parameter NULL: a null String field is not bound at
        // all, so without this call a value bound earlier on the same statement would be written
        // in its place.
        stmt.clearBindings();
        // Only the parameter position ties a value to a column. int fields such as targetType are
        // widened to long by bindLong.
        stmt.bindLong(1, entity.getOrgId());
        stmt.bindLong(2, entity.getTargetType());
        stmt.bindLong(3, entity.getAppType());
 
        // For nullable TEXT columns, binding is skipped on null, so the parameter stays NULL after
        // clearBindings.
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(4, target);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
        // Primitive fields are always bound, which satisfies the NOT NULL constraint on their
        // columns.
        stmt.bindLong(7, entity.getParentId());
        stmt.bindLong(8, entity.getSequence());
        stmt.bindLong(9, entity.getType());
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(10, appId);
        }
        stmt.bindLong(11, entity.getAppSrc());
        stmt.bindLong(12, entity.getRGet());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(13, desc);
        }
        stmt.bindLong(14, entity.getIsNew());
        stmt.bindLong(15, entity.getIsHot());
        stmt.bindLong(16, entity.getSiteId());
        stmt.bindLong(17, entity.getAccountId());
        stmt.bindLong(18, entity.getShortCutId());
 
        String pinYin = entity.getPinYin();
        if (pinYin != null) {
            stmt.bindString(19, pinYin);
        }
 
        String shortPinYin = entity.getShortPinYin();
        if (shortPinYin != null) {
            stmt.bindString(20, shortPinYin);
        }
        stmt.bindLong(21, entity.getTokenType());
        // SQLite has no boolean type, so true becomes 1 and false becomes 0; both readEntity
        // methods reverse this with getShort != 0.
        stmt.bindLong(22, entity.getNeedUpdateApp() ? 1L: 0L);
 
        String bgColor = entity.getBgColor();
        if (bgColor != null) {
            stmt.bindString(23, bgColor);
        }
 
        String tokenParam = entity.getTokenParam();
        if (tokenParam != null) {
            stmt.bindString(24, tokenParam);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(25, message);
        }
 
        String searchConfig = entity.getSearchConfig();
        if (searchConfig != null) {
            stmt.bindString(26, searchConfig);
        }
 
        String bubbleName = entity.getBubbleName();
        if (bubbleName != null) {
            // Parameter 27 is the last one and corresponds to column ordinal 26, the final column
            // in createTable.
            stmt.bindString(27, bubbleName);
        }
    }

    /**
     * Binds the same values in the same order as the DatabaseStatement overload, but directly on
     * an Android SQLiteStatement; any change to one must be repeated in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppInfoEntity entity) {
        // Clears the bindings for the same reason as the other overload: unbound null Strings must
        // end up NULL, not a stale value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getOrgId());
        stmt.bindLong(2, entity.getTargetType());
        stmt.bindLong(3, entity.getAppType());
 
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(4, target);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
        stmt.bindLong(7, entity.getParentId());
        stmt.bindLong(8, entity.getSequence());
        stmt.bindLong(9, entity.getType());
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(10, appId);
        }
        stmt.bindLong(11, entity.getAppSrc());
        stmt.bindLong(12, entity.getRGet());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(13, desc);
        }
        stmt.bindLong(14, entity.getIsNew());
        stmt.bindLong(15, entity.getIsHot());
        stmt.bindLong(16, entity.getSiteId());
        stmt.bindLong(17, entity.getAccountId());
        stmt.bindLong(18, entity.getShortCutId());
 
        String pinYin = entity.getPinYin();
        if (pinYin != null) {
            stmt.bindString(19, pinYin);
        }
 
        String shortPinYin = entity.getShortPinYin();
        if (shortPinYin != null) {
            stmt.bindString(20, shortPinYin);
        }
        stmt.bindLong(21, entity.getTokenType());
        stmt.bindLong(22, entity.getNeedUpdateApp() ? 1L: 0L);
 
        String bgColor = entity.getBgColor();
        if (bgColor != null) {
            stmt.bindString(23, bgColor);
        }
 
        String tokenParam = entity.getTokenParam();
        if (tokenParam != null) {
            stmt.bindString(24, tokenParam);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(25, message);
        }
 
        String searchConfig = entity.getSearchConfig();
        if (searchConfig != null) {
            stmt.bindString(26, searchConfig);
        }
 
        String bubbleName = entity.getBubbleName();
        if (bubbleName != null) {
            stmt.bindString(27, bubbleName);
        }
    }

    /**
     * Runs the base attach step, then passes this DAO's daoSession to the entity through
     * __setDaoSession; that value is null if the one-argument constructor created this DAO.
     */
    @Override
    protected final void attachEntity(AppInfoEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Because the key type is Void, there is no key column to read, and the result is null
     * whatever the cursor holds.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public AppInfoEntity readEntity(Cursor cursor, int offset) {
        // offset is the index in the cursor row of this entity's first column; with offset 0,
        // ORG_ID is column 0 and BUBBLE_NAME is column 26. TEXT columns that hold SQL NULL become
        // null fields, and INTEGER columns are read with getInt or getLong to match the field's
        // Java type.
        AppInfoEntity entity = new AppInfoEntity(
                cursor.getLong(offset + 0), // orgId
                cursor.getInt(offset + 1), // targetType
                cursor.getInt(offset + 2), // appType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // target
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
                cursor.getInt(offset + 6), // parentId
                cursor.getInt(offset + 7), // sequence
                cursor.getInt(offset + 8), // type
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // appId
                cursor.getInt(offset + 10), // appSrc
                cursor.getInt(offset + 11), // rGet
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // desc
                cursor.getInt(offset + 13), // isNew
                cursor.getInt(offset + 14), // isHot
                cursor.getLong(offset + 15), // siteId
                cursor.getLong(offset + 16), // accountId
                cursor.getLong(offset + 17), // shortCutId
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // pinYin
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // shortPinYin
                cursor.getInt(offset + 20), // tokenType
                cursor.getShort(offset + 21) != 0, // needUpdateApp
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // bgColor
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // tokenParam
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // message
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // searchConfig
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // bubbleName
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AppInfoEntity entity, int offset) {
        // Overwrites every one of the 27 fields of an existing instance from the row, using the
        // same offsets and null handling as the constructing readEntity, so no field keeps its
        // previous value.
        entity.setOrgId(cursor.getLong(offset + 0));
        entity.setTargetType(cursor.getInt(offset + 1));
        entity.setAppType(cursor.getInt(offset + 2));
        entity.setTarget(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParentId(cursor.getInt(offset + 6));
        entity.setSequence(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setAppId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAppSrc(cursor.getInt(offset + 10));
        entity.setRGet(cursor.getInt(offset + 11));
        entity.setDesc(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsNew(cursor.getInt(offset + 13));
        entity.setIsHot(cursor.getInt(offset + 14));
        entity.setSiteId(cursor.getLong(offset + 15));
        entity.setAccountId(cursor.getLong(offset + 16));
        entity.setShortCutId(cursor.getLong(offset + 17));
        entity.setPinYin(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setShortPinYin(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTokenType(cursor.getInt(offset + 20));
        // Any nonzero stored value, not only 1, reads as true.
        entity.setNeedUpdateApp(cursor.getShort(offset + 21) != 0);
        entity.setBgColor(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTokenParam(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setMessage(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSearchConfig(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setBubbleName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(AppInfoEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(AppInfoEntity entity) {
        // There is no primary key column, and the rowId passed to updateKeyAfterInsert is
        // discarded, so every entity reports a null key.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AppInfoEntity entity) {
        // Returns false for every entity, consistent with getKey always returning null.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares to greenDAO that entities of this type may be updated, even though they carry
        // no key.
        return true;
    }

}
