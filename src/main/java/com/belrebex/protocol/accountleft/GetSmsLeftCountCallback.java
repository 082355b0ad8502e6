/*
 * Base for asynchronous getSmsLeftCount handlers: __process fills a fresh list through
 * __unpackGetSmsLeftCount and always calls process with the return code and that list.
 */
package com.belrebex.protocol.accountleft;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

abstract public class GetSmsLeftCountCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode rsp) {
		ArrayList<Integer> leftCounts= new ArrayList<Integer>();
		int retval = AccountLeftClient.__unpackGetSmsLeftCount(rsp, leftCounts);
		this.process(retval, leftCounts);
	}

	protected abstract void process(int retval, ArrayList<Integer> leftCounts);
}
