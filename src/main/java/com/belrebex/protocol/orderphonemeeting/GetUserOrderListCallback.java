/*
 * Decodes one response into three separate OrderBasicInfo lists. Each list starts empty and is
 * filled by __unpackGetUserOrderList, and process receives the return code and the three lists.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetUserOrderListCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode __node) {
		ArrayList<OrderBasicInfo> __orderBasicInfos0 = new ArrayList<OrderBasicInfo>();
		ArrayList<OrderBasicInfo> __orderBasicInfos1 = new ArrayList<OrderBasicInfo>();  
		ArrayList<OrderBasicInfo> __orderBasicInfos2 = new ArrayList<OrderBasicInfo>();
		// The lists are matched by position, so their order here must stay aligned with the
		// unpacker's parameters and with process's.
		int _retcode = OrderPhoneMeetingClient.__unpackGetUserOrderList(__node,
				__orderBasicInfos0, __orderBasicInfos1, __orderBasicInfos2);
		process(_retcode, __orderBasicInfos0, __orderBasicInfos1,
				__orderBasicInfos2);
	}

	protected abstract void process(int retcode,
			ArrayList<OrderBasicInfo> orderBasicInfos0,
			ArrayList<OrderBasicInfo> orderBasicInfos1,
			ArrayList<OrderBasicInfo> orderBasicInfos2);
}
