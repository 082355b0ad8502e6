package com.belrebex.protocol.publicemail;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.result.NumberResultListener;

/**
 * Unpacks the reply of getValue into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetValueCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        KfUrlHolder strValue = new KfUrlHolder();
        NumberResultListener iResSec = new NumberResultListener();
        int retval = PublicEmailClient.__unpackGetValue(rsp, strValue, iResSec);
        process(retval, strValue.get(), iResSec.get());
    }

    protected abstract void process(int retval, String strValue, boolean iResSec);
}
