package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of batchExportSchedules into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class BatchExportSchedulesCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        KfUrlHolder url = new KfUrlHolder();
        int retval = TeamScheduleClient.__unpackBatchExportSchedules(rsp, url);
        process(retval, url.get());
    }

    protected abstract void process(int retval, String url);
}
