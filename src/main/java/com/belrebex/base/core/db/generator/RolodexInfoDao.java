/*
 * Maps RolodexInfo objects to the twelve-column ROLODEX_INFO table for greenDAO's AbstractDao,
 * keyed by the String cardId rather than a rowid. bindValues writes each property to parameter
 * ordinal+1, and the two readEntity methods read cursor column offset+ordinal. Properties,
 * createTable, the binders and the readers must therefore list columns in the same order. Because
 * the key is text, updateKeyAfterInsert ignores the rowid, and the caller must set cardId before
 * inserting. Entities loaded or inserted through a DAO built with a session receive that
 * DaoSession in attachEntity.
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
 * DAO for table "ROLODEX_INFO".
 */
public class RolodexInfoDao extends AbstractDao<RolodexInfo, String> {

    public static final String TABLENAME = "ROLODEX_INFO";

    /**
     * Properties of entity RolodexInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only key property, with column CARD_ID, which is what getKey, hasKey and readKey
         * work from.
         */
        public final static Property CardId = new Property(0, String.class, "cardId", true, "CARD_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Remarks = new Property(3, String.class, "remarks", false, "REMARKS");
        public final static Property CreateDate = new Property(4, String.class, "createDate", false, "CREATE_DATE");
        /**
         * GroupId and the three int properties below are primitives, mapped to INTEGER NOT NULL
         * columns and bound without null checks.
         */
        public final static Property GroupId = new Property(5, long.class, "groupId", false, "GROUP_ID");
        public final static Property WorkPhones = new Property(6, String.class, "workPhones", false, "WORK_PHONES");
        public final static Property CardType = new Property(7, int.class, "cardType", false, "CARD_TYPE");
        public final static Property IsIdentify = new Property(8, int.class, "isIdentify", false, "IS_IDENTIFY");
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
        public final static Property Address = new Property(10, String.class, "address", false, "ADDRESS");
        public final static Property HeadAddress = new Property(11, String.class, "headAddress", false, "HEAD_ADDRESS");
    }

    /**
     * Null when the DAO was built from a DaoConfig alone, and attachEntity then hands null to each
     * entity.
     */
    private DaoSession daoSession;


    public RolodexInfoDao(DaoConfig config) {
        super(config);
    }

    public RolodexInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CARD_ID is TEXT PRIMARY KEY, so it is unique but not a rowid alias. SQLite also accepts
        // NULL in a non-INTEGER primary key column, so a row inserted with a null cardId is stored
        // with a NULL key.
        db.execSQL("CREATE TABLE " + constraint + "\"ROLODEX_INFO\" (" + //
                "\"CARD_ID\" TEXT PRIMARY KEY ," + // 0: cardId
                "\"NAME\" TEXT ," + // 1: name
                "\"CONTENT\" TEXT ," + // 2: content
                "\"REMARKS\" TEXT ," + // 3: remarks
                "\"CREATE_DATE\" TEXT ," + // 4: createDate
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 5: groupId
                "\"WORK_PHONES\" TEXT ," + // 6: workPhones
                "\"CARD_TYPE\" INTEGER NOT NULL ," + // 7: cardType
                "\"IS_IDENTIFY\" INTEGER NOT NULL ," + // 8: isIdentify
                "\"TYPE\" INTEGER NOT NULL ," + // 9: type
                "\"ADDRESS\" TEXT ," + // 10: address
                "\"HEAD_ADDRESS\" TEXT );"); // 11: headAddress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROLODEX_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RolodexInfo entity) {
        // Clearing first ensures each null String leaves its parameter NULL on a reused statement
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String cardId = entity.getCardId();
        if (cardId != null) {
            stmt.bindString(1, cardId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(4, remarks);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(5, createDate);
        }
        // The index is ordinal+1: groupId is ordinal 5, so it binds to parameter 6, and workPhones
        // below is ordinal 6 and binds to parameter 7.
        stmt.bindLong(6, entity.getGroupId());
 
        String workPhones = entity.getWorkPhones();
        if (workPhones != null) {
            stmt.bindString(7, workPhones);
        }
        // cardType, isIdentify and type are ints widened to long for binding. Reading uses getInt,
        // which returns any int value exactly.
        stmt.bindLong(8, entity.getCardType());
        stmt.bindLong(9, entity.getIsIdentify());
        stmt.bindLong(10, entity.getType());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(11, address);
        }
 
        String headAddress = entity.getHeadAddress();
        if (headAddress != null) {
            // Parameter 12 holds ordinal 11, the last column. A new column would take parameter 13
            // and cursor offset+12.
            stmt.bindString(12, headAddress);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RolodexInfo entity) {
        stmt.clearBindings();
 
        String cardId = entity.getCardId();
        if (cardId != null) {
            stmt.bindString(1, cardId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(4, remarks);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(5, createDate);
        }
        stmt.bindLong(6, entity.getGroupId());
 
        String workPhones = entity.getWorkPhones();
        if (workPhones != null) {
            stmt.bindString(7, workPhones);
        }
        stmt.bindLong(8, entity.getCardType());
        stmt.bindLong(9, entity.getIsIdentify());
        stmt.bindLong(10, entity.getType());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(11, address);
        }
 
        String headAddress = entity.getHeadAddress();
        if (headAddress != null) {
            stmt.bindString(12, headAddress);
        }
    }

    @Override
    protected final void attachEntity(RolodexInfo entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the text key at offset, and a NULL CARD_ID yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public RolodexInfo readEntity(Cursor cursor, int offset) {
        // Builds the entity from twelve consecutive columns starting at offset, e.g. with offset 0
        // groupId is column 5 and cardType, isIdentify and type are columns 7 to 9. The numeric
        // columns are read without isNull because the schema declares them NOT NULL.
        RolodexInfo entity = new RolodexInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // cardId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remarks
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createDate
            cursor.getLong(offset + 5), // groupId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // workPhones
            cursor.getInt(offset + 7), // cardType
            cursor.getInt(offset + 8), // isIdentify
            cursor.getInt(offset + 9), // type
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // address
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // headAddress
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RolodexInfo entity, int offset) {
        // Overwrites all twelve fields of an existing instance from the current row, including its
        // key.
        entity.setCardId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemarks(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGroupId(cursor.getLong(offset + 5));
        entity.setWorkPhones(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCardType(cursor.getInt(offset + 7));
        entity.setIsIdentify(cursor.getInt(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
        entity.setAddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHeadAddress(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final String updateKeyAfterInsert(RolodexInfo entity, long rowId) {
        // The rowid is discarded. The key returned is the cardId the entity already had, which may
        // be null.
        return entity.getCardId();
    }

    @Override
    public String getKey(RolodexInfo entity) {
        if(entity != null) {
            // Returns null both for a null entity and for one whose cardId is unset.
            return entity.getCardId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RolodexInfo entity) {
        // A null cardId counts as no key. Unlike getKey, a null entity throws NullPointerException
        // here.
        return entity.getCardId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
