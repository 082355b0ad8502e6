package com.belrebex.protocol.imlogin;

import com.belrebex.base.component.aace.callback.ResponseCallback;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of newUpdateCheck into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class NewUpdateCheckCallback implements ResponseCallback {

    @Override
    public void __process(ResponseNode rsp) {
        UpdateStruct updateStruct = new UpdateStruct();
        int retval = IMLoginClient.__unpackNewUpdateCheck(rsp, updateStruct);
        process(retval, updateStruct);
    }

    protected abstract void process(int retval, UpdateStruct updateStruct);
}
