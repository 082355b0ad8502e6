/*
 * Unpacks a response into a return code and a count, which
 * UserCallRecordClient.__unpackGetCallRecordCount writes into an IntResultListener out-parameter,
 * then calls the subclass's process with both.
 */
package com.belrebex.protocol.usercallrecord;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetCallRecordCountCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode response) {
        // Unlike the other holders in this package, this one uses the no-argument constructor.
        IntResultListener count1 = new IntResultListener();
        int __retvalue = UserCallRecordClient.__unpackGetCallRecordCount(response, count1);
        process(__retvalue, count1.getValue());
    }

    protected abstract void process(int ret, int count);
}
