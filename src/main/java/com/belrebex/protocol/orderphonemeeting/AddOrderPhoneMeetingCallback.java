/*
 * Receives an asynchronous response, decodes it with
 * OrderPhoneMeetingClient.__unpackAddOrderPhoneMeeting and forwards only the return code to
 * process.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class AddOrderPhoneMeetingCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode __node) {
		int _retcode = OrderPhoneMeetingClient
				.__unpackAddOrderPhoneMeeting(__node);
		process(_retcode);
	}

	protected abstract void process(int retcode);
}
