/*
 * Turns an async reply into a typed callback. __process decodes it with
 * Cmcc4GLoginClient.__unpackLoginFromPhone into fresh non-null objects, so the decoded data lands
 * in exactly the objects that process receives.
 */
package com.belrebex.protocol.cmcc4glogin;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.imlogin.LoginStruct;

public abstract class LoginFromPhoneCallback implements AutoSignManager
{
	@Override
	public void __process(ResponseNode responseNode){
		final LoginStruct loginStruct = new LoginStruct();
		final LoginResponseCmcc4G resp = new LoginResponseCmcc4G();
		process(Cmcc4GLoginClient.__unpackLoginFromPhone(responseNode, loginStruct, resp), loginStruct, resp);
	}

	protected abstract void process(int retcod, final LoginStruct loginStruct, final LoginResponseCmcc4G resp);
};
