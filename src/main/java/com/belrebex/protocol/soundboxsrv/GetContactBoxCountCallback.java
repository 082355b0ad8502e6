/*
 * Handles a contact box count response: __process passes a fresh LongResultListener to
 * SoundBoxSrvClient.__unpackGetContactBoxCount, then hands the result code and the listener's
 * get() value to process.
 */
package com.belrebex.protocol.soundboxsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetContactBoxCountCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode rsp) {
		LongResultListener count = new LongResultListener();
		int res = SoundBoxSrvClient.__unpackGetContactBoxCount(rsp, count);
		process(res, count.get());
	}
	
	protected abstract void process(int res, long count);
}
