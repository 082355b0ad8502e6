/*
 * Turns a raw response into a status code and a list of UUID strings by filling a fresh list
 * through SignInIBeaconClient.__unpackGetAllUUIDs, then calls the subclass's process with both.
 */
package com.belrebex.protocol.ibeacon;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetAllUUIDsCallback implements AutoSignManager {
	protected abstract void process(int _return_, ArrayList<String> uuids);
	@Override
	public void __process(ResponseNode response) {
		ArrayList<String> uuids = new ArrayList<String>();
		int _return_ = SignInIBeaconClient.__unpackGetAllUUIDs(response, uuids);
		process(_return_, uuids);
	}
}
