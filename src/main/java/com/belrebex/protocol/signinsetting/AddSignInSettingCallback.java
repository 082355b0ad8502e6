package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of addSignInSetting into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class AddSignInSettingCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        LongResultListener __result0 = new LongResultListener();
        IntResultListener __result1 = new IntResultListener();
        int retval = SignInSettingClient.__unpackAddSignInSetting(rsp, __result0, __result1);
        process(retval, __result0.get(), __result1.get());
    }

    protected abstract void process(int retval, long __result0, int __result1);
}
