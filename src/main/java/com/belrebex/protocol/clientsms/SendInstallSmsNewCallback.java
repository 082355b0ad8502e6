/*
 * Turns a sendInstallSmsNew reply into process(result) by decoding it with the same static
 * unpacker the blocking call uses.
 */
package com.belrebex.protocol.clientsms;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class SendInstallSmsNewCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode responseNode){
		process(ClientSmsClient.__unpackSendInstallSmsNew(responseNode));
	}
	protected abstract void process(int result);
}
