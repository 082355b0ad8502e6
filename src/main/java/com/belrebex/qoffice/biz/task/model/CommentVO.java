package com.belrebex.qoffice.biz.task.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A comment of a task, a meeting or an activity (taskId is the id of what it comments on): its
 * text and files, who wrote it and to whom it replies.
 */
public class CommentVO implements Serializable {
    private long commentId;
    private long taskId;
    private String content;
    private ArrayList<AttachmentVO> files;
    private TaskUserVO fromUser;
    private TaskUserVO toUser;
    private long createTime;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<AttachmentVO> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<AttachmentVO> files) {
        this.files = files;
    }

    public TaskUserVO getFromUser() {
        return fromUser;
    }

    public void setFromUser(TaskUserVO fromUser) {
        this.fromUser = fromUser;
    }

    public TaskUserVO getToUser() {
        return toUser;
    }

    public void setToUser(TaskUserVO toUser) {
        this.toUser = toUser;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
