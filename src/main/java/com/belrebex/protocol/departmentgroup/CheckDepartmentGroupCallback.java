package com.belrebex.protocol.departmentgroup;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of checkDepartmentGroup into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class CheckDepartmentGroupCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        LongResultListener rs_result = new LongResultListener();
        int retval = DepartmentGroupCenterClient.__unpackCheckDepartmentGroup(rsp, rs_result);
        process(retval, rs_result.get());
    }

    protected abstract void process(int retval, long rs_result);
}
