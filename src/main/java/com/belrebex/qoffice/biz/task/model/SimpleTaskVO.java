/*
 * Holds one subtask as it is listed under a parent task: its id, text, status and the number of
 * its own subtasks. Only status can change after construction, through setStatus.
 */
package com.belrebex.qoffice.biz.task.model;

public class SimpleTaskVO {

    private String content;
    private int status;
    private int subTaskCount;
    private long taskId;

    /**
     * The no-argument constructor leaves taskId, status and subTaskCount at 0 and content null.
     */
    public SimpleTaskVO() {
    }

    public SimpleTaskVO(long taskId, String content, int status, int subTaskCount) {
        this.taskId = taskId;
        this.content = content;
        this.status = status;
        this.subTaskCount = subTaskCount;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSubTaskCount() {
        return subTaskCount;
    }

    public long getTaskId() {
        return taskId;
    }

}
