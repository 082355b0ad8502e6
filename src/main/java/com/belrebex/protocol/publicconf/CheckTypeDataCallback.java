/*
 * Bridges an asynchronous checkTypeData reply to a typed callback. __process creates empty holders
 * and has PublicConfClient.__unpackCheckTypeData fill them from the response node, then passes the
 * return code, version and map to the subclass's process. When retcode is non-zero the holders may
 * be untouched or only partly filled.
 */
package com.belrebex.protocol.publicconf;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.TreeMap;

public abstract class CheckTypeDataCallback implements AutoSignManager {
    @Override
    public void __process(ResponseNode node) {
        LongResultListener _retVersion = new LongResultListener();
        TreeMap<String, String> _retTypeData = new TreeMap<String, String>();

        int retcode = PublicConfClient.__unpackCheckTypeData(
             node,
             _retVersion,
             _retTypeData);

        this.process(
             retcode,
            _retVersion.get(),
             _retTypeData);

    }

    /**
     * Implementations should check retcode before trusting the version or the map.
     */
    protected abstract void process(
         int retcode,
        long _retVersion,
        TreeMap<String, String> _retTypeData);

}
