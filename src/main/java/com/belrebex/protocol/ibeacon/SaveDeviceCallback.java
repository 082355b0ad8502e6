/*
 * Reduces a response to its status code through SignInIBeaconClient.__unpackSaveDevice, which
 * reads no payload, and passes that code alone to the subclass's process.
 */
package com.belrebex.protocol.ibeacon;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class SaveDeviceCallback implements AutoSignManager {
	protected abstract void process(int _return_);
	@Override
	public void __process(ResponseNode response) {
		int _return_ = SignInIBeaconClient.__unpackSaveDevice(response);
		process(_return_);
	}
}
