/*
 * Delivers approval-exempt user ids as strings: __process fills a new empty list through
 * MeetingRoomClient's unpacker and passes the returned flag and the list, never null, to process.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetUsersExemptedFromApproveCallback implements AutoSignManager {
    protected abstract void process(int flag, ArrayList<String> uids);

    @Override
    public void __process(ResponseNode responsenode) {
        ArrayList<String> uids = new ArrayList<String>();
        int flag = MeetingRoomClient.__unpackGetUsersExemptedFromApprove(responsenode, uids);
        process(flag, uids);
    }

}
