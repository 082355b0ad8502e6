/*
 * Passes a result code and a list of RcvOutSignIn to process. __process hands a new empty list to
 * SignInSrvClient.__unpackGetRcvOutSignInList, then gives process that same list object with the
 * returned code.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinstruct.RcvOutSignIn;

import java.util.ArrayList;

public abstract class GetRcvOutSignInListCallback implements AutoSignManager {
    protected abstract void process(int _rescode_, ArrayList<RcvOutSignIn> rcvOutSigns) ;

    @Override
    public void __process(ResponseNode node) {
        ArrayList<RcvOutSignIn> rcvOutSigns = new ArrayList<RcvOutSignIn>();
        process(SignInSrvClient.__unpackGetRcvOutSignInList(node, rcvOutSigns), rcvOutSigns);
    }
}
