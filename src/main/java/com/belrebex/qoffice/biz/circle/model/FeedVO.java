/*
 * View model for one work-circle feed, built both from server data and from cached rows. It holds
 * common metadata, like and comment lists, and a FeedBaseVO whose concrete class depends on
 * feedType. Identity is feedId with orgId, so equals and hashCode ignore counts, lists and view
 * state, and a refreshed copy of a feed compares equal to the older one.
 */
package com.belrebex.qoffice.biz.circle.model;

import com.belrebex.component.helpers.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedVO {

    private long feedId;
    private long orgId;
    private String userId;
    private String userName;
    private int feedType;
    /**
     * Type-specific content; getTitleTag only uses it when its class agrees with feedType.
     */
    private FeedBaseVO feedVO;
    private long createTime;
    private int likeNum;
    private int commentNum;
    /**
     * Starts as an empty list so a feed built without likes or comments still has lists to
     * iterate; the setters store whatever they are given, including null.
     */
    private List<SimpleUser> likeUsers = new ArrayList<>();
    private List<CommentVO> commentList = new ArrayList<>();
    /**
     * View state only; excluded from equals and hashCode.
     */
    private boolean isExpand = false;
    private boolean selfLike;
    private String typeName;
    private boolean isRelation;

    public FeedVO() {
    }

    public FeedVO(long feedId, long orgId) {
        this.feedId = feedId;
        this.orgId = orgId;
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

    public int getFeedType() {
        return feedType;
    }

    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    public FeedBaseVO getFeedVO() {
        return feedVO;
    }

    public void setFeedVO(FeedBaseVO feedVO) {
        this.feedVO = feedVO;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public List<SimpleUser> getLikeUsers() {
        return likeUsers;
    }

    public void setLikeUsers(List<SimpleUser> likeUsers) {
        this.likeUsers = likeUsers;
    }

    public List<CommentVO> getCommentList() {
        return commentList;
    }

    /**
     * Returns the id of the last comment in list order, or -1 when there are none; for comments
     * with ids 3, 7 and 12 it returns 12. The long id is narrowed to int.
     */
    public int getLastCommentId() {
        if (CollectionUtils.isEmpty(commentList))
            return -1;
        return (int)commentList.get(commentList.size() - 1).getCommentId();
    }

    public void setCommentList(List<CommentVO> commentList) {
        this.commentList = commentList;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isSelfLike() {
        return selfLike;
    }

    public void setSelfLike(boolean selfLike) {
        this.selfLike = selfLike;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isRelation() {
        return isRelation;
    }

    public void setRelation(boolean relation) {
        isRelation = relation;
    }

    /**
     * Title and tag for the feed header. Type 2 has no title and takes its tag from the content,
     * while types 3 and 4 take the title from the content and the tag from typeName. A mismatch
     * between feedType and the content's class, a null content, or type 1 returns null instead of
     * a pair.
     */
    public FeedTitleTag getTitleTag() {
        String title, tag;
        if (feedType == 2 && feedVO instanceof DiscussHobbyVO) {
            title = null;
            tag = ((DiscussHobbyVO)feedVO).getTag();
        } else if (feedType == 3 && feedVO instanceof DiscussWorkVO) {
            title = ((DiscussWorkVO)feedVO).getTitle();
            tag = getTypeName();
        } else if (feedType == 4 && feedVO instanceof AskHelpVO) {
            title = ((AskHelpVO)feedVO).getTitle();
            tag = getTypeName();
        } else {
            return null;
        }
        return new FeedTitleTag(title, tag);
    }


    /**
     * Two feeds are equal when feedId and orgId match, whatever their counts or contents, so a
     * list can locate a feed with a freshly built FeedVO(feedId, orgId).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FeedVO feedVO1 = (FeedVO) o;
        return feedId == feedVO1.feedId &&
                orgId == feedVO1.orgId;
    }

    @Override
    public int hashCode() {
        // Folds each long into an int the way Long.hashCode does and combines the two with 31,
        // covering exactly the fields that equals compares.
        int result = (int) (feedId ^ (feedId >>> 32));
        result = 31 * result + (int) (orgId ^ (orgId >>> 32));
        return result;
    }
}
