/*
 * Adapts an async delData response for subclasses: __process decodes the node with
 * OrgJoinApplyClient.__unpackDelData and passes only the int status to process.
 */
package com.belrebex.protocol.orgjoinapply;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class DelDataCallback implements AutoSignManager  {

	@Override
	public void __process(ResponseNode responseNode)
	{
		
		process(OrgJoinApplyClient.__unpackDelData(responseNode));
		
	}
	protected abstract void process(int ret);

}
