package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.CreateUser;

/**
 * Unpacks the reply of modUserStatus into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class ModUserStatusCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        CreateUser cuser = new CreateUser();
        int retval = MeetingInviteClient.__unpackModUserStatus(rsp, cuser);
        process(retval, cuser);
    }

    protected abstract void process(int retval, CreateUser cuser);
}
