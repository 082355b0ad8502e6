/*
 * Reactive memo storage contract: saving and updating emit a Long, lookup by id emits one memo,
 * and clearing a time range only completes.
 */
package com.belrebex.qoffice.biz.workbench.dao;

import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface MemoService {

    Observable<Long> saveMemo(MemoVO memo);

    Observable<MemoVO> getMemo(long mid);

    Completable clearMemos(long startTime, long endTime);

    Observable<Long> updateMemo(final MemoVO vo);
}
