/*
 * Abstract response handler in which a LongResultListener receives the comment id decoded by
 * ActivitySrvClient, and process gets the returned result code together with the id read back from
 * that holder.
 */
package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class CreateActivityCommentCallback implements AutoSignManager
{
	@Override
	public void __process(ResponseNode responseNode)
	{
		LongResultListener __p1 = new LongResultListener();
		int result = ActivitySrvClient.__unpackCreateActivityComment(responseNode, __p1);
		process(result, __p1.get());
	}
	
	protected abstract void process(int result, long commentId);
}
