package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinsettingstruct.GlobalSettingInfo;

import java.util.TreeMap;

/**
 * Unpacks the reply of getGlobalSettingInfoBatch into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetGlobalSettingInfoBatchCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        TreeMap<Long,GlobalSettingInfo> __result0 = new TreeMap<>();
        int retval = SignInSettingClient.__unpackGetGlobalSettingInfoBatch(rsp, __result0);
        process(retval, __result0);
    }

    protected abstract void process(int retval, TreeMap<Long,GlobalSettingInfo> __result0);
}
