/*
 * Builds a fresh Result, passes it with the node to StepClient.__unpackSetUserStepTarget, then
 * hands the returned code and that same Result to the subclass's process.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class SetUserStepTargetCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode node){
		Result param1 = new Result();
		int __r = StepClient.__unpackSetUserStepTarget(node,param1);
		this.process(__r,param1);
	}
	protected abstract void process(int response,Result param);
}
