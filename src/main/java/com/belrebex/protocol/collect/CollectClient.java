/*
 * Packs each request by hand into a buffer sized exactly for it. It sends the request to the
 * Collect service through the inherited invoke, with a timeout of 10000 and the login check flag
 * set, and passes the reply to the inherited __unpack. Only getCollectList supplies a reader for
 * reply data, and that reader appends the returned CollectInfo items to the caller's list.
 */
package com.belrebex.protocol.collect;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the Collect service: the user's favourites kept on the server, in the form of
 * CollectInfo. Each call packs its arguments, invokes synchronously and unpacks the reply.
 */
public class CollectClient extends ServiceClient {

    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile CollectClient uniqInstance = null;

    /**
     * Double-checked locking: the volatile field lets the unlocked fast path see a fully built
     * instance, and the re-check under the lock keeps two first callers from creating two clients.
     */
    public static CollectClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new CollectClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packAddCollect(CollectInfo info) {
        MessagePacker packer = new MessagePacker();
        // The two extra bytes are the argument count 1 and the tag 6 that is written before the
        // packed CollectInfo.
        byte[] data = new byte[2 + info.size()];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        info.packData(packer);
        return data;
    }

    public int addCollect(CollectInfo info) {
        return __unpack(invoke("Collect", "addCollect", __packAddCollect(info), 10000, true), -1, null);
    }

    public static byte[] __packDelCollect(String uniqueId) {
        MessagePacker packer = new MessagePacker();
        byte[] data = new byte[2 + MessagePacker.sizeOfString(uniqueId)];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 3);
        packer.putString(uniqueId);
        return data;
    }

    public int delCollect(String uniqueId) {
        return __unpack(invoke("Collect", "delCollect", __packDelCollect(uniqueId), 10000, true), -1, null);
    }

    public int getCollectList(ArrayList<CollectInfo> collects) {
        // A single zero byte is an argument count of zero, since this call takes no arguments.
        byte[] data = new byte[]{0};
        return __unpack(invoke("Collect", "getCollectList", data, 10000, true), 4, packer -> {
            // Reads the element count first; a negative count or one above 10485760 is rejected
            // before any item is built. The caller's list is appended to, not cleared, and items
            // read before a failure stay in it.
            int size = packer.getInt();
            if (size > 10485760 || size < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
            for (int i = 0; i < size; i++) {
                CollectInfo item = new CollectInfo();
                item.unpackData(packer);
                collects.add(item);
            }
        });
    }
}
