package com.belrebex.qoffice.biz.workbench.model.main;

/**
 * A row of the schedule list; its type tells what data holds (a month header as a Pair whose
 * second is the month's start, a schedule as a WorkbenchDetailVo, ...).
 */
public class ScheduleListVo {
    private Object data;
    private int type;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
