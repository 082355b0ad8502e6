package com.belrebex.protocol.activitysrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Abstract response handler that creates two empty member lists, lets ActivitySrvClient fill the
 * signed and unsigned users from the reply, and passes both lists with the returned result code to
 * process.
 */
public abstract class GetSignedUsersCallback implements AutoSignManager
{
	@Override
	public void __process(ResponseNode responseNode)
	{
		ArrayList<ActivityMember> signedUsers = new ArrayList<ActivityMember>();
		ArrayList<ActivityMember> unsignedUsers = new ArrayList<ActivityMember>();
		int result = ActivitySrvClient.__unpackGetSignedUsers(responseNode, signedUsers, unsignedUsers);
		process(result, signedUsers, unsignedUsers);
	}
	
	protected abstract void process(int result, ArrayList<ActivityMember> signedUsers, ArrayList<ActivityMember> unsignedUsers);
}
