/*
 * Unpacks a response into a return code, a list of UserCallRecord objects and a boolean flag.
 * UserCallRecordClient.__unpackGetUserCallRecord fills the list and a NumberResultListener holder
 * in place, and process then receives the list itself and the holder's value.
 */
package com.belrebex.protocol.usercallrecord;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetUserCallRecordCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode response) {
        ArrayList<UserCallRecord> records1 = new ArrayList<>();
        NumberResultListener hasMore2 = new NumberResultListener();
        int __retvalue = UserCallRecordClient.__unpackGetUserCallRecord(response, records1, hasMore2);
        process(__retvalue, records1, hasMore2.getValue());
    }

    protected abstract void process(int ret, ArrayList<UserCallRecord> records, boolean hasMore);
}
