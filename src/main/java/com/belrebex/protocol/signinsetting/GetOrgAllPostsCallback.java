package com.belrebex.protocol.signinsetting;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinsettingstruct.WorkPost;

import java.util.ArrayList;

/**
 * Unpacks the reply of getOrgAllPosts into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetOrgAllPostsCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ArrayList<WorkPost> __result0 = new ArrayList<>();
        int retval = SignInSettingClient.__unpackGetOrgAllPosts(rsp, __result0);
        process(retval, __result0);
    }

    protected abstract void process(int retval, ArrayList<WorkPost> __result0);
}
