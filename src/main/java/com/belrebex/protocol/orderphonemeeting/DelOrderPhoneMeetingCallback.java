/*
 * Decodes a response node through OrderPhoneMeetingClient.__unpackDelOrderPhoneMeeting and hands
 * the resulting return code to the subclass's process.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class DelOrderPhoneMeetingCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode __node) {
		int _retcode = OrderPhoneMeetingClient
				.__unpackDelOrderPhoneMeeting(__node);
		process(_retcode);
	}

	protected abstract void process(int retcode);
}
