/*
 * Turns a raw ResponseNode into a typed callback. __process passes an empty ArrayList of
 * ContrailInfo to __unpackGetMyTrackListStatistics, then forwards the returned status and that
 * same list to process.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetMyTrackListStatisticsCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode rn) {
		ArrayList<ContrailInfo> _queryResult_ = new ArrayList<ContrailInfo>();
		int _st_ = WorkingTrackServiceClient.__unpackGetMyTrackListStatistics(rn, _queryResult_);
		process(_st_, _queryResult_);
	}
	protected abstract void process(int __result, ArrayList<ContrailInfo> __queryResult);
}
