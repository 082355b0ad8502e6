package com.belrebex.qoffice.biz.workbench.repository.remote;

import com.belrebex.base.core.BaseService;
import com.belrebex.protocol.remindstruct.PersonalRemind;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Memo requests. The protocol has no memo service, so memos live only in the local store that
 * MemoRepositoryImpl writes: a new memo gets its id from the clock, a change keeps its id, and
 * there is no remote copy to read or delete.
 */
public class MemoRepo extends BaseService {

    private static MemoRepo instance;

    private MemoRepo() {
    }

    public static MemoRepo getInstance() {
        if (null == instance) {
            instance = new MemoRepo();
        }
        return instance;
    }

    public Observable<Long> createMemo(PersonalRemind remind) {
        return Observable.fromCallable(System::currentTimeMillis);
    }

    public Observable<PersonalRemind> getMemoRemind(long memoId) {
        return Observable.empty();
    }

    public Observable<Long> modifyMemo(long memoId, PersonalRemind remind) {
        return Observable.just(memoId);
    }

    public Completable deleteMemo(long memoId, long time) {
        return Completable.complete();
    }
}
