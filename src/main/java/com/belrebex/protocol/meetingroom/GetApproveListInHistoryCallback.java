/*
 * Delivers the historical approval list to subclasses. __process creates an empty ApproveElem
 * list, lets MeetingRoomClient's unpacker fill it while returning a flag, and passes both on, so
 * process never gets a null list.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetApproveListInHistoryCallback implements AutoSignManager {
    protected abstract void process(int flag, ArrayList<ApproveElem> approveElems);

    @Override
    public void __process(ResponseNode responsenode) {
        ArrayList<ApproveElem> approveElems = new ArrayList<ApproveElem>();
        int flag = MeetingRoomClient.__unpackGetApproveListInHistory(responsenode, approveElems);
        process(flag, approveElems);
    }

}
