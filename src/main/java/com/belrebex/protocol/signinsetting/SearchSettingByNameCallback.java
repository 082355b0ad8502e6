/*
 * Decodes the SignInSettingInfo list returned by a search-by-name response and hands it, with the
 * return code, to process.
 */
package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinsettingstruct.SignInSettingInfo;

import java.util.ArrayList;

public abstract class SearchSettingByNameCallback implements AutoSignManager{
	@Override
	public void __process(ResponseNode node){
		ArrayList<SignInSettingInfo>
			_results = new ArrayList<> ();
		int retcode = SignInSettingClient.__unpackSearchSettingByName(node,
			_results);
		// The list is passed either way, so retcode must be checked before an empty or partial
		// list is trusted.
		process(retcode, _results);
	}

	protected abstract void process(int retcode, ArrayList<SignInSettingInfo> ret);
}
