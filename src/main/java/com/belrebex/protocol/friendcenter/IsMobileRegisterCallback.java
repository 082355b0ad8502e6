/*
 * Base for a mobile-registration response: __process fills a holder through
 * FriendCenterClient.__unpackIsMobileRegister and passes the result code and the flag to process.
 */
package com.belrebex.protocol.friendcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * 用于判断是否是注册手机用户。
 *
 */
abstract public class IsMobileRegisterCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode node) {
		
		NumberResultListener isRegister = new NumberResultListener();
		// The unpack call is evaluated first, so the holder is filled before getValue reads it.
		process(
			FriendCenterClient.__unpackIsMobileRegister(
				node,
				isRegister
			)
			,
			isRegister.getValue() 
			
		);
	}
	
	protected abstract void process(
		int __result,
		boolean isRegister
		
		);
}
