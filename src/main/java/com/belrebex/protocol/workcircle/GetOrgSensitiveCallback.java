/*
 * Decodes a ResponseNode with WorkCircleClient.__unpackGetOrgSensitive into a return code and a
 * list of strings, both passed to process.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetOrgSensitiveCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode res){
		// A new empty list per response; the same instance reaches process.
		ArrayList<String> result = new ArrayList<String>();
		int ret = WorkCircleClient.__unpackGetOrgSensitive(res, result);
		process(ret, result);
	}
	
	protected abstract void process(int ret, ArrayList<String> ret1);
	
}
