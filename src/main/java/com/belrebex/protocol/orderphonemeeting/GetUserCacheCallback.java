/*
 * Creates an empty UserOrderInfo list for __unpackGetUserCache to fill from the response, then
 * gives the return code and the list to process; the list is passed even when the code is nonzero.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetUserCacheCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode __node) {
		ArrayList<UserOrderInfo> __userOrderInfos = new ArrayList<UserOrderInfo>();
		int _retcode = OrderPhoneMeetingClient.__unpackGetUserCache(__node,
				__userOrderInfos);
		process(_retcode, __userOrderInfos);
	}

	protected abstract void process(int retcode,
			ArrayList<UserOrderInfo> orderPhoneMeetingInfos);
}
