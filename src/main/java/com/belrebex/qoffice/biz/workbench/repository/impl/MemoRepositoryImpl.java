package com.belrebex.qoffice.biz.workbench.repository.impl;

import com.belrebex.base.core.db.entity.MemoEntity;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.remindstruct.PersonalRemind;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;
import com.belrebex.qoffice.biz.workbench.model.memo.mapper.MemoMapper;
import com.belrebex.qoffice.biz.workbench.dao.MemoService;
import com.belrebex.qoffice.biz.workbench.repository.remote.MemoRepo;

import io.reactivex.b.d_2;
import io.reactivex.b.i;
import io.reactivex.o;

/**
 * Memos are written to the server first, and the local database copy is written only after the
 * server returns an id.
 */
public class MemoRepositoryImpl implements MemoService {

    @Override
    public o<Long> saveMemo(final MemoVO memo) {
        final PersonalRemind remind = MemoMapper.INSTANCE.voToAce(memo);

        // The server-assigned id is set on the VO before mapping, so the stored row carries the
        // server id and not whatever id the VO held before.
        return MemoRepo.getInstance().createMemo(remind).c((d_2<Long>) memoId -> {
            memo.setMemoId(memoId);
            //保存数据库
            MemoEntity memoEntity = MemoMapper.INSTANCE.voTodb(memo);
            CoreManager.getInstance().memoDao().insert(memoEntity);
        });
    }

    @Override
    public o<MemoVO> getMemo(final long id) {
        // Null rows are filtered out, so a missing local memo yields nothing from this source
        // instead of passing null to dbToVO.
        o<MemoVO> database = CoreManager.getInstance().memoDao().queryById(id).a(RxSchedulers.io()).a((i<MemoEntity>) db -> {
            return db != null;
        }).c(memoEntity -> {
            return MemoMapper.INSTANCE.dbToVO(memoEntity);
        });
        o<MemoVO> remote = MemoRepo.getInstance().getMemoRemind(id).a(RxSchedulers.io()).c(memoInfo -> {
            MemoVO vo = MemoMapper.INSTANCE.aceToVO(memoInfo);
            // The id is taken from the request, not from the mapped server data, before the result
            // is stored locally.
            vo.setMemoId(id);
            return vo;
        }).c((d_2<MemoVO>) memoVO -> {
            CoreManager.getInstance().memoDao().insert(MemoMapper.INSTANCE.voTodb(memoVO));
        });

        return o.a(database, remote);
    }

    @Override
    public o<Long> updateMemo(final MemoVO memo) {
        final PersonalRemind remind = MemoMapper.INSTANCE.voToAce(memo);

        return MemoRepo.getInstance().modifyMemo(memo.getMemoId(), remind).c((d_2<Long>) memoId -> {
            // A different id from the server means a new row under that id (replace); the same id
            // updates the existing row.
            if (memo.getMemoId() != memoId) {
                memo.setMemoId(memoId);
                CoreManager.getInstance().memoDao().replace(MemoMapper.INSTANCE.voTodb(memo));
            } else {
                CoreManager.getInstance().memoDao().update(MemoMapper.INSTANCE.voTodb(memo));
            }
        });
    }

    @Override
    public io.reactivex.a_2 clearMemos(final long memoId, long time) {
        // The local row is deleted only after the remote delete completes, so a failed remote call
        // leaves it in place.
        return MemoRepo.getInstance().deleteMemo(memoId, time).a(() -> {
            CoreManager.getInstance().memoDao().deleteById(memoId);
        });
    }
}
