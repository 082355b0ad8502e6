/*
 * Turns a getUserConfig response into a config map: __process fills a fresh TreeMap through
 * SignUserConfigClient.__unpackGetUserConfig and passes the result code and map to the subclass's
 * process.
 */
package com.belrebex.protocol.signuserconfig;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.TreeMap;

public abstract class GetUserConfigCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode rsp) {
		TreeMap<String,String> config = new TreeMap<String,String>();
		int res = SignUserConfigClient.__unpackGetUserConfig(rsp, config);
		process(res, config);
	}
	
	protected abstract void process(int res, TreeMap<String,String> config);
}
