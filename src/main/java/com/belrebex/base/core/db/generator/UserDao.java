/*
 * Maps User objects to rows of the USER SQLite table through greenDAO's AbstractDao. bindValues
 * writes each field into a numbered statement slot. readKey and both readEntity methods read
 * column i of a row from cursor position offset + i. Properties, the createTable SQL, the bind
 * indexes and the cursor offsets share one column order. Booleans are stored as 1/0 integers and
 * read back by testing for non-zero. After an insert, updateKeyAfterInsert puts the new row id
 * into the entity, and attachEntity passes the DAO's DaoSession to every entity it manages.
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
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * The CREATE and DROP statements below repeat this name as a literal, so keep them in step
     * with this constant.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its cursor offset, and ordinal + 1 is its bind index. For
         * example, IsLogin has ordinal 22, is bound at index 23 and is read at offset + 22. Only
         * Id is flagged as the primary key, mapped to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property OrgId = new Property(2, long.class, "orgId", false, "ORG_ID");
        public final static Property OrgName = new Property(3, String.class, "orgName", false, "ORG_NAME");
        public final static Property DepartmentId = new Property(4, long.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(6, String.class, "pinyin", false, "PINYIN");
        public final static Property ShortPinyin = new Property(7, String.class, "shortPinyin", false, "SHORT_PINYIN");
        public final static Property Mobile = new Property(8, String.class, "mobile", false, "MOBILE");
        public final static Property Email = new Property(9, String.class, "email", false, "EMAIL");
        public final static Property HomePhone = new Property(10, String.class, "homePhone", false, "HOME_PHONE");
        public final static Property WorkPhone = new Property(11, String.class, "workPhone", false, "WORK_PHONE");
        public final static Property WorkPhone2 = new Property(12, String.class, "workPhone2", false, "WORK_PHONE2");
        public final static Property VirtualCellPhone = new Property(13, String.class, "virtualCellPhone", false, "VIRTUAL_CELL_PHONE");
        public final static Property VirtualCode = new Property(14, String.class, "virtualCode", false, "VIRTUAL_CODE");
        public final static Property ShortNum = new Property(15, String.class, "shortNum", false, "SHORT_NUM");
        public final static Property ShortNum2 = new Property(16, String.class, "shortNum2", false, "SHORT_NUM2");
        public final static Property Fax = new Property(17, String.class, "fax", false, "FAX");
        public final static Property Title = new Property(18, String.class, "title", false, "TITLE");
        public final static Property Remark = new Property(19, String.class, "remark", false, "REMARK");
        public final static Property CustomField = new Property(20, String.class, "customField", false, "CUSTOM_FIELD");
        public final static Property Sequence = new Property(21, int.class, "sequence", false, "SEQUENCE");
        /**
         * boolean properties are kept in INTEGER columns, so queries on them compare against 1 or
         * 0.
         */
        public final static Property IsLogin = new Property(22, boolean.class, "isLogin", false, "IS_LOGIN");
        public final static Property Type = new Property(23, int.class, "type", false, "TYPE");
        public final static Property JobCode = new Property(24, String.class, "jobCode", false, "JOB_CODE");
        public final static Property CustomCode = new Property(25, String.class, "customCode", false, "CUSTOM_CODE");
        public final static Property IsAllowLogin = new Property(26, boolean.class, "isAllowLogin", false, "IS_ALLOW_LOGIN");
        public final static Property Privilege = new Property(27, String.class, "privilege", false, "PRIVILEGE");
    }

    /**
     * Stored only so attachEntity can hand it to User objects. It is null when the one-argument
     * constructor is used.
     */
    private DaoSession daoSession;


    /**
     * Without a session, every entity this DAO attaches receives a null session.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // This makes table creation repeatable when ifNotExists is true. With false, an existing
        // table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY aliases SQLite's rowid, so inserting with no id lets SQLite
        // pick one. Every NOT NULL column here corresponds to a primitive field that bindValues
        // binds on every call.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"ORG_ID\" INTEGER NOT NULL ," + // 2: orgId
                "\"ORG_NAME\" TEXT ," + // 3: orgName
                "\"DEPARTMENT_ID\" INTEGER NOT NULL ," + // 4: departmentId
                "\"NAME\" TEXT ," + // 5: name
                "\"PINYIN\" TEXT ," + // 6: pinyin
                "\"SHORT_PINYIN\" TEXT ," + // 7: shortPinyin
                "\"MOBILE\" TEXT ," + // 8: mobile
                "\"EMAIL\" TEXT ," + // 9: email
                "\"HOME_PHONE\" TEXT ," + // 10: homePhone
                "\"WORK_PHONE\" TEXT ," + // 11: workPhone
                "\"WORK_PHONE2\" TEXT ," + // 12: workPhone2
                "\"VIRTUAL_CELL_PHONE\" TEXT ," + // 13: virtualCellPhone
                "\"VIRTUAL_CODE\" TEXT ," + // 14: virtualCode
                "\"SHORT_NUM\" TEXT ," + // 15: shortNum
                "\"SHORT_NUM2\" TEXT ," + // 16: shortNum2
                "\"FAX\" TEXT ," + // 17: fax
                "\"TITLE\" TEXT ," + // 18: title
                "\"REMARK\" TEXT ," + // 19: remark
                "\"CUSTOM_FIELD\" TEXT ," + // 20: customField
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 21: sequence
                "\"IS_LOGIN\" INTEGER NOT NULL ," + // 22: isLogin
                "\"TYPE\" INTEGER NOT NULL ," + // 23: type
                "\"JOB_CODE\" TEXT ," + // 24: jobCode
                "\"CUSTOM_CODE\" TEXT ," + // 25: customCode
                "\"IS_ALLOW_LOGIN\" INTEGER NOT NULL ," + // 26: isAllowLogin
                "\"PRIVILEGE\" TEXT );"); // 27: privilege
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL fail instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Statements can be reused, and null strings below are skipped rather than bound. Without
        // clearing, a skipped slot would keep the value bound for the previous user.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so an insert gets an id assigned by SQLite.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // uid, orgId and departmentId are primitive longs and go into their NOT NULL columns with
        // no null check.
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getOrgId());
 
        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(4, orgName);
        }
        stmt.bindLong(5, entity.getDepartmentId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(7, pinyin);
        }
 
        String shortPinyin = entity.getShortPinyin();
        if (shortPinyin != null) {
            stmt.bindString(8, shortPinyin);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(9, mobile);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
 
        String homePhone = entity.getHomePhone();
        if (homePhone != null) {
            stmt.bindString(11, homePhone);
        }
 
        String workPhone = entity.getWorkPhone();
        if (workPhone != null) {
            stmt.bindString(12, workPhone);
        }
 
        String workPhone2 = entity.getWorkPhone2();
        if (workPhone2 != null) {
            stmt.bindString(13, workPhone2);
        }
 
        String virtualCellPhone = entity.getVirtualCellPhone();
        if (virtualCellPhone != null) {
            stmt.bindString(14, virtualCellPhone);
        }
 
        String virtualCode = entity.getVirtualCode();
        if (virtualCode != null) {
            stmt.bindString(15, virtualCode);
        }
 
        String shortNum = entity.getShortNum();
        if (shortNum != null) {
            stmt.bindString(16, shortNum);
        }
 
        String shortNum2 = entity.getShortNum2();
        if (shortNum2 != null) {
            stmt.bindString(17, shortNum2);
        }
 
        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(18, fax);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(19, title);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(20, remark);
        }
 
        String customField = entity.getCustomField();
        if (customField != null) {
            stmt.bindString(21, customField);
        }
        stmt.bindLong(22, entity.getSequence());
        // true is stored as 1 and false as 0. readEntity turns any non-zero value back into true.
        stmt.bindLong(23, entity.getIsLogin() ? 1L: 0L);
        stmt.bindLong(24, entity.getType());
 
        String jobCode = entity.getJobCode();
        if (jobCode != null) {
            stmt.bindString(25, jobCode);
        }
 
        String customCode = entity.getCustomCode();
        if (customCode != null) {
            stmt.bindString(26, customCode);
        }
        // Written the same way as isLogin, into the last integer slot before privilege.
        stmt.bindLong(27, entity.getIsAllowLogin() ? 1L: 0L);
 
        String privilege = entity.getPrivilege();
        if (privilege != null) {
            // privilege is the 28th column, so its bind index of 28 is also the highest one used.
            // Any column added later needs index 29 and cursor offset 28.
            stmt.bindString(28, privilege);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same mapping as the DatabaseStatement overload above but for the platform
        // SQLiteStatement. Any change to one overload's indexes must be made in the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getOrgId());
 
        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(4, orgName);
        }
        stmt.bindLong(5, entity.getDepartmentId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(7, pinyin);
        }
 
        String shortPinyin = entity.getShortPinyin();
        if (shortPinyin != null) {
            stmt.bindString(8, shortPinyin);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(9, mobile);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
 
        String homePhone = entity.getHomePhone();
        if (homePhone != null) {
            stmt.bindString(11, homePhone);
        }
 
        String workPhone = entity.getWorkPhone();
        if (workPhone != null) {
            stmt.bindString(12, workPhone);
        }
 
        String workPhone2 = entity.getWorkPhone2();
        if (workPhone2 != null) {
            stmt.bindString(13, workPhone2);
        }
 
        String virtualCellPhone = entity.getVirtualCellPhone();
        if (virtualCellPhone != null) {
            stmt.bindString(14, virtualCellPhone);
        }
 
        String virtualCode = entity.getVirtualCode();
        if (virtualCode != null) {
            stmt.bindString(15, virtualCode);
        }
 
        String shortNum = entity.getShortNum();
        if (shortNum != null) {
            stmt.bindString(16, shortNum);
        }
 
        String shortNum2 = entity.getShortNum2();
        if (shortNum2 != null) {
            stmt.bindString(17, shortNum2);
        }
 
        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(18, fax);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(19, title);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(20, remark);
        }
 
        String customField = entity.getCustomField();
        if (customField != null) {
            stmt.bindString(21, customField);
        }
        stmt.bindLong(22, entity.getSequence());
        // The boolean-to-1/0 conversion must match the DatabaseStatement overload, or the two
        // write paths would store different values.
        stmt.bindLong(23, entity.getIsLogin() ? 1L: 0L);
        stmt.bindLong(24, entity.getType());
 
        String jobCode = entity.getJobCode();
        if (jobCode != null) {
            stmt.bindString(25, jobCode);
        }
 
        String customCode = entity.getCustomCode();
        if (customCode != null) {
            stmt.bindString(26, customCode);
        }
        stmt.bindLong(27, entity.getIsAllowLogin() ? 1L: 0L);
 
        String privilege = entity.getPrivilege();
        if (privilege != null) {
            stmt.bindString(28, privilege);
        }
    }

    @Override
    protected final void attachEntity(User entity) {
        super.attachEntity(entity);
        // Runs after the base class has registered the entity, and hands over the session given to
        // the constructor, which may be null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the first column of the block. A NULL id comes back as null rather than as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Builds a new User from the columns starting at offset. With offset 5, for example, name
        // is read at 10 and privilege at 32. Strings and id are checked with isNull so a NULL
        // column gives null. Primitive columns are read directly.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.getLong(offset + 2), // orgId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orgName
            cursor.getLong(offset + 4), // departmentId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pinyin
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // shortPinyin
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mobile
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // email
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // homePhone
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // workPhone
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // workPhone2
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // virtualCellPhone
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // virtualCode
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // shortNum
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // shortNum2
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // fax
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // title
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // remark
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // customField
            cursor.getInt(offset + 21), // sequence
            cursor.getShort(offset + 22) != 0, // isLogin
            cursor.getInt(offset + 23), // type
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // jobCode
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // customCode
            cursor.getShort(offset + 26) != 0, // isAllowLogin
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // privilege
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of an existing User in place, using the same offsets as the
        // constructor-based readEntity. The two methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setOrgId(cursor.getLong(offset + 2));
        entity.setOrgName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDepartmentId(cursor.getLong(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPinyin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShortPinyin(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMobile(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHomePhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWorkPhone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWorkPhone2(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVirtualCellPhone(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVirtualCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setShortNum(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setShortNum2(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFax(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTitle(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRemark(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCustomField(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSequence(cursor.getInt(offset + 21));
        // Uses the same non-zero test as the constructor-based read, so both paths decode a stored
        // flag the same way.
        entity.setIsLogin(cursor.getShort(offset + 22) != 0);
        entity.setType(cursor.getInt(offset + 23));
        entity.setJobCode(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCustomCode(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setIsAllowLogin(cursor.getShort(offset + 26) != 0);
        entity.setPrivilege(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // rowId is the value SQLite assigned to the INTEGER PRIMARY KEY column. It becomes the
        // entity's id and is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // Returns null for a null entity, where hasKey would fail.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // The entity must be non-null. A null id means the User has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true means User has setters, so AbstractDao may refresh loaded objects with
        // the in-place readEntity.
        return true;
    }

}
