package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of exportSignInMonthRoster into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class ExportSignInMonthRosterCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        KfUrlHolder __result0 = new KfUrlHolder();
        int retval = SignInSettingClient.__unpackExportSignInMonthRoster(rsp, __result0);
        process(retval, __result0.get());
    }

    protected abstract void process(int retval, String __result0);
}
