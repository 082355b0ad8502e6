package com.belrebex.qoffice.biz.workbench.model.main;

public class ScheduleListVo {

    private long data;
    private int type;

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
