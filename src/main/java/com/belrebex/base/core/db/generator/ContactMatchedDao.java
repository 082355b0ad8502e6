/*
 * Maps ContactMatched objects to the seven-column CONTACT_MATCHED table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues copies fields into
 * statements by position, and readEntity rebuilds objects from cursor rows starting at a given
 * offset. updateKeyAfterInsert stores the assigned row id, and attachEntity gives each entity the
 * DaoSession this DAO holds. Column order is shared by Properties, createTable, binding and
 * reading, so a new column must be added in the same position in all four.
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
 * DAO for table "CONTACT_MATCHED".
 */
public class ContactMatchedDao extends AbstractDao<ContactMatched, Long> {

    public static final String TABLENAME = "CONTACT_MATCHED";

    /**
     * Properties of entity ContactMatched.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the "_id" key. Bind index is ordinal plus one: Pinyin, at ordinal 5, is
         * bound at index 6 and read from offset + 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mobile = new Property(1, String.class, "mobile", false, "MOBILE");
        public final static Property Md5Mobile = new Property(2, String.class, "md5Mobile", false, "MD5_MOBILE");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(5, String.class, "pinyin", false, "PINYIN");
        /**
         * type is the only primitive here, so it alone has a NOT NULL column and is bound with no
         * null check.
         */
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
    }

    /**
     * Null when the one-argument constructor built this DAO; attachEntity passes whatever is
     * stored here.
     */
    private DaoSession daoSession;


    public ContactMatchedDao(DaoConfig config) {
        super(config);
    }

    public ContactMatchedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every TEXT column accepts NULL, matching the String fields that bindValues may leave
        // unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_MATCHED\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MOBILE\" TEXT ," + // 1: mobile
                "\"MD5_MOBILE\" TEXT ," + // 2: md5Mobile
                "\"UID\" TEXT ," + // 3: uid
                "\"NAME\" TEXT ," + // 4: name
                "\"PINYIN\" TEXT ," + // 5: pinyin
                "\"TYPE\" INTEGER NOT NULL );"); // 6: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_MATCHED\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactMatched entity) {
        // Five strings and the id are bound only when non-null. Clearing first makes each skipped
        // one NULL rather than a value left from the last entity bound on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }
 
        String md5Mobile = entity.getMd5Mobile();
        if (md5Mobile != null) {
            stmt.bindString(3, md5Mobile);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }
        // Bound unconditionally because an int cannot be null.
        stmt.bindLong(7, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactMatched entity) {
        // Android SQLiteStatement version of the method above; both must bind the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }
 
        String md5Mobile = entity.getMd5Mobile();
        if (md5Mobile != null) {
            stmt.bindString(3, md5Mobile);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }
        stmt.bindLong(7, entity.getType());
    }

    @Override
    protected final void attachEntity(ContactMatched entity) {
        super.attachEntity(entity);
        // Runs for each entity this DAO attaches, setting the session stored in this DAO on it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ContactMatched readEntity(Cursor cursor, int offset) {
        // Each nullable string is checked with isNull first, so a NULL column becomes null rather
        // than an empty string. With offset 4, mobile is read from column 5.
        ContactMatched entity = new ContactMatched( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mobile
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // md5Mobile
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pinyin
            cursor.getInt(offset + 6) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactMatched entity, int offset) {
        // Overwrites every field of an existing instance from the same offsets the constructor
        // version uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMobile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMd5Mobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPinyin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(ContactMatched entity, long rowId) {
        // Sets the key SQLite assigned, so a later save or update sees hasKey return true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContactMatched entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactMatched entity) {
        // Throws if entity is null, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
