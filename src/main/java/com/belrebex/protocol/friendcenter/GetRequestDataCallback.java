/*
 * Base for handling a friend-request response: __process makes empty holders and has
 * FriendCenterClient.__unpackGetRequestData fill them from the node. It then hands the result code
 * and the filled values to the subclass's process.
 */
package com.belrebex.protocol.friendcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * 获取好友请求
 *
 */
abstract public class GetRequestDataCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode node) {
		
		ArrayList<FriendRequestInfo> requests = new ArrayList<FriendRequestInfo>();
		ArrayList<String> readed = new ArrayList<String>();
		LongResultListener l_expiredTime = new LongResultListener();
		NumberResultListener b_end = new NumberResultListener();
		// The unpack call is the first argument and runs first, since Java evaluates arguments
		// left to right, so the holders are filled before getValue reads them.
		process(
			FriendCenterClient.__unpackGetRequestData(
				node,
				requests,
				readed,
				l_expiredTime,
				b_end
			)
			,
			requests,
			readed,
			l_expiredTime.getValue()
			,
			b_end.getValue()
			
		);
	}
	
	protected abstract void process(
		int __result,
		ArrayList<FriendRequestInfo> requests
		,
		ArrayList<String> readed
		,
		long expiredTime
		,
		boolean end
		
		);
}
