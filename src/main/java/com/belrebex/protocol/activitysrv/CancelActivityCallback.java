package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.callback.ResponseProcessor;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the cancel response and hands only the result code to process.
 */
public abstract class CancelActivityCallback implements ResponseProcessor
{
	@Override
	public void __process(ResponseNode responseNode)
	{
		int result = ActivitySrvClient.__unpackCancelActivity(responseNode);
		process(result);
	}
	
	protected abstract void process(int result);
}
