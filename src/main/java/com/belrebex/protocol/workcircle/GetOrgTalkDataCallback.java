/*
 * Decodes a ResponseNode with WorkCircleClient.__unpackGetOrgTalkData into a return code and one
 * WorkCircleInfo, both passed to process.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.workcirclestruct.WorkCircleInfo;

public abstract class GetOrgTalkDataCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode res){
		// Created per response; the object given to the unpack call is the one process receives.
		WorkCircleInfo result = new WorkCircleInfo();
		int ret = WorkCircleClient.__unpackGetOrgTalkData(res, result);
		process(ret, result);
	}
	
	protected abstract void process(int ret, WorkCircleInfo ret1);
	
}
