package com.belrebex.base.qoffice.biz.orderroom.model;

import com.belrebex.router.model.MemberAble;

/**
 * A member that lists sort and index by the pinyin of its name.
 */
public interface PinyinMemberAble extends MemberAble {

	String getUid();

	String getName();

	String getPinyin();
}
