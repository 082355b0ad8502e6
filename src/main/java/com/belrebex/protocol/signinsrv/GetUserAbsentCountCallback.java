/*
 * Passes a result code, an int totalCount and a url string to process. __process gives both
 * holders to SignInSrvClient.__unpackGetUserAbsentCount; left-to-right argument evaluation means
 * they are read only after that call.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetUserAbsentCountCallback implements AutoSignManager {
    protected abstract void process(int _rescode_, int totalCount, String url) ;

    @Override
    public void __process(ResponseNode node) {
        IntResultListener totalCount = new IntResultListener();
        KfUrlHolder url = new KfUrlHolder();
        process(SignInSrvClient.__unpackGetUserAbsentCount(node, totalCount, url), totalCount.get(), url.get());
    }
}
