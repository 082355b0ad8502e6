/*
 * Maps Organization objects to and from the ORGANIZATION SQLite table for greenDAO's AbstractDao,
 * which drives these callbacks. createTable and dropTable manage the schema, the two bindValues
 * overloads copy an entity into a prepared statement, and the readEntity overloads copy a cursor
 * row back into an entity. Column position is the shared contract: a Properties ordinal n is
 * cursor column offset + n and bind index n + 1, and createTable lays out columns in that same
 * order. The key is the Long id kept in the _id column, which updateKeyAfterInsert fills with the
 * new row id.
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
 * DAO for table "ORGANIZATION".
 */
public class OrganizationDao extends AbstractDao<Organization, Long> {

    /**
     * The SQL in createTable and dropTable spells the same name out literally, so renaming the
     * table means changing all three.
     */
    public static final String TABLENAME = "ORGANIZATION";

    /**
     * Properties of entity Organization.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used by readEntity and, plus one, by
         * bindValues; true marks id as the primary key, and the last argument is the SQL column
         * name, so id lives in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(2, String.class, "pinyin", false, "PINYIN");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property CustomName = new Property(5, String.class, "customName", false, "CUSTOM_NAME");
        public final static Property CustomerManager = new Property(6, String.class, "customerManager", false, "CUSTOMER_MANAGER");
        public final static Property CustomerManagerPhone = new Property(7, String.class, "customerManagerPhone", false, "CUSTOMER_MANAGER_PHONE");
        public final static Property IsAuth = new Property(8, boolean.class, "isAuth", false, "IS_AUTH");
        public final static Property UserType = new Property(9, int.class, "userType", false, "USER_TYPE");
        public final static Property UserVersion = new Property(10, long.class, "userVersion", false, "USER_VERSION");
        public final static Property IndustryType = new Property(11, int.class, "industryType", false, "INDUSTRY_TYPE");
        public final static Property ModifyInfo = new Property(12, boolean.class, "modifyInfo", false, "MODIFY_INFO");
        public final static Property Logo = new Property(13, String.class, "logo", false, "LOGO");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;


    public OrganizationDao(DaoConfig config) {
        super(config);
    }

    public OrganizationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "ORGANIZATION", so
        // an existing table is left alone; with false, execSQL fails if the table is already
        // there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. _id as INTEGER PRIMARY KEY is
        // SQLite's row id alias, so a row inserted with a NULL id gets a new number. Primitive
        // fields become NOT NULL columns, while String fields stay nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"ORGANIZATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"PINYIN\" TEXT ," + // 2: pinyin
                "\"AVATAR\" TEXT ," + // 3: avatar
                "\"ADDRESS\" TEXT ," + // 4: address
                "\"CUSTOM_NAME\" TEXT ," + // 5: customName
                "\"CUSTOMER_MANAGER\" TEXT ," + // 6: customerManager
                "\"CUSTOMER_MANAGER_PHONE\" TEXT ," + // 7: customerManagerPhone
                "\"IS_AUTH\" INTEGER NOT NULL ," + // 8: isAuth
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 9: userType
                "\"USER_VERSION\" INTEGER NOT NULL ," + // 10: userVersion
                "\"INDUSTRY_TYPE\" INTEGER NOT NULL ," + // 11: industryType
                "\"MODIFY_INFO\" INTEGER NOT NULL ," + // 12: modifyInfo
                "\"LOGO\" TEXT );"); // 13: logo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true yields DROP TABLE IF EXISTS "ORGANIZATION", which does
        // nothing when the table is missing; all rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORGANIZATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Organization entity) {
        // Resets every slot to NULL first, because a reused statement would otherwise keep the
        // previous entity's value wherever a null field below skips its bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so on insert SQLite assigns the row id.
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
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
 
        String customName = entity.getCustomName();
        if (customName != null) {
            stmt.bindString(6, customName);
        }
 
        String customerManager = entity.getCustomerManager();
        if (customerManager != null) {
            stmt.bindString(7, customerManager);
        }
 
        String customerManagerPhone = entity.getCustomerManagerPhone();
        if (customerManagerPhone != null) {
            stmt.bindString(8, customerManagerPhone);
        }
        // Booleans are written as 1 or 0 to fit the INTEGER NOT NULL column; readEntity turns any
        // non-zero value back into true.
        stmt.bindLong(9, entity.getIsAuth() ? 1L: 0L);
        // The int fields widen to long for bindLong, and no null check is needed because
        // primitives always have a value.
        stmt.bindLong(10, entity.getUserType());
        stmt.bindLong(11, entity.getUserVersion());
        stmt.bindLong(12, entity.getIndustryType());
        stmt.bindLong(13, entity.getModifyInfo() ? 1L: 0L);
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(14, logo);
        }
    }

    /**
     * Same binding as the overload above, for Android's own SQLiteStatement; the two must keep the
     * same indices, or one path would write values into the wrong columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Organization entity) {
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
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
 
        String customName = entity.getCustomName();
        if (customName != null) {
            stmt.bindString(6, customName);
        }
 
        String customerManager = entity.getCustomerManager();
        if (customerManager != null) {
            stmt.bindString(7, customerManager);
        }
 
        String customerManagerPhone = entity.getCustomerManagerPhone();
        if (customerManagerPhone != null) {
            stmt.bindString(8, customerManagerPhone);
        }
        stmt.bindLong(9, entity.getIsAuth() ? 1L: 0L);
        stmt.bindLong(10, entity.getUserType());
        stmt.bindLong(11, entity.getUserVersion());
        stmt.bindLong(12, entity.getIndustryType());
        stmt.bindLong(13, entity.getModifyInfo() ? 1L: 0L);
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(14, logo);
        }
    }

    @Override
    protected final void attachEntity(Organization entity) {
        // Runs the superclass attach first, then hands the entity this DAO's session, which is
        // null if the one-argument constructor built the DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * offset is the cursor column where this entity's columns begin, so the key sits at offset +
     * 0; a NULL _id returns null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads column offset + n for the nth constructor argument. For offset 0, column 8 holding 1
     * gives isAuth true, and column 13 holding NULL gives logo null. Primitive columns are read
     * without an isNull check because the schema declares them NOT NULL.
     */
    @Override
    public Organization readEntity(Cursor cursor, int offset) {
        Organization entity = new Organization( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pinyin
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // customName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // customerManager
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // customerManagerPhone
            cursor.getShort(offset + 8) != 0, // isAuth
            cursor.getInt(offset + 9), // userType
            cursor.getLong(offset + 10), // userVersion
            cursor.getInt(offset + 11), // industryType
            cursor.getShort(offset + 12) != 0, // modifyInfo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // logo
        );
        return entity;
    }

    /**
     * Fills an existing instance instead of creating one, with the same column mapping as the
     * method above; every field is overwritten, including id.
     */
    @Override
    public void readEntity(Cursor cursor, Organization entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPinyin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCustomName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustomerManager(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCustomerManagerPhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsAuth(cursor.getShort(offset + 8) != 0);
        entity.setUserType(cursor.getInt(offset + 9));
        entity.setUserVersion(cursor.getLong(offset + 10));
        entity.setIndustryType(cursor.getInt(offset + 11));
        entity.setModifyInfo(cursor.getShort(offset + 12) != 0);
        entity.setLogo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }

    /**
     * The row id SQLite returns becomes the entity's id, so an object inserted with a null id
     * comes back with its key set; if an id was bound, SQLite used it as the row id and this value
     * equals it.
     */
    @Override
    protected final Long updateKeyAfterInsert(Organization entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null-safe: a null entity gives a null key rather than an exception.
     */
    @Override
    public Long getKey(Organization entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True whenever the id is set, even if no row with that id exists yet.
     */
    @Override
    public boolean hasKey(Organization entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
