package com.belrebex.protocol.imlogin;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of scanTwoDimensionCode into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class ScanTwoDimensionCodeCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        KfUrlHolder confirmTicket = new KfUrlHolder();
        int retval = IMLoginClient.__unpackScanTwoDimensionCode(rsp, confirmTicket);
        process(retval, confirmTicket.get());
    }

    protected abstract void process(int retval, String confirmTicket);
}
