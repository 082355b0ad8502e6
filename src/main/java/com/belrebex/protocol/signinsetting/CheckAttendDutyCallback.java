package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.result.NumberResultListener;

/**
 * Unpacks the reply of checkAttendDuty into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class CheckAttendDutyCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        NumberResultListener __result0 = new NumberResultListener();
        int retval = SignInSettingClient.__unpackCheckAttendDuty(rsp, __result0);
        process(retval, __result0.get());
    }

    protected abstract void process(int retval, boolean __result0);
}
