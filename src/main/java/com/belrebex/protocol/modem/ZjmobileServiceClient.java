/*
 * Client for the remote "ZjmobileService" with three calls that share one shape: a ZjMobileRequest
 * goes out and a ZjMobileResponse comes back. For each call, a public static pack step wraps the
 * request's own encoding in a one-field envelope. A public static unpack step turns the
 * ResponseNode into a status and fills the response. Sync and async wrappers join the two through
 * the inherited invoke and asyncCall. Validate10086SmsCallback calls the validate unpack step
 * directly to decode async replies. One shared client is made lazily by get().
 */
package com.belrebex.protocol.modem;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.concurrent.locks.ReentrantLock;

public class ZjmobileServiceClient extends ServiceClient {
    /**
     * Held only around the second check and the assignment in get().
     */
    private static ReentrantLock uniqLock_ = new ReentrantLock();

    /**
     * volatile, so the unlocked read in get() sees a fully built client.
     */
    private static volatile ZjmobileServiceClient uniqInstance = null;

    /**
     * Double-checked creation: later calls return without locking, and the check under the lock
     * keeps two racing first callers from each building a client.
     */
    public static ZjmobileServiceClient get() {
        if (uniqInstance != null) {
            return uniqInstance;
        }

        uniqLock_.lock();
        if (uniqInstance != null) {
            uniqLock_.unlock();
            return uniqInstance;
        }

        uniqInstance = new ZjmobileServiceClient();
        uniqLock_.unlock();

        return uniqInstance;
    }

    /**
     * The envelope is a count byte of 1 and tag 6, then the request's packData output. The buffer
     * is 2 + req.size() bytes, e.g. 22 for a size of 20, so ZjMobileRequest's size() and packData
     * must agree. req must not be null, since size() is called on it.
     */
    public static byte[] __packCheckAuth(ZjMobileRequest req) {
        int ilength;
        int totalLength = 1 + 1;
        {
            ilength = req.size();
            totalLength += ilength;
        }

        MessagePacker packer = new MessagePacker();

        byte[] data = new byte[totalLength];

        packer.setPackBuffer(data);
        packer.putByte((byte)1);
        packer.putByte((byte)6);
        req.packData(packer);

        return data;
    }

