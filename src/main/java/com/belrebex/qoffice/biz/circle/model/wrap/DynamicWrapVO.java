/*
 * Pairs a list of protocol WorkCircleInfo feeds with the bEnd flag that came with it; both are
 * public and set once by the constructor.
 */
package com.belrebex.qoffice.biz.circle.model.wrap;

import com.belrebex.protocol.workcirclestruct.WorkCircleInfo;

import java.util.List;

public class DynamicWrapVO {

    public boolean bEnd;
    public List<WorkCircleInfo> infos;

    public DynamicWrapVO(boolean bEnd, List<WorkCircleInfo> infos) {
        this.bEnd = bEnd;
        this.infos = infos;
    }

}
