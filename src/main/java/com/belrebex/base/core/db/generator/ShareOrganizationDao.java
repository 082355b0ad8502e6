/*
 * Maps ShareOrganization objects to rows of the SHARE_ORGANIZATION SQLite table for greenDAO's
 * AbstractDao, which drives inserts, loads and key handling through the overrides here. The
 * ordinals in Properties set the one column order the rest of the class keeps: createTable
 * declares the columns in that order, bindValues writes property n to parameter n+1, and both
 * readEntity methods read property n from cursor column offset+n. Entities are keyed by a nullable
 * Long id; a null id lets SQLite pick the row id on insert, and updateKeyAfterInsert copies it
 * back. Entities passed to attachEntity receive the owning DaoSession.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.ShareOrganization;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHARE_ORGANIZATION".
 */
public class ShareOrganizationDao extends AbstractDao<ShareOrganization, Long> {

    /**
     * Table name for this DAO; createTable and dropTable spell the same name out literally instead
     * of reading this constant, so a rename has to change all three.
     */
    public static final String TABLENAME = "SHARE_ORGANIZATION";

    /**
     * Properties of entity ShareOrganization.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the cursor offset and one less than the bind index, so inserting a column
         * shifts every later index in bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(2, String.class, "pinyin", false, "PINYIN");
        public final static Property ShortPinyin = new Property(3, String.class, "shortPinyin", false, "SHORT_PINYIN");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Address = new Property(5, String.class, "address", false, "ADDRESS");
        public final static Property CustomName = new Property(6, String.class, "customName", false, "CUSTOM_NAME");
        public final static Property CustomerManager = new Property(7, String.class, "customerManager", false, "CUSTOMER_MANAGER");
        public final static Property CustomerManagerPhone = new Property(8, String.class, "customerManagerPhone", false, "CUSTOMER_MANAGER_PHONE");
        /**
         * The primitive boolean, int and long properties from here on map to NOT NULL INTEGER
         * columns; booleans are stored as 1 or 0.
         */
        public final static Property IsAuth = new Property(9, boolean.class, "isAuth", false, "IS_AUTH");
        public final static Property UserType = new Property(10, int.class, "userType", false, "USER_TYPE");
        public final static Property UserVersion = new Property(11, long.class, "userVersion", false, "USER_VERSION");
        public final static Property IndustryType = new Property(12, int.class, "industryType", false, "INDUSTRY_TYPE");
        public final static Property ModifyInfo = new Property(13, boolean.class, "modifyInfo", false, "MODIFY_INFO");
    }

    /**
     * Session handed to each attached entity; it stays null when the single-argument constructor
     * is used, and attachEntity then passes null on.
     */
    private DaoSession daoSession;


    public ShareOrganizationDao(DaoConfig config) {
        super(config);
    }

    public ShareOrganizationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "SHARE_ORGANIZATION" (...), so running it against an existing schema does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as the row id, so a NULL bound for it on
        // insert gets a fresh id; the primitive-backed columns are NOT NULL because the entity can
        // never hand over null for them.
        db.execSQL("CREATE TABLE " + constraint + "\"SHARE_ORGANIZATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"PINYIN\" TEXT ," + // 2: pinyin
                "\"SHORT_PINYIN\" TEXT ," + // 3: shortPinyin
                "\"AVATAR\" TEXT ," + // 4: avatar
                "\"ADDRESS\" TEXT ," + // 5: address
                "\"CUSTOM_NAME\" TEXT ," + // 6: customName
                "\"CUSTOMER_MANAGER\" TEXT ," + // 7: customerManager
                "\"CUSTOMER_MANAGER_PHONE\" TEXT ," + // 8: customerManagerPhone
                "\"IS_AUTH\" INTEGER NOT NULL ," + // 9: isAuth
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 10: userType
                "\"USER_VERSION\" INTEGER NOT NULL ," + // 11: userVersion
                "\"INDUSTRY_TYPE\" INTEGER NOT NULL ," + // 12: industryType
                "\"MODIFY_INFO\" INTEGER NOT NULL );"); // 13: modifyInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For ifExists true this yields DROP TABLE IF EXISTS "SHARE_ORGANIZATION"; with false,
        // dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE_ORGANIZATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShareOrganization entity) {
        // The statement may be reused across entities, so old bindings are cleared first;
        // otherwise a null field skipped below would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // A null id is left unbound and so goes in as NULL, which lets SQLite assign the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Null strings are skipped the same way and stored as SQL NULL, which readEntity maps back
        // to null.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(3, pinyin);
        }
 
        String shortPinyin = entity.getShortPinyin();
        if (shortPinyin != null) {
            stmt.bindString(4, shortPinyin);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
 
        String customName = entity.getCustomName();
        if (customName != null) {
            stmt.bindString(7, customName);
        }
 
        String customerManager = entity.getCustomerManager();
        if (customerManager != null) {
            stmt.bindString(8, customerManager);
        }
 
        String customerManagerPhone = entity.getCustomerManagerPhone();
        if (customerManagerPhone != null) {
            stmt.bindString(9, customerManagerPhone);
        }
        // SQLite has no boolean type, so the flag is written as 1 or 0; e.g. isAuth true binds 1
        // at index 10 (ordinal 9 plus one).
        stmt.bindLong(10, entity.getIsAuth() ? 1L: 0L);
        // Ints widen to long for bindLong without loss.
        stmt.bindLong(11, entity.getUserType());
        stmt.bindLong(12, entity.getUserVersion());
        stmt.bindLong(13, entity.getIndustryType());
        stmt.bindLong(14, entity.getModifyInfo() ? 1L: 0L);
    }

    /**
     * Same mapping as the DatabaseStatement overload, for the plain Android statement type; the
     * two must stay in step index for index, or rows written through one path would read back
     * differently.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShareOrganization entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(3, pinyin);
        }
 
        String shortPinyin = entity.getShortPinyin();
        if (shortPinyin != null) {
            stmt.bindString(4, shortPinyin);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
 
        String customName = entity.getCustomName();
        if (customName != null) {
            stmt.bindString(7, customName);
        }
 
        String customerManager = entity.getCustomerManager();
        if (customerManager != null) {
            stmt.bindString(8, customerManager);
        }
 
        String customerManagerPhone = entity.getCustomerManagerPhone();
        if (customerManagerPhone != null) {
            stmt.bindString(9, customerManagerPhone);
        }
        stmt.bindLong(10, entity.getIsAuth() ? 1L: 0L);
        stmt.bindLong(11, entity.getUserType());
        stmt.bindLong(12, entity.getUserVersion());
        stmt.bindLong(13, entity.getIndustryType());
        stmt.bindLong(14, entity.getModifyInfo() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(ShareOrganization entity) {
        // The base class does its own attach work first; then the entity receives this DAO's
        // session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, e.g. offset 0 for a query on this table alone; a
        // NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ShareOrganization readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose argument order must follow
        // the property ordinals; id and string columns check isNull to keep nulls, while the NOT
        // NULL columns are read directly and any nonzero boolean value reads as true.
        ShareOrganization entity = new ShareOrganization( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pinyin
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shortPinyin
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // address
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // customName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // customerManager
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // customerManagerPhone
            cursor.getShort(offset + 9) != 0, // isAuth
            cursor.getInt(offset + 10), // userType
            cursor.getLong(offset + 11), // userVersion
            cursor.getInt(offset + 12), // industryType
            cursor.getShort(offset + 13) != 0 // modifyInfo
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShareOrganization entity, int offset) {
        // Refills an existing instance field by field with the same null and boolean rules as the
        // constructor variant, so the caller keeps the same object reference.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPinyin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShortPinyin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustomName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCustomerManager(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCustomerManagerPhone(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsAuth(cursor.getShort(offset + 9) != 0);
        entity.setUserType(cursor.getInt(offset + 10));
        entity.setUserVersion(cursor.getLong(offset + 11));
        entity.setIndustryType(cursor.getInt(offset + 12));
        entity.setModifyInfo(cursor.getShort(offset + 13) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(ShareOrganization entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity, so an entity inserted with a
        // null id has its key afterwards and a later update or delete addresses the right row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShareOrganization entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShareOrganization entity) {
        // True once an id is set, whether assigned on insert, loaded from a row or set by hand;
        // the entity itself must be non-null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class the entity can be changed in place, which the setter-based
        // readEntity and updateKeyAfterInsert depend on.
        return true;
    }

}
