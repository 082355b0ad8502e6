/*
 * Builds a fresh StepWeekData, passes it with the node to StepClient.__unpackSevenDay, then hands
 * the returned code and that same object to the subclass's process.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class SevenDayCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode node){
		StepWeekData param1 = new StepWeekData();
		int __r = StepClient.__unpackSevenDay(node,param1);
		this.process(__r,param1);
	}
	protected abstract void process(int response,StepWeekData param);
}
