/*
 * Adapts the generic response callback for deltaPullServiceAccounts: each reply is decoded into a
 * new OpenAccountsQueryResult, and that object is passed with the return code to the subclass's
 * process even when decoding failed and it may be unfilled.
 */
package com.belrebex.protocol.openaccount;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

abstract public class DeltaPullServiceAccountsCallback implements AutoSignManager{
    @Override
    public void __process(ResponseNode node){
        OpenAccountsQueryResult result = new OpenAccountsQueryResult();
        int retcode = IcOpenAccountClient.__unpackDeltaPullServiceAccounts(node, result);
        process(retcode, result);
    }

   abstract protected void process(int retcode, OpenAccountsQueryResult result);
}
