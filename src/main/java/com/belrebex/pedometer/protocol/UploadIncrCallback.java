/*
 * Decodes a ResponseNode with StepClient.__unpackUploadIncr and passes the resulting int status to
 * the subclass's process method.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

 public abstract class UploadIncrCallback implements AutoSignManager {

    @Override
	public void __process(ResponseNode respNode) {
        process(StepClient.__unpackUploadIncr(respNode));
    }

    protected abstract void process(int status ); 
}
