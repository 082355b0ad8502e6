/*
 * Bridges an async addUserPhoneData reply to the subclass: __process decodes the response into an
 * int result code and hands it to process.
 */
package com.belrebex.protocol.phonecontacts;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class AddUserPhoneDataCallback implements AutoSignManager {
    @Override
    public void __process(ResponseNode resp) {
        process(PhoneContactsClient.__unpackAddUserPhoneData(resp));
    }

    protected abstract void process(int i);
}
