/*
 * Adapts a getUserPhoneData reply to a two-argument callback: __process gives a fresh list to the
 * client's unpack routine, then passes the result code and that filled list to process.
 */
package com.belrebex.protocol.phonecontacts;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetUserPhoneDataCallback implements AutoSignManager {
    @Override
    public void __process(ResponseNode resp) {
        ArrayList<UserPhoneInfo> _outArg_0 = new ArrayList<>();
        process(PhoneContactsClient.__unpackGetUserPhoneData(resp, _outArg_0), _outArg_0);
    }

    protected abstract void process(int i, ArrayList<UserPhoneInfo> arrayList);
}
