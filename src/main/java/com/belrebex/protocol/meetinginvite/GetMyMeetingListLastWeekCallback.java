/*
 * Turns a raw response into a typed callback: __process fills a fresh list through
 * MeetingInviteClient.__unpackGetMyMeetingListLastWeek, which also returns a result code, then
 * hands the code and list to the subclass's process.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetMyMeetingListLastWeekCallback implements AutoSignManager {
@Override
public void __process(ResponseNode responseNode) {
   ArrayList<MeetingListElem> elems = new ArrayList<MeetingListElem>();
   int retSult = MeetingInviteClient.__unpackGetMyMeetingListLastWeek(responseNode, elems);
   process(retSult,elems);
}

protected abstract void process(int retSult,ArrayList<MeetingListElem> elems);

}
