/*
 * Passes the node to StepClient.__unpackPsnInfo and hands only the returned code to the subclass's
 * process, with no result object involved.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class PsnInfoCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode node){
		int __r = StepClient.__unpackPsnInfo(node);
		this.process(__r);
	}
	protected abstract void process(int response);
}
