/*
 * Decodes the SignInSettingInfo list carried by a user charge-setting response and hands it, with
 * the return code, to process.
 */
package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinsettingstruct.SignInSettingInfo;

import java.util.ArrayList;

public abstract class GetUserChargeSettingListCallback implements AutoSignManager{
	@Override
	public void __process(ResponseNode node){
		ArrayList<SignInSettingInfo>
			_results = new ArrayList<> ();
		// The list is created just before this call and passed as its out-parameter, so process
		// gets it non-null even on a failing retcode.
		int retcode = SignInSettingClient.__unpackGetUserChargeSettingList(node,
			_results);
		process(retcode, _results);
	}

	protected abstract void process(int retcode, ArrayList<SignInSettingInfo> ret);
}
