package com.belrebex.qoffice.biz.workbench.main;

/**
 * Told which days the notice list should hold next, when the user picks a day of it.
 */
public interface SessionCache {

    void onDateRangeChanged(long startMillis, long endMillis);
}
