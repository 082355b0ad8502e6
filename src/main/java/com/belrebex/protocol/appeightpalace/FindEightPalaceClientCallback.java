/*
 * Base class for asynchronous findEightPalaceClient callers. __process decodes the reply into a
 * new list with the shared static unpack method and passes the result to process.
 */
package com.belrebex.protocol.appeightpalace;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * AppsEightPalaceService
 */
public abstract class FindEightPalaceClientCallback implements AutoSignManager {
	
	/**
	 * Receives the retcode first. A nonzero code can arrive with a partly filled _json.
	 */
	protected abstract void process(int __retcode, java.util.ArrayList<EightPalaceClient> _json);
	
	@Override
	public void __process(ResponseNode __node) {
		java.util.ArrayList<EightPalaceClient> _json = new java.util.ArrayList<EightPalaceClient>();
		process(AppsEightPalaceServiceClient.__unpackFindEightPalaceClient(__node, _json), _json);
	}
}
