/*
 * Declares the asynchronous report queries: departments for a report type, paged topic lists,
 * paged report data lists and one report's detail. Each is delivered as an RxJava Observable.
 */
package com.belrebex.qoffice.biz.reportform.repository;

import com.belrebex.base.core.model.Triplet;
import com.belrebex.protocol.chartreport.TopicData;
import com.belrebex.qoffice.biz.reportform.model.ChartValue;
import com.belrebex.qoffice.biz.reportform.model.ReportDataListVo;
import com.belrebex.qoffice.biz.reportform.model.ReportDeptVo;

import io.reactivex.Observable;

import java.util.List;

public interface ReportApi {

    Observable<List<ReportDeptVo>> getReportDepts(int type);

    Observable<List<TopicData>> getTopics(long deptId, int type, long lastReportId);

    /**
     * The detail arrives as a Triplet holding a list of string rows, the chart values and a
     * string.
     */
    Observable<Triplet<List<List<String>>, List<ChartValue>, String>> getReportDetail(long time, long reportId);

    Observable<ReportDataListVo> getReportDataList(long deptId, long date, int type, long reportId);
}
