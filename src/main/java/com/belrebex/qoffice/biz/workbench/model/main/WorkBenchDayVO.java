package com.belrebex.qoffice.biz.workbench.model.main;

import java.util.List;

/**
 * A row of the reminder history: a day with its items (type 1), a month without items (type 5,
 * starting at time) or the load-more row that ends each page (type 4).
 */
public class WorkBenchDayVO {
    private int type;
    private long time;
    private List<WorkbenchDetailVo> details;

    public WorkBenchDayVO(int type) {
        this.type = type;
    }

    public WorkBenchDayVO(int type, long time) {
        this.type = type;
        this.time = time;
    }

    public WorkBenchDayVO(Long time, List<WorkbenchDetailVo> details) {
        this.type = 1;
        this.time = time;
        this.details = details;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public List<WorkbenchDetailVo> getDetails() {
        return details;
    }
}
