/*
 * Passes a result code, a DutyInfoTime rule and a list of DutyInfoTime to process. __process
 * creates both objects, hands them to SignInSrvClient.__unpackGetUserDayBestDuty, and then passes
 * those same objects on.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinstruct.DutyInfoTime;

import java.util.ArrayList;

public abstract class GetUserDayBestDutyCallback implements AutoSignManager {
    protected abstract void process(int _rescode_, DutyInfoTime rule, ArrayList<DutyInfoTime> userDutyList) ;

    @Override
    public void __process(ResponseNode node) {
        DutyInfoTime rule = new DutyInfoTime();
        ArrayList<DutyInfoTime> userDutyList = new ArrayList<DutyInfoTime>();
        process(SignInSrvClient.__unpackGetUserDayBestDuty(node, rule, userDutyList), rule, userDutyList);
    }
}
