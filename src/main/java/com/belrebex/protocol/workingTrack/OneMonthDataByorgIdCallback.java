/*
 * Turns a raw ResponseNode into a typed callback. __process passes an empty TreeMap of String to
 * ContrailInfo lists to __unpackOneMonthDataByorgId, then forwards the returned status and that
 * same map to the subclass's process.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;
import java.util.TreeMap;

public abstract class OneMonthDataByorgIdCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode rn) {
		TreeMap<String,ArrayList<ContrailInfo>> _queryResult_ = new TreeMap<String,ArrayList<ContrailInfo>>();
		int _st_ = WorkingTrackServiceClient.__unpackOneMonthDataByorgId(rn, _queryResult_);
		process(_st_, _queryResult_);
	}
	protected abstract void process(int __result, TreeMap<String,ArrayList<ContrailInfo>> __queryResult);
}
