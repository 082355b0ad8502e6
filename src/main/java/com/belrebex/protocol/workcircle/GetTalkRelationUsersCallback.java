/*
 * Decodes a ResponseNode with WorkCircleClient.__unpackGetTalkRelationUsers into a return code and
 * a string-to-string map, both passed to process.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.TreeMap;

public abstract class GetTalkRelationUsersCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode res){
		// A TreeMap, so process sees the entries sorted by key and each key appears once.
		TreeMap<String, String> result = new TreeMap<String, String>();
		int ret = WorkCircleClient.__unpackGetTalkRelationUsers(res, result);
		process(ret, result);
	}
	
	protected abstract void process(int ret, TreeMap<String, String> ret1);
	
}
