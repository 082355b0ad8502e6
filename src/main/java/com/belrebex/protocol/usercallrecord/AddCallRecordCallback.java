/*
 * Turns a ResponseNode into one int return code through UserCallRecordClient.__unpackAddCallRecord
 * and passes that code to the process method a subclass supplies.
 */
package com.belrebex.protocol.usercallrecord;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class AddCallRecordCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode response) {
        int __retvalue = UserCallRecordClient.__unpackAddCallRecord(response);
        process(__retvalue);
    }

    protected abstract void process(int ret);
}
