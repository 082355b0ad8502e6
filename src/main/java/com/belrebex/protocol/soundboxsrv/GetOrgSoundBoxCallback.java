/*
 * Handles an org sound box list response: __process collects SoundBoxBriefInfo entries into a
 * fresh list through SoundBoxSrvClient.__unpackGetOrgSoundBox and passes the code and list to
 * process.
 */
package com.belrebex.protocol.soundboxsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetOrgSoundBoxCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode rsp) {
		ArrayList<SoundBoxBriefInfo> infos = new ArrayList<SoundBoxBriefInfo>();
		int res = SoundBoxSrvClient.__unpackGetOrgSoundBox(rsp, infos);
		process(res, infos);
	}
	
	protected abstract void process(int res, ArrayList<SoundBoxBriefInfo> infos);
}
