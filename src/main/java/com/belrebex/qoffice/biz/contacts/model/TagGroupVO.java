/*
 * Models a tag group with its member users and converts it to and from the TagGroupDetail network
 * message. Identity for equals, hashCode and selection rests on bId alone. clone gives the copy
 * its own member list.
 */
package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.protocol.remindstruct.MemberUser;
import com.belrebex.protocol.taggroupsrv.TagGroupDetail;
import com.belrebex.router.model.Selectable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 标签组信息
 */
public class TagGroupVO implements Selectable, Serializable, Cloneable {
    private long           bId;
    private String         tagName;
    private long           createTime;
    private List<UserVo> tagUsers;


    public TagGroupVO() {
    }

    public TagGroupVO(long bId) {
        this.bId = bId;
    }

    public TagGroupVO(TagGroupDetail tagGroupDetail) {
        this.bId = tagGroupDetail.getBId();
        this.tagName = tagGroupDetail.getTagName();
        this.createTime = tagGroupDetail.getCreateTime();
        if (CollectionUtils.isNotEmpty(tagGroupDetail.getTagUsers())) {
            tagUsers = new ArrayList<>();
            for (MemberUser tagUser : tagGroupDetail.getTagUsers()) {
                // Uids arrive as strings and are parsed with Long.valueOf, so a non-numeric uid
                // throws NumberFormatException. When the message has no users, tagUsers stays
                // null.
                UserVo userVo = new UserVo(Long.valueOf(tagUser.getUid()).longValue(), tagUser.getName());
                tagUsers.add(userVo);
            }
        }
    }

    /**
     * Reverses the detail constructor by turning uids back into strings. "42" round-trips
     * unchanged, while "042" comes back as "42". With no users, the message's user list is left
     * unset.
     */
    public TagGroupDetail toAce() {
        TagGroupDetail tagGroupDetail = new TagGroupDetail();
        tagGroupDetail.setBId(this.bId);
        tagGroupDetail.setTagName(this.tagName);
        tagGroupDetail.setCreateTime(this.createTime);
        if (CollectionUtils.isNotEmpty(tagUsers)) {
            tagGroupDetail.setTagUsers(new ArrayList<>());
            for (UserVo tagUser : tagUsers) {
                MemberUser memberUser = new MemberUser();
                memberUser.setUid(String.valueOf(tagUser.uid));
                memberUser.setName(tagUser.name);
                tagGroupDetail.getTagUsers().add(memberUser);
            }
        }
        return tagGroupDetail;
    }

    @Override
    public TagGroupVO clone() {
        TagGroupVO o = null;
        try {
            o = (TagGroupVO) super.clone();
            if (!CollectionUtils.isEmpty(this.tagUsers)) {
                // The copy gets a new list holding the same UserVo objects, so adding or removing
                // members on it leaves the original list alone. The cast requires the list to be
                // an ArrayList. An empty list is not copied, so both objects share it.
                o.tagUsers = (List<UserVo>) ((ArrayList<UserVo>) this.tagUsers).clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public long getBId() {
        return bId;
    }

    public void setBId(long bId) {
        this.bId = bId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public List<UserVo> getTagUsers() {
        return tagUsers;
    }

    public void setTagUsers(List<UserVo> tagUsers) {
        this.tagUsers = tagUsers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TagGroupVO that = (TagGroupVO) o;

        return bId == that.bId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does. For example, bId
        // 4294967297 gives 4294967297 ^ 1 = 4294967296, which casts to int as 0.
        return (int) (bId ^ (bId >>> 32));
    }

    @Override
    public String getSelectId() {
        return String.valueOf(bId);
    }

    @Override
    public String getSelectType() {
        return "tag";
    }
}
