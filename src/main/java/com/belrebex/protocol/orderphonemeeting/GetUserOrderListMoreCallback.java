/*
 * Decodes a batch of OrderBasicInfo entries together with a flag held in a NumberResultListener;
 * __unpackGetUserOrderListMore fills both.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetUserOrderListMoreCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode __node) {
		ArrayList<OrderBasicInfo> __orderBasicInfos = new ArrayList<OrderBasicInfo>();
		NumberResultListener __hasMore_listener = new NumberResultListener();
		int _retcode = OrderPhoneMeetingClient.__unpackGetUserOrderListMore(
				__node, __orderBasicInfos, __hasMore_listener);
		// The listener's value is handed to process as the boolean hasMore, next to the return
		// code and the filled list.
		process(_retcode, __orderBasicInfos, __hasMore_listener.getValue());
	}

	protected abstract void process(int retcode,
			ArrayList<OrderBasicInfo> orderBasicInfos, boolean hasMore);
}
