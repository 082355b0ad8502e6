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
}
