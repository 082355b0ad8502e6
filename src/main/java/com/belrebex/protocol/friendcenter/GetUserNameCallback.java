/*
 * Base for a user-name response: __process fills a holder through
 * FriendCenterClient.__unpackGetUserName and passes the result code and the string to process.
 */
package com.belrebex.protocol.friendcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * 获取用户名
 *
 */
abstract public class GetUserNameCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode node) {
		
		KfUrlHolder s_cellPhone = new KfUrlHolder();
		// The unpack runs before getValue because arguments are evaluated left to right.
		process(
			FriendCenterClient.__unpackGetUserName(
				node,
				s_cellPhone
			)
			,
			s_cellPhone.getValue() 
			
		);
	}
	
	protected abstract void process(
		int __result,
		String cellPhone
		
		);
}
