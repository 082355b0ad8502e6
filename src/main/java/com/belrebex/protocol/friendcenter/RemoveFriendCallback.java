/*
 * Base for a remove-friend response: __process fills a holder through
 * FriendCenterClient.__unpackRemoveFriend and passes the result code and expiredTime to process.
 */
package com.belrebex.protocol.friendcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * 删除好友
 *
 */
abstract public class RemoveFriendCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode node) {
		
		LongResultListener l_expiredTime = new LongResultListener();
		// The unpack call is evaluated first, so the holder is filled before getValue reads it.
		process(
			FriendCenterClient.__unpackRemoveFriend(
				node,
				l_expiredTime
			)
			,
			l_expiredTime.getValue() 
			
		);
	}
	
	protected abstract void process(
		int __result,
		long expiredTime
		
		);
}
