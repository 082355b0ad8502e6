/*
 * Abstract response handler whose __process has ActivitySrvClient decode the reply through
 * __unpackInvalidActivitis and passes the resulting code to process.
 */
package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class InvalidActivitisCallback implements AutoSignManager
{
	@Override
	public void __process(ResponseNode responseNode)
	{
		int result = ActivitySrvClient.__unpackInvalidActivitis(responseNode);
		process(result);
	}
	
	protected abstract void process(int result);
}
