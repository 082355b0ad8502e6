/*
 * Abstract response handler in which a KfUrlHolder receives the sign-in URL decoded by
 * ActivitySrvClient, and process gets the result code together with that string.
 */
package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class InitiateSignInCallback implements AutoSignManager
{
	@Override
	public void __process(ResponseNode responseNode)
	{
		KfUrlHolder signInUrl = new KfUrlHolder();
		int result = ActivitySrvClient.__unpackInitiateSignIn(responseNode, signInUrl);
		process(result, signInUrl.get());
	}
	
	protected abstract void process(int result, String signInUrl);
}
