/*
 * Collects result strings from a verifyDevice response into a new list via
 * SignInIBeaconClient.__unpackVerifyDevice and hands the status code and list to the subclass's
 * process, even when the code is nonzero.
 */
package com.belrebex.protocol.ibeacon;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class VerifyDeviceCallback implements AutoSignManager {
	protected abstract void process(int _return_, ArrayList<String> results);
	@Override
	public void __process(ResponseNode response) {
		ArrayList<String> results = new ArrayList<String>();
		int _return_ = SignInIBeaconClient.__unpackVerifyDevice(response, results);
		process(_return_, results);
	}
}
