/*
 * Decodes a ResponseNode with WorkCircleClient.__unpackAddTalk, which returns an int code and is
 * given a long holder, then passes both to process.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.holder.LongResultListener;

public abstract class AddTalkCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode res){
		// A new holder for each response, so no value from an earlier reply carries over.
		LongResultListener result = new LongResultListener();
		int ret1 = WorkCircleClient.__unpackAddTalk(res, result);
		process(ret1, result.get());
	}
	
	protected abstract void process(int ret, long ret1);
	
}