    /**
     * A nonzero transport code in the node is returned as is. Otherwise the payload starts with
     * the server status int, then a count of at least 1 and a field tagged 6 that
     * result.unpackData reads. If decoding throws, a nonzero status is returned, and -90006 is
     * returned when the status is 0. On success the status is returned either way.
     */
    public static int __unpackCheckAuth(ResponseNode node, ZjMobileResponse result) {
        int retCode = node.getRetcode();
        if (0 != retCode) {
            return retCode;
        }

        MessagePacker packer = new MessagePacker();
        packer.setUnpackBuffer(node.getRspdata());

        // -90006: the response data could not be unpacked
        int errorCode = -90006;
        try {
            errorCode = packer.getInt();
        } catch (PackException e) {
            retCode = -90006;
            return retCode;
        }

        try {
            if (packer.getByte() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            byte byTempType = Byte.MIN_VALUE;
            {
                byTempType = packer.getFieldType().baseType;
                if (!MessagePacker.typeMatches(byTempType, (byte)6)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                {
                    // A null result gets a local object, so the reply is still decoded and checked
                    // but its fields do not reach the caller.
                    if (result == null) result = new ZjMobileResponse();
                    // If this throws partway, the caller's result keeps the fields already read.
                    result.unpackData(packer);
                }
            }
        } catch (PackException e) {
            if (retCode == 0) retCode = -90006;
            if (errorCode == 0) errorCode = retCode;
            return errorCode;
        }

        return errorCode;
    }

    /**
     * Defaults: timeout 10000 and priority true.
     */
    public int checkAuth(ZjMobileRequest req, ZjMobileResponse result) {
        return checkAuth(req, result, 10000, true);
    }

    /**
     * Waits in invoke, then applies __unpackCheckAuth to the node it returns.
     */
    public int checkAuth(ZjMobileRequest req, ZjMobileResponse result, int timeout, boolean priority) {
        byte[] data = __packCheckAuth(req);

        ResponseNode node = invoke("ZjmobileService", "checkAuth", data, timeout, priority);
        return __unpackCheckAuth(node, result);
    }

    public boolean async_checkAuth(ZjMobileRequest req, CheckAuthCallback callback) {
        return async_checkAuth(req, callback, 10000, true);
    }

    /**
     * Encodes the same way but does not wait; returns asyncCall's boolean, and the reply goes to
     * callback.
     */
    public boolean async_checkAuth(ZjMobileRequest req, CheckAuthCallback callback, int timeout, boolean priority) {
        byte[] data = __packCheckAuth(req);

        return asyncCall("ZjmobileService", "checkAuth", data, callback, timeout, priority);
    }

    /**
     * Same envelope as __packCheckAuth; the three pack steps differ only in which method name
     * their callers pass to invoke.
     */
    public static byte[] __packSend10086Sms(ZjMobileRequest req) {
        int ilength;
        int totalLength = 1 + 1;
        {
            ilength = req.size();
            totalLength += ilength;
        }

        MessagePacker packer = new MessagePacker();

        byte[] data = new byte[totalLength];

        packer.setPackBuffer(data);
        packer.putByte((byte)1);
        packer.putByte((byte)6);
        req.packData(packer);

        return data;
    }

    /**
     * Same decoding and return rules as __unpackCheckAuth, including the local object made for a
     * null result.
     */
    public static int __unpackSend10086Sms(ResponseNode node, ZjMobileResponse result) {
        int retCode = node.getRetcode();
        if (0 != retCode) {
            return retCode;
        }

        MessagePacker packer = new MessagePacker();
        packer.setUnpackBuffer(node.getRspdata());

        // -90006: the response data could not be unpacked
        int errorCode = -90006;
        try {
            errorCode = packer.getInt();
        } catch (PackException e) {
            retCode = -90006;
            return retCode;
        }

        try {
            if (packer.getByte() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            byte byTempType = Byte.MIN_VALUE;
            {
                byTempType = packer.getFieldType().baseType;
                if (!MessagePacker.typeMatches(byTempType, (byte)6)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                {
                    if (result == null) result = new ZjMobileResponse();
                    result.unpackData(packer);
                }
            }
        } catch (PackException e) {
            if (retCode == 0) retCode = -90006;
            if (errorCode == 0) errorCode = retCode;
            return errorCode;
        }

        return errorCode;
    }

    public int send10086Sms(ZjMobileRequest req, ZjMobileResponse result) {
        return send10086Sms(req, result, 10000, true);
    }

    /**
     * Calls the remote "send10086Sms" with the shared envelope and decodes with
     * __unpackSend10086Sms.
     */
    public int send10086Sms(ZjMobileRequest req, ZjMobileResponse result, int timeout, boolean priority) {
        byte[] data = __packSend10086Sms(req);

        ResponseNode node = invoke("ZjmobileService", "send10086Sms", data, timeout, priority);
        return __unpackSend10086Sms(node, result);
    }

    public boolean async_send10086Sms(ZjMobileRequest req, Send10086SmsCallback callback) {
        return async_send10086Sms(req, callback, 10000, true);
    }

    public boolean async_send10086Sms(ZjMobileRequest req, Send10086SmsCallback callback, int timeout, boolean priority) {
        byte[] data = __packSend10086Sms(req);

        return asyncCall("ZjmobileService", "send10086Sms", data, callback, timeout, priority);
    }

    public static byte[] __packValidate10086Sms(ZjMobileRequest req) {
        int ilength;
        int totalLength = 1 + 1;
        {
            ilength = req.size();
            totalLength += ilength;
        }

        MessagePacker packer = new MessagePacker();

        byte[] data = new byte[totalLength];

        packer.setPackBuffer(data);
        packer.putByte((byte)1);
        packer.putByte((byte)6);
        req.packData(packer);

        return data;
    }

    /**
     * Same rules as __unpackCheckAuth. Validate10086SmsCallback always passes a new result here,
     * so the null branch does not arise on that path.
     */
    public static int __unpackValidate10086Sms(ResponseNode node, ZjMobileResponse result) {
        int retCode = node.getRetcode();
        if (0 != retCode) {
            return retCode;
        }

        MessagePacker packer = new MessagePacker();
        packer.setUnpackBuffer(node.getRspdata());

        // -90006: the response data could not be unpacked
        int errorCode = -90006;
        try {
            errorCode = packer.getInt();
        } catch (PackException e) {
            retCode = -90006;
            return retCode;
        }

        try {
            if (packer.getByte() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            byte byTempType = Byte.MIN_VALUE;
            {
                byTempType = packer.getFieldType().baseType;
                if (!MessagePacker.typeMatches(byTempType, (byte)6)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                {
                    if (result == null) result = new ZjMobileResponse();
                    result.unpackData(packer);
                }
            }
        } catch (PackException e) {
            if (retCode == 0) retCode = -90006;
            if (errorCode == 0) errorCode = retCode;
            return errorCode;
        }

        return errorCode;
    }

    public int validate10086Sms(ZjMobileRequest req, ZjMobileResponse result) {
        return validate10086Sms(req, result, 10000, true);
    }

    /**
     * Same flow as checkAuth, under the method name "validate10086Sms".
     */
    public int validate10086Sms(ZjMobileRequest req, ZjMobileResponse result, int timeout, boolean priority) {
        byte[] data = __packValidate10086Sms(req);

        ResponseNode node = invoke("ZjmobileService", "validate10086Sms", data, timeout, priority);
        return __unpackValidate10086Sms(node, result);
    }

    public boolean async_validate10086Sms(ZjMobileRequest req, Validate10086SmsCallback callback) {
        return async_validate10086Sms(req, callback, 10000, true);
    }

    /**
     * The callback decodes the reply with __unpackValidate10086Sms into a fresh ZjMobileResponse.
     */
    public boolean async_validate10086Sms(ZjMobileRequest req, Validate10086SmsCallback callback, int timeout, boolean priority) {
        byte[] data = __packValidate10086Sms(req);

        return asyncCall("ZjmobileService", "validate10086Sms", data, callback, timeout, priority);
    }
}
