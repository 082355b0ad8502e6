/*
 * Holds one report entry: its own id, the id of the report it belongs to, a title, and a date kept
 * as text.
 */
package com.belrebex.qoffice.biz.reportform.model;

public class ReportDataVo {

    private long id;
    /**
     * The date is stored as whatever String the filler passes, and nothing here parses or checks
     * it; ReportMapperImpl fills it through reportDateToFormat.
     */
    private String reportDate;
    private long reportId;
    private String title;

    public long getId() {
        return id;
    }

    public String getReportDate() {
        return reportDate;
    }

    public long getReportId() {
        return reportId;
    }

    public String getTitle() {
        return title;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
