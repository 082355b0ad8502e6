/*
 * Wraps the WorkingTrackServiceClient calls for trails as cold RxJava Observables, one per server
 * operation. Each public observe method only captures its arguments; the matching private method
 * runs on subscription. That method checks connectivity through the BaseService
 * isThereInternetConnection helper, fills a fresh result holder through the client call, and
 * inspects the returned code. A code of 0 emits the filled holder and completes, and any other
 * code becomes an AceException carrying that code. uploadRecord is the one exception: it reports
 * the code inside its result instead. The class is a lazily created process-wide singleton with no
 * other state.
 */
package com.belrebex.qoffice.biz.trail.data;

import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.db.entity.TrailRecordEntity;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.workingTrack.CloudDiskResultInfo;
import com.belrebex.protocol.workingTrack.ContrailInfo;
import com.belrebex.protocol.workingTrack.ContrailInfoList;
import com.belrebex.protocol.workingTrack.ContrailLocation;
import com.belrebex.protocol.workingTrack.ContrailParam;
import com.belrebex.protocol.workingTrack.WorkingTrackServiceClient;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.trail.model.RecordUploadWrapper;
import com.belrebex.qoffice.biz.trail.model.TrailMapper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

public class TrailRemoteService extends BaseService {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile TrailRemoteService instance;

    private TrailRemoteService() {
    }

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * stops two threads that both saw null from building two instances.
     */
    public static TrailRemoteService getInstance() {
        if (instance == null) {
            synchronized (TrailRemoteService.class) {
                if (instance == null) {
                    instance = new TrailRemoteService();
                }
            }
        }
        return instance;
    }

    public Observable<ContrailInfo> observeTrackDetails(long id) {
        return Observable.create(emitter -> fetchTrackDetails(id, emitter));
    }

    /**
     * When the connectivity check fails, this method emits nothing itself. The response is written
     * into contrailInfo by the client call.
     */
    private void fetchTrackDetails(long id, ObservableEmitter<ContrailInfo> e) throws Exception {
        ContrailInfo contrailInfo = new ContrailInfo();
        if (isThereInternetConnection(e)) {
            int rs = WorkingTrackServiceClient.get().trackDetails(id, contrailInfo);
            if (rs == 0) {
                e.onNext(contrailInfo);
                e.onComplete();
            } else {
                e.onError(new AceException(rs));
            }
        }
    }

    /**
     * The parameter order here differs from the private helper's, and the lambda passes them on by
     * name. Callers therefore supply orgId, uid, pageSize, lastTime, startTime, endTime.
     */
    public Observable<ContrailInfoList> observeShareTrackList(long orgId, String uid, int pageSize, long lastTime,
                                                              long startTime, long endTime) {
        return Observable.create(emitter -> fetchShareTrackList(pageSize, orgId, lastTime, uid, startTime, endTime, emitter));
    }

    private void fetchShareTrackList(int pageSize, long orgId, long lastTime, String uid, long startTime, long endTime,
                                     ObservableEmitter<ContrailInfoList> e) throws Exception {
        if (isThereInternetConnection(e)) {
            ContrailInfoList contrailInfoList = new ContrailInfoList();
            ContrailParam contrailParam = new ContrailParam();
            contrailParam.setPageSize(pageSize);
            contrailParam.setOrgId(orgId);
            contrailParam.setLastTime(lastTime);
            contrailParam.setUid(uid);
            contrailParam.setStartTime(startTime);
            contrailParam.setEndTime(endTime);
            // Unlike fetchMyTrackList, this request also carries startTime and endTime.
            int rs = WorkingTrackServiceClient.get().findShareTrackListV623(contrailParam, contrailInfoList);
            if (rs == 0) {
                e.onNext(contrailInfoList);
                e.onComplete();
            } else {
                e.onError(new AceException(rs));
            }
        }
    }

    public Observable<RecordUploadWrapper> observeUploadRecord(TrailRecordEntity entity) {
        return Observable.create(emitter -> uploadRecord(entity, emitter));
    }

    /**
     * Maps the entity to its wire form with TrailMapper, then updates the same entity in place. On
     * a 0 code it takes the id from the listener and changes close type 2 to 3; other close types
     * stay as they are.
     */
    private void uploadRecord(TrailRecordEntity entity, ObservableEmitter<RecordUploadWrapper> e) throws Exception {
        if (isThereInternetConnection(e)) {
            ContrailInfo contrailInfo = TrailMapper.INSTANCE.dbToAce(entity);
            LongResultListener resultListener = new LongResultListener();
            int rs = WorkingTrackServiceClient.get().newTrackUpload(contrailInfo, resultListener);
            if (rs == 0) {
                entity.setRecordId(resultListener.getValue());
                if (entity.getCloseType() == 2) {
                    entity.setCloseType(3);
                }
            }
            // Failure does not end the stream with an error. The code travels in the wrapper with
            // the entity, so callers decide per record, and a failed upload leaves recordId as it
            // was.
            RecordUploadWrapper wrapper = new RecordUploadWrapper(rs, entity);
            e.onNext(wrapper);
            e.onComplete();
        }
    }

    public Observable<ContrailInfoList> observeMyTrackList(long orgId, String uid, int pageSize, long lastTime) {
        return Observable.create(emitter -> fetchMyTrackList(pageSize, orgId, lastTime, uid, emitter));
    }

