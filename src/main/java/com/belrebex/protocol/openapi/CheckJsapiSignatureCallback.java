/*
 * Turns the response to an asynchronous checkJsapiSignature request into one return code:
 * __process decodes the node with OpenApiClient's unpacker and passes the code to the subclass's
 * process.
 */
package com.belrebex.protocol.openapi;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class CheckJsapiSignatureCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode __node) {
		int _retcode = OpenApiClient.__unpackCheckJsapiSignature(__node);
		process(_retcode);
	}

	protected abstract void process(int retcode);
}
