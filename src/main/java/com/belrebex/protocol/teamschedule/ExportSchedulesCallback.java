package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of exportSchedules into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class ExportSchedulesCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        KfUrlHolder url = new KfUrlHolder();
        int retval = TeamScheduleClient.__unpackExportSchedules(rsp, url);
        process(retval, url.get());
    }

    protected abstract void process(int retval, String url);
}
