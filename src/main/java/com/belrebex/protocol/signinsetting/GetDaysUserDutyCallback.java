package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinsettingstruct.SignInAddrInfo;
import com.belrebex.protocol.signinsettingstruct.UserDutyTime;

import java.util.TreeMap;

/**
 * Unpacks the reply of getDaysUserDuty into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetDaysUserDutyCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        TreeMap<Long,UserDutyTime> __result0 = new TreeMap<>();
        SignInAddrInfo __result1 = new SignInAddrInfo();
        int retval = SignInSettingClient.__unpackGetDaysUserDuty(rsp, __result0, __result1);
        process(retval, __result0, __result1);
    }

    protected abstract void process(int retval, TreeMap<Long,UserDutyTime> __result0, SignInAddrInfo __result1);
}
