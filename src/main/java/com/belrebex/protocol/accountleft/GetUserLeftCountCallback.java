/*
 * Base for asynchronous getUserLeftCount handlers: __process unpacks into two fresh
 * IntResultListener holders, then calls process with the return code and both held ints. process
 * runs on failure as well, with whatever values the holders contain.
 */
package com.belrebex.protocol.accountleft;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.holder.IntResultListener;

abstract public class GetUserLeftCountCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode rsp) {
		IntResultListener leftCountResult= new IntResultListener();
		IntResultListener smsLeftCountResult= new IntResultListener();
		int retval = AccountLeftClient.__unpackGetUserLeftCount(rsp, leftCountResult, smsLeftCountResult);
		this.process(retval, leftCountResult.get(), smsLeftCountResult.get());
	}

	protected abstract void process(int retval, int leftCountResult, int smsLeftCountResult);
}
