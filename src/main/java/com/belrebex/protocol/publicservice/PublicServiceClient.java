/*
 * Calls two operations of the PublicService service through ServiceClient.invoke and waits for
 * each reply. Each public call builds its request bytes with a static __pack method and sends them
 * with the service and operation names. It then hands the returned ResponseNode to the matching
 * static __unpack method, which fills the caller's holder and list and returns the result code.
 * The pack and unpack methods touch no instance state; the only shared state is the lazily created
 * singleton that get() returns.
 */
package com.belrebex.protocol.publicservice;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the PublicService service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class PublicServiceClient extends ServiceClient {

    /**
     * Guards only the first creation of the singleton; once uniqInstance is set, get() returns
     * without taking this lock.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * volatile, so a thread that sees a non-null reference in the unlocked check also sees a fully
     * constructed client.
     */
    private static volatile PublicServiceClient uniqInstance = null;

    public static PublicServiceClient get() {
        // Fast path: after the first call has created the instance, no locking happens.
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            // Checked again under the lock because two threads can both pass the unlocked check;
            // only the first one creates the client, and the second reuses it.
            if (uniqInstance == null) uniqInstance = new PublicServiceClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packGetPublicService(int version) {
        // The array is allocated at the computed size and returned as is, so the size sum must
        // cover every put call below.
        MessagePacker packer = new MessagePacker();
        // 2 = the field-count byte plus the single tag byte for version.
        int size = 2;
        size += MessagePacker.sizeOfInt(version);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count 1, then tag 2, the tag this code writes before integer values, then the
        // version itself.
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putInt(version);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetPublicService(ResponseNode rsp, IntResultListener newVersion, ArrayList<AllServiceStruct> services) {
        // A transport failure leaves no reply body to read, so its code is passed through
        // untouched.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The body starts with the service's own result code, which is read before any output
            // field.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // Two output fields are expected after the result: newVersion, then the services list.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // newVersion is set before the list is read, so it can hold a value even when a later
            // step fails.
            newVersion.set(packer.getInt());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // The list tag 4 is followed by an element count; counts above 10485760 or below zero
            // are rejected before the loop runs.
            int servicesSize = packer.getInt();
            if (servicesSize > 10485760 || servicesSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < servicesSize; i++) {
                AllServiceStruct item = new AllServiceStruct();
                // Each element reads its own field count and fields; a failure inside one element
                // aborts the whole unpack.
                item.unpackData(packer);
                // Items are appended to whatever the caller's list already holds; nothing is
                // cleared, and elements added before a failure stay in the list.
                services.add(item);
            }
        } catch (PackException e) {
            // A non-zero service code takes precedence over the unpack failure; -90006 is returned
            // only when the service reported 0.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getPublicService(int version, IntResultListener newVersion, ArrayList<AllServiceStruct> services) {
        // Defaults: timeout 10000 and checkLogin true, both passed straight to invoke.
        return getPublicService(version, newVersion, services, 10000, true);
    }

    public int getPublicService(int version, IntResultListener newVersion, ArrayList<AllServiceStruct> services, int timeout, boolean checkLogin) {
        // invoke returns the ResponseNode itself, so this call has the reply in hand before
        // unpacking it into the caller's holders.
        ResponseNode rsp = invoke("PublicService", "getPublicService", __packGetPublicService(version), timeout, checkLogin);
        return __unpackGetPublicService(rsp, newVersion, services);
    }

    public static byte[] __packGetUidTypeBatch(TreeMap<String, String> values, int type, String prefix) {
        MessagePacker packer = new MessagePacker();
        // 4 = field count plus the tags of the three parameters (map, int, string).
        int size = 4;
        size += 2; // key and value tags
        // A null map is written as a single 0 byte where the count would go, so it is sized as 1
        // byte rather than with sizeOfInt.
        if (values == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(values.size());
            for (java.util.Map.Entry<String, String> e : values.entrySet()) {
                // Keys and values are sized in the same order the loop below writes them; a
                // TreeMap iterates in sorted key order, so both loops see the same sequence.
                size += MessagePacker.sizeOfString(e.getKey()) + MessagePacker.sizeOfString(e.getValue());
            }
        }
        size += MessagePacker.sizeOfInt(type);
        size += MessagePacker.sizeOfString(prefix);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Layout: field count 3, map tag 5, key tag 3 and value tag 3, then the count and entries,
        // then tag 2 with type and tag 3 with prefix. That is the 4 + 2 header bytes counted
        // above.
        packer.putByte((byte) 3);
        packer.putByte((byte) 5);
        packer.putByte((byte) 3);
        packer.putByte((byte) 3);
        if (values == null) {
            // An empty map still takes the putInt branch and writes a count of zero; only null
            // reaches this byte.
            packer.putByte((byte) 0);
        } else {
            packer.putInt(values.size());
            for (java.util.Map.Entry<String, String> e : values.entrySet()) {
                packer.putString(e.getKey());
                packer.putString(e.getValue());
            }
        }
        packer.putByte((byte) 2);
        packer.putInt(type);
        packer.putByte((byte) 3);
        packer.putString(prefix);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetUidTypeBatch(ResponseNode rsp, ArrayList<String> uids) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // One output field is expected after the result: the uid list.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // Bounded like the services list: a count outside 0..10485760 fails with
            // PACK_LENGTH_ERROR.
            int uidsSize = packer.getInt();
            if (uidsSize > 10485760 || uidsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < uidsSize; i++) {
                // Strings are appended to the caller's list; if a read fails part-way, the strings
                // already read remain in it.
                uids.add(packer.getString());
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getUidTypeBatch(TreeMap<String, String> values, int type, String prefix, ArrayList<String> uids) {
        // Defaults: timeout 10000 and checkLogin true.
        return getUidTypeBatch(values, type, prefix, uids, 10000, true);
    }

    public int getUidTypeBatch(TreeMap<String, String> values, int type, String prefix, ArrayList<String> uids, int timeout, boolean checkLogin) {
        // Packs, waits for the reply through invoke, then unpacks it into uids.
        ResponseNode rsp = invoke("PublicService", "getUidTypeBatch", __packGetUidTypeBatch(values, type, prefix), timeout, checkLogin);
        return __unpackGetUidTypeBatch(rsp, uids);
    }
}
