/*
 * Client for the "PublicEmailBackSrv" service, offering setValue, delValue, getAllValue and
 * notifyChange in blocking and asynchronous forms. Each call packs its arguments with a static
 * __pack method and sends them through invoke or asyncCall. A matching static __unpack method
 * reads the reply. setValue, delValue and notifyChange replies yield only the service's return
 * code, while getAllValue also fills a caller-supplied string map. Callers share one instance
 * through get(), and the short overloads default to a 10000 timeout with signing on.
 */
package com.belrebex.protocol.publicemail;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

public class PublicEmailBackSrvClient extends ServiceClient {

    /**
     * 取得类的唯一实例
     * 
     * @return 返回类的实例
     */
    public static PublicEmailBackSrvClient get() {
        // Double-checked locking on a volatile field. The try/finally releases the lock on every
        // path, including the early return when another thread won the race.
        if (uniqInstance != null) {
            return uniqInstance;
        }

        uniqLock_.lock();
        try {
            if (uniqInstance != null) {
                return uniqInstance;
            }

            uniqInstance = new PublicEmailBackSrvClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    private static ReentrantLock uniqLock_ = new ReentrantLock();

    private static volatile PublicEmailBackSrvClient uniqInstance = null;

    public static byte[] __packSetValue(String strKey, String strValue, String strOperator, boolean isUser) {
        MessagePacker __packer__ = new MessagePacker();

        // The 6 is one count byte, four tag bytes and one byte for the boolean as sized here; the
        // three strings add their own encoded sizes.
        byte[] sb = new byte[6 + MessagePacker.stringSize(strKey) + MessagePacker.stringSize(strValue) + MessagePacker.stringSize(strOperator)];
        __packer__.setPackBuffer(sb);

        // The field count of 4 must match the number of tag/value pairs written below, or the
        // server will read the fields out of step.
        __packer__.putByte((byte) 4);

        __packer__.putByte((byte) 3);
        __packer__.putString(strKey);

        __packer__.putByte((byte) 3);
        __packer__.putString(strValue);

        __packer__.putByte((byte) 3);
        __packer__.putString(strOperator);

        __packer__.putByte((byte) 1);
        __packer__.putBoolean(isUser);

        return sb;

    }

    public static int __unpackSetValue(ResponseNode __responseNode__) {

        // A non-zero transport-level code is returned without reading the body.
        int __retcode__ = __responseNode__.getRetcode();
        if (0 != __retcode__) {
            return __retcode__;
        }

        MessagePacker __packer__ = new MessagePacker();
        __packer__.setUnpackBuffer(__responseNode__.getRspdata());

        try {

            // Only the leading return-code int is read; this reply carries no other fields. If
            // even that int cannot be read, the call reports -90006.
            __retcode__ = __packer__.getInt();
        } catch (PackException pex) {
            return -90006;
        }

        return __retcode__;

    }

    public int setValue(String strKey, String strValue, String strOperator, boolean isUser) {
        return setValue(strKey, strValue, strOperator, isUser, 10000, true);
    }

    public int setValue(String strKey, String strValue, String strOperator, boolean isUser, int TimeOut, boolean Sign) {
        byte[] reqdata_ = __packSetValue(strKey, strValue, strOperator, isUser);

        ResponseNode __responseNode__ = invoke("PublicEmailBackSrv", "setValue", reqdata_, TimeOut, Sign);

        return __unpackSetValue(__responseNode__);

    }

    /**
     * Asynchronous form; the result is delivered to callBack, and the boolean only says whether
     * the request was queued.
     */
    public boolean async_setValue(String strKey, String strValue, String strOperator, boolean isUser,
            SetValueCallback callBack) {
        return async_setValue(strKey, strValue, strOperator, isUser, callBack, 10000, true);
    }

    public boolean async_setValue(String strKey, String strValue, String strOperator, boolean isUser,
            SetValueCallback callBack, int TimeOut, boolean Sign) {
        byte[] reqdata_ = __packSetValue(strKey, strValue, strOperator, isUser);

        return asyncCall("PublicEmailBackSrv", "setValue", reqdata_, callBack, TimeOut, Sign);

    }

    public static byte[] __packDelValue(String strKey, String strOperator) {
        MessagePacker __packer__ = new MessagePacker();

        // The 3 is one count byte plus a tag byte for each of the two strings.
        byte[] sb = new byte[3 + MessagePacker.stringSize(strKey) + MessagePacker.stringSize(strOperator)];
        __packer__.setPackBuffer(sb);

        __packer__.putByte((byte) 2);

        __packer__.putByte((byte) 3);
        __packer__.putString(strKey);

        __packer__.putByte((byte) 3);
        __packer__.putString(strOperator);

        return sb;

    }

    public static int __unpackDelValue(ResponseNode __responseNode__) {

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

        return __retcode__;

    }

    /**
     * Blocking call using a 10000 timeout and signing.
     */
    public int delValue(String strKey, String strOperator) {
        return delValue(strKey, strOperator, 10000, true);
    }

    public int delValue(String strKey, String strOperator, int TimeOut, boolean Sign) {
        byte[] reqdata_ = __packDelValue(strKey, strOperator);

        ResponseNode __responseNode__ = invoke("PublicEmailBackSrv", "delValue", reqdata_, TimeOut, Sign);

        return __unpackDelValue(__responseNode__);

    }

    public boolean async_delValue(String strKey, String strOperator, DelValueCallback callBack) {
        return async_delValue(strKey, strOperator, callBack, 10000, true);
    }

    public boolean async_delValue(String strKey, String strOperator, DelValueCallback callBack, int TimeOut, boolean Sign) {
        byte[] reqdata_ = __packDelValue(strKey, strOperator);

        return asyncCall("PublicEmailBackSrv", "delValue", reqdata_, callBack, TimeOut, Sign);

    }

    public static byte[] __packGetAllValue(String strOperator) {
        MessagePacker __packer__ = new MessagePacker();

        // The 2 is one count byte plus one tag byte before the operator string.
        byte[] sb = new byte[2 + MessagePacker.stringSize(strOperator)];
        __packer__.setPackBuffer(sb);

        __packer__.putByte((byte) 1);

        __packer__.putByte((byte) 3);
        __packer__.putString(strOperator);

        return sb;

    }

    public static int __unpackGetAllValue(ResponseNode __responseNode__, TreeMap<String, String> mapValues) {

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

            // The reply must carry at least the map field.
            if (__packer__.getByte() < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (!MessagePacker.matchType(__packer__.readFieldType().baseType, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            // The entry count is bounded before looping: a negative count or one above 10485760 is
            // rejected as a length error.
            int size = __packer__.getInt();

            if (size > 10485760 || size < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // The map is not cleared first. Entries are added to the caller's map, and a repeated
            // key keeps its last value.
            for (int i = 0; i < size; ++i) {
                String key;

                key = __packer__.getString();

                String elem;

                elem = __packer__.getString();

                mapValues.put(key, elem);

            }

        } catch (PackException pex) {
            // A non-zero service code wins over the decode failure; a service code of 0 becomes
            // -90006. mapValues may already hold some entries.
            if (0 != __retcode__) {
                return __retcode__;
            }
            return -90006;
        }

        return __retcode__;

    }

    public int getAllValue(String strOperator, TreeMap<String, String> mapValues) {
        return getAllValue(strOperator, mapValues, 10000, true);
    }

    public int getAllValue(String strOperator, TreeMap<String, String> mapValues, int TimeOut, boolean Sign) {
        byte[] reqdata_ = __packGetAllValue(strOperator);

        ResponseNode __responseNode__ = invoke("PublicEmailBackSrv", "getAllValue", reqdata_, TimeOut, Sign);

        return __unpackGetAllValue(__responseNode__, mapValues);

    }

    public boolean async_getAllValue(String strOperator, GetAllValueCallback callBack) {
        return async_getAllValue(strOperator, callBack, 10000, true);
    }

    public boolean async_getAllValue(String strOperator, GetAllValueCallback callBack, int TimeOut, boolean Sign) {
        byte[] reqdata_ = __packGetAllValue(strOperator);

        return asyncCall("PublicEmailBackSrv", "getAllValue", reqdata_, callBack, TimeOut, Sign);

    }

    public static byte[] __packNotifyChange() {
        // The call has no parameters, so the request is a single zero count byte with no fields
        // after it.
        return new byte[]{0};
    }

    /**
     * Only the transport code and the leading service return code matter for this reply.
     */
    public static int __unpackNotifyChange(ResponseNode __responseNode__) {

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

        return __retcode__;

    }

    /**
     * Blocking call using a 10000 timeout and signing.
     */
    public int notifyChange() {
        return notifyChange(10000, true);
    }

    public int notifyChange(int TimeOut, boolean Sign) {
        byte[] reqdata_ = __packNotifyChange();

        ResponseNode __responseNode__ = invoke("PublicEmailBackSrv", "notifyChange", reqdata_, TimeOut, Sign);

        return __unpackNotifyChange(__responseNode__);

    }

    public boolean async_notifyChange(NotifyChangeCallback callBack) {
        return async_notifyChange(callBack, 10000, true);
    }

    /**
     * The same one-byte request is sent asynchronously, and the outcome arrives through callBack.
     */
    public boolean async_notifyChange(NotifyChangeCallback callBack, int TimeOut, boolean Sign) {
        byte[] reqdata_ = __packNotifyChange();

        return asyncCall("PublicEmailBackSrv", "notifyChange", reqdata_, callBack, TimeOut, Sign);

    }

}
