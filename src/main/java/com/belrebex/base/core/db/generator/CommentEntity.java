/*
 * Holds one COMMENT_ENTITY row in memory: a nullable key plus a task id, a type and a create time.
 * CommentEntityDao fills it from cursors and reads it back when binding statements.
 */
package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "COMMENT_ENTITY".
 */
public class CommentEntity {

    /**
     * Null until the entity is inserted; CommentEntityDao then sets it from the new row id.
     */
    private Long commentId;
    private long taskId;
    private int type;
    private long createTime;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public CommentEntity() {
    }

    public CommentEntity(Long commentId, long taskId, int type, long createTime) {
        this.commentId = commentId;
        this.taskId = taskId;
        this.type = type;
        this.createTime = createTime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
