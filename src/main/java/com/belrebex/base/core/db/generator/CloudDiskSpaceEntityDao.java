/*
 * Maps CloudDiskSpaceEntity objects to a nine-column SQLite table through greenDAO's AbstractDao,
 * keyed by the primitive long shareId. bindValues writes the columns in order, skipping the three
 * text fields when they are null, and readEntity builds or refreshes an entity from a cursor row
 * at an offset. updateKeyAfterInsert writes the row id back into shareId, and attachEntity gives
 * entities this DAO's session. hasKey always throws, because a primitive key cannot be unset.
 * Ordinals, table column order, bind indices and cursor offsets must stay aligned.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.CloudDiskSpaceEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLOUD_DISK_SPACE_ENTITY".
 */
public class CloudDiskSpaceEntityDao extends AbstractDao<CloudDiskSpaceEntity, Long> {

    public static final String TABLENAME = "CLOUD_DISK_SPACE_ENTITY";

    /**
     * Properties of entity CloudDiskSpaceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * An ordinal is the cursor offset of its column and its bind index minus one; for example,
         * OpenSafe at ordinal 8 binds at index 9 and is read at offset + 8.
         */
        public final static Property ShareId = new Property(0, long.class, "shareId", true, "SHARE_ID");
        public final static Property OrgId = new Property(1, long.class, "orgId", false, "ORG_ID");
        public final static Property ShareType = new Property(2, int.class, "shareType", false, "SHARE_TYPE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property OptType = new Property(4, int.class, "optType", false, "OPT_TYPE");
        public final static Property CreatorId = new Property(5, String.class, "creatorId", false, "CREATOR_ID");
        public final static Property CreatorName = new Property(6, String.class, "creatorName", false, "CREATOR_NAME");
        public final static Property StorageSize = new Property(7, long.class, "storageSize", false, "STORAGE_SIZE");
        public final static Property OpenSafe = new Property(8, boolean.class, "openSafe", false, "OPEN_SAFE");
    }

    /**
     * Null when the one-argument constructor is used, so attached entities then receive a null
     * session.
     */
    private DaoSession daoSession;


    public CloudDiskSpaceEntityDao(DaoConfig config) {
        super(config);
    }

    public CloudDiskSpaceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SHARE_ID, as an INTEGER PRIMARY KEY, aliases the row id; only NAME, CREATOR_ID and
        // CREATOR_NAME may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CLOUD_DISK_SPACE_ENTITY\" (" + //
                "\"SHARE_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: shareId
                "\"ORG_ID\" INTEGER NOT NULL ," + // 1: orgId
                "\"SHARE_TYPE\" INTEGER NOT NULL ," + // 2: shareType
                "\"NAME\" TEXT ," + // 3: name
                "\"OPT_TYPE\" INTEGER NOT NULL ," + // 4: optType
                "\"CREATOR_ID\" TEXT ," + // 5: creatorId
                "\"CREATOR_NAME\" TEXT ," + // 6: creatorName
                "\"STORAGE_SIZE\" INTEGER NOT NULL ," + // 7: storageSize
                "\"OPEN_SAFE\" INTEGER NOT NULL );"); // 8: openSafe
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUD_DISK_SPACE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CloudDiskSpaceEntity entity) {
        // Null text fields are skipped below, so only this clear turns them into NULL instead of
        // values left from the statement's previous use.
        stmt.clearBindings();
        // The key is always bound, so the given shareId becomes the row id; a plain insert of an
        // existing shareId violates the primary key.
        stmt.bindLong(1, entity.getShareId());
        stmt.bindLong(2, entity.getOrgId());
        stmt.bindLong(3, entity.getShareType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getOptType());
 
        String creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindString(6, creatorId);
        }
 
        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(7, creatorName);
        }
        stmt.bindLong(8, entity.getStorageSize());
        // true is bound as 1L and false as 0L.
        stmt.bindLong(9, entity.getOpenSafe() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CloudDiskSpaceEntity entity) {
        // Must stay identical in indices and order to the DatabaseStatement overload.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getShareId());
        stmt.bindLong(2, entity.getOrgId());
        stmt.bindLong(3, entity.getShareType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getOptType());
 
        String creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindString(6, creatorId);
        }
 
        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(7, creatorName);
        }
        stmt.bindLong(8, entity.getStorageSize());
        stmt.bindLong(9, entity.getOpenSafe() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(CloudDiskSpaceEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null on a NULL column, though SHARE_ID is declared NOT NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CloudDiskSpaceEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the ordinal order. Any nonzero short at offset + 8 reads as true, NULL
        // text becomes null, and numeric columns are read without a NULL check.
        CloudDiskSpaceEntity entity = new CloudDiskSpaceEntity( //
            cursor.getLong(offset + 0), // shareId
            cursor.getLong(offset + 1), // orgId
            cursor.getInt(offset + 2), // shareType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // optType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // creatorId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // creatorName
            cursor.getLong(offset + 7), // storageSize
            cursor.getShort(offset + 8) != 0 // openSafe
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CloudDiskSpaceEntity entity, int offset) {
        // Overwrites every field of an existing instance, the key included, with the same offsets
        // as the constructor-based readEntity.
        entity.setShareId(cursor.getLong(offset + 0));
        entity.setOrgId(cursor.getLong(offset + 1));
        entity.setShareType(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOptType(cursor.getInt(offset + 4));
        entity.setCreatorId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreatorName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStorageSize(cursor.getLong(offset + 7));
        entity.setOpenSafe(cursor.getShort(offset + 8) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(CloudDiskSpaceEntity entity, long rowId) {
        // rowId equals the bound shareId because SHARE_ID aliases the row id, so inserting shareId
        // 7 writes 7 back.
        entity.setShareId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CloudDiskSpaceEntity entity) {
        if(entity != null) {
            // The primitive shareId is autoboxed, so only a null entity gives a null key.
            return entity.getShareId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CloudDiskSpaceEntity entity) {
        // Throws for every entity, because a primitive key has no unset state to check.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
