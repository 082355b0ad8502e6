package com.belrebex.qoffice.biz.workbench.model.meetinvite;

import com.belrebex.protocol.meetinginvite.MeetingComment;

/**
 * A row of a meeting's comments: a comment (type 1) or the load-more row (type 2).
 */
public class MeetCommentListVo {
    private int type;
    private MeetingComment comment;

    public MeetCommentListVo(int type) {
        this.type = type;
    }

    public MeetCommentListVo(int type, MeetingComment comment) {
        this.type = type;
        this.comment = comment;
    }

    public int getType() {
        return type;
    }

    public MeetingComment getComment() {
        return comment;
    }
}
