package com.belrebex.protocol.departmentgroup;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of createDepartmentGroup into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class CreateDepartmentGroupCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        LongResultListener rs_result = new LongResultListener();
        LongResultListener rs_ret_group_id = new LongResultListener();
        int retval = DepartmentGroupCenterClient.__unpackCreateDepartmentGroup(rsp, rs_result, rs_ret_group_id);
        process(retval, rs_result.get(), rs_ret_group_id.get());
    }

    protected abstract void process(int retval, long rs_result, long rs_ret_group_id);
}
