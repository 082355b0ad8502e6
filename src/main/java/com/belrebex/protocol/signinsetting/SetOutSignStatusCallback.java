/*
 * Takes an out-sign-status response, unpacks its return code and passes that code, with nothing
 * else, to process.
 */
package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class SetOutSignStatusCallback implements AutoSignManager{
	@Override
	public void __process(ResponseNode node){
		int retcode = SignInSettingClient.__unpackSetOutSignStatus(node);
		process(retcode);
	}

	protected abstract void process(int retcode);
}
