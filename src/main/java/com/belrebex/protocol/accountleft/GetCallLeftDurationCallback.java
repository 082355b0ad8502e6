/*
 * Base for asynchronous getCallLeftDuration handlers: __process unpacks the response into a fresh
 * list and passes the return code and that list to the subclass's process, even when the code is
 * non-zero.
 */
package com.belrebex.protocol.accountleft;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

abstract public class GetCallLeftDurationCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode rsp) {
		ArrayList<Integer> leftDurations= new ArrayList<Integer>();
		int retval = AccountLeftClient.__unpackGetCallLeftDuration(rsp, leftDurations);
		this.process(retval, leftDurations);
	}

	protected abstract void process(int retval, ArrayList<Integer> leftDurations);
}
