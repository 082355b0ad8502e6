/*
 * Wraps one WORK_CIRCLE_COMMENT_ENTITY row as mutable fields that the nine-argument constructor
 * fills in parameter order and that getter and setter pairs read or replace singly, with no
 * checks. feedId and orgId are plain longs, so nothing in the class resolves them or checks that
 * matching rows exist. The transient session reference is set only via __setDaoSession.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "WORK_CIRCLE_COMMENT_ENTITY".
 */
public class WorkCircleCommentEntity {

    /**
     * Boxed key, null until assigned; feedId and orgId read 0 instead.
     */
    private Long commentId;
    private long feedId;
    private long orgId;
    private String userId;
    private String userName;
    /**
     * repliedId and repliedName are stored independently, so either can be null or out of step
     * with the other; nothing here pairs them.
     */
    private String repliedId;
    private String repliedName;
    private String content;
    /**
     * Primitive long, so a comment built with the no-arg constructor reports 0 here.
     */
    private long createTime;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public WorkCircleCommentEntity() {
    }

    /**
     * userId, userName, repliedId and repliedName are four String parameters in a row, so swapping
     * two compiles silently.
     */
    public WorkCircleCommentEntity(Long commentId, long feedId, long orgId, String userId, String userName, String repliedId, String repliedName, String content, long createTime) {
        this.commentId = commentId;
        this.feedId = feedId;
        this.orgId = orgId;
        this.userId = userId;
        this.userName = userName;
        this.repliedId = repliedId;
        this.repliedName = repliedName;
        this.content = content;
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

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRepliedId() {
        return repliedId;
    }

    public void setRepliedId(String repliedId) {
        this.repliedId = repliedId;
    }

    public String getRepliedName() {
        return repliedName;
    }

    public void setRepliedName(String repliedName) {
        this.repliedName = repliedName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
