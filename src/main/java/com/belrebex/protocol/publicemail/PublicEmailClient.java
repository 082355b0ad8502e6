/*
 * Client for the "PublicEmail" service, offering getValue and setValue in blocking and
 * asynchronous forms. Requests are packed by static __pack methods and sent through invoke or
 * asyncCall. The replies are decoded by static __unpack methods into the return code and, for
 * getValue, a string placed in a KfUrlHolder and a boolean placed in a NumberResultListener.
 * Callers share one instance through get(), and the short overloads default to a 10000 timeout
 * with signing on.
 */
package com.belrebex.protocol.publicemail;

import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.concurrent.locks.ReentrantLock;

public class PublicEmailClient extends ServiceClient {

    /**
     * 取得类的唯一实例
     * 
     * @return 返回类的实例
     */
    public static PublicEmailClient get() {
        // Double-checked locking. Both returns inside the try still pass through the finally, so
        // the lock is always released.
        if (uniqInstance != null) {
            return uniqInstance;
        }

        uniqLock_.lock();
        try {
            if (uniqInstance != null) {
                return uniqInstance;
            }

            uniqInstance = new PublicEmailClient();
            return uniqInstance;
        } finally {
            uniqLock_.unlock();
        }
    }

    private static ReentrantLock uniqLock_ = new ReentrantLock();

    private static volatile PublicEmailClient uniqInstance = null;

    public static byte[] __packGetValue(String strKey) {
        MessagePacker __packer__ = new MessagePacker();

        // The 2 is one count byte plus one tag byte before the key string.
        byte[] sb = new byte[2 + MessagePacker.stringSize(strKey)];
        __packer__.setPackBuffer(sb);

        __packer__.putByte((byte) 1);

        __packer__.putByte((byte) 3);
        __packer__.putString(strKey);

        return sb;

    }

    public static int __unpackGetValue(
        ResponseNode __responseNode__,
        KfUrlHolder strValue,
        NumberResultListener iResSec
    ) {

        // A non-zero transport-level code is returned without reading the body.
        int __retcode__ = __responseNode__.getRetcode();
        if (0 != __retcode__) {
            return __retcode__;
        }

        MessagePacker __packer__ = new MessagePacker();
        __packer__.setUnpackBuffer(__responseNode__.getRspdata());

        try {

            __retcode__ = __packer__.getInt();
        } catch (PackException pex) {
            return -90006;
        }

        try {

            // The reply must carry two fields, a string and then a boolean.
            if (__packer__.getByte() < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (!MessagePacker.matchType(__packer__.readFieldType().baseType, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            strValue.set(__packer__.getString());

            if (!MessagePacker.matchType(__packer__.readFieldType().baseType, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // The boolean is handed to NumberResultListener's set.
            iResSec.set(__packer__.getBoolean());

        } catch (PackException pex) {
            // If the string decoded but the boolean did not, strValue is already set even though
            // an error code is returned.
            if (0 != __retcode__) {
                return __retcode__;
            }
            return -90006;
        }

        return __retcode__;

    }

    public int getValue(String strKey, KfUrlHolder strValue, NumberResultListener iResSec) {
        return getValue(strKey, strValue, iResSec, 10000, true);
    }

    public int getValue(String strKey, KfUrlHolder strValue, NumberResultListener iResSec, int TimeOut, boolean Sign) {
        byte[] reqdata_ = __packGetValue(strKey);

        ResponseNode __responseNode__ = invoke("PublicEmail", "getValue", reqdata_, TimeOut, Sign);

        return __unpackGetValue(__responseNode__, strValue, iResSec);

    }

    public boolean async_getValue(String strKey, GetValueCallback callBack) {
        return async_getValue(strKey, callBack, 10000, true);
    }

    public boolean async_getValue(String strKey, GetValueCallback callBack, int TimeOut, boolean Sign) {
        byte[] reqdata_ = __packGetValue(strKey);

        return asyncCall("PublicEmail", "getValue", reqdata_, callBack, TimeOut, Sign);

    }

    public static byte[] __packSetValue(String strKey, String strValue) {
        MessagePacker __packer__ = new MessagePacker();

        // The 3 is one count byte plus a tag byte for each string.
        byte[] sb = new byte[3 + MessagePacker.stringSize(strKey) + MessagePacker.stringSize(strValue)];
        __packer__.setPackBuffer(sb);

        __packer__.putByte((byte) 2);

        __packer__.putByte((byte) 3);
        __packer__.putString(strKey);

        __packer__.putByte((byte) 3);
        __packer__.putString(strValue);

        return sb;

    }

    public static int __unpackSetValue(ResponseNode __responseNode__) {

        int __retcode__ = __responseNode__.getRetcode();
        if (0 != __retcode__) {
            return __retcode__;
        }

        MessagePacker __packer__ = new MessagePacker();
        __packer__.setUnpackBuffer(__responseNode__.getRspdata());

        try {

            // Only the leading return-code int is read. If even that cannot be read, the call
            // reports -90006.
            __retcode__ = __packer__.getInt();
        } catch (PackException pex) {
            return -90006;
        }

        return __retcode__;

    }

    /**
     * Blocking call using a 10000 timeout and signing.
     */
    public int setValue(String strKey, String strValue) {
        return setValue(strKey, strValue, 10000, true);
    }

    public int setValue(String strKey, String strValue, int TimeOut, boolean Sign) {
        byte[] reqdata_ = __packSetValue(strKey, strValue);

        ResponseNode __responseNode__ = invoke("PublicEmail", "setValue", reqdata_, TimeOut, Sign);

        return __unpackSetValue(__responseNode__);

    }

    public boolean async_setValue(String strKey, String strValue, SetValueCallback callBack) {
        return async_setValue(strKey, strValue, callBack, 10000, true);
    }

    /**
     * The return value only reports whether the request was queued; the outcome arrives through
     * callBack.
     */
    public boolean async_setValue(String strKey, String strValue, SetValueCallback callBack, int TimeOut, boolean Sign) {
        byte[] reqdata_ = __packSetValue(strKey, strValue);

        return asyncCall("PublicEmail", "setValue", reqdata_, callBack, TimeOut, Sign);

    }

}
