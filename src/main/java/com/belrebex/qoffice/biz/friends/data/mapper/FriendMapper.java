/*
 * Converts friend data between protocol, database and view forms: FriendInfo becomes FriendEntity
 * for storage, and stored FriendEntity or FriendReqEntity rows become FriendVo for display. The
 * list methods return the immutable Collections.emptyList() when there is nothing to convert, so
 * callers must not add to the result. For non-empty input they return a new ArrayList.
 */
package com.belrebex.qoffice.biz.friends.data.mapper;

import com.belrebex.base.core.db.generator.FriendEntity;
import com.belrebex.base.core.db.generator.FriendReqEntity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.protocol.friendcenter.FriendInfo;
import com.belrebex.qoffice.biz.friends.model.FriendVo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class FriendMapper {

    /**
     * Copies only uid, name and mobile. A null argument throws instead of yielding null, so
     * toEntities stops with an exception at the first null element.
     */
    public FriendEntity toEntity(FriendInfo userInfo) {
        if (userInfo == null) {
            throw new IllegalArgumentException("Cannot transform a null value");
        }
        FriendEntity userEntity = new FriendEntity();
        userEntity.setUid(userInfo.getUid());
        userEntity.setName(userInfo.getName());
        userEntity.setMobile(userInfo.getMobile());
        return userEntity;
    }

    public List<FriendEntity> toEntities(Collection<FriendInfo> friends) {
        List<FriendEntity> entitiesList;
        if (null != friends && !friends.isEmpty()) {
            entitiesList = new ArrayList<>();
            for (FriendInfo friendInfo : friends) {
                FriendEntity friendEntity = toEntity(friendInfo);
                entitiesList.add(friendEntity);
            }
        } else {
            entitiesList = Collections.emptyList();
        }
        return entitiesList;
    }
    /**
     * Each element goes through toVo, which returns null for a null entity, so the result can hold
     * null entries.
     */
    public List<FriendVo> toVos(Collection<FriendEntity> friends) {
        List<FriendVo> vos;
        if (null != friends && !friends.isEmpty()) {
            vos = new ArrayList<>();
            for (FriendEntity entity : friends) {
                FriendVo vo = toVo(entity);
                vos.add(vo);
            }
        } else {
            vos = Collections.emptyList();
        }
        return vos;
    }
    /**
     * Request rows supply org name, state, source, content and modify time rather than the remark
     * and pinyin fields used by toVo.
     */
    public List<FriendVo> toVosFromRequests(Collection<FriendReqEntity> friends) {
        List<FriendVo> vos = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(friends)) {
            for (FriendReqEntity entity : friends) {
                FriendVo vo = new FriendVo();
                vo.setName(entity.getName());
                vo.setOrgName(entity.getOrgName());
                vo.setUid(entity.getUid());
                vo.setMobile(entity.getMobile());
                vo.setState(entity.getState());
                vo.setSource(entity.getSource());
                vo.setContent_new(entity.getContent_new());
                vo.setModifyTime(entity.getModifyTime());
                vos.add(vo);
            }
        } else {
            vos = Collections.emptyList();
        }
        return vos;
    }
    /**
     * Returns null for a null entity rather than throwing, unlike toEntity. Fields go to the
     * FriendVo constructor in the order uid, name, mobile, remark, pinyin, short pinyin, modify
     * time.
     */
    public FriendVo toVo(FriendEntity entity) {
        FriendVo vo = null;
        if (null != entity) {
            vo = new FriendVo(entity.getUid(),entity.getName(),entity.getMobile(),
                    entity.getRemark(),entity.getPinyin(),entity.getShortPinyin(), entity.getModifyTime());
        }
        return vo;
    }
}
