/*
 * Maps CloudDiskFileEntity objects to a 21-column SQLite table through greenDAO's AbstractDao,
 * keyed by a primitive long fileId. The bindValues overloads write every column in order, binding
 * numbers and booleans unconditionally and the six text columns only when non-null. readEntity
 * builds or refreshes an entity from a cursor row that starts at an offset, and
 * updateKeyAfterInsert writes the row id back into fileId. Because the key is primitive, hasKey
 * cannot tell a new entity from a stored one. The Properties ordinals, the CREATE TABLE order, the
 * bind indices (ordinal plus one) and the cursor offsets must stay aligned.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.CloudDiskFileEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLOUD_DISK_FILE_ENTITY".
 */
public class CloudDiskFileEntityDao extends AbstractDao<CloudDiskFileEntity, Long> {

    public static final String TABLENAME = "CLOUD_DISK_FILE_ENTITY";

    /**
     * Properties of entity CloudDiskFileEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a primitive long, so every entity carries some key value, including 0.
         */
        public final static Property FileId = new Property(0, long.class, "fileId", true, "FILE_ID");
        public final static Property OrgId = new Property(1, long.class, "orgId", false, "ORG_ID");
        public final static Property ShareId = new Property(2, long.class, "shareId", false, "SHARE_ID");
        public final static Property ShareType = new Property(3, int.class, "shareType", false, "SHARE_TYPE");
        public final static Property ParentId = new Property(4, long.class, "parentId", false, "PARENT_ID");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        /**
         * IsDir, IsSafe and IsAdmin are boolean fields stored as INTEGER 1 or 0.
         */
        public final static Property IsDir = new Property(6, boolean.class, "isDir", false, "IS_DIR");
        public final static Property Time = new Property(7, long.class, "time", false, "TIME");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property UploadSize = new Property(9, long.class, "uploadSize", false, "UPLOAD_SIZE");
        public final static Property Total = new Property(10, long.class, "total", false, "TOTAL");
        public final static Property LocalPath = new Property(11, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property Md5 = new Property(12, String.class, "md5", false, "MD5");
        public final static Property MimeType = new Property(13, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property ThumbUrl = new Property(14, String.class, "thumbUrl", false, "THUMB_URL");
        public final static Property Uid = new Property(15, String.class, "uid", false, "UID");
        public final static Property UploadUrl = new Property(16, String.class, "uploadUrl", false, "UPLOAD_URL");
        public final static Property SafeOptType = new Property(17, int.class, "safeOptType", false, "SAFE_OPT_TYPE");
        public final static Property IsSafe = new Property(18, boolean.class, "isSafe", false, "IS_SAFE");
        public final static Property OptType = new Property(19, int.class, "optType", false, "OPT_TYPE");
        /**
         * Ordinal 20 is the last column: bind index 21, cursor offset + 20.
         */
        public final static Property IsAdmin = new Property(20, boolean.class, "isAdmin", false, "IS_ADMIN");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity then gives entities a null
     * session.
     */
    private DaoSession daoSession;


    public CloudDiskFileEntityDao(DaoConfig config) {
        super(config);
    }

    public CloudDiskFileEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column backed by a Java primitive is NOT NULL, and only the six TEXT columns
        // accept NULL. FILE_ID, as an INTEGER PRIMARY KEY, aliases SQLite's row id.
        db.execSQL("CREATE TABLE " + constraint + "\"CLOUD_DISK_FILE_ENTITY\" (" + //
                "\"FILE_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: fileId
                "\"ORG_ID\" INTEGER NOT NULL ," + // 1: orgId
                "\"SHARE_ID\" INTEGER NOT NULL ," + // 2: shareId
                "\"SHARE_TYPE\" INTEGER NOT NULL ," + // 3: shareType
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 4: parentId
                "\"NAME\" TEXT ," + // 5: name
                "\"IS_DIR\" INTEGER NOT NULL ," + // 6: isDir
                "\"TIME\" INTEGER NOT NULL ," + // 7: time
                "\"STATUS\" INTEGER NOT NULL ," + // 8: status
                "\"UPLOAD_SIZE\" INTEGER NOT NULL ," + // 9: uploadSize
                "\"TOTAL\" INTEGER NOT NULL ," + // 10: total
                "\"LOCAL_PATH\" TEXT ," + // 11: localPath
                "\"MD5\" TEXT ," + // 12: md5
                "\"MIME_TYPE\" TEXT ," + // 13: mimeType
                "\"THUMB_URL\" TEXT ," + // 14: thumbUrl
                "\"UID\" TEXT ," + // 15: uid
                "\"UPLOAD_URL\" TEXT ," + // 16: uploadUrl
                "\"SAFE_OPT_TYPE\" INTEGER NOT NULL ," + // 17: safeOptType
                "\"IS_SAFE\" INTEGER NOT NULL ," + // 18: isSafe
                "\"OPT_TYPE\" INTEGER NOT NULL ," + // 19: optType
                "\"IS_ADMIN\" INTEGER NOT NULL );"); // 20: isAdmin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUD_DISK_FILE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CloudDiskFileEntity entity) {
        // Null strings below are skipped, not bound, so clearing is what makes them NULL. For
        // example, a null md5 leaves index 13 NULL here, where a reused statement would otherwise
        // write the previous entity's md5.
        stmt.clearBindings();
        // The key is always bound, so an insert stores the given fileId as the row id instead of
        // letting SQLite choose one. A plain insert of a fileId that already exists violates the
        // primary key.
        stmt.bindLong(1, entity.getFileId());
        stmt.bindLong(2, entity.getOrgId());
        stmt.bindLong(3, entity.getShareId());
        // Int fields such as shareType are widened to long for bindLong.
        stmt.bindLong(4, entity.getShareType());
        stmt.bindLong(5, entity.getParentId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        // true is bound as 1L and false as 0L.
        stmt.bindLong(7, entity.getIsDir() ? 1L: 0L);
        stmt.bindLong(8, entity.getTime());
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getUploadSize());
        stmt.bindLong(11, entity.getTotal());
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(12, localPath);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(13, md5);
        }
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(14, mimeType);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(15, thumbUrl);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(16, uid);
        }
 
