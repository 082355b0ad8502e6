/*
 * Turns a raw ResponseNode into the int that ClientSmsClient.__unpackSendSmsWithHW decodes from
 * it, and hands that int to the subclass's process.
 */
package com.belrebex.protocol.clientsms;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class SendSmsWithHWCallback implements AutoSignManager {
    @Override
    public void __process(ResponseNode node) {
        process(ClientSmsClient.__unpackSendSmsWithHW(node));
    }

    protected abstract void process(int ret);
}