    /**
     * Same request shape as fetchShareTrackList, without startTime and endTime.
     */
    private void fetchMyTrackList(int pageSize, long orgId, long lastTime, String uid, ObservableEmitter<ContrailInfoList> e) throws Exception {
        if (isThereInternetConnection(e)) {
            ContrailInfoList contrailInfoList = new ContrailInfoList();
            ContrailParam contrailParam = new ContrailParam();
            contrailParam.setPageSize(pageSize);
            contrailParam.setOrgId(orgId);
            contrailParam.setLastTime(lastTime);
            contrailParam.setUid(uid);
            int rs = WorkingTrackServiceClient.get().findMyTrackList(contrailParam, contrailInfoList);
            if (rs == 0) {
                e.onNext(contrailInfoList);
                e.onComplete();
            } else {
                e.onError(new AceException(rs));
            }
        }
    }

    public Observable<List<ContrailInfo>> observeTrackStatistics() {
        return Observable.create(this::fetchTrackStatistics);
    }

    /**
     * Takes uid and org from AccountManager when subscribed rather than from arguments, so it
     * reports for the account that is active at that moment.
     */
    private void fetchTrackStatistics(ObservableEmitter<List<ContrailInfo>> e) throws Exception {
        if (isThereInternetConnection(e)) {
            // Filled by the client call and emitted only when the code is 0.
            ArrayList<ContrailInfo> contrailInfos = new ArrayList<>();
            ContrailParam contrailParam = new ContrailParam();
            contrailParam.setUid(AccountManager.getInstance().getUserId());
            contrailParam.setOrgId(AccountManager.getInstance().getCurrentOrgId());
            int rs = WorkingTrackServiceClient.get().getMyTrackListStatistics(contrailParam, contrailInfos);
            if (rs == 0) {
                e.onNext(contrailInfos);
                e.onComplete();
            } else {
                e.onError(new AceException(rs));
            }
        }
    }

    public Observable<List<ContrailInfo>> observeShareTrackStatistics(ContrailParam contrailParam) {
        return Observable.create(emitter -> fetchShareTrackStatistics(contrailParam, emitter));
    }

    /**
     * The caller's ContrailParam is passed straight through, so the filters it sets decide the
     * statistics returned.
     */
    private void fetchShareTrackStatistics(ContrailParam contrailParam, ObservableEmitter<List<ContrailInfo>> e) throws Exception {
        if (isThereInternetConnection(e)) {
            ArrayList<ContrailInfo> contrailInfos = new ArrayList<>();
            int rs = WorkingTrackServiceClient.get().getShareTrackListStatistics(contrailParam, contrailInfos);
            if (rs == 0) {
                e.onNext(contrailInfos);
                e.onComplete();
            } else {
                e.onError(new AceException(rs));
            }
        }
    }

    public Observable<CloudDiskResultInfo> observeStatisticsUpload(ContrailParam contrailParam) {
        return Observable.create(emitter -> uploadStatisticsToDisk(contrailParam, emitter));
    }

    /**
     * Sends the caller's ContrailParam to uploadStatisticsToCloudDisk, which fills the
     * CloudDiskResultInfo emitted on success.
     */
    private void uploadStatisticsToDisk(ContrailParam contrailParam, ObservableEmitter<CloudDiskResultInfo> e) throws Exception {
        if (isThereInternetConnection(e)) {
            CloudDiskResultInfo diskResultInfo = new CloudDiskResultInfo();
            int rs = WorkingTrackServiceClient.get().uploadStatisticsToCloudDisk(contrailParam, diskResultInfo);
            if (rs == 0) {
                e.onNext(diskResultInfo);
                e.onComplete();
            } else {
                e.onError(new AceException(rs));
            }
        }
    }

    public Observable<CloudDiskResultInfo> observeExcelUpload(ContrailParam contrailParam) {
        return Observable.create(emitter -> uploadToExcel2(contrailParam, emitter));
    }

    /**
     * Same pattern as uploadStatisticsToDisk, but through the uploadToExcel call.
     */
    private void uploadToExcel2(ContrailParam contrailParam, ObservableEmitter<CloudDiskResultInfo> e) throws Exception {
        if (isThereInternetConnection(e)) {
            CloudDiskResultInfo info = new CloudDiskResultInfo();
            int rs = WorkingTrackServiceClient.get().uploadToExcel(contrailParam, info);
            if (rs == 0) {
                e.onNext(info);
                e.onComplete();
            } else {
                e.onError(new AceException(rs));
            }
        }
    }

    public Observable<List<ContrailLocation>> observeCurrentTrackByOrg(long orgId) {
        return Observable.create(emitter -> fetchCurrentTrackByOrg(orgId, emitter));
    }

    /**
     * Fetches location entries for one organisation into a fresh list. An empty list with code 0
     * is still emitted as a value.
     */
    private void fetchCurrentTrackByOrg(long orgId, ObservableEmitter<List<ContrailLocation>> e) throws Exception {
        if (isThereInternetConnection(e)) {
            ArrayList<ContrailLocation> contrailInfos = new ArrayList<>();
            int rs = WorkingTrackServiceClient.get().getCurrentTrackListByOrg(orgId, contrailInfos);
            if (rs == 0) {
                e.onNext(contrailInfos);
                e.onComplete();
            } else {
                e.onError(new AceException(rs));
            }
        }
    }

}
