/*
 * Turns a raw ResponseNode into a fresh QueryDetailResponse and Response through
 * RedEnvelopesServiceClient.__unpackQueryDetail, then hands its return code and both objects to
 * the subclass's process method.
 */
package com.belrebex.protocol.euic;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class QueryDetailCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode responseNode) {
		QueryDetailResponse result = new QueryDetailResponse();
		Response response = new Response();
		int returnCode = RedEnvelopesServiceClient.__unpackQueryDetail(
				responseNode, result, response);
		process(returnCode, result, response);
	}

	protected abstract void process(int returnCode, QueryDetailResponse result,
			Response response);
}
