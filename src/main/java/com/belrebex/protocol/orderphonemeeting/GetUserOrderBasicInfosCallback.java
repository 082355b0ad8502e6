/*
 * Creates an empty TreeMap keyed by Long and lets __unpackGetUserOrderBasicInfos fill it from the
 * response. It then hands the return code and the map to process; being a TreeMap, the map
 * iterates in ascending key order.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.TreeMap;

public abstract class GetUserOrderBasicInfosCallback implements
		AutoSignManager {

	@Override
	public void __process(ResponseNode __node) {
		TreeMap<Long, OrderBasicInfo> __orderBasicInfos = new TreeMap<Long, OrderBasicInfo>();
		int _retcode = OrderPhoneMeetingClient.__unpackGetUserOrderBasicInfos(
				__node, __orderBasicInfos);
		process(_retcode, __orderBasicInfos);
	}

	protected abstract void process(int retcode,
			TreeMap<Long, OrderBasicInfo> orderBasicInfos);
}
