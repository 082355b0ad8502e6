package com.belrebex.core.eventbus;

/**
 * Posted when a meeting changed: status 1 remind time, 2 sign model, 3 signed, 4 sign code.
 */
public class MeetChangeEvent {

    public long meetId;
    public int status;
    public long remindAgainTime;
    public int signModel;
    public boolean isSign;
    public String signCode;

    public MeetChangeEvent() {
    }

    /** Status 3: the user signed in. */
    public MeetChangeEvent(long meetId, int status, boolean isSign) {
        this.meetId = meetId;
        this.status = status;
        this.isSign = isSign;
    }

    /** Status 2: the sign model changed. */
    public MeetChangeEvent(long meetId, int status, int signModel) {
        this.meetId = meetId;
        this.status = status;
        this.signModel = signModel;
    }

    /** Status 4: the sign code changed. */
    public MeetChangeEvent(long meetId, int status, String signCode) {
        this.meetId = meetId;
        this.status = status;
        this.signCode = signCode;
    }
}
