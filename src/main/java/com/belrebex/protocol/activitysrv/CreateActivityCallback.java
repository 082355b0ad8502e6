/*
 * Abstract response handler in which a LongResultListener receives the activity id decoded by
 * ActivitySrvClient, and process gets the result code together with the id read back from that
 * holder.
 */
package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class CreateActivityCallback implements AutoSignManager
{
	@Override
	public void __process(ResponseNode responseNode)
	{
		LongResultListener __p1 = new LongResultListener();
		int result = ActivitySrvClient.__unpackCreateActivity(responseNode, __p1);
		process(result, __p1.get());
	}
	
	protected abstract void process(int result, long activityId);
}
