/*
 * Abstract response handler whose __process has ActivitySrvClient decode the modify-activity reply
 * into a result code and passes it to process.
 */
package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class ModifyActivityCallback implements AutoSignManager
{
	@Override
	public void __process(ResponseNode responseNode)
	{
		int result = ActivitySrvClient.__unpackModifyActivity(responseNode);
		process(result);
	}
	
	protected abstract void process(int result);
}
