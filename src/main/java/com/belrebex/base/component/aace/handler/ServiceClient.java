package com.belrebex.base.component.aace.handler;

import com.belrebex.base.component.aace.AaceManager;
import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Base of the generated *Client classes: sends a packed request to a service's method through
 * the connection manager. checkLogin asks for a logged-in connection first.
 */
public class ServiceClient {

    protected ResponseNode invoke(String service, String method, byte[] body, int timeout, boolean checkLogin) {
        return AaceManager.getInstance().invoke(service, method, body, timeout, checkLogin);
    }

    /** Returns whether the request was handed on; the reply reaches cb on a background thread. */
    protected boolean asyncCall(String service, String method, byte[] body, AutoSignManager cb, int timeout,
                                boolean checkLogin) {
        return AaceManager.getInstance().asyncCall(service, method, body, cb, timeout, checkLogin);
    }

    /** A one-way message: no reply and no service code come back. */
    protected boolean notify(String service, String method, byte[] body, boolean checkLogin) {
        return AaceManager.getInstance().notify(service, method, body, checkLogin);
    }
}
