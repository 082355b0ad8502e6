/*
 * Holds one page of activity comments together with the end and append flags the caller passes in.
 * It also records the id of the page's last comment for fetching the next page.
 */
package com.belrebex.qoffice.biz.activity.model;

import com.belrebex.protocol.activitysrv.ActivityComment;

import java.util.List;

public class ActivityCommentsVO {

    private boolean append;
    private List<ActivityComment> comments;
    private boolean end;
    private long lastCommentId;

    /** A page of comments; lastCommentId is the id of its last comment, where the next page starts. */
    public ActivityCommentsVO(List<ActivityComment> comments, boolean end, boolean append) {
        this.comments = comments;
        this.end = end;
        this.append = append;
        // With a null or empty page, lastCommentId stays 0.
        if (comments != null && !comments.isEmpty()) {
            this.lastCommentId = comments.get(comments.size() - 1).getCommentId();
        }
    }

    public boolean isAppend() {
        return append;
    }

    public List<ActivityComment> getComments() {
        return comments;
    }

    public boolean isEnd() {
        return end;
    }

    public long getLastCommentId() {
        return lastCommentId;
    }

}
