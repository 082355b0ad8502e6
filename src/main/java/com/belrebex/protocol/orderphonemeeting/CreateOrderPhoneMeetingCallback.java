/*
 * Decodes the response with __unpackCreateOrderPhoneMeeting, which also fills a new
 * LongResultListener. It then passes the return code and the listener's long value, as orderId, to
 * the subclass's process.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class CreateOrderPhoneMeetingCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode __node) {
		LongResultListener __orderId_listener = new LongResultListener(); 
		int _retcode = OrderPhoneMeetingClient
				.__unpackCreateOrderPhoneMeeting(__node, __orderId_listener);
		process(_retcode, __orderId_listener.getValue());
	}

	protected abstract void process(int retcode, long orderId);
}
