/*
 * Holds one page of report entries and a separate count; nothing here ties listCount to the list's
 * size, so whoever fills it sets both.
 */
package com.belrebex.qoffice.biz.reportform.model;

import java.util.List;

public class ReportDataListVo {

    private int listCount;
    private List<ReportDataVo> reportDataVos;

    public int getListCount() {
        return listCount;
    }

    public void setListCount(int listCount) {
        this.listCount = listCount;
    }

    public List<ReportDataVo> getReportDataVos() {
        return reportDataVos;
    }

    public void setReportDataVos(List<ReportDataVo> reportDataVos) {
        this.reportDataVos = reportDataVos;
    }

}
