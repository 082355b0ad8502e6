/*
 * Turns a raw ResponseNode into a typed callback. __process passes a new ContrailInfoList to
 * __unpackFindShareTrackListV623, then forwards the returned status and that same object to the
 * subclass's process.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class FindShareTrackListV623Callback implements AutoSignManager {
	@Override
	public void __process(ResponseNode rn) {
		ContrailInfoList _queryResult_ = new ContrailInfoList();
		int _st_ = WorkingTrackServiceClient.__unpackFindShareTrackListV623(rn, _queryResult_);
		process(_st_, _queryResult_);
	}
	protected abstract void process(int __result, ContrailInfoList __queryResult);
}
