/*
 * Hands process() the return code and three lists filled from one reply, in user, post, department
 * order.
 */
package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinsettingstruct.DeptIdName;
import com.belrebex.protocol.signinsettingstruct.UserIdName;
import com.belrebex.protocol.signinsettingstruct.WorkPost;

import java.util.ArrayList;

/**
 * Unpacks the reply of getOutInformedList into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetOutInformedListCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ArrayList<UserIdName> __result0 = new ArrayList<>();
        ArrayList<WorkPost> __result1 = new ArrayList<>();
        ArrayList<DeptIdName> __result2 = new ArrayList<>();
        // process() receives these same list objects, so an implementation may keep them without
        // copying.
        int retval = SignInSettingClient.__unpackGetOutInformedList(rsp, __result0, __result1, __result2);
        process(retval, __result0, __result1, __result2);
    }

    /**
     * Subclasses implement this; the argument order matches the unpack call: users, then posts,
     * then departments.
     */
    protected abstract void process(int retval, ArrayList<UserIdName> __result0, ArrayList<WorkPost> __result1, ArrayList<DeptIdName> __result2);
}
