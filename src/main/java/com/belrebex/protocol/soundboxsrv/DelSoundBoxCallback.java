/*
 * Handles a delSoundBox response: __process reduces it to a result code via
 * SoundBoxSrvClient.__unpackDelSoundBox and passes it to the subclass's process.
 */
package com.belrebex.protocol.soundboxsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class DelSoundBoxCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode rsp) {
		int res = SoundBoxSrvClient.__unpackDelSoundBox(rsp);
		process(res);
	}
	
	protected abstract void process(int res);
}
