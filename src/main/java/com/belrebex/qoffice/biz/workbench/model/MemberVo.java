package com.belrebex.qoffice.biz.workbench.model;

import com.belrebex.component.helpers.pinyin.PinyinUtils;

import java.io.Serializable;

/**
 * A member of a team schedule or a calendar. Two members are equal when their uids are; the
 * natural order is by the pinyin of the name.
 */
public class MemberVo implements Serializable, Comparable<MemberVo> {
    private String uid;
    private String name;

    public MemberVo() {
    }

    public MemberVo(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MemberVo)) {
            return false;
        }
        String other = ((MemberVo) o).uid;
        return uid == null ? other == null : uid.equals(other);
    }

    @Override
    public int hashCode() {
        return uid == null ? 0 : uid.hashCode();
    }

    @Override
    public int compareTo(MemberVo another) {
        return pinyin(this).compareTo(pinyin(another));
    }

    private static String pinyin(MemberVo vo) {
        return vo == null || vo.name == null ? "" : PinyinUtils.toPinyin(vo.name);
    }
}
