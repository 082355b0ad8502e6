/*
 * Handles a setUserConfig response: __process reduces it to a result code with
 * SignUserConfigClient.__unpackSetUserConfig and hands that code to the subclass's process.
 */
package com.belrebex.protocol.signuserconfig;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class SetUserConfigCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode rsp) {
		int res = SignUserConfigClient.__unpackSetUserConfig(rsp);
		process(res);
	}
	
	protected abstract void process(int res);
}
