package com.belrebex.protocol.meetingroom;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Unpacks the reply of selectMeetingRoom into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class SelectMeetingRoomCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ArrayList<MyBookedRoom> bookedRoomList = new ArrayList<>();
        ArrayList<MeetingRoom> available = new ArrayList<>();
        ArrayList<MeetingRoom> unAvailable = new ArrayList<>();
        int retval = MeetingRoomClient.__unpackSelectMeetingRoom(rsp, bookedRoomList, available, unAvailable);
        process(retval, bookedRoomList, available, unAvailable);
    }

    protected abstract void process(int retval, ArrayList<MyBookedRoom> bookedRoomList, ArrayList<MeetingRoom> available, ArrayList<MeetingRoom> unAvailable);
}
