package com.belrebex.qoffice.biz.circle.model.wrap;

import com.belrebex.protocol.workcirclestruct.WorkCircleInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;

import java.util.List;

/**
 * What changed in the work circle since a version: new feeds, deleted feed ids and new messages.
 */
public class UpdateWrapVO {

    public List<Long> delIds;
    public WorkCircleNewMessage lastnewMessage;
    public List<WorkCircleInfo> newInfos;
    public int newMsgNum;
    public long newVersion;

    public UpdateWrapVO(long newVersion, List<Long> delIds, List<WorkCircleInfo> newInfos, int newMsgNum,
                        WorkCircleNewMessage lastnewMessage) {
        this.newVersion = newVersion;
        this.delIds = delIds;
        this.newInfos = newInfos;
        this.newMsgNum = newMsgNum;
        this.lastnewMessage = lastnewMessage;
    }
}
