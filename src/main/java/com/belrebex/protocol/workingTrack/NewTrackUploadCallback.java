/*
 * Turns a raw ResponseNode into a typed callback. A Java long cannot be filled in by a called
 * method, so __process passes a LongResultListener holder to __unpackNewTrackUpload and reads
 * getValue only after that call returns.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class NewTrackUploadCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode rn) {
		LongResultListener _queryResultListener_ = new LongResultListener();
		int _st_ = WorkingTrackServiceClient.__unpackNewTrackUpload(rn, _queryResultListener_);
		process(_st_, _queryResultListener_.getValue());
	}
	protected abstract void process(int __result, long __queryResult);
}
