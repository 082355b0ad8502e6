/*
 * Turns a raw ResponseNode into a typed callback. __process passes an empty ArrayList of
 * ContrailLocation to __unpackGetCurrentTrackListByOrg, then forwards the returned status and that
 * same list to the subclass's process.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetCurrentTrackListByOrgCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode rn) {
		ArrayList<ContrailLocation> _queryResult_ = new ArrayList<ContrailLocation>();
		int _st_ = WorkingTrackServiceClient.__unpackGetCurrentTrackListByOrg(rn, _queryResult_);
		process(_st_, _queryResult_);
	}
	protected abstract void process(int __result, ArrayList<ContrailLocation> __queryResult);
}
