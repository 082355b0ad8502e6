package com.belrebex.base.qoffice.event;

/**
 * One user action that the app counts: its event id, with a label, a value and a type when the action
 * has them.
 */
public class EventRecord {

    private final String eventId;
    private String label;
    private String value;
    private String type;

    public EventRecord(String eventId, String label) {
        this.eventId = eventId;
        this.label = label;
    }

    public EventRecord(String eventId, String label, String value) {
        this(eventId, label);
        this.value = value;
    }

    public String getEventId() {
        return eventId;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return eventId + (label != null ? " " + label : "") + (value != null ? " " + value : "") + (type != null ? " type " + type : "");
    }
}
