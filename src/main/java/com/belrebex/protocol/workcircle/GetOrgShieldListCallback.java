/*
 * Decodes a ResponseNode with WorkCircleClient.__unpackGetOrgShieldList into a return code and two
 * lists, one of WQShieldUserInfo and one of WQShieldDeptInfo, then passes them to process in that
 * order.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.workcirclestruct.WQShieldDeptInfo;
import com.belrebex.protocol.workcirclestruct.WQShieldUserInfo;

import java.util.ArrayList;

public abstract class GetOrgShieldListCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode res){
		ArrayList<WQShieldUserInfo> result = new ArrayList<WQShieldUserInfo>();
		ArrayList<WQShieldDeptInfo> result1 = new ArrayList<WQShieldDeptInfo>();
		int ret = WorkCircleClient.__unpackGetOrgShieldList(res, result, result1);
		// Both lists are new for each response and are the same instances given to the unpack
		// call.
		process(ret, result, result1);
	}
	
	protected abstract void process(int ret, ArrayList<WQShieldUserInfo> ret1, ArrayList<WQShieldDeptInfo> ret2);
	
}
