/*
 * Base class for asynchronous findEightPalaceNewClient callers. __process decodes into a new,
 * non-null EightPalaceNewClient and passes it to process along with the retcode.
 */
package com.belrebex.protocol.appeightpalace;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * AppsEightPalaceService
 */
public abstract class FindEightPalaceNewClientCallback implements AutoSignManager {
	
	/**
	 * _json is never null here, but its list may be null when the reply carried no entries.
	 */
	protected abstract void process(int __retcode, EightPalaceNewClient _json);
	
	@Override
	public void __process(ResponseNode __node) {
		EightPalaceNewClient _json = new EightPalaceNewClient();
		process(AppsEightPalaceServiceClient.__unpackFindEightPalaceNewClient(__node, _json), _json);
	}
}
