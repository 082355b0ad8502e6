/*
 * Decodes a ResponseNode with WorkCircleClient.__unpackGetOrgUserNewMsg into a return code and two
 * lists, one of WorkCircleNewMessage and one of WorkCircleContent.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.workcirclestruct.WorkCircleContent;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;

import java.util.ArrayList;

public abstract class GetOrgUserNewMsgCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode res){
		ArrayList<WorkCircleNewMessage> result = new ArrayList<WorkCircleNewMessage>();
		ArrayList<WorkCircleContent> result1 = new ArrayList<WorkCircleContent>();
		// Both lists are new for each response and are handed to process as the same instances the
		// unpack call received.
		int ret = WorkCircleClient.__unpackGetOrgUserNewMsg(res, result, result1);
		process(ret, result, result1);
	}
	
	protected abstract void process(int ret, ArrayList<WorkCircleNewMessage> ret1, ArrayList<WorkCircleContent> ret2);
	
}
