/*
 * Wraps ChartReportClient calls in RxJava Observables as a lazily created singleton. Each public
 * method returns an Observable whose subscribe step runs a private worker. The worker first calls
 * BaseService.isThereInternetConnection with the emitter and returns if that is false. Otherwise
 * it has the client fill a fresh result object and a ReportResult, and the returned code decides
 * the outcome: on 0 it emits the result and completes; on any other code it emits an AceException
 * carrying the code and the error message. The client returns its code directly, so the call runs
 * on whichever thread subscribes.
 */
package com.belrebex.qoffice.biz.reportform.repository;

import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.chartreport.ChartReportClient;
import com.belrebex.protocol.chartreport.ReportDataList;
import com.belrebex.protocol.chartreport.ReportDataQuery;
import com.belrebex.protocol.chartreport.ReportDept;
import com.belrebex.protocol.chartreport.ReportDetailMap;
import com.belrebex.protocol.chartreport.ReportResult;
import com.belrebex.protocol.chartreport.TopicData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class ReportRepository extends BaseService {

    /**
     * volatile ensures a thread that skips the lock sees a fully constructed instance.
     */
    private static volatile ReportRepository instance;

    private ReportRepository(){

    }

    /**
     * The two null checks let the lock be skipped once the instance exists, while still creating
     * only one instance under contention.
     */
    public static ReportRepository getInstance(){
        if(null == instance){
            synchronized (ReportRepository.class){
                if(null == instance){
                    instance = new ReportRepository();
                }
            }
        }

        return instance;
    }

    public Observable<List<ReportDept>> getReportDepts(long orgId, int type){

        // Observable.create defers the request until subscription, and every new subscription
        // sends a fresh request.
        return Observable.create((ObservableOnSubscribe<List<ReportDept>>) e->{
            getReportDepts(orgId, type, e);
        });
    }

    private void getReportDepts(long orgId, int type, ObservableEmitter<List<ReportDept>> emitter) throws Exception {
        // When this is false the worker emits nothing more itself.
        if(!isThereInternetConnection(emitter)){
            return;
        }

        // The client fills result and res as out parameters and reports success through its return
        // code.
        ArrayList<ReportDept> result = new ArrayList<>();
        ReportResult res = new ReportResult();
        int resultCode = ChartReportClient.get().getReportDept(orgId, type, result, res);
        // Only 0 counts as success. Any other code becomes an error built from that code and the
        // message left in res.
        if(resultCode == 0){
            emitter.onNext(result);
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(resultCode, res.getErrorMsg()));
        }
    }

    public Observable<ReportDataList> getReportDataList2(ReportDataQuery query){
        return Observable.create((ObservableOnSubscribe<ReportDataList>) e->{
            getReportDataList(query, e);
        });
    }

    /**
     * Uses the same pattern as getReportDepts: connectivity check, client fills the out
     * parameters, then result code 0 emits and completes, any other code emits an AceException.
     */
    private void getReportDataList(ReportDataQuery query, ObservableEmitter<ReportDataList> emitter) throws Exception {
        if(!isThereInternetConnection(emitter)){
            return;
        }

        ReportDataList result = new ReportDataList();
        ReportResult res = new ReportResult();
        int resultCode = ChartReportClient.get().getReportDataList(query, result, res);
        if(resultCode == 0){
            emitter.onNext(result);
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(resultCode, res.getErrorMsg()));
        }
    }

    public Observable<ReportDetailMap> getReportDetail2(long orgId, long reportId){
        return Observable.create((ObservableOnSubscribe<ReportDetailMap>) e->{
            getReportDetail(orgId, reportId, e);
        });
    }

    /**
     * Uses the same pattern, with the organisation and report ids passed straight to the client.
     */
    private void getReportDetail(long orgId, long reportId, ObservableEmitter<ReportDetailMap> emitter) throws Exception {
        if(!isThereInternetConnection(emitter)){
            return;
        }

        ReportDetailMap result = new ReportDetailMap();
        ReportResult res = new ReportResult();
        int resultCode = ChartReportClient.get().getReportDetail(orgId, reportId, result, res);
        if(resultCode == 0){
            emitter.onNext(result);
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(resultCode, res.getErrorMsg()));
        }
    }

    public Observable<List<TopicData>> getTopicList2(ReportDataQuery query){
        return Observable.create((ObservableOnSubscribe<List<TopicData>>) e->{
            getTopicList(query, e);
        });
    }

    /**
     * Uses the same pattern. The query supplies organisation, department, type, page size and
     * lastReportId for paging.
     */
    private void getTopicList(ReportDataQuery query, ObservableEmitter<List<TopicData>> emitter) throws Exception {
        if(!isThereInternetConnection(emitter)){
            return;
        }

        ArrayList<TopicData> result = new ArrayList<>();
        ReportResult res = new ReportResult();
        int resultCode = ChartReportClient.get().getTopicList(query, result, res);
        if(resultCode == 0){
            emitter.onNext(result);
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(resultCode, res.getErrorMsg()));
        }
    }

}
