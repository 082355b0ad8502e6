package com.belrebex.protocol.imlogin;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Unpacks the reply of getGuardDevice into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class GetGuardDeviceCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ArrayList<GuardDevice> devices = new ArrayList<GuardDevice>();
        int retval = IMLoginClient.__unpackGetGuardDevice(rsp, devices);
        process(retval, devices);
    }

    protected abstract void process(int retval, ArrayList<GuardDevice> devices);
}
