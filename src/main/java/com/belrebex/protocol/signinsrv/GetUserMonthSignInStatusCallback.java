/*
 * Passes a result code and a list of Integer days to process. __process hands a new empty list to
 * SignInSrvClient.__unpackGetUserMonthSignInStatus, then passes that list on.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetUserMonthSignInStatusCallback implements AutoSignManager {
    protected abstract void process(int _rescode_, ArrayList<Integer> days) ;

    @Override
    public void __process(ResponseNode node) {
        ArrayList<Integer> days = new ArrayList<Integer>();
        process(SignInSrvClient.__unpackGetUserMonthSignInStatus(node, days), days);
    }
}
