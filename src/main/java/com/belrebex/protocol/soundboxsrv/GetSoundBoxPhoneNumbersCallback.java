/*
 * Handles a phone number response: __process fills a fresh, empty list via
 * SoundBoxNumberSrvClient.__unpackGetSoundBoxPhoneNumbers and passes the code and list to process.
 */
package com.belrebex.protocol.soundboxsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetSoundBoxPhoneNumbersCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode rsp) {
		ArrayList<String> phones = new ArrayList<String>();
		int res = SoundBoxNumberSrvClient.__unpackGetSoundBoxPhoneNumbers(rsp, phones);
		process(res, phones);
	}
	
	protected abstract void process(int res, ArrayList<String> phones);
}
