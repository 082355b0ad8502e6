package com.belrebex.base.component.aace.handler;

import com.belrebex.base.component.aace.AaceManager;

/**
 * Base of the generated *Interface classes that receive the server's notifies: on creation each
 * registers its __method(byte[]) handlers with the connection manager.
 */
public abstract class ServiceInterface {

    protected AaceManager aaceMgr_ = AaceManager.getInstance();

    protected ServiceInterface() {
        registerHandler();
    }

    protected abstract boolean registerHandler();
}
