/*
 * Converts ShareUser objects to and from rows of the SHARE_USER table for greenDAO's AbstractDao,
 * which calls the bind, read and key overrides here during its insert, query and update work. The
 * 22 properties, ordinals 0 to 21, fix a column order that createTable, both bindValues overloads
 * and both readEntity methods repeat by hand: property n is bound at parameter n+1 and read at
 * cursor column offset+n. The Long id is the only nullable key; when it is null, SQLite picks the
 * row id and updateKeyAfterInsert writes it back to the entity. Entities passing through
 * attachEntity receive the DaoSession given to the two-argument constructor.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.ShareUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHARE_USER".
 */
public class ShareUserDao extends AbstractDao<ShareUser, Long> {

    /**
     * Name of the table; the SQL in createTable and dropTable repeats it as a literal, so renaming
     * means changing all three places.
     */
    public static final String TABLENAME = "SHARE_USER";

    /**
     * Properties of entity ShareUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes id the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        /**
         * orgId and departmentId are primitive longs, unlike id, so they can never be null; their
         * columns are declared NOT NULL and they are bound and read without null checks.
         */
        public final static Property OrgId = new Property(2, long.class, "orgId", false, "ORG_ID");
        public final static Property DepartmentId = new Property(3, long.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(5, String.class, "pinyin", false, "PINYIN");
        public final static Property ShortPinyin = new Property(6, String.class, "shortPinyin", false, "SHORT_PINYIN");
        public final static Property Mobile = new Property(7, String.class, "mobile", false, "MOBILE");
        public final static Property Email = new Property(8, String.class, "email", false, "EMAIL");
        public final static Property HomePhone = new Property(9, String.class, "homePhone", false, "HOME_PHONE");
        public final static Property WorkPhone = new Property(10, String.class, "workPhone", false, "WORK_PHONE");
        public final static Property WorkPhone2 = new Property(11, String.class, "workPhone2", false, "WORK_PHONE2");
        public final static Property VirtualCellPhone = new Property(12, String.class, "virtualCellPhone", false, "VIRTUAL_CELL_PHONE");
        public final static Property VirtualCode = new Property(13, String.class, "virtualCode", false, "VIRTUAL_CODE");
        public final static Property ShortNum = new Property(14, String.class, "shortNum", false, "SHORT_NUM");
        public final static Property ShortNum2 = new Property(15, String.class, "shortNum2", false, "SHORT_NUM2");
        public final static Property Fax = new Property(16, String.class, "fax", false, "FAX");
        public final static Property Title = new Property(17, String.class, "title", false, "TITLE");
        public final static Property Remark = new Property(18, String.class, "remark", false, "REMARK");
        public final static Property CustomField = new Property(19, String.class, "customField", false, "CUSTOM_FIELD");
        /**
         * sequence and isLogin are primitive as well, so they bind unconditionally at indexes 21
         * and 22.
         */
        public final static Property Sequence = new Property(20, int.class, "sequence", false, "SEQUENCE");
        public final static Property IsLogin = new Property(21, boolean.class, "isLogin", false, "IS_LOGIN");
    }

    /**
     * Set only by the two-argument constructor; otherwise it is null and attachEntity hands null
     * to each entity.
     */
    private DaoSession daoSession;


    public ShareUserDao(DaoConfig config) {
        super(config);
    }

