/*
 * Holds the twelve column values of one work circle feed row as a mutable bean, with a full
 * constructor, a no-argument constructor and a getter and setter for each value. Apart from the
 * transient DaoSession set through __setDaoSession, nothing links the fields. Each setter writes
 * only its own field and none checks its argument.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "WORK_CIRCLE_FEED_ENTITY".
 */
public class WorkCircleFeedEntity {

    /**
     * The only boxed field, so it alone can hold null and an entity can exist before it has an id;
     * every other numeric or boolean field reads 0 or false when unset.
     */
    private Long feedId;
    private long orgId;
    private String userId;
    private String userName;
    private int feedType;
    private String typeName;
    /**
     * Kept as one raw string; nothing in this class parses it or checks that it is valid JSON.
     */
    private String jsonData;
    private int likeNum;
    /**
     * A single string kept alongside the separate likeNum count; nothing here keeps the two
     * consistent, so setting one leaves the other unchanged.
     */
    private String likeUsers;
    private int commentNum;
    private long createTime;
    private boolean isRelation;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public WorkCircleFeedEntity() {
    }

    /**
     * Assigns the arguments in the same order as the fields are declared, so a caller building an
     * entity from query columns must pass them in that order; daoSession is left null.
     */
    public WorkCircleFeedEntity(Long feedId, long orgId, String userId, String userName, int feedType, String typeName, String jsonData, int likeNum, String likeUsers, int commentNum, long createTime, boolean isRelation) {
        this.feedId = feedId;
        this.orgId = orgId;
        this.userId = userId;
        this.userName = userName;
        this.feedType = feedType;
        this.typeName = typeName;
        this.jsonData = jsonData;
        this.likeNum = likeNum;
        this.likeUsers = likeUsers;
        this.commentNum = commentNum;
        this.createTime = createTime;
        this.isRelation = isRelation;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The field is transient, so Java serialization drops the session and a deserialized
        // entity holds null here until this is called again.
        this.daoSession = daoSession;
    }

    public Long getFeedId() {
        return feedId;
    }

    public void setFeedId(Long feedId) {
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

    public int getFeedType() {
        return feedType;
    }

    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getLikeUsers() {
        return likeUsers;
    }

    public void setLikeUsers(String likeUsers) {
        this.likeUsers = likeUsers;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean getIsRelation() {
        return isRelation;
    }

    public void setIsRelation(boolean isRelation) {
        this.isRelation = isRelation;
    }

}
