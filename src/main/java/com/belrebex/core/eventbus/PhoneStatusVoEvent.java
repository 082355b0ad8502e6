/*
 * Bundles a phone meeting's member states, its status and its id into one event for subscribers.
 */
package com.belrebex.core.eventbus;

import com.belrebex.protocol.phonemeeting.UserMeetingStatus;
import java.util.ArrayList;

/**
 * Posted with the members' states of a phone meeting.
 */
public class PhoneStatusVoEvent {

    public ArrayList<UserMeetingStatus> statusList;
    public int meetingStatus;
    public String meetId;

    /**
     * The list reference is kept as given, so later changes to it show through.
     */
    public PhoneStatusVoEvent(ArrayList<UserMeetingStatus> statusList, int meetingStatus, String meetId) {
        this.statusList = statusList;
        this.meetingStatus = meetingStatus;
        this.meetId = meetId;
    }
}
