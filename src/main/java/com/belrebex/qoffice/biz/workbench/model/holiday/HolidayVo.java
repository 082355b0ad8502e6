package com.belrebex.qoffice.biz.workbench.model.holiday;

import java.io.Serializable;

/**
 * The view form of a stored holiday.
 */
public class HolidayVo implements Serializable {

    private long holidayId;

    public long getHolidayId() {
        return holidayId;
    }

    public void setHolidayId(long holidayId) {
        this.holidayId = holidayId;
    }
}
