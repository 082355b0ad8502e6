/*
 * Maps OpenAccountEntity objects to and from the OPEN_ACCOUNT_ENTITY SQLite table for greenDAO's
 * AbstractDao, which runs the statements and cursors and calls back into this class. Properties
 * fixes each field's column name and 0-based position. createTable declares the columns in that
 * same order, the bindValues overloads write them into 1-based statement slots, and both
 * readEntity forms read them from a cursor starting at a given offset. The key is the text openId,
 * supplied by the caller rather than by SQLite. All of these pieces rely on the same column order,
 * so a column change must be made in each of them.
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
 * DAO for table "OPEN_ACCOUNT_ENTITY".
 */
public class OpenAccountEntityDao extends AbstractDao<OpenAccountEntity, String> {

    /**
     * Matches the table name written literally in createTable and dropTable; changing one without
     * the others points them at different tables.
     */
    public static final String TABLENAME = "OPEN_ACCOUNT_ENTITY";

    /**
     * Properties of entity OpenAccountEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag mark openId as the key column. Each ordinal is the
         * column's position, one less than its bind slot; for example, Type at ordinal 3 binds to
         * slot 4.
         */
        public final static Property OpenId = new Property(0, String.class, "openId", true, "OPEN_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(2, String.class, "pinyin", false, "PINYIN");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Function = new Property(4, int.class, "function", false, "FUNCTION");
        public final static Property LogoUrl = new Property(5, String.class, "logoUrl", false, "LOGO_URL");
        public final static Property Introduce = new Property(6, String.class, "introduce", false, "INTRODUCE");
        public final static Property Address = new Property(7, String.class, "address", false, "ADDRESS");
        public final static Property Owner = new Property(8, String.class, "owner", false, "OWNER");
        public final static Property ServiceTelephone = new Property(9, String.class, "serviceTelephone", false, "SERVICE_TELEPHONE");
        public final static Property Menus = new Property(10, String.class, "menus", false, "MENUS");
        /**
         * Declared boolean but stored in an INTEGER column as 1 or 0.
         */
        public final static Property IsMute = new Property(11, boolean.class, "isMute", false, "IS_MUTE");
        public final static Property UpdateTime = new Property(12, long.class, "updateTime", false, "UPDATE_TIME");
    }

    /**
     * Kept so attachEntity can give each entity a reference to the session this DAO belongs to. It
     * stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;


    public OpenAccountEntityDao(DaoConfig config) {
        super(config);
    }

    public OpenAccountEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Text columns accept NULL, while the int, boolean and long fields get NOT NULL columns.
        // This holds because bindValues always binds those primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"OPEN_ACCOUNT_ENTITY\" (" + //
                "\"OPEN_ID\" TEXT PRIMARY KEY ," + // 0: openId
                "\"NAME\" TEXT ," + // 1: name
                "\"PINYIN\" TEXT ," + // 2: pinyin
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"FUNCTION\" INTEGER NOT NULL ," + // 4: function
                "\"LOGO_URL\" TEXT ," + // 5: logoUrl
                "\"INTRODUCE\" TEXT ," + // 6: introduce
                "\"ADDRESS\" TEXT ," + // 7: address
                "\"OWNER\" TEXT ," + // 8: owner
                "\"SERVICE_TELEPHONE\" TEXT ," + // 9: serviceTelephone
                "\"MENUS\" TEXT ," + // 10: menus
                "\"IS_MUTE\" INTEGER NOT NULL ," + // 11: isMute
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 12: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPEN_ACCOUNT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OpenAccountEntity entity) {
        // Clearing first matters because a null field is skipped rather than bound. Without the
        // clear, a reused statement would keep the previous entity's value in that slot instead of
        // getting SQL NULL.
        stmt.clearBindings();
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(1, openId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(3, pinyin);
        }
        // Ints are widened to long for binding. The column is INTEGER, so the value reads back
        // unchanged through getInt.
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getFunction());
 
        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(6, logoUrl);
        }
 
        String introduce = entity.getIntroduce();
        if (introduce != null) {
            stmt.bindString(7, introduce);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(9, owner);
        }
 
        String serviceTelephone = entity.getServiceTelephone();
        if (serviceTelephone != null) {
            stmt.bindString(10, serviceTelephone);
        }
 
        String menus = entity.getMenus();
        if (menus != null) {
            stmt.bindString(11, menus);
        }
        // Muted becomes 1 and not muted becomes 0.
        stmt.bindLong(12, entity.getIsMute() ? 1L: 0L);
        stmt.bindLong(13, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OpenAccountEntity entity) {
        // Binds the same slots as the DatabaseStatement overload, here for a raw Android
        // SQLiteStatement; the two bodies must stay identical.
        stmt.clearBindings();
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(1, openId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(3, pinyin);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getFunction());
 
        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(6, logoUrl);
        }
 
        String introduce = entity.getIntroduce();
        if (introduce != null) {
            stmt.bindString(7, introduce);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(9, owner);
        }
 
        String serviceTelephone = entity.getServiceTelephone();
        if (serviceTelephone != null) {
            stmt.bindString(10, serviceTelephone);
        }
 
        String menus = entity.getMenus();
        if (menus != null) {
            stmt.bindString(11, menus);
        }
        stmt.bindLong(12, entity.getIsMute() ? 1L: 0L);
        stmt.bindLong(13, entity.getUpdateTime());
    }

    @Override
    protected final void attachEntity(OpenAccountEntity entity) {
        // Passes the stored session on to each entity this DAO attaches. The session is null if
        // the DAO was built with the one-argument constructor.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null for a NULL cell, so the key is
        // available without building the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public OpenAccountEntity readEntity(Cursor cursor, int offset) {
        // Column positions are relative to offset, so the row can sit after other columns in a
        // wider query. With offset 5, openId comes from column 5 and updateTime from column 17.
        OpenAccountEntity entity = new OpenAccountEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // openId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pinyin
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4), // function
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // logoUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // introduce
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // address
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // owner
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // serviceTelephone
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // menus
            cursor.getShort(offset + 11) != 0, // isMute
            cursor.getLong(offset + 12) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OpenAccountEntity entity, int offset) {
        // Refreshes an existing instance in place from the same column layout as the constructing
        // readEntity, overwriting every field including the key.
        entity.setOpenId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPinyin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setFunction(cursor.getInt(offset + 4));
        entity.setLogoUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIntroduce(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOwner(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setServiceTelephone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMenus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsMute(cursor.getShort(offset + 11) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 12));
     }

    @Override
    protected final String updateKeyAfterInsert(OpenAccountEntity entity, long rowId) {
        // The row id SQLite assigns is not used, because the key is the caller-set text openId,
        // which is returned unchanged.
        return entity.getOpenId();
    }

    @Override
    public String getKey(OpenAccountEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getOpenId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OpenAccountEntity entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null.
        return entity.getOpenId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
