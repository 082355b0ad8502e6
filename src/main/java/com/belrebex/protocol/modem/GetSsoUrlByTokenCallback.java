package com.belrebex.protocol.modem;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of getSsoUrlByToken into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetSsoUrlByTokenCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        KfUrlHolder result = new KfUrlHolder();
        int retval = Sso139ServiceClient.__unpackGetSsoUrlByToken(rsp, result);
        process(retval, result.get());
    }

    protected abstract void process(int retval, String result);
}
