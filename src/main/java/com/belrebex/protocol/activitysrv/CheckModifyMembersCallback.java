/*
 * Abstract response handler whose __process creates an empty member list, lets ActivitySrvClient
 * fill it while decoding the reply, and passes the returned result code and the list to process.
 */
package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class CheckModifyMembersCallback implements AutoSignManager
{
	@Override
	public void __process(ResponseNode responseNode)
	{
		ArrayList<ActivityMember> mems = new ArrayList<ActivityMember>();
		int result = ActivitySrvClient.__unpackCheckModifyMembers(responseNode, mems);
		process(result, mems);
	}
	
	protected abstract void process(int result, ArrayList<ActivityMember> mems);
}
