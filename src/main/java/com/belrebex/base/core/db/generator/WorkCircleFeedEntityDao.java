/*
 * Stores WorkCircleFeedEntity objects in WORK_CIRCLE_FEED_ENTITY through greenDAO's AbstractDao,
 * with feedId as the Long key held in FEED_ID. Its twelve columns share one order across the
 * Properties ordinals, the CREATE TABLE statement, the bind indexes (ordinal plus one) and the
 * cursor offsets (offset plus ordinal). bindValues writes a row, and readKey and the readEntity
 * overloads read one back. updateKeyAfterInsert, getKey and hasKey keep the entity's feedId in
 * step with the database row id. The boolean isRelation is stored as INTEGER 1 or 0 and read back
 * as true for any nonzero value.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.WorkCircleFeedEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WORK_CIRCLE_FEED_ENTITY".
 */
public class WorkCircleFeedEntityDao extends AbstractDao<WorkCircleFeedEntity, Long> {

    public static final String TABLENAME = "WORK_CIRCLE_FEED_ENTITY";

    /**
     * Properties of entity WorkCircleFeedEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key property; FEED_ID is the column that every key method below reads and writes.
         */
        public final static Property FeedId = new Property(0, Long.class, "feedId", true, "FEED_ID");
        public final static Property OrgId = new Property(1, long.class, "orgId", false, "ORG_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property FeedType = new Property(4, int.class, "feedType", false, "FEED_TYPE");
        public final static Property TypeName = new Property(5, String.class, "typeName", false, "TYPE_NAME");
        /**
         * jsonData and likeUsers are plain TEXT here; this DAO stores and returns them as strings
         * without parsing.
         */
        public final static Property JsonData = new Property(6, String.class, "jsonData", false, "JSON_DATA");
        public final static Property LikeNum = new Property(7, int.class, "likeNum", false, "LIKE_NUM");
        public final static Property LikeUsers = new Property(8, String.class, "likeUsers", false, "LIKE_USERS");
        public final static Property CommentNum = new Property(9, int.class, "commentNum", false, "COMMENT_NUM");
        public final static Property CreateTime = new Property(10, long.class, "createTime", false, "CREATE_TIME");
        /**
         * SQLite has no boolean column type, so this field is kept in an INTEGER NOT NULL column
         * as 0 or 1.
         */
        public final static Property IsRelation = new Property(11, boolean.class, "isRelation", false, "IS_RELATION");
    }

    /**
     * Filled only by the two-argument constructor; attachEntity passes it to every entity this DAO
     * attaches.
     */
    private DaoSession daoSession;


    public WorkCircleFeedEntityDao(DaoConfig config) {
        super(config);
    }

