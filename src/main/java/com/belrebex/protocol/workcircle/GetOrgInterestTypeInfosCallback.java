/*
 * Decodes a ResponseNode with WorkCircleClient.__unpackGetOrgInterestTypeInfos into a return code
 * and a list of WQTypeInfo, both passed to process.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.workcirclestruct.WQTypeInfo;

import java.util.ArrayList;

public abstract class GetOrgInterestTypeInfosCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode res){
		// A new empty list per response; the same instance reaches process.
		ArrayList<WQTypeInfo> result = new ArrayList<WQTypeInfo>();
		int ret = WorkCircleClient.__unpackGetOrgInterestTypeInfos(res, result);
		process(ret, result);
	}
	
	protected abstract void process(int ret, ArrayList<WQTypeInfo> ret1);
	
}
