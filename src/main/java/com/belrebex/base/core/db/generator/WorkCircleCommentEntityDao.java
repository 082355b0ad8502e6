/*
 * Persists WorkCircleCommentEntity rows in WORK_CIRCLE_COMMENT_ENTITY through greenDAO's
 * AbstractDao, using commentId as the Long key. Its nine columns keep one order shared by the
 * Properties ordinals, the CREATE TABLE text, the 1-based bind indexes and the cursor offsets.
 * Adding or moving a column therefore means changing all four together. Writes go through
 * bindValues, and reads go through readKey and two readEntity overloads: one builds a new object,
 * the other refills an existing one. After an insert the new row id becomes the commentId, and
 * attachEntity passes the entity this DAO's session.
 */
package com.belrebex.base.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.base.core.db.entity.WorkCircleCommentEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WORK_CIRCLE_COMMENT_ENTITY".
 */
public class WorkCircleCommentEntityDao extends AbstractDao<WorkCircleCommentEntity, Long> {

    public static final String TABLENAME = "WORK_CIRCLE_COMMENT_ENTITY";

    /**
     * Properties of entity WorkCircleCommentEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Marked as primary key and stored in COMMENT_ID rather than _id; this is the field the
         * key methods below read and write.
         */
        public final static Property CommentId = new Property(0, Long.class, "commentId", true, "COMMENT_ID");
        /**
         * feedId and orgId are primitive longs matching NOT NULL columns, while the five String
         * fields after them map to nullable TEXT columns.
         */
        public final static Property FeedId = new Property(1, long.class, "feedId", false, "FEED_ID");
        public final static Property OrgId = new Property(2, long.class, "orgId", false, "ORG_ID");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property RepliedId = new Property(5, String.class, "repliedId", false, "REPLIED_ID");
        public final static Property RepliedName = new Property(6, String.class, "repliedName", false, "REPLIED_NAME");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property CreateTime = new Property(8, long.class, "createTime", false, "CREATE_TIME");
    }

    /**
     * Set only by the two-argument constructor and handed to each entity in attachEntity.
     */
    private DaoSession daoSession;


    public WorkCircleCommentEntityDao(DaoConfig config) {
        super(config);
    }

    public WorkCircleCommentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COMMENT_ID is declared INTEGER PRIMARY KEY, which makes it the SQLite row id, so an
        // insert without a key gets one from the database.
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_CIRCLE_COMMENT_ENTITY\" (" + //
                "\"COMMENT_ID\" INTEGER PRIMARY KEY ," + // 0: commentId
                "\"FEED_ID\" INTEGER NOT NULL ," + // 1: feedId
                "\"ORG_ID\" INTEGER NOT NULL ," + // 2: orgId
                "\"USER_ID\" TEXT ," + // 3: userId
                "\"USER_NAME\" TEXT ," + // 4: userName
                "\"REPLIED_ID\" TEXT ," + // 5: repliedId
                "\"REPLIED_NAME\" TEXT ," + // 6: repliedName
                "\"CONTENT\" TEXT ," + // 7: content
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 8: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_CIRCLE_COMMENT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkCircleCommentEntity entity) {
        // Each nullable field below is skipped when null rather than bound, so only this clear
        // makes those parameters NULL on a reused statement.
        stmt.clearBindings();
 
        // The bind index is the property ordinal plus one, because statement parameters start at 1
        // while ordinals start at 0.
        Long commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindLong(1, commentId);
        }
        stmt.bindLong(2, entity.getFeedId());
        stmt.bindLong(3, entity.getOrgId());
 
        // Example: a comment with userId "u1" and userName null binds parameter 4 to "u1" and
        // leaves parameter 5 NULL.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String repliedId = entity.getRepliedId();
        if (repliedId != null) {
            stmt.bindString(6, repliedId);
        }
 
        String repliedName = entity.getRepliedName();
        if (repliedName != null) {
            stmt.bindString(7, repliedName);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        stmt.bindLong(9, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkCircleCommentEntity entity) {
        // Binds exactly as the DatabaseStatement overload above; when a column changes, both must
        // change in the same way.
        stmt.clearBindings();
 
        Long commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindLong(1, commentId);
        }
        stmt.bindLong(2, entity.getFeedId());
        stmt.bindLong(3, entity.getOrgId());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String repliedId = entity.getRepliedId();
        if (repliedId != null) {
            stmt.bindString(6, repliedId);
        }
 
        String repliedName = entity.getRepliedName();
        if (repliedName != null) {
            stmt.bindString(7, repliedName);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        stmt.bindLong(9, entity.getCreateTime());
    }

    @Override
    protected final void attachEntity(WorkCircleCommentEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WorkCircleCommentEntity readEntity(Cursor cursor, int offset) {
        // Each nullable TEXT column is checked with isNull so that a database NULL becomes a Java
        // null, while the NOT NULL long columns are read directly.
        WorkCircleCommentEntity entity = new WorkCircleCommentEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // commentId
            cursor.getLong(offset + 1), // feedId
            cursor.getLong(offset + 2), // orgId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // repliedId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // repliedName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.getLong(offset + 8) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WorkCircleCommentEntity entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the constructing
        // overload above.
        entity.setCommentId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedId(cursor.getLong(offset + 1));
        entity.setOrgId(cursor.getLong(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRepliedId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRepliedName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.getLong(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(WorkCircleCommentEntity entity, long rowId) {
        // If the insert returns row id 12, commentId becomes 12 and the same value is returned as
        // the key.
        entity.setCommentId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WorkCircleCommentEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getCommentId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WorkCircleCommentEntity entity) {
        // greenDAO's save chooses between update and insert from this check, so a null commentId
        // leads to an insert.
        return entity.getCommentId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write the new row id back through updateKeyAfterInsert
        // after each insert.
        return true;
    }

}
