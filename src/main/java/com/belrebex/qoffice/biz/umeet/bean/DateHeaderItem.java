package com.belrebex.qoffice.biz.umeet.bean;

import java.util.Date;

/**
 * The date header that the call history shows above the calls of one day.
 */
public class DateHeaderItem {
    public Date date;

    public DateHeaderItem(Date date) {
        this.date = date;
    }
}
