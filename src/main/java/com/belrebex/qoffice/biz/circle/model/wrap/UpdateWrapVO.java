package com.belrebex.qoffice.biz.circle.model.wrap;

import com.belrebex.protocol.workcirclestruct.WorkCircleInfo;

import java.util.List;

/**
 * What changed in the work circle since a version: new feeds, deleted feed ids and new messages.
 */
public class UpdateWrapVO {

    public List<Long> delIds;
    public String lastnewMessage;
    public List<WorkCircleInfo> newInfos;
    public int newMsgNum;
    public long newVersion;
}
