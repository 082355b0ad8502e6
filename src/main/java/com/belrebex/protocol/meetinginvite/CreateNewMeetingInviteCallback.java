/*
 * Handles the reply to createNewMeetingInvite. __process makes an id holder, an empty comment list
 * and a flag holder, and lets MeetingInviteClient's unpacker fill them from the response. It then
 * hands the unpacker's return code and the holders' contents to the subclass's process.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.result.NumberResultListener;

import java.util.ArrayList;

/**
 * Unpacks the reply of createNewMeetingInvite into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class CreateNewMeetingInviteCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        LongResultListener id_listener = new LongResultListener();
        ArrayList<MeetingComment> comments = new ArrayList<>();
        NumberResultListener impeach_listener = new NumberResultListener();
        int retval = MeetingInviteClient.__unpackCreateNewMeetingInvite(rsp, id_listener, comments, impeach_listener);
        // The holders are read only after the unpacker returns, and the list is passed on as the
        // same object it filled.
        process(retval, id_listener.get(), comments, impeach_listener.get());
    }

    protected abstract void process(int retval, long id_listener, ArrayList<MeetingComment> comments, boolean impeach_listener);
}
