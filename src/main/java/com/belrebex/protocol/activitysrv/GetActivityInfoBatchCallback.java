package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.TreeMap;

/**
 * Abstract response handler in which ActivitySrvClient fills a TreeMap from the reply, so process
 * gets brief activity records ordered by their Long key, along with the result code.
 */
public abstract class GetActivityInfoBatchCallback implements AutoSignManager
{
	@Override
	public void __process(ResponseNode responseNode)
	{
		TreeMap<Long, ActivityBriefInfo> activityInfo = new TreeMap<Long, ActivityBriefInfo>();
		int result = ActivitySrvClient.__unpackGetActivityInfoBatch(responseNode, activityInfo);
		process(result, activityInfo);
	}
	
	protected abstract void process(int result, TreeMap<Long, ActivityBriefInfo> activityInfo);
}
