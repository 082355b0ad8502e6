package com.belrebex.qoffice.biz.activity.model;

import com.belrebex.protocol.activitysrv.ActivityComment;

/**
 * A row of an activity's comments: a comment (type 1) or the load-more row (type 2).
 */
public class ActivityCommentListVo {

    private ActivityComment comment;
    private int type;

    public ActivityCommentListVo(int type, ActivityComment comment) {
        this.type = type;
        this.comment = comment;
    }

    public ActivityCommentListVo(int type) {
        this.type = type;
    }

    public ActivityComment getComment() {
        return comment;
    }

    public int getType() {
        return type;
    }
}
