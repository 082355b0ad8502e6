/*
 * Decodes a ResponseNode with WorkCircleClient.__unpackCheckOrgUpdate into a return code and three
 * booleans, each in its own holder, then passes them to process in the same order.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.result.NumberResultListener;

public abstract class CheckOrgUpdateCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode res){
		NumberResultListener result = new NumberResultListener();
		NumberResultListener result1 = new NumberResultListener();
		NumberResultListener result2 = new NumberResultListener();
		int ret = WorkCircleClient.__unpackCheckOrgUpdate(res, result, result1, result2);
		// The booleans are read from the holders whatever ret is, so process should check ret
		// before relying on them.
		process(ret, result.get(), result1.get(), result2.get());
	}
	
	protected abstract void process(int ret, boolean ret1, boolean ret2, boolean ret3);
	
}
