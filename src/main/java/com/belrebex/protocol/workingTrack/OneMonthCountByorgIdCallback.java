/*
 * Turns a raw ResponseNode into a typed callback. __process passes an empty TreeMap to
 * __unpackOneMonthCountByorgId, then forwards the status and that map; as a TreeMap, it iterates
 * in sorted key order.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.TreeMap;

public abstract class OneMonthCountByorgIdCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode rn) {
		TreeMap<String,Integer> _queryResult_ = new TreeMap<String,Integer>();
		int _st_ = WorkingTrackServiceClient.__unpackOneMonthCountByorgId(rn, _queryResult_);
		process(_st_, _queryResult_);
	}
	protected abstract void process(int __result, TreeMap<String,Integer> __queryResult);
}
