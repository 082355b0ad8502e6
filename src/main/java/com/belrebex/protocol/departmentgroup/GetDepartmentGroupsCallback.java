package com.belrebex.protocol.departmentgroup;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Unpacks the reply of getDepartmentGroups into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetDepartmentGroupsCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ArrayList<Long> usrs = new ArrayList<>();
        LongResultListener rs_result = new LongResultListener();
        int retval = DepartmentGroupCenterClient.__unpackGetDepartmentGroups(rsp, usrs, rs_result);
        process(retval, usrs, rs_result.get());
    }

    protected abstract void process(int retval, ArrayList<Long> usrs, long rs_result);
}
