/*
 * Decodes a ResponseNode with WorkCircleClient.__unpackCheckOrgUserNewMsg, passing it an int
 * holder and a new WorkCircleNewMessage.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;

public abstract class CheckOrgUserNewMsgCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode res){
		IntResultListener result = new IntResultListener();
		WorkCircleNewMessage result1 = new WorkCircleNewMessage();
		int ret = WorkCircleClient.__unpackCheckOrgUserNewMsg(res, result, result1);
		// The message object given to the unpack call is the same instance handed to process,
		// along with the code and the holder's int.
		process(ret, result.get(), result1);
	}
	
	protected abstract void process(int ret, int ret1, WorkCircleNewMessage ret2);
	
}
