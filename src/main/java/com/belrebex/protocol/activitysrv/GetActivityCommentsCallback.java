/*
 * Abstract response handler in which ActivitySrvClient fills a comment list and a
 * NumberResultListener from the reply, and process receives the result code, the list, and the
 * holder's value as a boolean.
 */
package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetActivityCommentsCallback implements AutoSignManager
{
	@Override
	public void __process(ResponseNode responseNode)
	{
		ArrayList<ActivityComment> commentInfo = new ArrayList<ActivityComment>();
		NumberResultListener hasMore = new NumberResultListener();
		int result = ActivitySrvClient.__unpackGetActivityComments(responseNode, commentInfo, hasMore);
		process(result, commentInfo, hasMore.get());
	}
	
	protected abstract void process(int result, ArrayList<ActivityComment> commentInfo, boolean hasMore);
}
