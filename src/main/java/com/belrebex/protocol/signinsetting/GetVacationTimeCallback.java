/*
 * Decodes a single VacationSectionTime from a response and passes it, with the return code, to
 * process.
 */
package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinsettingstruct.VacationSectionTime;

public abstract class GetVacationTimeCallback implements AutoSignManager{
	@Override
	public void __process(ResponseNode node){
		VacationSectionTime
			_result = new VacationSectionTime();
		int retcode = SignInSettingClient.__unpackGetVacationTime(node,
			_result);
		// result is never null here, so subclasses must use retcode, not a null check, to detect
		// failure.
		process(retcode, _result);
	}

	protected abstract void process(int retcode, VacationSectionTime result);
}
