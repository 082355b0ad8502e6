package com.belrebex.protocol.cardcenter;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Unpacks the reply of getAllWebShortcutByUid into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetAllWebShortcutByUidCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ArrayList<WebAppShortcutATO> result = new ArrayList<>();
        int retval = WebShortcutServiceClient.__unpackGetAllWebShortcutByUid(rsp, result);
        process(retval, result);
    }

    protected abstract void process(int retval, ArrayList<WebAppShortcutATO> result);
}
