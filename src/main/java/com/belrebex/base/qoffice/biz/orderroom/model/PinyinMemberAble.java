package com.belrebex.base.qoffice.biz.orderroom.model;

/**
 * A member that lists sort and index by the pinyin of its name.
 */
public interface PinyinMemberAble {

	String getUid();

	String getName();

	String getPinyin();
}
