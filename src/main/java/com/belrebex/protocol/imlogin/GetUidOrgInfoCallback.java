package com.belrebex.protocol.imlogin;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Unpacks the reply of getUidOrgInfo into fresh holders and always calls process(), so the
 * values are meaningful only when retval is 0.
 */
public abstract class GetUidOrgInfoCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ArrayList<UidOrgInfo> orgInfos = new ArrayList<UidOrgInfo>();
        int retval = IMLoginClient.__unpackGetUidOrgInfo(rsp, orgInfos);
        process(retval, orgInfos);
    }

    protected abstract void process(int retval, ArrayList<UidOrgInfo> orgInfos);
}
