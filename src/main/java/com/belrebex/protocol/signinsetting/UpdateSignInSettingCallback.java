/*
 * Decodes an update-setting response into a return code and a setting id, reads the id from an int
 * holder after unpacking, and passes both to process.
 */
package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class UpdateSignInSettingCallback implements AutoSignManager{
	@Override
	public void __process(ResponseNode node){
		IntResultListener
			_settingId = new IntResultListener();
		int retcode = SignInSettingClient.__unpackUpdateSignInSetting(node,
			_settingId);
		// The id is read only after the unpack call returns, and process is called even when
		// retcode reports an error.
		process(retcode, _settingId.getValue());
	}

	/**
	 * 
	 * @param retcode 返回码
	 * 
	 * @param settingId 考勤设置id
	 * */
	protected abstract void process(int retcode, int settingId);
}
