/*
 * Keeps memos in step between the server, reached through MemoRepo, and the local memo table and
 * schedule tab. Each write goes to the server first. The local memo row and the memo's
 * schedule-tab entry are written only when the server answers, inside doOnNext or doOnComplete, so
 * a failed server call leaves local data untouched. A read emits the stored copy first and then
 * the server copy, and the server copy is also written back to the store.
 */
package com.belrebex.qoffice.biz.workbench.repository.impl;

import com.belrebex.base.core.db.entity.MemoEntity;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.remindstruct.PersonalRemind;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.mapper.WorkbenchMapper;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;
import com.belrebex.qoffice.biz.workbench.model.memo.mapper.MemoMapper;
import com.belrebex.qoffice.biz.workbench.dao.MemoService;
import com.belrebex.qoffice.biz.workbench.repository.remote.MemoRepo;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

public class MemoRepositoryImpl implements MemoService {

    /** The workbench type of a memo. */
    private static final int TYPE_MEMO = 1;

    @Override
    public Observable<Long> saveMemo(final MemoVO memo) {
        // The view object is turned into the wire struct before the server call. The memo has no
        // id yet, so the id comes from the server's reply.
        final PersonalRemind remind = MemoMapper.INSTANCE.voToAce(memo);

        return MemoRepo.getInstance().createMemo(remind).doOnNext((Consumer<Long>) memoId -> {
            // The caller's object is changed here, so after the emission it carries the server id,
            // and the stored row and entry below use that same id.
            memo.setMemoId(memoId);
            //保存数据库
            MemoEntity memoEntity = MemoMapper.INSTANCE.voTodb(memo);
            CoreManager.getInstance().memoDao().insertMemo(memoEntity);
            // An exception thrown by either local write inside doOnNext reaches the subscriber as
            // an error, even though the server already holds the memo.
            saveScheduleEntry(memoId, memo.getContent());
        });
    }

    /** The memo's entry on the schedule tab (workbench type 1), on the day it is written. */
    private static void saveScheduleEntry(long memoId, String content) {
        WorkbenchDetailVo entry = new WorkbenchDetailVo();
        entry.setBid(memoId);
        entry.setWorkbenchType(TYPE_MEMO);
        // The entry's time is the moment of saving, not a time taken from the memo.
        entry.setRemindTime(System.currentTimeMillis());
        entry.setTitle(content);
        CoreManager.getInstance().workbenchRepository().saveWorkbench(WorkbenchMapper.INSTANCE.voToDb(entry));
    }

    @Override
    public Observable<MemoVO> getMemo(final long id) {
        // Only non-null rows reach the mapper, so the stored branch never emits a mapped empty
        // object.
        Observable<MemoVO> database = CoreManager.getInstance().memoDao().getMemo(id).compose(RxSchedulers.io()).filter((Predicate<MemoEntity>) db -> {
            return db != null;
        }).map(memoEntity -> {
            return MemoMapper.INSTANCE.dbToVO(memoEntity);
        });
        Observable<MemoVO> remote = MemoRepo.getInstance().getMemoRemind(id).compose(RxSchedulers.io()).map(memoInfo -> {
            MemoVO vo = MemoMapper.INSTANCE.aceToVO(memoInfo);
            // The id from the request is set on the result, so the row cached below is keyed by
            // the id that was looked up.
            vo.setMemoId(id);
            return vo;
        }).doOnNext((Consumer<MemoVO>) memoVO -> {
            CoreManager.getInstance().memoDao().insertMemo(MemoMapper.INSTANCE.voTodb(memoVO));
        });

        // concat subscribes to the server branch only after the store branch completes. With
        // version A stored and version B on the server, a subscriber sees A and then B.
        return Observable.concat(database, remote);
    }

    @Override
    public Observable<Long> updateMemo(final MemoVO memo) {
        final PersonalRemind remind = MemoMapper.INSTANCE.voToAce(memo);

        // The request carries the memo's current id. The server replies with the id the memo has
        // after the change, which is compared below.
        return MemoRepo.getInstance().modifyMemo(memo.getMemoId(), remind).doOnNext((Consumer<Long>) memoId -> {
            // A different id from the server means a new row and schedule entry under that id, and
            // the old ones are removed; the same id updates the existing row.
            if (memo.getMemoId() != memoId) {
                final long oldId = memo.getMemoId();
                memo.setMemoId(memoId);
                CoreManager.getInstance().memoDao().deleteMemo(oldId);
                CoreManager.getInstance().workbenchRepository().deleteWorkbench(oldId, TYPE_MEMO);
                CoreManager.getInstance().memoDao().saveMemo(MemoMapper.INSTANCE.voTodb(memo));
                saveScheduleEntry(memoId, memo.getContent());
            } else {
                CoreManager.getInstance().memoDao().updateMemo(MemoMapper.INSTANCE.voTodb(memo));
                CoreManager.getInstance().workbenchRepository().retitleWorkbench(memoId, TYPE_MEMO, memo.getContent());
            }
        });
    }

    @Override
    public io.reactivex.Completable clearMemos(final long memoId, long time) {
        // The time argument goes only to the server. Locally, the memo row and its type 1 entry
        // are removed by id, and only after the server call completes.
        return MemoRepo.getInstance().deleteMemo(memoId, time).doOnComplete(() -> {
            CoreManager.getInstance().memoDao().deleteMemo(memoId);
            CoreManager.getInstance().workbenchRepository().deleteWorkbench(memoId, TYPE_MEMO);
        });
    }
}
