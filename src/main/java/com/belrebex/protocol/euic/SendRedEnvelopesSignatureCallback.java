/*
 * An abstract handler that decodes a signature reply into a Response and a result string, then
 * passes both, with the sequence id, to the subclass's process.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class SendRedEnvelopesSignatureCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode node) {
		KfUrlHolder uh = new KfUrlHolder();
		Response _rsp = new Response();
		int _rsp_seqId = RedEnvelopesServiceClient.__unpackSendRedEnvelopesSignature(node, uh, _rsp);
		// uh is read only after unpacking returns, so signResult is whatever that call stored in
		// it.
		String signResult = uh.getValue();
		process(_rsp_seqId, signResult, _rsp);
	}

	protected abstract void process(int _rsp_seqId, String signResult, Response _rsp);

}
