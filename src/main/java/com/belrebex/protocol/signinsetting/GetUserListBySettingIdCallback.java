/*
 * Decodes a response into a Long-keyed TreeMap of string lists and passes it, with the return
 * code, to process.
 */
package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;
import java.util.TreeMap;

public abstract class GetUserListBySettingIdCallback implements AutoSignManager{
	@Override
	public void __process(ResponseNode node){
		// A TreeMap orders its entries by ascending Long key, so process iterates them sorted; it
		// is never null.
		TreeMap<Long,ArrayList<String>>
			_userMap = new TreeMap<> ();
		int retcode = SignInSettingClient.__unpackGetUserListBySettingId(node,
			_userMap);
		process(retcode, _userMap);
	}

	protected abstract void process(int retcode, TreeMap<Long,ArrayList<String>> userMap);
}
