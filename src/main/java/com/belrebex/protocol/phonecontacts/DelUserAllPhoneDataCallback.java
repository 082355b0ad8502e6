/*
 * Routes an async delUserAllPhoneData reply through the client's matching unpack routine and
 * passes the resulting int code to the subclass's process.
 */
package com.belrebex.protocol.phonecontacts;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class DelUserAllPhoneDataCallback implements AutoSignManager {
    @Override
    public void __process(ResponseNode resp) {
        process(PhoneContactsClient.__unpackDelUserAllPhoneData(resp));
    }

    protected abstract void process(int i);
}
