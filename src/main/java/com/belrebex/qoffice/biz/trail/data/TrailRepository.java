/*
 * Declares the read side of trail data as RxJava streams: the newest record, pages of original and
 * received records by time, and one record chosen by id and a temporary flag.
 */
package com.belrebex.qoffice.biz.trail.data;

import com.belrebex.qoffice.biz.trail.model.TrailOriginalRdVo;
import com.belrebex.qoffice.biz.trail.model.TrailReceivedRecordVo;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;

import io.reactivex.Observable;

public interface TrailRepository {

    Observable<TrailRecord> observeLatestRecord();

    Observable<TrailOriginalRdVo> observeOriginalRecords(long lastTime, int pageSize);

    Observable<TrailRecord> observeRecord(long id, int isTmp);

    Observable<TrailReceivedRecordVo> observeReceivedRecords(long lastTime, int pageSize, long startTime, long endTime);

}
