package com.belrebex.base.qoffice.stat;

/**
 * A page statistic that a web page reports: its event id, module and item, with optional
 * parameters.
 */
public class StatEvent {

    private final String eventId;
    private final String moduleId;
    private final String itemId;
    private String param;

    public StatEvent(String eventId, String moduleId, String itemId) {
        this.eventId = eventId;
        this.moduleId = moduleId;
        this.itemId = itemId;
    }

    public void setParam(String param) {
        this.param = param;
    }

    @Override
    public String toString() {
        return eventId + " " + moduleId + " " + itemId + (param != null ? " " + param : "");
    }
}
