package com.belrebex.qoffice.biz.activity.model;

import com.belrebex.protocol.activitysrv.ActivityComment;

import java.util.List;

public class ActivityCommentsVO {

    private boolean append;
    private List<ActivityComment> comments;
    private boolean end;
    private long lastCommentId;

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
