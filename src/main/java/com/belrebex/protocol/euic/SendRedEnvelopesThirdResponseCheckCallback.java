/*
 * An abstract handler that decodes a third-response-check reply into a typed response and a
 * Response, then hands both, with the sequence id, to the subclass's process.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class SendRedEnvelopesThirdResponseCheckCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode node) {
		SendRedEnvelopesThirdResponseCheckResponse response = new SendRedEnvelopesThirdResponseCheckResponse();
		Response _rsp = new Response();
		int _rsp_seqId = RedEnvelopesServiceClient.__unpackSendRedEnvelopesThirdResponseCheck(node, response, _rsp);
		// Both objects are created fresh on each call, so a subclass may keep them without another
		// reply reusing them.
		process(_rsp_seqId, response, _rsp);
	}

	protected abstract void process(int _rsp_seqId, SendRedEnvelopesThirdResponseCheckResponse response, Response _rsp);

}
