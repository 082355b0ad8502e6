package com.belrebex.base.component.aace.handler;

import com.belrebex.base.component.aace.AaceManager;
import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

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

    protected interface Field {
        void read(MessagePacker packer) throws PackException;
    }

    /**
     * The transport retcode when non-zero, else the service's result; on a zero result the one
     * reply field of the given type (none when type is -1) is read, and a bad reply is -90006.
     */
    protected static int __unpack(ResponseNode rsp, int type, Field field) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
            if (retcode != 0 || type < 0) return retcode;
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) type)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            field.read(packer);
        } catch (PackException e) {
            return -90006;
        }
        return 0;
    }
}
