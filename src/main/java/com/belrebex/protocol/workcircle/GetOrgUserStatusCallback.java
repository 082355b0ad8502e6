/*
 * Decodes a ResponseNode with WorkCircleClient.__unpackGetOrgUserStatus into a return code and two
 * booleans, each in its own holder.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.result.NumberResultListener;

public abstract class GetOrgUserStatusCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode res){
		NumberResultListener result = new NumberResultListener();
		NumberResultListener result1 = new NumberResultListener();
		int ret = WorkCircleClient.__unpackGetOrgUserStatus(res, result, result1);
		// The booleans are read from the holders after unpacking, in the order result then
		// result1, whatever ret is.
		process(ret, result.get(), result1.get());
	}
	
	protected abstract void process(int ret, boolean ret1, boolean ret2);
	
}
