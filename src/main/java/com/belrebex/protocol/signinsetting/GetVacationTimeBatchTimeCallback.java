/*
 * Decodes a batch vacation-time response into a list of VacationSectionTime and two double limits,
 * one yearly and one monthly. All three go with the return code to process.
 */
package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.DoubleResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinsettingstruct.VacationSectionTime;

import java.util.ArrayList;

public abstract class GetVacationTimeBatchTimeCallback implements AutoSignManager {
    @Override
    public void __process(ResponseNode node) {
        ArrayList<VacationSectionTime>
                _infos = new ArrayList<>();
        // Java cannot pass a primitive double back through a parameter, so each limit travels in
        // its own holder, which is given to the unpack call.
        DoubleResultListener
                _maxVacationTimeEveryYear = new DoubleResultListener();
        DoubleResultListener
                _maxVacationTimeEveryMonth = new DoubleResultListener();
        int retcode = SignInSettingClient.__unpackGetVacationTimeBatchTime(node,
                _infos,
                _maxVacationTimeEveryYear,
                _maxVacationTimeEveryMonth);
        // Both holder values are read only after the unpack call returns, and process runs
        // whatever retcode holds.
        process(retcode, _infos, _maxVacationTimeEveryYear.getValue(), _maxVacationTimeEveryMonth.getValue());
    }

    protected abstract void process(int retcode, ArrayList<VacationSectionTime> infos, double maxVacationTimeEveryYear, double maxVacationTimeEveryMonth);
}
