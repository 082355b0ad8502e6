/*
 * Turns a raw ResponseNode into a typed callback. __process passes a new CloudDiskResultInfo to
 * __unpackUploadToExcel, then forwards the returned status and that same object to process.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class UploadToExcelCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode rn) {
		CloudDiskResultInfo _queryResult_ = new CloudDiskResultInfo();
		int _st_ = WorkingTrackServiceClient.__unpackUploadToExcel(rn, _queryResult_);
		process(_st_, _queryResult_);
	}
	protected abstract void process(int __result, CloudDiskResultInfo __queryResult);
}
