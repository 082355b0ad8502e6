/*
 * Decodes a ResponseNode with WorkCircleClient.__unpackGetOrgGagList into a return code and a list
 * of WQGagUserInfo, both passed to process.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.workcirclestruct.WQGagUserInfo;

import java.util.ArrayList;

public abstract class GetOrgGagListCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode res){
		// Starts empty for each response, so entries from earlier replies never appear.
		ArrayList<WQGagUserInfo> result = new ArrayList<WQGagUserInfo>();
		int ret = WorkCircleClient.__unpackGetOrgGagList(res, result);
		process(ret, result);
	}
	
	protected abstract void process(int ret, ArrayList<WQGagUserInfo> ret1);
	
}
