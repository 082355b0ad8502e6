/*
 * Fills a new list with id strings by decoding the response through
 * SignInIBeaconClient.__unpackGetIBeaconIds, then reports the status code and list to the
 * subclass; after a decode failure the list may be empty or partly filled.
 */
package com.belrebex.protocol.ibeacon;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetIBeaconIdsCallback implements AutoSignManager {
	protected abstract void process(int _return_, ArrayList<String> ibeaconIds);
	@Override
	public void __process(ResponseNode response) {
		ArrayList<String> ibeaconIds = new ArrayList<String>();
		int _return_ = SignInIBeaconClient.__unpackGetIBeaconIds(response, ibeaconIds);
		process(_return_, ibeaconIds);
	}
}
