/*
 * Routes an async delUserPhoneData reply through the client's matching unpack routine and passes
 * the resulting int code to process.
 */
package com.belrebex.protocol.phonecontacts;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class DelUserPhoneDataCallback implements AutoSignManager {
    @Override
    public void __process(ResponseNode resp) {
        process(PhoneContactsClient.__unpackDelUserPhoneData(resp));
    }

    protected abstract void process(int i);
}
