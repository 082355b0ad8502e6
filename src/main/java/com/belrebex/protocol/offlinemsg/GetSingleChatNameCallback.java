package com.belrebex.protocol.offlinemsg;

import com.belrebex.protocol.msgstruct.ChatRecord;
import com.belrebex.protocol.msgstruct.DelMessage;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;
import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.TreeMap;

/**
 * Unpacks the reply of getSingleChatName into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class GetSingleChatNameCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        TreeMap<String, String> names = new TreeMap<String, String>();
        int retval = OfflineMsgClient.__unpackGetSingleChatName(rsp, names);
        process(retval, names);
    }

    protected abstract void process(int retval, TreeMap<String, String> names);
}
