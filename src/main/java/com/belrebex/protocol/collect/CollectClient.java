package com.belrebex.protocol.collect;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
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
    private static CollectClient uniqInstance = null;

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
        byte[] data = new byte[2 + info.size()];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        info.packData(packer);
        return data;
    }

    public int addCollect(CollectInfo info) {
        return __unpackEmpty(invoke("Collect", "addCollect", __packAddCollect(info), 10000, true));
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
        return __unpackEmpty(invoke("Collect", "delCollect", __packDelCollect(uniqueId), 10000, true));
    }

    public int getCollectList(ArrayList<CollectInfo> collects) {
        byte[] data = new byte[]{0};
        return __unpackGetCollectList(invoke("Collect", "getCollectList", data, 10000, true), collects);
    }

    /** The transport retcode when non-zero, else the service's result (-90006 on a bad reply). */
    public static int __unpackEmpty(ResponseNode rsp) {
        if (rsp.getRetcode() != 0) return rsp.getRetcode();
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            return packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
    }

    public static int __unpackGetCollectList(ResponseNode rsp, ArrayList<CollectInfo> collects) {
        int retcode = __unpackEmpty(rsp);
        if (retcode != 0 || rsp.getRetcode() != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            packer.getInt();
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int size = packer.getInt();
            if (size > 10485760 || size < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
            for (int i = 0; i < size; i++) {
                CollectInfo item = new CollectInfo();
                item.unpackData(packer);
                collects.add(item);
            }
        } catch (PackException e) {
            return -90006;
        }
        return 0;
    }
}
