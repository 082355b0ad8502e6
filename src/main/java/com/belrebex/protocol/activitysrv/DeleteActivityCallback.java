/*
 * Abstract response handler whose __process has ActivitySrvClient decode the delete-activity reply
 * into a result code and passes it to the subclass's process.
 */
package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class DeleteActivityCallback implements AutoSignManager
{
	@Override
	public void __process(ResponseNode responseNode)
	{
		int result = ActivitySrvClient.__unpackDeleteActivity(responseNode);
		process(result);
	}
	
	protected abstract void process(int result);
}
