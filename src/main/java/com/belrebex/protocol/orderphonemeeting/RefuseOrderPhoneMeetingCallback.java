/*
 * Response callback that turns a refuse-order reply into an integer error code through
 * OrderPhoneMeetingClient and hands it to the subclass's process().
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class RefuseOrderPhoneMeetingCallback implements AutoSignManager{
	
	protected abstract void process(int errCode);

    @Override
    public void __process(ResponseNode responsenode) {
        process(OrderPhoneMeetingClient.__unpackRefuseOrderPhoneMeeting(responsenode));
    }

}
