package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.callback.AsyncCallback;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class SetOrgShieldCallback implements AsyncCallback {

	@Override
	public void __process(ResponseNode res){
		// Passes on only the setOrgShield result code.
		process(WorkCircleClient.__unpackSetOrgShield(res));
	}
	
	protected abstract void process(int ret);
	
}
