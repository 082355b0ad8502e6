package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of getApproveOverTimeUnitType into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetApproveOverTimeUnitTypeCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        IntResultListener __result0 = new IntResultListener();
        int retval = SignInSettingClient.__unpackGetApproveOverTimeUnitType(rsp, __result0);
        process(retval, __result0.get());
    }

    protected abstract void process(int retval, int __result0);
}
