/*
 * Base for a mobile-search response: __process fills two holders through
 * FriendCenterClient.__unpackSearchMobile and passes the result code, id and name to process.
 */
package com.belrebex.protocol.friendcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * 根据手机号码查询用户id和姓名
 *
 */
abstract public class SearchMobileCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode node) {
		
		KfUrlHolder s_id = new KfUrlHolder();
		KfUrlHolder s_name = new KfUrlHolder();
		// The unpack call is evaluated first, so both holders are filled before getValue reads
		// them.
		process(
			FriendCenterClient.__unpackSearchMobile(
				node,
				s_id,
				s_name
			)
			,
			s_id.getValue() ,
			s_name.getValue() 
			
		);
	}
	
	protected abstract void process(
		int __result,
		String id,
		String name
		
		);
}
