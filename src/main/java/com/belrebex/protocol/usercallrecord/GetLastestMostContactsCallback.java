/*
 * Unpacks a response into a return code and a list of CallUser entries that
 * UserCallRecordClient.__unpackGetLastestMostContacts fills in place, then hands that same list
 * object to the subclass's process.
 */
package com.belrebex.protocol.usercallrecord;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.phonemeeting.CallUser;

import java.util.ArrayList;

public abstract class GetLastestMostContactsCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode response) {
        ArrayList<CallUser> __marker_info1 = new ArrayList<>();
        int __retvalue = UserCallRecordClient.__unpackGetLastestMostContacts(response, __marker_info1);
        process(__retvalue, __marker_info1);
    }

    protected abstract void process(int ret, ArrayList<CallUser> recentUsers);
}
