/*
 * Adapts a raw service response to a typed result: __process decodes the id into a fresh holder
 * via SignInIBeaconClient.__unpackGenIBeaconId, then hands the status code and the holder's string
 * to the subclass's process.
 */
package com.belrebex.protocol.ibeacon;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GenIBeaconIdCallback implements AutoSignManager {
	protected abstract void process(int _return_, String ibeaconId);
	@Override
	public void __process(ResponseNode response) {
		KfUrlHolder ibeaconId = new KfUrlHolder();
		int _return_ = SignInIBeaconClient.__unpackGenIBeaconId(response, ibeaconId);
		process(_return_, ibeaconId.getValue());
	}
}
