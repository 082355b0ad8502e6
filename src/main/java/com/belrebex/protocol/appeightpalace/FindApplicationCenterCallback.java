/*
 * Base class for asynchronous findApplicationCenter callers. The framework passes the raw
 * ResponseNode to __process, which decodes it with the client's static unpack method and hands the
 * retcode and a fresh list to the subclass's process.
 */
package com.belrebex.protocol.appeightpalace;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * AppsEightPalaceService
 */
public abstract class FindApplicationCenterCallback implements AutoSignManager {
	
	/**
	 * Called on failure as well as success. _json may be empty or partly filled unless __retcode
	 * is 0.
	 */
	protected abstract void process(int __retcode, java.util.ArrayList<EightPalaceClientInfo> _json);
	
	@Override
	public void __process(ResponseNode __node) {
		java.util.ArrayList<EightPalaceClientInfo> _json = new java.util.ArrayList<EightPalaceClientInfo>();
		process(AppsEightPalaceServiceClient.__unpackFindApplicationCenter(__node, _json), _json);
	}
}
