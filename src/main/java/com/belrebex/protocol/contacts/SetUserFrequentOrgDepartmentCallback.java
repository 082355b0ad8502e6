package com.belrebex.protocol.contacts;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.result.NumberResultListener;

/**
 * Unpacks the reply of setUserFrequentOrgDepartment into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class SetUserFrequentOrgDepartmentCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        LongResultListener mversion = new LongResultListener();
        NumberResultListener isLatest = new NumberResultListener();
        int retval = ContactsClient.__unpackSetUserFrequentOrgDepartment(rsp, mversion, isLatest);
        process(retval, mversion.get(), isLatest.get());
    }

    protected abstract void process(int retval, long mversion, boolean isLatest);
}
