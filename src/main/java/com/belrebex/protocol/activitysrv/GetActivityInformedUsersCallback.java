package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Abstract response handler that creates an empty member list, lets ActivitySrvClient fill it from
 * the informed-users reply, and passes the list with the returned result code to process.
 */
public abstract class GetActivityInformedUsersCallback implements AutoSignManager
{
	@Override
	public void __process(ResponseNode responseNode)
	{
		ArrayList<ActivityMember> activityMems = new ArrayList<ActivityMember>();
		int result = ActivitySrvClient.__unpackGetActivityInformedUsers(responseNode, activityMems);
		process(result, activityMems);
	}
	
	protected abstract void process(int result, ArrayList<ActivityMember> activityMems);
}
