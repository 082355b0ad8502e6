/*
 * Joins the local TrailRecordCache and TrailRemoteService into one process-wide repository for
 * trail records. Reads map database entities and server responses to TrailRecord view objects
 * through TrailMapper. The original-records list shows the stored page first, then the server
 * page, whose new rows are also written to the database. startSync pushes stored records to the
 * server, closing open ones when the tracking service is not running, and saves each successful
 * result back. The uploading flag, checked and set inside the synchronized startSync, stops a
 * second sync from starting until the first completes or fails.
 */
package com.belrebex.qoffice.biz.trail.data;

import android.content.Context;

import com.belrebex.base.core.db.entity.TrailRecordEntity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.protocol.workingTrack.ContrailInfo;
import com.belrebex.protocol.workingTrack.ContrailInfoList;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.trail.TrailLocationUtil;
import com.belrebex.qoffice.biz.trail.TrailService;
import com.belrebex.qoffice.biz.trail.model.RecordUploadWrapper;
import com.belrebex.qoffice.biz.trail.model.TrailMapper;
import com.belrebex.qoffice.biz.trail.model.TrailOriginalRdVo;
import com.belrebex.qoffice.biz.trail.model.TrailReceivedRecordVo;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public class TrailRepositoryImpl implements TrailRepository {

    private static volatile TrailRepositoryImpl instance;

    /**
     * True from the start of a sync until its stream completes or errors; the reset callbacks
     * clear it.
     */
    private boolean uploading = false;
    private final TrailRecordCache recordCache;

    private TrailRepositoryImpl() {
        recordCache = new TrailRecordCache();
    }

    public static TrailRepositoryImpl getInstance() {
        if (instance == null) {
            synchronized (TrailRepositoryImpl.class) {
                if (instance == null) {
                    instance = new TrailRepositoryImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Copies every field into a new entity, encoding points and path with TrailLocationUtil and
     * share ids and tags as JSON. An id of 0 is not copied. The id returned by the insert is
     * written to both record and entity, so saving the same record again overwrites its row. With
     * no database session the insert returns 0, and both ids become 0.
     */
    public TrailRecordEntity saveRecord(TrailRecord record) {
        TrailRecordEntity recordEntity = new TrailRecordEntity();
        if (record.getId() != 0) {
            recordEntity.setId(record.getId());
        }
        recordEntity.setStartTime(record.getStartTime());
        recordEntity.setEndTime(record.getEndTime());
        recordEntity.setCurrentTime(record.getCurrentTime());
        recordEntity.setStartPoint(TrailLocationUtil.encodeLocationWithAddress(record.getStartPoint()));
        recordEntity.setEndPoint(TrailLocationUtil.encodeLocationWithAddress(record.getEndPoint()));
        recordEntity.setCurrentPoint(TrailLocationUtil.encodeLocationWithAddress(record.getCurrentPoint()));
        recordEntity.setDate(record.getDate());
        recordEntity.setRecordPath(TrailLocationUtil.encodeLocations(record.getPathPoints()));
        recordEntity.setDistance(record.getDistance());
        recordEntity.setShareUids(AppUtils.toJson2(record.getShareUids()));
        recordEntity.setRecordId(record.getRecordId());
        recordEntity.setContrailTag(AppUtils.toJson2(record.getContrailTag()));
        recordEntity.setCloseType(record.getCloseType());
        long id = recordCache.insertRecord(recordEntity);
        record.setId(id);
        recordEntity.setId(id);

        return recordEntity;
    }

    @Override
    public Observable<TrailRecord> observeLatestRecord() {
        return recordCache.observeLatestRecord().map(TrailRepositoryImpl::latestEntityToRecord);
    }

    private static TrailRecord latestEntityToRecord(TrailRecordEntity entity) throws Exception {
        if (entity != null) {
            return TrailMapper.INSTANCE.dbToVo(entity);
        }
        return null;
    }

    /**
     * Concat subscribes to the remote page only after the local one completes. Subscribers
     * therefore get the stored page first, and the remote page never arrives if the local query
     * errors.
     */
    @Override
    public Observable<TrailOriginalRdVo> observeOriginalRecords(long lastTime, int pageSize) {
        return Observable.concat(observeOriginalRecordsLocal(lastTime, pageSize),
                observeOriginalRecordsRemote(lastTime, pageSize));
    }

    @Override
    public Observable<TrailRecord> observeRecord(long id, int isTmp) {
        // An isTmp of 1 reads the stored row by primary key, which completes empty if the row is
        // missing. Any other value asks the server for track details by that id.
        if (isTmp == 1) {
            return recordCache.observeRecordById(id).map(TrailRepositoryImpl::entityToRecord);
        } else {
            return TrailRemoteService.getInstance().observeTrackDetails(id).map(TrailRepositoryImpl::remoteInfoToRecord);
        }
    }

    private static TrailRecord entityToRecord(TrailRecordEntity entity) throws Exception {
        return TrailMapper.INSTANCE.dbToVo(entity);
    }

    private static TrailRecord remoteInfoToRecord(ContrailInfo contrailInfo) throws Exception {
        return TrailMapper.INSTANCE.aceToVo(contrailInfo);
    }

    public TrailRecordEntity findRecordEntity(long id) {
        return recordCache.findRecordById(id);
    }

    @Override
    public Observable<TrailReceivedRecordVo> observeReceivedRecords(long lastTime, int pageSize, long startTime, long endTime) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        String uid = UserSession.getInstance().getUserId();
        return TrailRemoteService.getInstance().observeShareTrackList(orgId, uid, pageSize, lastTime, startTime, endTime)
                                 .map(TrailRepositoryImpl::remoteListToReceivedVo);
    }

    private static TrailReceivedRecordVo remoteListToReceivedVo(ContrailInfoList contrailInfoList) throws Exception {
        return TrailMapper.INSTANCE.acesToVos(contrailInfoList);
    }

    /**
     * Returns at once while a sync is running. Otherwise, when TrailService is not running, open
     * records are closed and uploaded first, then unsynced ones; when it is running, only unsynced
     * records are uploaded. Each successful upload is saved back, and the flag is cleared on
     * completion or on error.
     */
    public synchronized void startSync(Context context) {
        if (uploading) {
            return;
        }

        uploading = true;
        // Without a running tracking service, unfinished records are closed and uploaded as well
        if (!AppUtils.isServiceRunning(context, TrailService.class.getName())) {
            // Concat subscribes to the unsynced query only after the unfinished stream completes,
            // so that query runs after the open records have been closed and saved.
            Observable.concat(buildUnfinishedUploads(), buildUnsyncedUploads())
                    .doOnComplete(this::resetUploadingOnFinish)
                    .subscribe(this::saveUploadedRecord, throwable -> resetUploadingOnFinish());

        } else {
            buildUnsyncedUploads()
                    .doOnComplete(this::resetUploadingOnComplete)
                    .subscribe(this::saveUploadedRecordAfterSync, throwable -> resetUploadingOnComplete());

        }
    }

    private void resetUploadingOnFinish() throws Exception {
        uploading = false;
    }

    /**
     * Only code 0 saves. The entity already carries its new record id and any changed close type,
     * and insertOrReplace overwrites the local row by key.
     */
    private void saveUploadedRecord(RecordUploadWrapper wrapper) throws Exception {
        if (wrapper.getResultCode() == 0) {
            recordCache.insertRecord(wrapper.getRecordEntity());
        }
    }

    private void resetUploadingOnComplete() throws Exception {
        uploading = false;
    }

    /**
     * Same as saveUploadedRecord, used in the branch where the tracking service is running.
     */
    private void saveUploadedRecordAfterSync(RecordUploadWrapper wrapper) throws Exception {
        if (wrapper.getResultCode() == 0) {
            recordCache.insertRecord(wrapper.getRecordEntity());
        }
    }

    /**
     * Flattens the list of rows with record id 0 into single entities and starts one upload per
     * entity. Because this uses flatMap, results may arrive in any order.
     */
    private Observable<RecordUploadWrapper> buildUnsyncedUploads() {
        return recordCache.observeUnsyncedRecords()
                          .flatMap((Function<List<TrailRecordEntity>, ObservableSource<TrailRecordEntity>>) Observable::fromIterable)
                          .flatMap(TrailRepositoryImpl::uploadSyncedEntity)
                          .compose(RxSchedulers.backgroundSchedulers());
    }

    private static ObservableSource<RecordUploadWrapper> uploadSyncedEntity(TrailRecordEntity entity) throws Exception {
        return TrailRemoteService.getInstance().observeUploadRecord(entity);
    }

    /**
     * Closes each row with end time 0 before uploading it, so the server receives a closed record.
     */
    private Observable<RecordUploadWrapper> buildUnfinishedUploads() {
        return recordCache.observeUnfinishedRecords()
                          .flatMap((Function<List<TrailRecordEntity>, ObservableSource<TrailRecordEntity>>) Observable::fromIterable)
                          .map(this::finishRecordEntity)
                          .flatMap(TrailRepositoryImpl::uploadFinishedEntity)
                          .compose(RxSchedulers.backgroundSchedulers());
    }

    private TrailRecordEntity finishRecordEntity(TrailRecordEntity entity) throws Exception {
        finishRecord(entity);
        return entity;
    }

    private static ObservableSource<RecordUploadWrapper> uploadFinishedEntity(TrailRecordEntity entity) throws Exception {
        return TrailRemoteService.getInstance().observeUploadRecord(entity);
    }

    /**
     * Closes a record at its last known point: end time and point come from the current ones,
     * close type becomes 1, and distance is recomputed from the decoded path. The row is saved
     * before upload, so the closure remains even if the upload fails, and a preference flag is
     * then set to true.
     */
    private void finishRecord(TrailRecordEntity entity) {
        entity.setEndTime(entity.getCurrentTime());
        entity.setEndPoint(entity.getCurrentPoint());
        entity.setCloseType(1);
        entity.setDistance(TrailLocationUtil.getTrackDistanceKm(TrailLocationUtil.decodeLocations(entity.getRecordPath())));
        recordCache.insertRecord(entity);

        PreferenceHelper.getInstance().putBoolean2("trail_is_show_abnormal", true);
    }

    private Observable<TrailOriginalRdVo> observeOriginalRecordsLocal(long lastTime, int pageSize) {
        return recordCache.observeRecordsAfter(lastTime, pageSize)
                          .map(TrailRepositoryImpl::dbListToOriginalVo)
                          .compose(RxSchedulers.mainThreadSchedulers());
    }

    /**
     * isEnd is false only when exactly 51 records were mapped. For example, a page of 51 reports
     * more to load, while a page of 20 reports the end.
     */
    private static TrailOriginalRdVo dbListToOriginalVo(List<TrailRecordEntity> entities) throws Exception {
        List<TrailRecord> trailRecords = TrailMapper.INSTANCE.dbsToVos(entities);
        boolean isEnd = trailRecords.size() != 51;
        TrailOriginalRdVo rdVo = new TrailOriginalRdVo();
        rdVo.setEnd(isEnd);
        rdVo.setTrailRecords(trailRecords);

        return rdVo;
    }

    private Observable<TrailOriginalRdVo> observeOriginalRecordsRemote(long lastTime, int pageSize) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        String uid = UserSession.getInstance().getUserId();
        return TrailRemoteService.getInstance().observeMyTrackList(orgId, uid, pageSize, lastTime)
                                 .map(this::remoteListToOriginalVo)
                                 .compose(RxSchedulers.mainThreadSchedulers());
    }

    /**
     * Maps the server page to view objects, then converts them back to entities. Only those not
     * already stored with the same record id and start time are saved, so repeated paging does not
     * duplicate rows.
     */
    private TrailOriginalRdVo remoteListToOriginalVo(ContrailInfoList contrailInfoList) throws Exception {
        TrailOriginalRdVo trailOriginalRdVo = TrailMapper.INSTANCE.acesToOriginalVos(contrailInfoList);
        List<TrailRecordEntity> entities = TrailMapper.INSTANCE.vosToDbs(trailOriginalRdVo.getTrailRecords());
        recordCache.insertNewRecords(entities);

        return trailOriginalRdVo;
    }


}
