/*
 * Unpacks a response into a return code plus a second int that
 * UserCallRecordClient.__unpackClearUserCallRecord writes into an IntResultListener holder, then
 * hands both values to the subclass's process.
 */
package com.belrebex.protocol.usercallrecord;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class ClearUserCallRecordCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode response) {
        // Built with 0 and filled by the unpack call as an out-parameter before getValue reads it.
        IntResultListener errMsg1 = new IntResultListener(0);
        int __retvalue = UserCallRecordClient.__unpackClearUserCallRecord(response, errMsg1);
        process(__retvalue, errMsg1.getValue());
    }

    protected abstract void process(int ret, int errMsg);
}
