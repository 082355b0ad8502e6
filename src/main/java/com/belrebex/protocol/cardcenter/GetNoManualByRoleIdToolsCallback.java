/*
 * Decodes a tools response by role id: __process creates an empty list, gives it with the response
 * to HomeManualToolsServiceClient.__unpackGetNoManualByRoleIdTools, and forwards the returned int
 * code and that same list to process.
 */
package com.belrebex.protocol.cardcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetNoManualByRoleIdToolsCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode _response) {
	ArrayList<ManualToolResponse> _ato_manualToolList = new ArrayList<ManualToolResponse>();
	process(HomeManualToolsServiceClient.__unpackGetNoManualByRoleIdTools(_response,_ato_manualToolList),_ato_manualToolList);	}

	protected abstract void process(int _response_code, ArrayList<ManualToolResponse> manualToolList);

}
