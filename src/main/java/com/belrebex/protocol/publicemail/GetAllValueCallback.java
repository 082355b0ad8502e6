package com.belrebex.protocol.publicemail;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.TreeMap;

/**
 * Unpacks the reply of getAllValue into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetAllValueCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        TreeMap<String, String> mapValues = new TreeMap<>();
        int retval = PublicEmailBackSrvClient.__unpackGetAllValue(rsp, mapValues);
        process(retval, mapValues);
    }

    protected abstract void process(int retval, TreeMap<String, String> mapValues);
}
