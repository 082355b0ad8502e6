/*
 * Handles the SendSmsCode reply: __process decodes the node into a new Response through
 * RedEnvelopesServiceClient and passes the returned request id and that Response to the subclass's
 * process.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class SendSmsCodeCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode _node) {

		Response _returnValue = new Response();
		int _reqid = RedEnvelopesServiceClient
				.__unpackSendSmsCode(_node, _returnValue);
		process(_reqid, _returnValue);
	}

	protected abstract void process(int _reqid, Response _returnValue);
}
