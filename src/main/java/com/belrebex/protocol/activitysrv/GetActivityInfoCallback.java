package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Abstract response handler that creates an empty ActivityDetail, lets ActivitySrvClient fill it
 * from the reply, and passes it with the returned result code to process.
 */
public abstract class GetActivityInfoCallback implements AutoSignManager
{
	@Override
	public void __process(ResponseNode responseNode)
	{
		ActivityDetail activityInfo = new ActivityDetail();
		int result = ActivitySrvClient.__unpackGetActivityInfo(responseNode, activityInfo);
		process(result, activityInfo);
	}
	
	protected abstract void process(int result, ActivityDetail activityInfo);
}
