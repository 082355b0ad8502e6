/*
 * Fetches a page of offline message records from the OnlineSrv service. A call goes through
 * getSingleMsg, which has __packGetSingleMsg build the request bytes, passes them to the inherited
 * invoke, and hands the ResponseNode to __unpackGetSingleMsg. That method fills the caller's
 * records list and hasMore listener and returns the status code. One shared instance is handed out
 * by get().
 */
package com.belrebex.protocol.onlinesrv;

import com.belrebex.protocol.msgstruct.OfflineMsgRecord;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.result.NumberResultListener;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the OnlineSrv service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class OnlineSrvClient extends ServiceClient {

    /**
     * Guards only the first creation of the shared instance; once it exists, get() no longer takes
     * the lock.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check also sees the fully
     * constructed client.
     */
    private static volatile OnlineSrvClient uniqInstance = null;

    /**
     * Double-checked creation: the second null test inside the lock stops two threads that both
     * passed the first test from building two clients.
     */
    public static OnlineSrvClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new OnlineSrvClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packGetSingleMsg(long mid, int count) {
        MessagePacker packer = new MessagePacker();
        // Three bytes: the field-count byte and one tag byte for each of the two fields. The
        // buffer is allocated to this exact size, so it must track every putByte below.
        int size = 3;
        size += MessagePacker.sizeOfLong(mid);
        size += MessagePacker.sizeOfInt(count);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count (2), written ahead of the tagged fields.
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(mid);
        packer.putByte((byte) 2);
        packer.putInt(count);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetSingleMsg(ResponseNode rsp, ArrayList<OfflineMsgRecord> records, NumberResultListener hasMore) {
        int retcode = rsp.getRetcode();
        // Transport failure: the body is not read at all, and records and hasMore are left
        // untouched.
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The first int in the body is the service's own result and becomes the default return
            // value.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // Both reply fields are required; fewer than two is treated as a length error.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int recordsSize = packer.getInt();
            // Rejects a negative or oversized record count (limit 10485760) before the loop runs,
            // so corrupt data cannot drive a huge loop.
            if (recordsSize > 10485760 || recordsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < recordsSize; i++) {
                OfflineMsgRecord item = new OfflineMsgRecord();
                item.unpackData(packer);
                // Records are appended to the caller's list without clearing it first. Records
                // unpacked before a later failure stay in the list.
                records.add(item);
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // hasMore is set only after every record unpacked; on any failure it keeps its
            // previous value.
            hasMore.set(packer.getBoolean());
        } catch (PackException e) {
            // A body error only replaces success. For example, a service result of 5 with a
            // truncated body returns 5, while a result of 0 with the same body returns -90006.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getSingleMsg(long mid, int count, ArrayList<OfflineMsgRecord> records, NumberResultListener hasMore) {
        // Uses a timeout of 10000 and login checking on; callers needing other values use the
        // six-argument form.
        return getSingleMsg(mid, count, records, hasMore, 10000, true);
    }

    public int getSingleMsg(long mid, int count, ArrayList<OfflineMsgRecord> records, NumberResultListener hasMore, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("OnlineSrv", "getSingleMsg", __packGetSingleMsg(mid, count), timeout, checkLogin);
        return __unpackGetSingleMsg(rsp, records, hasMore);
    }
}
