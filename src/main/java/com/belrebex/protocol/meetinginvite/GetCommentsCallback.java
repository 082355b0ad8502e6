package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.result.NumberResultListener;

import java.util.ArrayList;

/**
 * Unpacks the reply of getComments into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetCommentsCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ArrayList<MeetingComment> comments = new ArrayList<>();
        NumberResultListener impeach_listener = new NumberResultListener();
        int retval = MeetingInviteClient.__unpackGetComments(rsp, comments, impeach_listener);
        process(retval, comments, impeach_listener.get());
    }

    protected abstract void process(int retval, ArrayList<MeetingComment> comments, boolean impeach_listener);
}
