/*
 * Decodes a ResponseNode with WorkCircleClient.__unpackGetOrgUpdate into five outputs: a long
 * holder, a list of Long, a list of WorkCircleInfo, an int holder and a WorkCircleNewMessage. It
 * then forwards them with the return code to process.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.protocol.workcirclestruct.WorkCircleInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;

import java.util.ArrayList;

public abstract class GetOrgUpdateCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode res){
		LongResultListener result = new LongResultListener();
		ArrayList<Long> result1 = new ArrayList<Long>();
		ArrayList<WorkCircleInfo> result2 = new ArrayList<WorkCircleInfo>();
		IntResultListener result3 = new IntResultListener();
		WorkCircleNewMessage result4 = new WorkCircleNewMessage();
		// The order of the outputs here must match the parameter order of __unpackGetOrgUpdate.
		int ret = WorkCircleClient.__unpackGetOrgUpdate(res, result, result1, result2, result3, result4);
		// The holders are read out to primitives, while the lists and the message are passed as
		// the same instances given to the unpack call. The int from result3 lands in the parameter
		// named ret5, and result4 in ret6.
		process(ret, result.get(), result1, result2, result3.get(), result4);
	}
	
	protected abstract void process(int ret, long ret1, ArrayList<Long> ret2, ArrayList<WorkCircleInfo> ret3, int ret5, WorkCircleNewMessage ret6);
	
}
