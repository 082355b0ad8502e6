/*
 * Adapts a raw response to a typed callback: __process unpacks the response node with
 * CardCenterServiceClient.__unpackAddWorkcard and passes the resulting int to the subclass's
 * process.
 */
package com.belrebex.protocol.cardcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class AddWorkcardCallback implements AutoSignManager {
	protected abstract void process(int version);

	@Override
	public void __process(ResponseNode _rs) {
		process(CardCenterServiceClient.__unpackAddWorkcard(_rs));
	}
}
