/*
 * Calls the MultipleCustomize service's getAllBy and turns its reply into CustomizeCo objects. A
 * call runs in three steps: __packGetAllBy builds an exactly sized request buffer, invoke() sends
 * it and waits, and __unpackGetAllBy reads the service's result code and the list from the reply.
 * get() hands out one shared instance.
 */
package com.belrebex.protocol.customize;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the MultipleCustomize service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class MultipleCustomizeClient extends ServiceClient {

    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Volatile so that a thread taking the unlocked fast path in get() sees a fully constructed
     * instance.
     */
    private static volatile MultipleCustomizeClient uniqInstance = null;

    public static MultipleCustomizeClient get() {
        // Fast path without the lock; the second check under the lock stops two threads that both
        // saw null from each creating an instance.
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new MultipleCustomizeClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packGetAllBy(int type, String version, ArrayList<Long> ids) {
        MessagePacker packer = new MessagePacker();
        // Four bytes: the field-count byte plus one tag byte for each of the three fields; the
        // list's element tag is added just below.
        int size = 4;
        size += MessagePacker.sizeOfInt(type);
        size += MessagePacker.sizeOfString(version);
        size += 1; // element tag
        // A null list is written as a single zero byte in place of a count and elements.
        if (ids == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(ids.size());
            for (int i = 0; i < ids.size(); i++) {
                size += MessagePacker.sizeOfLong(ids.get(i));
            }
        }
        // The buffer has exactly the computed size, so every put below must be matched by a term
        // above.
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putInt(type);
        packer.putByte((byte) 3);
        packer.putString(version);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (ids == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(ids.size());
            for (int i = 0; i < ids.size(); i++) {
                packer.putLong(ids.get(i));
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetAllBy(ResponseNode rsp, ArrayList<CustomizeCo> result) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The first int of the reply is the service's own result code; -90006 is returned only
            // when even that cannot be read.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int resultSize = packer.getInt();
            // Rejects negative counts and counts above 10485760 before any item is created.
            if (resultSize > 10485760 || resultSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Items are appended to the caller's list without clearing it first, and a failure
            // partway leaves the items read so far in it.
            for (int i = 0; i < resultSize; i++) {
                CustomizeCo item = new CustomizeCo();
                item.unpackData(packer);
                result.add(item);
            }
        } catch (PackException e) {
            // A failed parse keeps a non-zero service code; only a success code is turned into
            // -90006.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getAllBy(int type, String version, ArrayList<Long> ids, ArrayList<CustomizeCo> result) {
        // Defaults: a timeout of 10000 and checkLogin set to true.
        return getAllBy(type, version, ids, result, 10000, true);
    }

    public int getAllBy(int type, String version, ArrayList<Long> ids, ArrayList<CustomizeCo> result, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("MultipleCustomize", "getAllBy", __packGetAllBy(type, version, ids), timeout, checkLogin);
        return __unpackGetAllBy(rsp, result);
    }
}
