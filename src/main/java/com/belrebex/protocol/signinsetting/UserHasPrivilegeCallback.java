/*
 * Decodes a privilege-check response into a return code and a boolean answer, and passes both to
 * process.
 */
package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class UserHasPrivilegeCallback implements AutoSignManager{
	@Override
	public void __process(ResponseNode node){
		NumberResultListener
			_ret = new NumberResultListener();
		int retcode = SignInSettingClient.__unpackUserHasPrivilege(node,
			_ret);
		// The holder's value is read after unpacking and handed on as a boolean, whatever retcode
		// holds.
		process(retcode, _ret.getValue());
	}

	protected abstract void process(int retcode, boolean ret);
}
