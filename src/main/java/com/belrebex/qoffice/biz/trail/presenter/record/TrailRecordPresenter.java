/*
 * Loads the user's trail records page by page from TrailRepository and gives the view the whole
 * list gathered so far. Each loadRecords call asks for records keyed by lastStartTime. The first
 * response becomes the stored records. Later responses are merged into it, the list is re-sorted
 * newest first, and lastStartTime moves to the oldest start time loaded. Every response produces a
 * TrailRecordsVo that carries that response's end flag and the mapped full list.
 */
package com.belrebex.qoffice.biz.trail.presenter.record;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.trail.data.TrailRepository;
import com.belrebex.qoffice.biz.trail.data.TrailRepositoryImpl;
import com.belrebex.qoffice.biz.trail.model.TrailMapper;
import com.belrebex.qoffice.biz.trail.model.TrailOriginalRdVo;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;
import com.belrebex.qoffice.biz.trail.model.TrailRecordsVo;

import io.reactivex.observers.DisposableObserver;

import java.util.Collections;
import java.util.List;

public class TrailRecordPresenter extends BasePresenter2<TrailRecordView> {

    private TrailRepository repository;

    private TrailOriginalRdVo records;

    /**
     * Starts at Long.MAX_VALUE and changes only in mergeRecords.
     */
    private long lastStartTime = Long.MAX_VALUE;

    public TrailRecordPresenter() {
        repository = TrailRepositoryImpl.getInstance();
    }

    public void loadRecords() {
        disposables.add(repository.observeOriginalRecords(lastStartTime, 51)
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object trailRecords) {
                        handleRecords((TrailOriginalRdVo) trailRecords);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleCommonError(e, (code, msg) -> showError(code, msg));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void showError(Integer code, String msg) {
        getView().showError(msg);
    }

    private void handleRecords(TrailOriginalRdVo recordRd) {
        // The first response's list becomes the shared list that later merges append to in place.
        if (records == null) {
            records = recordRd;
        } else {
            mergeRecords(recordRd);
        }
        TrailRecordsVo trailRecordsVo = new TrailRecordsVo();
        trailRecordsVo.setEnd(recordRd.isEnd());
        trailRecordsVo.setTrailRecords(TrailMapper.INSTANCE.trailRecordsToListVo(records.getTrailRecords()));
        getView().showRecords(trailRecordsVo);
    }

    private void mergeRecords(TrailOriginalRdVo recordRd) {
        List<TrailRecord> records = this.records.getTrailRecords();
        // Skip leading records that are already loaded, then append all the rest
        boolean isFirst = true;
        for (TrailRecord trailRecord : recordRd.getTrailRecords()) {
            if (isFirst) {
                // Relies on TrailRecord.equals. For loaded [A,B,C] and incoming [C,D,E], C is
                // skipped, then D is added and ends the skipping, so E is added without a check.
                if (!records.contains(trailRecord)) {
                    records.add(trailRecord);
                    isFirst = false;
                }
            } else {
                records.add(trailRecord);
            }
        }
        // The sort is needed because appended records may interleave with loaded ones. For
        // example, start times 300, 200 and 100 give lastStartTime 100.
        Collections.sort(records, (record1, record2) -> compareStartTime(record1, record2));
        if (records.size() > 0) {
            lastStartTime = records.get(records.size() - 1).getStartTime();
        }
    }

    // Orders records by start time, newest first
    private static int compareStartTime(TrailRecord record1, TrailRecord record2) {
        // Example: record1 at 300 and record2 at 200 give -100, so the method returns -1 and
        // record1 goes first.
        Long startTimeCompare = record2.getStartTime() - record1.getStartTime();
        if (startTimeCompare < 0) {
            return -1;
        } else if (startTimeCompare == 0) {
            return 0;
        } else {
            return 1;
        }
    }

}
