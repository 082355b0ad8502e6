/*
 * Sends three push-token operations to the IosToken service without waiting for a reply. Each
 * async_ call packs its arguments with a static __pack method and passes the bytes, the service
 * and operation names and a callback to asyncCall. When the reply arrives, UploadDevTokenCallback,
 * ClearDevTokenCallback and SetPushTypeCallback run the matching static __unpack method and pass
 * its code to process(). Each __unpack method reads only the result code from the body. The lazily
 * created singleton from get() is the only shared state.
 */
package com.belrebex.protocol.pushcenter;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the IosToken service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class IosTokenClient extends ServiceClient {

    /**
     * Taken only while the singleton is first being created.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * volatile, so the unlocked read in get() never sees a partly built client.
     */
    private static volatile IosTokenClient uniqInstance = null;

    public static IosTokenClient get() {
        // Fast path once the instance exists.
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            // Checked again under the lock, so racing first callers create only one client.
            if (uniqInstance == null) uniqInstance = new IosTokenClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packUploadDevToken(String token, short tokenType, short badge, short pushType) {
        MessagePacker packer = new MessagePacker();
        // 5 = field count plus one tag byte for each of the four parameters.
        int size = 5;
        size += MessagePacker.sizeOfString(token);
        size += MessagePacker.sizeOfShort(tokenType);
        size += MessagePacker.sizeOfShort(badge);
        size += MessagePacker.sizeOfShort(pushType);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count 4; the token string takes tag 3, and each short takes tag 2, the same tag
        // written before int and long values.
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        packer.putString(token);
        packer.putByte((byte) 2);
        packer.putShort(tokenType);
        packer.putByte((byte) 2);
        packer.putShort(badge);
        packer.putByte((byte) 2);
        packer.putShort(pushType);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackUploadDevToken(ResponseNode rsp) {
        int retcode = rsp.getRetcode();
        // A transport failure is passed through without reading the body.
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The body holds the service's result code; if it cannot be read, the result is
            // -90006.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_uploadDevToken(String token, short tokenType, short badge, short pushType, UploadDevTokenCallback cb) {
        // Defaults: timeout 10000 and checkLogin true.
        return async_uploadDevToken(token, tokenType, badge, pushType, cb, 10000, true);
    }

    public boolean async_uploadDevToken(String token, short tokenType, short badge, short pushType, UploadDevTokenCallback cb, int timeout, boolean checkLogin) {
        // asyncCall's boolean is returned unchanged; the operation's own outcome reaches
        // cb.process() later, through __unpackUploadDevToken.
        return asyncCall("IosToken", "uploadDevToken", __packUploadDevToken(token, tokenType, badge, pushType), cb, timeout, checkLogin);
    }

    public static byte[] __packClearDevToken(boolean all) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        // The boolean takes one byte: 2 for the count and tag, plus 1 for the flag itself.
        size += 1;
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count 1, then tag 1, which this code writes before boolean values, then the flag.
        packer.putByte((byte) 1);
        packer.putByte((byte) 1);
        packer.putBoolean(all);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackClearDevToken(ResponseNode rsp) {
        int retcode = rsp.getRetcode();
        // A transport failure is passed through as is.
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // Reads the service result; an unreadable body gives -90006.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_clearDevToken(boolean all, ClearDevTokenCallback cb) {
        // Defaults: timeout 10000 and checkLogin true.
        return async_clearDevToken(all, cb, 10000, true);
    }

    public boolean async_clearDevToken(boolean all, ClearDevTokenCallback cb, int timeout, boolean checkLogin) {
        // The reply is handled later by ClearDevTokenCallback, which runs __unpackClearDevToken.
        return asyncCall("IosToken", "clearDevToken", __packClearDevToken(all), cb, timeout, checkLogin);
    }

    public static byte[] __packSetPushType(int pushType) {
        MessagePacker packer = new MessagePacker();
        // 2 = field count plus the int's tag.
        int size = 2;
        size += MessagePacker.sizeOfInt(pushType);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count 1, then tag 2 and the push type.
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putInt(pushType);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSetPushType(ResponseNode rsp) {
        int retcode = rsp.getRetcode();
        // A transport failure is passed through as is.
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // Reads the service result; an unreadable body gives -90006.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_setPushType(int pushType, SetPushTypeCallback cb) {
        // Defaults: timeout 10000 and checkLogin true.
        return async_setPushType(pushType, cb, 10000, true);
    }

    public boolean async_setPushType(int pushType, SetPushTypeCallback cb, int timeout, boolean checkLogin) {
        // The reply is handled later by SetPushTypeCallback, which runs __unpackSetPushType.
        return asyncCall("IosToken", "setPushType", __packSetPushType(pushType), cb, timeout, checkLogin);
    }
}
