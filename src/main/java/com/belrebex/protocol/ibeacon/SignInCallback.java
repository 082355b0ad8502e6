/*
 * Decodes a sign-in response through SignInIBeaconClient.__unpackSignIn, which writes the returned
 * org id into a fresh IntResultListener, then passes the status code and that holder's value to
 * the subclass's process.
 */
package com.belrebex.protocol.ibeacon;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class SignInCallback implements AutoSignManager {
	protected abstract void process(int _return_, int orgId);
	@Override
	public void __process(ResponseNode response) {
		IntResultListener orgId = new IntResultListener();
		int _return_ = SignInIBeaconClient.__unpackSignIn(response, orgId);
		process(_return_, orgId.getValue());
	}
}
