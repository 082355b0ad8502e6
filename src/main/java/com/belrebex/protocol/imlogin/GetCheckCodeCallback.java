package com.belrebex.protocol.imlogin;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of getCheckCode into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class GetCheckCodeCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        KfUrlHolder checkCode = new KfUrlHolder();
        int retval = IMLoginClient.__unpackGetCheckCode(rsp, checkCode);
        process(retval, checkCode.get());
    }

    protected abstract void process(int retval, String checkCode);
}
