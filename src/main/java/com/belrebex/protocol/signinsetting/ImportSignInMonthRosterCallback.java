/*
 * Decodes an ImportResInfo from a roster import response and passes it, with the return code, to
 * process.
 */
package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinsettingstruct.ImportResInfo;

public abstract class ImportSignInMonthRosterCallback implements AutoSignManager{
	@Override
	public void __process(ResponseNode node){
		ImportResInfo
			_result = new ImportResInfo();
		int retcode = SignInSettingClient.__unpackImportSignInMonthRoster(node,
			_result);
		// process is called for every response, success or not, and the result object is new and
		// never null.
		process(retcode, _result);
	}

	protected abstract void process(int retcode, ImportResInfo result);
}
