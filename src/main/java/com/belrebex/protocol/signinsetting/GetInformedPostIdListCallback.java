package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Unpacks the reply of getInformedPostIdList into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetInformedPostIdListCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ArrayList<Long> __result0 = new ArrayList<>();
        int retval = SignInSettingClient.__unpackGetInformedPostIdList(rsp, __result0);
        process(retval, __result0);
    }

    protected abstract void process(int retval, ArrayList<Long> __result0);
}
