/*
 * Carries one task between the task repository and the detail screen: its text, creator, charger,
 * members and notifiers as TaskUserVO, deadline, reminder settings, progress, status, and links to
 * a parent and to subtasks. The setters check nothing, so any value, including a null list, is
 * stored as given. TaskDetailActivity keeps one instance, changes it in place, saves it, and binds
 * that same object to the header again once the repository answers. clone gives a second field set
 * for callers that need one.
 */
package com.belrebex.qoffice.biz.task.model;

import java.io.Serializable;
import java.util.List;

/**
 * A task: its content, people, deadline, reminder, progress and subtasks.
 */
public class TaskVO implements Serializable, Cloneable {

    /**
     * charger and creator may be null. TaskUserVO.equals answers false for null, so
     * TaskPermissions compares against them without a null check.
     */
    private TaskUserVO charger;
    private boolean collapse;
    private String content;
    private long createTime;
    private TaskUserVO creator;
    private long deadline;
    private int filterType;
    private long firstId;
    private int level;
    /**
     * members and notifiers may also be null. TaskPermissions tests for null before calling
     * contains, which matches a user by uid alone.
     */
    private List<TaskUserVO> members;
    private List<TaskUserVO> notifiers;
    private String parentContent;
    private long parentId;
    private int parentStatus;
    /**
     * TaskDetailActivity writes whole numbers capped at 100 here. It offers the value for editing
     * cut to an int, so 37.9 appears as 37.
     */
    private float progress;
    private int remindFrequency;
    private String remindTime;
    private int remindType;
    private int status;
    /**
     * Stored apart from subTasks, and no setter keeps it equal to that list's size, so the two are
     * independent values.
     */
    private int subTaskCounts;
    private List<SimpleTaskVO> subTasks;
    private long taskId;
    private long modifyTime;

    public TaskUserVO getCharger() {
        return charger;
    }

    public void setCharger(TaskUserVO charger) {
        this.charger = charger;
    }

    public boolean isCollapse() {
        return collapse;
    }

    public void setCollapse(boolean collapse) {
        this.collapse = collapse;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public TaskUserVO getCreator() {
        return creator;
    }

    public void setCreator(TaskUserVO creator) {
        this.creator = creator;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public long getFirstId() {
        return firstId;
    }

    public void setFirstId(long firstId) {
        this.firstId = firstId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<TaskUserVO> getMembers() {
        return members;
    }

    public void setMembers(List<TaskUserVO> members) {
        this.members = members;
    }

    public List<TaskUserVO> getNotifiers() {
        return notifiers;
    }

    public void setNotifiers(List<TaskUserVO> notifiers) {
        this.notifiers = notifiers;
    }

    public String getParentContent() {
        return parentContent;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setParentContent(String parentContent) {
        this.parentContent = parentContent;
    }

    public int getParentStatus() {
        return parentStatus;
    }

    public void setParentStatus(int parentStatus) {
        this.parentStatus = parentStatus;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getRemindFrequency() {
        return remindFrequency;
    }

    public void setRemindFrequency(int remindFrequency) {
        this.remindFrequency = remindFrequency;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSubTaskCounts() {
        return subTaskCounts;
    }

    public void setSubTaskCounts(int subTaskCounts) {
        this.subTaskCounts = subTaskCounts;
    }

    public List<SimpleTaskVO> getSubTasks() {
        return subTasks;
    }

    public void setSubTasks(List<SimpleTaskVO> subTasks) {
        this.subTasks = subTasks;
    }

    public long getTaskId() {
        return taskId;
    }

    /**
     * A shallow copy: the fields are copied, the people and subtask lists are shared.
     */
    @Override
    public TaskVO clone() {
        try {
            // super.clone copies each field value. Numbers, flags and the immutable Strings are
            // then independent, but charger and creator are the same objects in both copies, just
            // like the lists. A setName on the copy's charger therefore shows in the original too.
            return (TaskVO) super.clone();
        } catch (CloneNotSupportedException e) {
            // cannot happen while the class implements Cloneable
            return null;
        }
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
