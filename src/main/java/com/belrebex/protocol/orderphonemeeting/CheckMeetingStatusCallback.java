/*
 * Decodes a response with OrderPhoneMeetingClient.__unpackCheckMeetingStatus and passes the one
 * int it returns to process, where the subclass receives it as status.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class CheckMeetingStatusCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode __node) {
		int _retcode = OrderPhoneMeetingClient.__unpackCheckMeetingStatus(__node);
		process(_retcode);
	}

	protected abstract void process(int status);
}
