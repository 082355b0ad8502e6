/*
 * Turns a raw ResponseNode into the int that ClientSmsClient.__unpackWjSendSms decodes from it,
 * and hands that int to the subclass's process.
 */
package com.belrebex.protocol.clientsms;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class WjSendSmsCallback implements AutoSignManager {
    @Override
    public void __process(ResponseNode node) {
        process(ClientSmsClient.__unpackWjSendSms(node));
    }

    protected abstract void process(int ret);
}
