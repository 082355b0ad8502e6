/*
 * Decodes the response with OrderPhoneMeetingClient.__unpackCancelOrderPhoneMeeting, then calls
 * the subclass's process with the single int it returns as the return code.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class CancelOrderPhoneMeetingCallback implements
		AutoSignManager {

	@Override
	public void __process(ResponseNode __node) {
		int _retcode = OrderPhoneMeetingClient
				.__unpackCancelOrderPhoneMeeting(__node);
		process(_retcode);
	}

	protected abstract void process(int retcode);
}
