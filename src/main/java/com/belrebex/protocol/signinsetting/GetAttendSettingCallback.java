package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinsettingstruct.SignInSettingInfo;

/**
 * Unpacks the reply of getAttendSetting into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetAttendSettingCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        SignInSettingInfo __result0 = new SignInSettingInfo();
        int retval = SignInSettingClient.__unpackGetAttendSetting(rsp, __result0);
        process(retval, __result0);
    }

    protected abstract void process(int retval, SignInSettingInfo __result0);
}
