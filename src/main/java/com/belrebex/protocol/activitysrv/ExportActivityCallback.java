/*
 * Abstract response handler in which two KfUrlHolder objects and a DoubleResultListener receive
 * the exported file's name, id and size from ActivitySrvClient's decoding of the reply.
 */
package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.DoubleResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class ExportActivityCallback implements AutoSignManager
{
	@Override
	public void __process(ResponseNode responseNode)
	{
		KfUrlHolder fileName = new KfUrlHolder();
		KfUrlHolder fileId = new KfUrlHolder();
		DoubleResultListener fileSize = new DoubleResultListener();
		int result = ActivitySrvClient.__unpackExportActivity(responseNode, fileName, fileId, fileSize);
		// The holders are read only after the unpack call returns, so process sees whatever values
		// the decoder stored in them.
		process(result, fileName.get(), fileId.get(), fileSize.get());
	}
	
	protected abstract void process(int result, String fileName, String fileId, double fileSize);
}
