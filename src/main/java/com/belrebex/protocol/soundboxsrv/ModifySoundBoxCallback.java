/*
 * Handles a modifySoundBox response: __process reduces it to a result code via
 * SoundBoxSrvClient.__unpackModifySoundBox and passes it to the subclass's process.
 */
package com.belrebex.protocol.soundboxsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class ModifySoundBoxCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode rsp) {
		int res = SoundBoxSrvClient.__unpackModifySoundBox(rsp);
		process(res);
	}
	
	protected abstract void process(int res);
}
