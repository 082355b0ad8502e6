/*
 * Creates an empty OrderInfo and lets __unpackGetOrderPhoneMeetingDetail fill it from the
 * response. It then passes the return code and that same object to process, whatever the code is.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetOrderPhoneMeetingDetailCallback implements
		AutoSignManager {

	@Override
	public void __process(ResponseNode __node) {
		OrderInfo __orderInfo = new OrderInfo();
		int _retcode = OrderPhoneMeetingClient.__unpackGetOrderPhoneMeetingDetail(
				__node, __orderInfo);
		process(_retcode, __orderInfo);
	}

	protected abstract void process(int retcode, OrderInfo orderInfo);
}
