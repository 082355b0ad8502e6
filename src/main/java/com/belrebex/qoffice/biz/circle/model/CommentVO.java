/*
 * A comment of a feed, with its text, its author and the user it replies to. Identity is just the
 * pair of feed id and comment id: equals and hashCode ignore the text, the users and the time. So
 * any CommentVO with the same ids, even one built from the ids alone, counts as equal.
 */
package com.belrebex.qoffice.biz.circle.model;

import java.io.Serializable;

/**
 * A comment of a work circle feed, and whom it replies to. Two comments are the same when their
 * feed and comment ids are.
 */
public class CommentVO implements Serializable {
    private long feedId;
    private long commentId;
    private String content;
    private String userId;
    private String userName;
    private String repliedId;
    private String repliedName;
    private long time;

    public CommentVO() {
    }

    /**
     * Builds a comment holding only its two ids. Since equality uses only those ids, it matches a
     * full comment with the same ids, for example in list.indexOf or list.remove.
     */
    public CommentVO(long feedId, long commentId) {
        this.feedId = feedId;
        this.commentId = commentId;
    }

    public CommentVO(long feedId, long commentId, String content, String userId, String userName,
                     String repliedId, String repliedName, long time) {
        this.feedId = feedId;
        this.commentId = commentId;
        this.content = content;
        this.userId = userId;
        this.userName = userName;
        this.repliedId = repliedId;
        this.repliedName = repliedName;
        this.time = time;
    }

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An instanceof check, so a subclass instance with the same ids also counts as equal. A
        // null argument gives false.
        if (!(o instanceof CommentVO)) {
            return false;
        }
        CommentVO other = (CommentVO) o;
        // Content, users and time play no part, so two edits of one comment are equal.
        return feedId == other.feedId && commentId == other.commentId;
    }

    @Override
    public int hashCode() {
        // Folds each long into an int by XOR-ing its halves. Example: feedId 1 and commentId 2
        // give 1 * 31 + 2 = 33. Only the ids are used, which keeps this consistent with equals.
        return (int) (feedId ^ (feedId >>> 32)) * 31 + (int) (commentId ^ (commentId >>> 32));
    }
}
