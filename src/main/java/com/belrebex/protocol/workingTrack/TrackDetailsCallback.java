/*
 * Turns a raw ResponseNode into a typed callback. __process passes a new ContrailInfo to
 * __unpackTrackDetails, then forwards the returned status and that same object to process.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class TrackDetailsCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode rn) {
		ContrailInfo _queryResult_ = new ContrailInfo();
		int _st_ = WorkingTrackServiceClient.__unpackTrackDetails(rn, _queryResult_);
		process(_st_, _queryResult_);
	}
	protected abstract void process(int __result, ContrailInfo __queryResult);
}
