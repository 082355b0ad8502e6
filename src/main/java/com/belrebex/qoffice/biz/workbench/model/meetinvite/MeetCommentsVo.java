package com.belrebex.qoffice.biz.workbench.model.meetinvite;

import com.belrebex.protocol.meetinginvite.MeetingComment;

import java.util.List;

public class MeetCommentsVo {

    private boolean append;
    private List<MeetingComment> comments;
    private boolean end;
    private long lastCommentId;

    public boolean isAppend() {
        return append;
    }

    public List<MeetingComment> getComments() {
        return comments;
    }

    public boolean isEnd() {
        return end;
    }

    public long getLastCommentId() {
        return lastCommentId;
    }

}
