package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinsettingstruct.GlobalSettingInfo;

/**
 * Unpacks the reply of getGlobalSettingInfo into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetGlobalSettingInfoCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        GlobalSettingInfo __result0 = new GlobalSettingInfo();
        int retval = SignInSettingClient.__unpackGetGlobalSettingInfo(rsp, __result0);
        process(retval, __result0);
    }

    protected abstract void process(int retval, GlobalSettingInfo __result0);
}
