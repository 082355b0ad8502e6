/*
 * Decodes one VacationSectionTime from an approved-overtime response and passes it, with the
 * return code, to process.
 */
package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinsettingstruct.VacationSectionTime;

public abstract class GetUserApproveOverWorkTimeCallback implements AutoSignManager{
	@Override
	public void __process(ResponseNode node){
		// A new object is built for each response and given to the unpack call, so process always
		// receives a non-null instance, even on an error retcode.
		VacationSectionTime
			_timesInfo = new VacationSectionTime();
		int retcode = SignInSettingClient.__unpackGetUserApproveOverWorkTime(node,
			_timesInfo);
		process(retcode, _timesInfo);
	}

	protected abstract void process(int retcode, VacationSectionTime timesInfo);
}
