package com.belrebex.protocol.offlinemsg;

import com.belrebex.protocol.msgstruct.ChatRecord;
import com.belrebex.protocol.msgstruct.DelMessage;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;
import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.result.NumberResultListener;

import java.util.ArrayList;

/**
 * Unpacks the reply of getSingleMsgByType into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class GetSingleMsgByTypeCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ArrayList<OfflineMsgRecord> records = new ArrayList<OfflineMsgRecord>();
        NumberResultListener hasNext = new NumberResultListener();
        int retval = OfflineMsgClient.__unpackGetSingleMsgByType(rsp, records, hasNext);
        process(retval, records, hasNext.get());
    }

    protected abstract void process(int retval, ArrayList<OfflineMsgRecord> records, boolean hasNext);
}
