package com.belrebex.protocol.groovedot;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the GrooveDot service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class GrooveDotClient extends ServiceClient {

    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile GrooveDotClient uniqInstance = null;

    public static GrooveDotClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new GrooveDotClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packDot(int orgId, int syncCount, String model) {
        MessagePacker packer = new MessagePacker();
        int size = 4;
        size += MessagePacker.sizeOfInt(orgId);
        size += MessagePacker.sizeOfInt(syncCount);
        size += MessagePacker.sizeOfString(model);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putInt(orgId);
        packer.putByte((byte) 2);
        packer.putInt(syncCount);
        packer.putByte((byte) 3);
        packer.putString(model);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackDot(ResponseNode rsp) {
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
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Reports a contacts sync of the organisation from this device model.
     */
    public int dot(int orgId, int syncCount, String model) {
        return dot(orgId, syncCount, model, 10000, true);
    }

    public int dot(int orgId, int syncCount, String model, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("GrooveDot", "dot", __packDot(orgId, syncCount, model), timeout, checkLogin);
        return __unpackDot(rsp);
    }
}
