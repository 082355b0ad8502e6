/*
 * Implements ReportApi as a lazily created singleton that builds queries, forwards them to
 * ReportRepository and maps protocol results into view objects through ReportMapper. The
 * department, data list and topic calls read the organisation id from AccountManager when the
 * method is called, not when it is subscribed, so the current account must be set first. Three of
 * the four calls add a map step to the repository Observable. Failures from the repository or the
 * mapper reach subscribers through onError.
 */
package com.belrebex.qoffice.biz.reportform.repository;

import com.belrebex.base.core.model.Triplet;
import com.belrebex.protocol.chartreport.ReportDataList;
import com.belrebex.protocol.chartreport.ReportDataQuery;
import com.belrebex.protocol.chartreport.ReportDept;
import com.belrebex.protocol.chartreport.ReportDetailMap;
import com.belrebex.protocol.chartreport.TopicData;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.reportform.model.ChartValue;
import com.belrebex.qoffice.biz.reportform.model.ReportDataListVo;
import com.belrebex.qoffice.biz.reportform.model.ReportDeptVo;
import com.belrebex.qoffice.biz.reportform.model.ReportMapper;
import com.belrebex.qoffice.biz.reportform.model.ReportTypeVo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ReportApiImpl implements ReportApi {

    /**
     * volatile ensures a thread that skips the lock sees a fully constructed instance.
     */
    private static volatile ReportApiImpl instance;

    private ReportApiImpl(){

    }

    /**
     * The outer check avoids locking once the instance exists. The inner check stops two threads
     * that both passed the first check from each creating an instance.
     */
    public static ReportApiImpl getInstance(){
        if(null == instance){
            synchronized (ReportApiImpl.class){
                if(null == instance){
                    instance = new ReportApiImpl();
                }
            }
        }

        return instance;
    }

    @Override
    public Observable<List<ReportDeptVo>> getReportDepts(int type) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        return ReportRepository.getInstance().getReportDepts(orgId, type)
                .map(ReportApiImpl::withAllTypeOption);
    }

    /**
     * Gives every mapped department a type list whose first entry is a ReportTypeVo built from 0
     * and the fixed label, creating the list first when it is null. For example, a department with
     * two types ends up with three, the added one at index 0.
     */
    private static List<ReportDeptVo> withAllTypeOption(List<ReportDept> list) throws Exception {
        List<ReportDeptVo> result = ReportMapper.INSTANCE.acesToVos(list);
        for(ReportDeptVo vo : result){
            if(null == vo.getTypeList()){
                vo.setTypeList(new ArrayList<>());
            }
            vo.getTypeList().add(0, new ReportTypeVo(0, "全部报表"));
        }

        return result;
    }

    @Override
    public Observable<ReportDataListVo> getReportDataList(long deptId, long date, int type, long lastReportId) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        ReportDataQuery query = new ReportDataQuery();
        query.setOrgId(orgId);
        query.setDeptId(deptId);
        query.setLastReportId(lastReportId);
        // The page size is fixed at 20, and lastReportId is passed through so the server can page.
        query.setPageSize(20);
        query.setReportDate(date);
        query.setReportType(type);

        return ReportRepository.getInstance().getReportDataList2(query)
                .map(ReportApiImpl::toDataListVo);
    }

    private static ReportDataListVo toDataListVo(ReportDataList dataList) throws Exception {

        return ReportMapper.INSTANCE.aceToVo(dataList);
    }

    @Override
    public Observable<List<TopicData>> getTopics(long deptId, int type, long lastReportId) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        ReportDataQuery query = new ReportDataQuery();
        query.setOrgId(orgId);
        query.setDeptId(deptId);
        query.setLastReportId(lastReportId);
        query.setPageSize(20);
        // Unlike the data list query, no report date is set here.
        query.setReportType(type);

        // Returned without a map step, so callers receive the protocol TopicData objects directly.
        return ReportRepository.getInstance().getTopicList2(query);
    }

    @Override
    public Observable<Triplet<List<List<String>>, List<ChartValue>, String>> getReportDetail(long orgId, long reportId) {
        return ReportRepository.getInstance().getReportDetail2(orgId, reportId)
                .map(ReportApiImpl::toDetailTriplet);
    }

    private static Triplet<List<List<String>>, List<ChartValue>, String> toDetailTriplet(ReportDetailMap detailMap)
            throws Exception {

        return ReportMapper.INSTANCE.aceToVo(detailMap);
    }
}
