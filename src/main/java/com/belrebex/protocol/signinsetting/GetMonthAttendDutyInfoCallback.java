package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinsettingstruct.DayAttendDutyInfo;

import java.util.TreeMap;

/**
 * Unpacks the reply of getMonthAttendDutyInfo into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetMonthAttendDutyInfoCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        TreeMap<Integer,DayAttendDutyInfo> __result0 = new TreeMap<>();
        int retval = SignInSettingClient.__unpackGetMonthAttendDutyInfo(rsp, __result0);
        process(retval, __result0);
    }

    protected abstract void process(int retval, TreeMap<Integer,DayAttendDutyInfo> __result0);
}
