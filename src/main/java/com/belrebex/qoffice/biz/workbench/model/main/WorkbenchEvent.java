/*
 * Summary of one week-calendar column as WorkbenchMapper.convertToWeekData builds it: a festival
 * text plus three parallel arrays indexed by row (0 before 12:00, 1 until 18:00, 2 after) for
 * unread flags, counts shown and total counts. The arrays are kept as passed, not copied, so later
 * changes to them show through the getters.
 */
package com.belrebex.qoffice.biz.workbench.model.main;

public class WorkbenchEvent {

    private String festival;
    private boolean[] hasUnread;
    private int[] noRejectCount;
    private int[] totalCount;

    public WorkbenchEvent(String festival, boolean[] hasUnread, int[] noRejectCount, int[] totalCount) {
        this.festival = festival;
        this.hasUnread = hasUnread;
        this.noRejectCount = noRejectCount;
        this.totalCount = totalCount;
    }

    public String getFestival() {
        return festival;
    }

    public boolean[] getHasUnread() {
        return hasUnread;
    }

    public int[] getNoRejectCount() {
        return noRejectCount;
    }

    public int[] getTotalCount() {
        return totalCount;
    }

}
