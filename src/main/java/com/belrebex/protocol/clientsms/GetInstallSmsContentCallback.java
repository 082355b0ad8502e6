/*
 * Turns a getInstallSmsContent reply into process(retcode, kfUrl) by decoding into a fresh holder
 * and passing on whatever the unpacker stored there.
 */
package com.belrebex.protocol.clientsms;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetInstallSmsContentCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode responseNode){
		KfUrlHolder kfUrl = new KfUrlHolder();
		process(ClientSmsClient.__unpackGetInstallSmsContent(responseNode, kfUrl), kfUrl.get());
	}
	protected abstract void process(int retcode, String kfUrl);
}
