/*
 * Passes a result code and a user list to process. __process hands a new empty list to
 * SignInSrvClient.__unpackGetOutSideSignInInformedList, then gives process that same list object
 * with the returned code.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinstruct.SignUserIdName;

import java.util.ArrayList;

public abstract class GetOutSideSignInInformedListCallback implements AutoSignManager {
    protected abstract void process(int _rescode_, ArrayList<SignUserIdName> users) ;

    @Override
    public void __process(ResponseNode node) {
        ArrayList<SignUserIdName> users = new ArrayList<SignUserIdName>();
        process(SignInSrvClient.__unpackGetOutSideSignInInformedList(node, users), users);
    }
}