        String uploadUrl = entity.getUploadUrl();
        if (uploadUrl != null) {
            stmt.bindString(17, uploadUrl);
        }
        // Indices 18 to 21 are the last four columns; a column added to Properties needs the next
        // index here and in the other overload.
        stmt.bindLong(18, entity.getSafeOptType());
        stmt.bindLong(19, entity.getIsSafe() ? 1L: 0L);
        stmt.bindLong(20, entity.getOptType());
        stmt.bindLong(21, entity.getIsAdmin() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CloudDiskFileEntity entity) {
        // Mirrors the DatabaseStatement overload line for line, so a change to one must be made in
        // the other.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getFileId());
        stmt.bindLong(2, entity.getOrgId());
        stmt.bindLong(3, entity.getShareId());
        stmt.bindLong(4, entity.getShareType());
        stmt.bindLong(5, entity.getParentId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        stmt.bindLong(7, entity.getIsDir() ? 1L: 0L);
        stmt.bindLong(8, entity.getTime());
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getUploadSize());
        stmt.bindLong(11, entity.getTotal());
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(12, localPath);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(13, md5);
        }
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(14, mimeType);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(15, thumbUrl);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(16, uid);
        }
 
        String uploadUrl = entity.getUploadUrl();
        if (uploadUrl != null) {
            stmt.bindString(17, uploadUrl);
        }
        stmt.bindLong(18, entity.getSafeOptType());
        stmt.bindLong(19, entity.getIsSafe() ? 1L: 0L);
        stmt.bindLong(20, entity.getOptType());
        stmt.bindLong(21, entity.getIsAdmin() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(CloudDiskFileEntity entity) {
        // The base class registers the entity first, and the session is then injected into it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks for NULL even though FILE_ID is NOT NULL, and returns a boxed Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CloudDiskFileEntity readEntity(Cursor cursor, int offset) {
        // Calls the 21-argument constructor in ordinal order. getShort(...) != 0 turns any nonzero
        // stored value into true, and NULL text columns become null, while primitive columns are
        // read with no NULL check.
        CloudDiskFileEntity entity = new CloudDiskFileEntity( //
            cursor.getLong(offset + 0), // fileId
            cursor.getLong(offset + 1), // orgId
            cursor.getLong(offset + 2), // shareId
            cursor.getInt(offset + 3), // shareType
            cursor.getLong(offset + 4), // parentId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.getShort(offset + 6) != 0, // isDir
            cursor.getLong(offset + 7), // time
            cursor.getInt(offset + 8), // status
            cursor.getLong(offset + 9), // uploadSize
            cursor.getLong(offset + 10), // total
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // localPath
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // md5
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // mimeType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // thumbUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // uid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // uploadUrl
            cursor.getInt(offset + 17), // safeOptType
            cursor.getShort(offset + 18) != 0, // isSafe
            cursor.getInt(offset + 19), // optType
            cursor.getShort(offset + 20) != 0 // isAdmin
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CloudDiskFileEntity entity, int offset) {
        // Overwrites every field of the given instance, including the key, using the same offsets
        // as the constructor-based readEntity.
        entity.setFileId(cursor.getLong(offset + 0));
        entity.setOrgId(cursor.getLong(offset + 1));
        entity.setShareId(cursor.getLong(offset + 2));
        entity.setShareType(cursor.getInt(offset + 3));
        entity.setParentId(cursor.getLong(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsDir(cursor.getShort(offset + 6) != 0);
        entity.setTime(cursor.getLong(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setUploadSize(cursor.getLong(offset + 9));
        entity.setTotal(cursor.getLong(offset + 10));
        entity.setLocalPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMd5(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMimeType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setThumbUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUploadUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSafeOptType(cursor.getInt(offset + 17));
        entity.setIsSafe(cursor.getShort(offset + 18) != 0);
        entity.setOptType(cursor.getInt(offset + 19));
        entity.setIsAdmin(cursor.getShort(offset + 20) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(CloudDiskFileEntity entity, long rowId) {
        // rowId equals the bound fileId because FILE_ID aliases the row id, so inserting fileId 42
        // sets fileId to 42 again.
        entity.setFileId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CloudDiskFileEntity entity) {
        if(entity != null) {
            // Autoboxes the primitive fileId, so any non-null entity gives a non-null key; the
            // result is null only for a null entity.
            return entity.getFileId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CloudDiskFileEntity entity) {
        // Throws for every entity, since a primitive key has no unset state to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true for this entity type.
        return true;
    }

}
