/*
 * Abstract response handler in which a LongResultListener receives the activity id decoded from
 * the sign-in reply, and process gets the result code together with the id read back from that
 * holder.
 */
package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class SignInActivityCallback implements AutoSignManager
{
	@Override
	public void __process(ResponseNode responseNode)
	{
		LongResultListener signOpActivityId = new LongResultListener();
		int result = ActivitySrvClient.__unpackSignInActivity(responseNode, signOpActivityId);
		process(result, signOpActivityId.get());
	}
	
	protected abstract void process(int result, long signOpActivityId);
}
