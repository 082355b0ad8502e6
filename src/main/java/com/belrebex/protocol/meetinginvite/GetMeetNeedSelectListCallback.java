package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Unpacks the reply of getMeetNeedSelectList into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetMeetNeedSelectListCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ArrayList<MeetNeedSelectInfo> selects = new ArrayList<>();
        int retval = MeetingInviteClient.__unpackGetMeetNeedSelectList(rsp, selects);
        process(retval, selects);
    }

    protected abstract void process(int retval, ArrayList<MeetNeedSelectInfo> selects);
}
