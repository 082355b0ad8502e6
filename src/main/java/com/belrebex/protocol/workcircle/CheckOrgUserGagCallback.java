/*
 * Decodes a ResponseNode with WorkCircleClient.__unpackCheckOrgUserGag into a return code and one
 * boolean holder, then forwards both to process.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.result.NumberResultListener;

public abstract class CheckOrgUserGagCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode res){
		NumberResultListener result = new NumberResultListener();
		int ret1 = WorkCircleClient.__unpackCheckOrgUserGag(res, result);
		// The holder is read regardless of the code returned.
		process(ret1, result.get());
	}
	
	protected abstract void process(int ret, boolean ret1);
	
}
