/*
 * Holds one page of a meeting's comments with its end and append flags, and records the id of the
 * page's last comment so the next page can start from it.
 */
package com.belrebex.qoffice.biz.workbench.model.meetinvite;

import com.belrebex.protocol.meetinginvite.MeetingComment;

import java.util.List;

public class MeetCommentsVo {

    private boolean append;
    private List<MeetingComment> comments;
    private boolean end;
    private long lastCommentId;

    /** A page of comments; lastCommentId is the id of its last comment, where the next page starts. */
    public MeetCommentsVo(List<MeetingComment> comments, boolean end, boolean append) {
        this.comments = comments;
        this.end = end;
        this.append = append;
        // A null or empty page reads no comment, so lastCommentId stays 0.
        if (comments != null && !comments.isEmpty()) {
            this.lastCommentId = comments.get(comments.size() - 1).getCommentId();
        }
    }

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
