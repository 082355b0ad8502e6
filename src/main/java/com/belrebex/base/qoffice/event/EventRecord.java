package com.belrebex.base.qoffice.event;

/**
 * One user action that the app counts: its event id, with a label and a value when the action
 * has them.
 */
public class EventRecord {

    private final String eventId;
    private String label;
    private String value;

    public EventRecord(String eventId, String label) {
        this.eventId = eventId;
        this.label = label;
    }

    public EventRecord(String eventId, String label, String value) {
        this(eventId, label);
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return eventId + (label != null ? " " + label : "") + (value != null ? " " + value : "");
    }
}
