/*
 * Client for the "PublicConf" service, offering checkDomainData and checkTypeData in both blocking
 * and asynchronous form. For each call, a static __pack method builds exact-size request bytes,
 * and ServiceClient's invoke or asyncCall sends them under the service and method names. A static
 * __unpack method then decodes the reply into holders the caller supplies. The callback classes
 * reuse the same unpack methods, so both paths decode identically. Callers share one instance
 * through get(), and the short overloads default to a 10000 timeout with signing on.
 */
package com.belrebex.protocol.publicconf;

import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

public class PublicConfClient extends ServiceClient {

    /**
     * 取得类的唯一实例
     * 
     * @return 返回类的实例
     */
    public static PublicConfClient get() {
        // Double-checked locking. The first read of the volatile field skips the lock once the
        // instance exists, and the second check under the lock stops two threads that both saw
        // null from each building an instance.
        if (uniqInstance != null) {
            return uniqInstance;
        }

        uniqLock_.lock();
        if (uniqInstance != null) {
            uniqLock_.unlock();
            return uniqInstance;
        }

        uniqInstance = new PublicConfClient();
        uniqLock_.unlock();
        return uniqInstance;
    }

    private static ReentrantLock uniqLock_ = new ReentrantLock();

    /**
     * volatile makes threads on the lock-free path see the instance only after its constructor has
     * finished.
     */
    private static volatile PublicConfClient uniqInstance = null;

    public static byte[] __packCheckDomainData(long domainId) {
        MessagePacker __packer__ = new MessagePacker();

        // The buffer is sized exactly: one count byte, one tag byte, and the encoded long.
        byte[] sb = new byte[2 + MessagePacker.longSize(domainId)];
        __packer__.setPackBuffer(sb);

        __packer__.putByte((byte) 1);

        __packer__.putByte((byte) 2);
        __packer__.putLong(domainId);

        return sb;

    }

