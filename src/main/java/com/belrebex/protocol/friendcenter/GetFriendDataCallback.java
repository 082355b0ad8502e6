/*
 * Base for handling a friend-data response: __process makes empty holders and has
 * FriendCenterClient.__unpackGetFriendData fill them from the node. It then hands the result code
 * and the filled values to the subclass's process.
 */
package com.belrebex.protocol.friendcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * 拉取好友的数据
 *
 */
abstract public class GetFriendDataCallback implements AutoSignManager {

	@Override
	public void __process(ResponseNode node) {
		
		ArrayList<FriendInfo> friends = new ArrayList<FriendInfo>();
		ArrayList<UnfiendInfo> unfriends = new ArrayList<UnfiendInfo>();
		LongResultListener l_expiredTime = new LongResultListener();
		NumberResultListener b_end = new NumberResultListener();
		// Java evaluates arguments left to right, so the unpack call fills the lists and holders
		// before getValue reads them.
		process(
			FriendCenterClient.__unpackGetFriendData(
				node,
				friends,
				unfriends,
				l_expiredTime,
				b_end
			)
			,
			friends,
			unfriends,
			l_expiredTime.getValue()
			,
			b_end.getValue()
			
		);
	}
	
	protected abstract void process(
		int __result,
		ArrayList<FriendInfo> friends
		,
		ArrayList<UnfiendInfo> unfriends
		,
		long expiredTime
		,
		boolean end
		
		);
}
