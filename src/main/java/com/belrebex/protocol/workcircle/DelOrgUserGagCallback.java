/*
 * Decodes a ResponseNode with WorkCircleClient.__unpackDelOrgUserGag and hands the resulting int
 * to the subclass's process.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class DelOrgUserGagCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode res){
		process(WorkCircleClient.__unpackDelOrgUserGag(res));
	}
	
	protected abstract void process(int ret);
	
}