    public static int __unpackCheckDomainData(
         ResponseNode __responseNode__,
        LongResultListener _retVersion,
        TreeMap<String, String> _retDomainData) {

        // A non-zero transport-level code is returned as is, and the body is never read.
        int __retcode__ = __responseNode__.getRetcode();
        if (0 != __retcode__) {
            return __retcode__;
        }

        MessagePacker __packer__ = new MessagePacker();
        __packer__.setUnpackBuffer(__responseNode__.getRspdata());

        try {

            // The first int of the body is the service's own return code. If even that cannot be
            // read, the call reports -90006.
            __retcode__ = __packer__.getInt();
        } catch (PackException pex) {
            return -90006;
        }

        try {

            // The reply must carry at least two fields, the version and the map.
            if (__packer__.getByte() < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (!MessagePacker.matchType(__packer__.readFieldType().baseType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            _retVersion.set(__packer__.getLong());

            if (!MessagePacker.matchType(__packer__.readFieldType().baseType, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            // The entry count is bounded before looping: a negative count or one above 10485760 is
            // rejected as a length error.
            int size = __packer__.getInt();

            if (size > 10485760 || size < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Entries arrive as key/value string pairs with no per-entry tags. The map is not
            // cleared first, so entries merge into whatever the caller passed, and a repeated key
            // keeps its last value.
            for (int i = 0; i < size; ++i) {
                String key;

                key = __packer__.getString();

                String elem;

                elem = __packer__.getString();

                _retDomainData.put(key, elem);

            }

        } catch (PackException pex) {
            // On a decode failure, a non-zero service code takes precedence; only a service code
            // of 0 is turned into -90006. The version may already be set and the map partly filled
            // at this point.
            if (0 != __retcode__) {
                return __retcode__;
            }
            return -90006;
        }

        return __retcode__;

    }

    /**
     * Blocking call using a 10000 timeout and signing.
     */
    public int checkDomainData(long domainId, LongResultListener _retVersion, TreeMap<String, String> _retDomainData) {
        return checkDomainData(domainId, _retVersion, _retDomainData, 10000, true);
    }

    public int checkDomainData(long domainId, LongResultListener _retVersion, TreeMap<String, String> _retDomainData,
            int TimeOut, boolean Sign) {
        byte[] reqdata_ = __packCheckDomainData(domainId);

        // invoke blocks until a response node is available, and that node is decoded in this
        // thread.
        ResponseNode __responseNode__ = invoke("PublicConf", "checkDomainData", reqdata_, TimeOut, Sign);

        return __unpackCheckDomainData(__responseNode__, _retVersion, _retDomainData);

    }

    /**
     * The return value only reports whether asyncCall took the request; the result reaches the
     * callback's __process later.
     */
    public boolean async_checkDomainData(long domainId, CheckDomainDataCallback callBack) {
        return async_checkDomainData(domainId, callBack, 10000, true);
    }

    public boolean async_checkDomainData(long domainId, CheckDomainDataCallback callBack, int TimeOut, boolean Sign) {
        byte[] reqdata_ = __packCheckDomainData(domainId);

        return asyncCall("PublicConf", "checkDomainData", reqdata_, callBack, TimeOut, Sign);

    }

    public static byte[] __packCheckTypeData(int type, long version) {
        MessagePacker __packer__ = new MessagePacker();

        // The 3 is one count byte plus the tag bytes for type and version.
        byte[] sb = new byte[3 + MessagePacker.intSize(type) + MessagePacker.longSize(version)];
        __packer__.setPackBuffer(sb);

        __packer__.putByte((byte) 2);

        __packer__.putByte((byte) 2);
        __packer__.putInt(type);

        __packer__.putByte((byte) 2);
        __packer__.putLong(version);

        return sb;

    }

    /**
     * The reply layout and the error handling match __unpackCheckDomainData: a version, then a
     * bounded string map merged into the caller's map.
     */
    public static int __unpackCheckTypeData(
         ResponseNode __responseNode__,
        LongResultListener _retVersion,
        TreeMap<String, String> _retTypeData) {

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

            if (__packer__.getByte() < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (!MessagePacker.matchType(__packer__.readFieldType().baseType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            _retVersion.set(__packer__.getLong());

            if (!MessagePacker.matchType(__packer__.readFieldType().baseType, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            int size = __packer__.getInt();

            if (size > 10485760 || size < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < size; ++i) {
                String key;

                key = __packer__.getString();

                String elem;

                elem = __packer__.getString();

                _retTypeData.put(key, elem);

            }

        } catch (PackException pex) {
            if (0 != __retcode__) {
                return __retcode__;
            }
            return -90006;
        }

        return __retcode__;

    }

    /**
     * Blocking call using a 10000 timeout and signing.
     */
    public int checkTypeData(int type, long version, LongResultListener _retVersion,
            TreeMap<String, String> _retTypeData) {
        return checkTypeData(type, version, _retVersion, _retTypeData, 10000, true);
    }

    public int checkTypeData(int type, long version, LongResultListener _retVersion,
            TreeMap<String, String> _retTypeData, int TimeOut, boolean Sign) {
        byte[] reqdata_ = __packCheckTypeData(type, version);

        ResponseNode __responseNode__ = invoke("PublicConf", "checkTypeData", reqdata_, TimeOut, Sign);

        return __unpackCheckTypeData(__responseNode__, _retVersion, _retTypeData);

    }

    public boolean async_checkTypeData(int type, long version, CheckTypeDataCallback callBack) {
        return async_checkTypeData(type, version, callBack, 10000, true);
    }

    /**
     * The return value only reports whether the request was queued; the outcome arrives through
     * callBack.
     */
    public boolean async_checkTypeData(int type, long version, CheckTypeDataCallback callBack, int TimeOut, boolean Sign) {
        byte[] reqdata_ = __packCheckTypeData(type, version);

        return asyncCall("PublicConf", "checkTypeData", reqdata_, callBack, TimeOut, Sign);

    }

}
