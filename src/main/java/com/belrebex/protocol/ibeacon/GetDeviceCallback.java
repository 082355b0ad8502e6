/*
 * Decodes a response into a newly created IBeacon through SignInIBeaconClient.__unpackGetDevice
 * and passes the status code with that object to the subclass's process, whatever the code is.
 */
package com.belrebex.protocol.ibeacon;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetDeviceCallback implements AutoSignManager {
	protected abstract void process(int _return_, IBeacon _iBeacon);
	@Override
	public void __process(ResponseNode response) {
		IBeacon _iBeacon = new IBeacon();
		int _return_ = SignInIBeaconClient.__unpackGetDevice(response, _iBeacon);
		process(_return_, _iBeacon);
	}
}
