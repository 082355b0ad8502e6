/*
 * Turns a raw ResponseNode into a fresh RefundRedEnvelopesResponse and Response through
 * RedEnvelopesServiceClient.__unpackRefundRedEnvelopes, then passes its return code and both
 * objects to the subclass's process method.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class RefundRedEnvelopesCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode responseNode) {
		RefundRedEnvelopesResponse result = new RefundRedEnvelopesResponse();
		Response response = new Response();
		int returnCode = RedEnvelopesServiceClient.__unpackRefundRedEnvelopes(
				responseNode, result, response);
		process(returnCode, result, response);
	}

	protected abstract void process(int returnCode,
			RefundRedEnvelopesResponse result, Response response);
}
