/*
 * Handles a sound box info response: a new SoundBoxInfo, starting at its defaults, is passed to
 * SoundBoxSrvClient.__unpackGetSoundBoxInfo, then given with the code to process.
 */
package com.belrebex.protocol.soundboxsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetSoundBoxInfoCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode rsp) {
		SoundBoxInfo info = new SoundBoxInfo();
		int res = SoundBoxSrvClient.__unpackGetSoundBoxInfo(rsp, info);
		process(res, info);
	}
	
	protected abstract void process(int res, SoundBoxInfo info);
}
