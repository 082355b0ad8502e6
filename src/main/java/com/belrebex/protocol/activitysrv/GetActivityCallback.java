/*
 * Abstract response handler in which ActivitySrvClient fills a NumberResultListener and a list of
 * brief activity records from the reply, and process receives the result code, the holder's value
 * as a boolean, and the list.
 */
package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetActivityCallback implements AutoSignManager
{
	@Override
	public void __process(ResponseNode responseNode)
	{
		NumberResultListener hasMore = new NumberResultListener();
		ArrayList<ActivityBriefInfo> activityInfo = new ArrayList<ActivityBriefInfo>();
		int result = ActivitySrvClient.__unpackGetActivity(responseNode, hasMore, activityInfo);
		process(result, hasMore.get(), activityInfo);
	}
	
	protected abstract void process(int result, boolean hasMore, ArrayList<ActivityBriefInfo> activityInfo);
}
