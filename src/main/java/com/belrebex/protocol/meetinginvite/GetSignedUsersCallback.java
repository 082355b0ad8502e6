/*
 * Delivers a signed-users response to subclasses: __process creates two empty lists, lets
 * MeetingInviteClient.__unpackGetSignedUsers fill both from the response node and return a result
 * code, then forwards the code and both lists to process in the same order.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetSignedUsersCallback implements AutoSignManager {
@Override
public void __process(ResponseNode responseNode) {
   ArrayList<MeetingSignMember> members = new ArrayList<MeetingSignMember>();
   ArrayList<MeetingSignMember> otherMembers = new ArrayList<MeetingSignMember>();
   int retSult = MeetingInviteClient.__unpackGetSignedUsers(responseNode, members, otherMembers);
   process(retSult,members,otherMembers);
}

protected abstract void process(int retSult,ArrayList<MeetingSignMember> members,ArrayList<MeetingSignMember> otherMembers);

}
