/*
 * Turns a sendSms reply into process(result) by decoding it with the same static unpacker the
 * blocking call uses.
 */
package com.belrebex.protocol.clientsms;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class SendSmsCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode responseNode){
		process(ClientSmsClient.__unpackSendSms(responseNode));
	}
	protected abstract void process(int result);
}