    public ShareUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true gives CREATE TABLE IF NOT EXISTS "SHARE_USER" (...), so the call does
        // nothing on a database that already has the table; with false a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, SQLite treats it as the row id and fills it in when
        // NULL is inserted; the trailing comments give each column's property ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"SHARE_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" TEXT ," + // 1: uid
                "\"ORG_ID\" INTEGER NOT NULL ," + // 2: orgId
                "\"DEPARTMENT_ID\" INTEGER NOT NULL ," + // 3: departmentId
                "\"NAME\" TEXT ," + // 4: name
                "\"PINYIN\" TEXT ," + // 5: pinyin
                "\"SHORT_PINYIN\" TEXT ," + // 6: shortPinyin
                "\"MOBILE\" TEXT ," + // 7: mobile
                "\"EMAIL\" TEXT ," + // 8: email
                "\"HOME_PHONE\" TEXT ," + // 9: homePhone
                "\"WORK_PHONE\" TEXT ," + // 10: workPhone
                "\"WORK_PHONE2\" TEXT ," + // 11: workPhone2
                "\"VIRTUAL_CELL_PHONE\" TEXT ," + // 12: virtualCellPhone
                "\"VIRTUAL_CODE\" TEXT ," + // 13: virtualCode
                "\"SHORT_NUM\" TEXT ," + // 14: shortNum
                "\"SHORT_NUM2\" TEXT ," + // 15: shortNum2
                "\"FAX\" TEXT ," + // 16: fax
                "\"TITLE\" TEXT ," + // 17: title
                "\"REMARK\" TEXT ," + // 18: remark
                "\"CUSTOM_FIELD\" TEXT ," + // 19: customField
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 20: sequence
                "\"IS_LOGIN\" INTEGER NOT NULL );"); // 21: isLogin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this is DROP TABLE IF EXISTS "SHARE_USER"; with false a missing table
        // is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShareUser entity) {
        // The statement may be reused, so bindings are cleared first; a null field skipped below
        // would otherwise keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // An unbound id stays NULL, which makes SQLite assign a new row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Every String column follows this pattern: it is bound only when non-null, so null fields
        // reach the row as SQL NULL.
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        // orgId (ordinal 2) binds at index 3 and departmentId at index 4; they sit between uid and
        // name, so the string indexes that follow start at 5.
        stmt.bindLong(3, entity.getOrgId());
        stmt.bindLong(4, entity.getDepartmentId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }
 
        String shortPinyin = entity.getShortPinyin();
        if (shortPinyin != null) {
            stmt.bindString(7, shortPinyin);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(8, mobile);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }
 
        String homePhone = entity.getHomePhone();
        if (homePhone != null) {
            stmt.bindString(10, homePhone);
        }
 
        String workPhone = entity.getWorkPhone();
        if (workPhone != null) {
            stmt.bindString(11, workPhone);
        }
 
        String workPhone2 = entity.getWorkPhone2();
        if (workPhone2 != null) {
            stmt.bindString(12, workPhone2);
        }
 
        String virtualCellPhone = entity.getVirtualCellPhone();
        if (virtualCellPhone != null) {
            stmt.bindString(13, virtualCellPhone);
        }
 
        String virtualCode = entity.getVirtualCode();
        if (virtualCode != null) {
            stmt.bindString(14, virtualCode);
        }
 
        String shortNum = entity.getShortNum();
        if (shortNum != null) {
            stmt.bindString(15, shortNum);
        }
 
        String shortNum2 = entity.getShortNum2();
        if (shortNum2 != null) {
            stmt.bindString(16, shortNum2);
        }
 
        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(17, fax);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(18, title);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(19, remark);
        }
 
        // customField is the last string property, ordinal 19, bound at index 20.
        String customField = entity.getCustomField();
        if (customField != null) {
            stmt.bindString(20, customField);
        }
        // The int sequence widens to long for binding.
        stmt.bindLong(21, entity.getSequence());
        // isLogin becomes 1 or 0; e.g. a logged-in user binds 1 at index 22, which readEntity
        // turns back into true.
        stmt.bindLong(22, entity.getIsLogin() ? 1L: 0L);
    }

    /**
     * Twin of the DatabaseStatement overload for the Android SQLiteStatement type; both bind the
     * same values at the same indexes, and a change to one must be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShareUser entity) {
        // Cleared for the same reason as above: skipped nulls would otherwise keep stale values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        // The primitive longs are bound unconditionally at ordinal plus one.
        stmt.bindLong(3, entity.getOrgId());
        stmt.bindLong(4, entity.getDepartmentId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }
 
        String shortPinyin = entity.getShortPinyin();
        if (shortPinyin != null) {
            stmt.bindString(7, shortPinyin);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(8, mobile);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }
 
        String homePhone = entity.getHomePhone();
        if (homePhone != null) {
            stmt.bindString(10, homePhone);
        }
 
        String workPhone = entity.getWorkPhone();
        if (workPhone != null) {
            stmt.bindString(11, workPhone);
        }
 
        String workPhone2 = entity.getWorkPhone2();
        if (workPhone2 != null) {
            stmt.bindString(12, workPhone2);
        }
 
        String virtualCellPhone = entity.getVirtualCellPhone();
        if (virtualCellPhone != null) {
            stmt.bindString(13, virtualCellPhone);
        }
 
        String virtualCode = entity.getVirtualCode();
        if (virtualCode != null) {
            stmt.bindString(14, virtualCode);
        }
 
        String shortNum = entity.getShortNum();
        if (shortNum != null) {
            stmt.bindString(15, shortNum);
        }
 
        String shortNum2 = entity.getShortNum2();
        if (shortNum2 != null) {
            stmt.bindString(16, shortNum2);
        }
 
        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(17, fax);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(18, title);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(19, remark);
        }
 
        String customField = entity.getCustomField();
        if (customField != null) {
            stmt.bindString(20, customField);
        }
        stmt.bindLong(21, entity.getSequence());
        stmt.bindLong(22, entity.getIsLogin() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(ShareUser entity) {
        // The base class does its attach work first; then the entity gets the session, which may
        // be null (see the daoSession field).
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns only the primary key from column offset; the offset lets this table's columns
        // start partway into a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ShareUser readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinals 0 to 21 exactly; nullable columns check isNull
        // first, while orgId, departmentId, sequence and isLogin are read directly because their
        // columns are NOT NULL.
        ShareUser entity = new ShareUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.getLong(offset + 2), // orgId
            cursor.getLong(offset + 3), // departmentId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pinyin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // shortPinyin
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mobile
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // email
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // homePhone
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // workPhone
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // workPhone2
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // virtualCellPhone
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // virtualCode
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // shortNum
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // shortNum2
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // fax
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // title
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // remark
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // customField
            cursor.getInt(offset + 20), // sequence
            cursor.getShort(offset + 21) != 0 // isLogin
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShareUser entity, int offset) {
        // Overwrites every field of a caller-supplied instance with the same offsets and null
        // handling as the constructor variant, so the object identity survives a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Read without a null check, matching the NOT NULL declaration of ORG_ID.
        entity.setOrgId(cursor.getLong(offset + 2));
        entity.setDepartmentId(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPinyin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShortPinyin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMobile(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHomePhone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWorkPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWorkPhone2(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVirtualCellPhone(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVirtualCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setShortNum(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setShortNum2(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFax(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTitle(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRemark(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCustomField(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // sequence is read as an int, matching the int property type.
        entity.setSequence(cursor.getInt(offset + 20));
        // Any nonzero stored value reads as true, not only 1.
        entity.setIsLogin(cursor.getShort(offset + 21) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(ShareUser entity, long rowId) {
        // After an insert the SQLite row id becomes the entity's id; if SQLite assigns row id 7,
        // getId() returns 7 afterwards and the same value is returned to the base class.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShareUser entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShareUser entity) {
        // Reports whether an id is present; unlike getKey it reads the id directly, so the entity
        // must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities are mutable through setters, which the in-place readEntity and
        // updateKeyAfterInsert above need.
        return true;
    }

}
