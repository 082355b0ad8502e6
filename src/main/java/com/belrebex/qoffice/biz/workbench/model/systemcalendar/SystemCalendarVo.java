/*
 * Plain holder for one event: an id, title, description, location, start and end times, an all-day
 * flag, and a second pair of original start and end times. It does not implement Serializable, so
 * it cannot be put into an Intent through the Serializable extra overload.
 */
package com.belrebex.qoffice.biz.workbench.model.systemcalendar;

public class SystemCalendarVo {

    private boolean allDay;
    private String description;
    private long endTime;
    private long eventId;
    private String location;
    /**
     * Stored apart from startTime and endTime; setting one pair leaves the other pair unchanged.
     */
    private long originalEndTime;
    private long originalStartTime;
    private long startTime;
    private String title;

    public boolean getAllDay() {
        return allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOriginalEndTime(long originalEndTime) {
        this.originalEndTime = originalEndTime;
    }

    public void setOriginalStartTime(long originalStartTime) {
        this.originalStartTime = originalStartTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
