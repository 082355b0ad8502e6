/*
 * Turns a getSignInCycleRoster reply into one process() call. __process makes an int holder and
 * three empty lists, and SignInSettingClient.__unpackGetSignInCycleRoster fills them from the
 * response. The status code is then passed on with them.
 */
package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinsettingstruct.DutyIdCount;
import com.belrebex.protocol.signinsettingstruct.DutyTime;
import com.belrebex.protocol.signinsettingstruct.UserCycleDayRoster;

import java.util.ArrayList;

/**
 * Unpacks the reply of getSignInCycleRoster into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetSignInCycleRosterCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        IntResultListener __result0 = new IntResultListener();
        ArrayList<UserCycleDayRoster> __result1 = new ArrayList<>();
        ArrayList<DutyTime> __result2 = new ArrayList<>();
        ArrayList<DutyIdCount> __result3 = new ArrayList<>();
        int retval = SignInSettingClient.__unpackGetSignInCycleRoster(rsp, __result0, __result1, __result2, __result3);
        // The holder is unwrapped with get(), so subclasses receive a plain int, while the three
        // lists are passed on as the very objects the unpack filled.
        process(retval, __result0.get(), __result1, __result2, __result3);
    }

    protected abstract void process(int retval, int __result0, ArrayList<UserCycleDayRoster> __result1, ArrayList<DutyTime> __result2, ArrayList<DutyIdCount> __result3);
}
