/*
 * Delivers an attendee-import response to subclasses: __process prepares a KfUrlHolder, two lists
 * and an IntResultListener. MeetingInviteClient.__unpackImPortMeetAttend fills them from the
 * response node and returns a result code, then the holders are unwrapped and everything is passed
 * to process.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.MemberUser;

import java.util.ArrayList;

public abstract class ImPortMeetAttendCallback implements AutoSignManager {
@Override
public void __process(ResponseNode responseNode) {
   KfUrlHolder barUrl = new KfUrlHolder();
   ArrayList<String> imPortMeetAttend = new ArrayList<String>();
   ArrayList<MemberUser> imPortMeetUnkownAttend = new ArrayList<MemberUser>();
   IntResultListener total = new IntResultListener();
   int retSult = MeetingInviteClient.__unpackImPortMeetAttend(responseNode, barUrl, imPortMeetAttend, imPortMeetUnkownAttend, total);
   // The holder values are read only after the unpack call, so process receives what that call
   // stored, not the holders themselves.
   process(retSult,barUrl.getValue(),imPortMeetAttend,imPortMeetUnkownAttend,total.getValue());
}

protected abstract void process(int retSult,String barUrl,ArrayList<String> imPortMeetAttend,ArrayList<MemberUser> imPortMeetUnkownAttend,int total);

}
