package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of editSignInCycleRoster into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class EditSignInCycleRosterCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        int retval = SignInSettingClient.__unpackEditSignInCycleRoster(rsp);
        process(retval);
    }

    protected abstract void process(int retval);
}
