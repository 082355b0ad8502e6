package com.belrebex.protocol.phonecontacts;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Async reply handler for setUserPhoneData; process receives the decoded result code.
 */
public abstract class SetUserPhoneDataCallback implements AutoSignManager {
    @Override
    public void __process(ResponseNode resp) {
        process(PhoneContactsClient.__unpackSetUserPhoneData(resp));
    }

    protected abstract void process(int i);
}
