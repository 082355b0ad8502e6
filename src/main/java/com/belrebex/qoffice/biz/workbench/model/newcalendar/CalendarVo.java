/*
 * Holds one calendar event as the screens display and edit it. The reminder flags are nullable and
 * are read through msgRemind() and phoneRemind() rather than through getters. Times are epoch
 * milliseconds, since the detail screen passes beginTime to Calendar.setTimeInMillis. The detail
 * screen clones an instance before handing it to the edit screen.
 */
package com.belrebex.qoffice.biz.workbench.model.newcalendar;

import com.belrebex.base.qoffice.biz.orderroom.model.TeamRemindMemberVo;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;

import java.io.Serializable;
import java.util.List;

/**
 * A calendar event: its time (or whole day), content and description, place, attachments, members
 * and how and when they are reminded.
 */
public class CalendarVo implements Serializable, Cloneable {

    /**
     * Null when the event has no place; the detail screen then shows a placeholder text instead of
     * a title.
     */
    private AddressVo addressVo;
    private List<AttachmentVO> attachments;
    private long beginTime;
    private long calendarId;
    private String content;
    private String desc;
    private long endTime;
    /**
     * When false, the detail screen ignores warnTime and shows a not-reminded text.
     */
    private boolean isWarm;
    private boolean isWholeDay;
    /**
     * The detail screen joins the members' names for display, and a null list shows as empty text.
     */
    private List<TeamRemindMemberVo> members;
    /**
     * Boxed so that an unset value can be told apart from false; the two readers below treat null
     * as false.
     */
    private Boolean msgRemind;
    private Boolean phoneRemind;
    /**
     * The reminder times; the detail screen formats the whole list for display only while isWarm
     * is true.
     */
    private List<Long> warnTime;

    public AddressVo getAddressVo() {
        return addressVo;
    }

    public void setAddressVo(AddressVo addressVo) {
        this.addressVo = addressVo;
    }

    public List<AttachmentVO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentVO> attachments) {
        this.attachments = attachments;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean getIsWarm() {
        return isWarm;
    }

    public void setIsWarm(boolean isWarm) {
        this.isWarm = isWarm;
    }

    public boolean getIsWholeDay() {
        return isWholeDay;
    }

    public void setIsWholeDay(boolean isWholeDay) {
        this.isWholeDay = isWholeDay;
    }

    public List<TeamRemindMemberVo> getMembers() {
        return members;
    }

    public void setMembers(List<TeamRemindMemberVo> members) {
        this.members = members;
    }

    public void setMsgRemind(Boolean msgRemind) {
        this.msgRemind = msgRemind;
    }

    public void setPhoneRemind(Boolean phoneRemind) {
        this.phoneRemind = phoneRemind;
    }

    public List<Long> getWarnTime() {
        return warnTime;
    }

    public void setWarnTime(List<Long> warnTime) {
        this.warnTime = warnTime;
    }

    /** Whether a message reminds the members; unset means no. */
    public boolean msgRemind() {
        return msgRemind != null && msgRemind;
    }

    /** Whether a phone call reminds the members; unset means no. */
    public boolean phoneRemind() {
        return phoneRemind != null && phoneRemind;
    }

    /** A shallow copy, kept as the state to compare edits with; lists are shared. */
    @Override
    public CalendarVo clone() {
        try {
            // super.clone copies each field, so the address object and the boxed flags are shared
            // with the copy, not only the lists.
            return (CalendarVo) super.clone();
        } catch (CloneNotSupportedException e) {
            // cannot happen while the class implements Cloneable
            return null;
        }
    }
}
