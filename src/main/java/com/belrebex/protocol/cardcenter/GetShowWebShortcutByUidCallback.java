/*
 * __process creates an empty shortcut list, passes it with the response to
 * WebShortcutServiceClient.__unpackGetShowWebShortcutByUid, and forwards the returned int code and
 * that same list to process.
 */
package com.belrebex.protocol.cardcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetShowWebShortcutByUidCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode _response) {
	ArrayList<WebAppShortcutATO> _ato_webAppShortcutList = new ArrayList<WebAppShortcutATO>();
	process(WebShortcutServiceClient.__unpackGetShowWebShortcutByUid(_response,_ato_webAppShortcutList),_ato_webAppShortcutList);	}

	protected abstract void process(int _response_code, ArrayList<WebAppShortcutATO> webAppShortcutList);

}
