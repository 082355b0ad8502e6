/*
 * Holds the conversions for a memo and is used through the shared INSTANCE, which keeps no state.
 */
package com.belrebex.qoffice.biz.workbench.model.memo.mapper;

import com.belrebex.base.core.db.entity.MemoEntity;
import com.belrebex.protocol.remindstruct.PersonalRemind;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;

/**
 * Converts memos between the screens' form, the stored row and the protocol's personal remind.
 */
public class MemoMapper {

    public static final MemoMapper INSTANCE = new MemoMapper();

    public PersonalRemind voToAce(MemoVO vo) {
        return new PersonalRemind();
    }

    public MemoVO aceToVO(PersonalRemind remind) {
        return new MemoVO();
    }

    /**
     * Copies only the id and content into a new row, so the voice address, extra and source are
     * not stored by this mapping.
     */
    public MemoEntity voTodb(MemoVO vo) {
        MemoEntity entity = new MemoEntity();
        entity.setMemoId(vo.getMemoId());
        entity.setContent(vo.getContent());
        return entity;
    }

    /**
     * Reverse of voTodb: the returned memo has its id and content, and every other field keeps its
     * default, such as a null voice address.
     */
    public MemoVO dbToVO(MemoEntity entity) {
        MemoVO vo = new MemoVO();
        vo.setMemoId(entity.getMemoId());
        vo.setContent(entity.getContent());
        return vo;
    }
}
