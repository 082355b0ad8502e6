/*
 * Client for the remote service "Sso139Service", with two calls. Each call sends one string and
 * decodes a one-string reply into a KfUrlHolder. For each call, a public static pack step builds
 * the request bytes and a public static unpack step turns the ResponseNode into a status code and
 * fills the holder. The sync and async wrappers join these steps through the inherited invoke or
 * asyncCall. The shared client is made lazily by get().
 */
package com.belrebex.protocol.modem;

import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.concurrent.locks.ReentrantLock;

public class Sso139ServiceClient extends ServiceClient {
    /**
     * Held only around the second check and the assignment in get().
     */
    private static ReentrantLock uniqLock_ = new ReentrantLock();

    /**
     * volatile, so a thread that reads a non-null value on the unlocked fast path also sees a
     * fully built client.
     */
    private static volatile Sso139ServiceClient uniqInstance = null;

    /**
     * Double-checked: once the client exists, callers return without locking, and the check under
     * the lock keeps two racing first callers from each building one.
     */
    public static Sso139ServiceClient get() {
        if (uniqInstance != null) {
            return uniqInstance;
        }

        uniqLock_.lock();
        if (uniqInstance != null) {
            uniqLock_.unlock();
            return uniqInstance;
        }

        uniqInstance = new Sso139ServiceClient();
        uniqLock_.unlock();

        return uniqInstance;
    }

    /**
     * Writes a count byte of 1, then tag 3, then the string. Tag 3 is the same tag the unpack step
     * checks before reading a string. The buffer is exactly 2 + sizeOfString(uid) bytes, so the
     * puts must write no more than that sum.
     */
    public static byte[] __packGetSsoUrl(String uid) {
        int ilength;
        int totalLength = 1 + 1;
        {
            ilength = MessagePacker.sizeOfString(uid);
            totalLength += ilength;
        }

        MessagePacker packer = new MessagePacker();

        byte[] data = new byte[totalLength];

        packer.setPackBuffer(data);
        packer.putByte((byte)1);
        packer.putByte((byte)3);
        packer.putString(uid);

        return data;
    }

    /**
     * A nonzero transport code in the node is returned as is. Otherwise the payload starts with
     * the server status int, then a count byte of at least 1 and a field tagged 3 whose string
     * goes into result. If decoding fails after the status, a nonzero status is returned, so
     * status 7 with a short payload gives 7 and status 0 gives -90006. On success the status is
     * returned even when nonzero, with result already set.
     */
    public static int __unpackGetSsoUrl(ResponseNode node, KfUrlHolder result) {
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
                if (!MessagePacker.typeMatches(byTempType, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                {
                    {
                        java.lang.String tmpResult = packer.getString();
                        result.setValue(tmpResult);
                    }
                }
            }
        } catch (PackException e) {
            // retCode is always 0 at this point, because a nonzero one returned earlier, so this
            // sets it to -90006 for the next line.
            if (retCode == 0) retCode = -90006;
            if (errorCode == 0) errorCode = retCode;
            return errorCode;
        }

        return errorCode;
    }

    /**
     * Defaults: timeout 10000 and priority true.
     */
    public int getSsoUrl(String uid, KfUrlHolder result) {
        return getSsoUrl(uid, result, 10000, true);
    }

    /**
     * Blocks in invoke, then returns whatever __unpackGetSsoUrl decides: the transport code, the
     * server status, or -90006.
     */
    public int getSsoUrl(String uid, KfUrlHolder result, int timeout, boolean priority) {
        byte[] data = __packGetSsoUrl(uid);

        ResponseNode node = invoke("Sso139Service", "getSsoUrl", data, timeout, priority);
        return __unpackGetSsoUrl(node, result);
    }

    public boolean async_getSsoUrl(String uid, GetSsoUrlCallback callback) {
        return async_getSsoUrl(uid, callback, 10000, true);
    }

    /**
     * Sends the same bytes as getSsoUrl but returns asyncCall's boolean at once; the reply goes to
     * callback instead of a holder.
     */
    public boolean async_getSsoUrl(String uid, GetSsoUrlCallback callback, int timeout, boolean priority) {
        byte[] data = __packGetSsoUrl(uid);

        return asyncCall("Sso139Service", "getSsoUrl", data, callback, timeout, priority);
    }

    /**
     * Same layout as __packGetSsoUrl, so only the method name passed to invoke tells the two calls
     * apart on the wire.
     */
    public static byte[] __packGetSsoUrlByToken(String ssoToken) {
        int ilength;
        int totalLength = 1 + 1;
        {
            ilength = MessagePacker.sizeOfString(ssoToken);
            totalLength += ilength;
        }

        MessagePacker packer = new MessagePacker();

        byte[] data = new byte[totalLength];

        packer.setPackBuffer(data);
        packer.putByte((byte)1);
        packer.putByte((byte)3);
        packer.putString(ssoToken);

        return data;
    }

    /**
     * Decodes exactly as __unpackGetSsoUrl, with the same return rules.
     */
    public static int __unpackGetSsoUrlByToken(ResponseNode node, KfUrlHolder result) {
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
                if (!MessagePacker.typeMatches(byTempType, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                {
                    {
                        java.lang.String tmpResult = packer.getString();
                        result.setValue(tmpResult);
                    }
                }
            }
        } catch (PackException e) {
            if (retCode == 0) retCode = -90006;
            if (errorCode == 0) errorCode = retCode;
            return errorCode;
        }

        return errorCode;
    }

    public int getSsoUrlByToken(String ssoToken, KfUrlHolder result) {
        return getSsoUrlByToken(ssoToken, result, 10000, true);
    }

    public int getSsoUrlByToken(String ssoToken, KfUrlHolder result, int timeout, boolean priority) {
        byte[] data = __packGetSsoUrlByToken(ssoToken);

        ResponseNode node = invoke("Sso139Service", "getSsoUrlByToken", data, timeout, priority);
        return __unpackGetSsoUrlByToken(node, result);
    }

    public boolean async_getSsoUrlByToken(String ssoToken, GetSsoUrlByTokenCallback callback) {
        return async_getSsoUrlByToken(ssoToken, callback, 10000, true);
    }

    public boolean async_getSsoUrlByToken(String ssoToken, GetSsoUrlByTokenCallback callback, int timeout, boolean priority) {
        byte[] data = __packGetSsoUrlByToken(ssoToken);

        return asyncCall("Sso139Service", "getSsoUrlByToken", data, callback, timeout, priority);
    }
}
