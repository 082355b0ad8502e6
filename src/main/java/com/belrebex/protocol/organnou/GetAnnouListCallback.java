package com.belrebex.protocol.organnou;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Unpacks the reply of getAnnouList into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetAnnouListCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ArrayList<OrgAnnouData> annouList = new ArrayList<>();
        LongResultListener today = new LongResultListener();
        int retval = orgAnnouClient.__unpackGetAnnouList(rsp, annouList, today);
        process(retval, annouList, today.get());
    }

    protected abstract void process(int retval, ArrayList<OrgAnnouData> annouList, long today);
}