    public WorkCircleFeedEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the String fields and the key can hold NULL; every primitive field gets INTEGER NOT
        // NULL, matching the read code that skips isNull checks for them.
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_CIRCLE_FEED_ENTITY\" (" + //
                "\"FEED_ID\" INTEGER PRIMARY KEY ," + // 0: feedId
                "\"ORG_ID\" INTEGER NOT NULL ," + // 1: orgId
                "\"USER_ID\" TEXT ," + // 2: userId
                "\"USER_NAME\" TEXT ," + // 3: userName
                "\"FEED_TYPE\" INTEGER NOT NULL ," + // 4: feedType
                "\"TYPE_NAME\" TEXT ," + // 5: typeName
                "\"JSON_DATA\" TEXT ," + // 6: jsonData
                "\"LIKE_NUM\" INTEGER NOT NULL ," + // 7: likeNum
                "\"LIKE_USERS\" TEXT ," + // 8: likeUsers
                "\"COMMENT_NUM\" INTEGER NOT NULL ," + // 9: commentNum
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 10: createTime
                "\"IS_RELATION\" INTEGER NOT NULL );"); // 11: isRelation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_CIRCLE_FEED_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkCircleFeedEntity entity) {
        // Nullable strings below are skipped when null, so the clear is what keeps a reused
        // statement from holding over the previous feed's values.
        stmt.clearBindings();
 
        Long feedId = entity.getFeedId();
        // A null feedId leaves parameter 1 NULL, and because FEED_ID is INTEGER PRIMARY KEY,
        // SQLite then assigns the next row id.
        if (feedId != null) {
            stmt.bindLong(1, feedId);
        }
        stmt.bindLong(2, entity.getOrgId());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
        // feedType sits between two string columns, at ordinal 4 and therefore parameter 5; its
        // place must follow the column order, not the type grouping.
        stmt.bindLong(5, entity.getFeedType());
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(6, typeName);
        }
 
        String jsonData = entity.getJsonData();
        if (jsonData != null) {
            stmt.bindString(7, jsonData);
        }
        stmt.bindLong(8, entity.getLikeNum());
 
        String likeUsers = entity.getLikeUsers();
        if (likeUsers != null) {
            stmt.bindString(9, likeUsers);
        }
        stmt.bindLong(10, entity.getCommentNum());
        stmt.bindLong(11, entity.getCreateTime());
        // true binds 1 and false binds 0, the form the readers below turn back into a boolean.
        stmt.bindLong(12, entity.getIsRelation() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkCircleFeedEntity entity) {
        // Binds exactly as the DatabaseStatement overload above; keep both in step when the column
        // list changes.
        stmt.clearBindings();
 
        Long feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindLong(1, feedId);
        }
        stmt.bindLong(2, entity.getOrgId());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
        stmt.bindLong(5, entity.getFeedType());
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(6, typeName);
        }
 
        String jsonData = entity.getJsonData();
        if (jsonData != null) {
            stmt.bindString(7, jsonData);
        }
        stmt.bindLong(8, entity.getLikeNum());
 
        String likeUsers = entity.getLikeUsers();
        if (likeUsers != null) {
            stmt.bindString(9, likeUsers);
        }
        stmt.bindLong(10, entity.getCommentNum());
        stmt.bindLong(11, entity.getCreateTime());
        stmt.bindLong(12, entity.getIsRelation() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(WorkCircleFeedEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's block in the cursor, so a NULL
        // there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WorkCircleFeedEntity readEntity(Cursor cursor, int offset) {
        // Counters are read with getInt and createTime with getLong, matching the Java field
        // widths; each String column is checked for NULL first.
        WorkCircleFeedEntity entity = new WorkCircleFeedEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // feedId
            cursor.getLong(offset + 1), // orgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.getInt(offset + 4), // feedType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // typeName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // jsonData
            cursor.getInt(offset + 7), // likeNum
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // likeUsers
            cursor.getInt(offset + 9), // commentNum
            cursor.getLong(offset + 10), // createTime
            cursor.getShort(offset + 11) != 0 // isRelation
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WorkCircleFeedEntity entity, int offset) {
        entity.setFeedId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrgId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFeedType(cursor.getInt(offset + 4));
        entity.setTypeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJsonData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLikeNum(cursor.getInt(offset + 7));
        entity.setLikeUsers(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCommentNum(cursor.getInt(offset + 9));
        entity.setCreateTime(cursor.getLong(offset + 10));
        // A stored 1 reads as true and 0 as false; any other nonzero integer also reads as true.
        entity.setIsRelation(cursor.getShort(offset + 11) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(WorkCircleFeedEntity entity, long rowId) {
        // FEED_ID is the row id alias, so a returned row id of 30 becomes feedId 30 on the entity.
        entity.setFeedId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WorkCircleFeedEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getFeedId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WorkCircleFeedEntity entity) {
        // A null feedId makes greenDAO's save insert the entity rather than update it.
        return entity.getFeedId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao call updateKeyAfterInsert after each insert, so feedId
        // is filled in.
        return true;
    }

}
