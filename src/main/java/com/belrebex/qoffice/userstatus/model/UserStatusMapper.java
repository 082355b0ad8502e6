/*
 * Copies a protocol status record field by field into a new UserStatusVO; the mapper holds no
 * state, so the one shared INSTANCE serves every caller.
 */
package com.belrebex.qoffice.userstatus.model;

import com.belrebex.protocol.userstatus.USInfo;

/**
 * Maps the protocol's member status to the app's.
 */
public class UserStatusMapper {

    public static final UserStatusMapper INSTANCE = new UserStatusMapper();

    public UserStatusVO boToVo(USInfo info) {
        UserStatusVO vo = new UserStatusVO();
        vo.setUid(info.getUid());
        vo.setStatus(info.getStatus());
        vo.setBeginTime(info.getBeginTime());
        vo.setEndTime(info.getEndTime());
        vo.setDesc(info.getDesc());
        return vo;
    }
}
