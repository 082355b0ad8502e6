/*
 * Decodes a ResponseNode with WorkCircleClient.__unpackAddTalkComment, which returns an int code
 * and is given an int holder, then passes both to process.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.holder.IntResultListener;

public abstract class AddTalkCommentCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode res){
		// Created per response, so each call starts from a fresh holder.
		IntResultListener result = new IntResultListener();
		int ret1 = WorkCircleClient.__unpackAddTalkComment(res, result);
		process(ret1, result.get());
	}
	
	protected abstract void process(int ret, int ret1);
	
}
