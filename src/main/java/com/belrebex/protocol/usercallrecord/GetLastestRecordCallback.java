/*
 * Unpacks a response into a return code plus four out-parameters: a record list, a flag held in a
 * NumberResultListener, a list of long sequence ids and an int held in an IntResultListener.
 * UserCallRecordClient.__unpackGetLastestRecord fills all four in place; the two lists go to
 * process as the same objects, and the two holders are read with getValue.
 */
package com.belrebex.protocol.usercallrecord;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetLastestRecordCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode response) {
        ArrayList<UserCallRecord> records1 = new ArrayList<>();
        NumberResultListener hasMore2 = new NumberResultListener();
        ArrayList<Long> deleteSeqIds3 = new ArrayList<>();
        IntResultListener version4 = new IntResultListener(0);
        int __retvalue = UserCallRecordClient.__unpackGetLastestRecord(response, records1, hasMore2, deleteSeqIds3, version4);
        process(__retvalue, records1, hasMore2.getValue(), deleteSeqIds3, version4.getValue());
    }

    protected abstract void process(int ret, ArrayList<UserCallRecord> records, boolean hasMore, ArrayList<Long> deleteSeqIds, int version);
}
