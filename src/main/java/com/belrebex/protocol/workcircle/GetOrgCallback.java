/*
 * Decodes a ResponseNode with WorkCircleClient.__unpackGetOrg into a return code, a boolean holder
 * and a list of WorkCircleInfo.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.protocol.workcirclestruct.WorkCircleInfo;

import java.util.ArrayList;

public abstract class GetOrgCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode res){
		NumberResultListener result = new NumberResultListener();
		// A new empty list for each response; the same instance goes to the unpack call and then
		// to process.
		ArrayList<WorkCircleInfo> result1 = new ArrayList<WorkCircleInfo>();
		int ret = WorkCircleClient.__unpackGetOrg(res, result, result1);
		// The boolean is read out of its holder after unpacking, whatever ret is.
		process(ret, result.get(), result1);
	}
	
	protected abstract void process(int ret, boolean ret1, ArrayList<WorkCircleInfo> ret2);
	
}
