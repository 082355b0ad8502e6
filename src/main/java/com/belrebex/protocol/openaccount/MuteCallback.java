/*
 * Adapts the generic response callback for mute: each reply is reduced to the int code from
 * IcOpenAccountClient.__unpackMute and passed to process.
 */
package com.belrebex.protocol.openaccount;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

abstract public class MuteCallback implements AutoSignManager{
    @Override
    public void __process(ResponseNode node){
        int retcode = IcOpenAccountClient.__unpackMute(node);
        process(retcode);
    }

   abstract protected void process(int retcode);
}
