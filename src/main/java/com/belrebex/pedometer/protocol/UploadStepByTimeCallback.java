/*
 * Turns a ResponseNode into an int status via StepClient.__unpackUploadStepByTime and hands that
 * status to the subclass's process method.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

 public abstract class UploadStepByTimeCallback implements AutoSignManager {

    @Override
	public void __process(ResponseNode respNode) {
        process(StepClient.__unpackUploadStepByTime(respNode));
    }

    protected abstract void process(int status ); 
}
