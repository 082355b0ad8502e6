package com.belrebex.protocol.contacts;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Unpacks the reply of checkUserFrequentOrgDepartment into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class CheckUserFrequentOrgDepartmentCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ArrayList<UserOrgDepartment> departments = new ArrayList<UserOrgDepartment>();
        LongResultListener mversion = new LongResultListener();
        int retval = ContactsClient.__unpackCheckUserFrequentOrgDepartment(rsp, departments, mversion);
        process(retval, departments, mversion.get());
    }

    protected abstract void process(int retval, ArrayList<UserOrgDepartment> departments, long mversion);
}
