package com.belrebex.protocol.worknum;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the WorkNum service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class WorkNumClient extends ServiceClient {

    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static WorkNumClient uniqInstance = null;

    public static WorkNumClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new WorkNumClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packGetNum(int dataId, long orgId) {
        MessagePacker packer = new MessagePacker();
        int size = 3;
        size += MessagePacker.sizeOfInt(dataId);
        size += MessagePacker.sizeOfLong(orgId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putInt(dataId);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetNum(ResponseNode rsp, IntResultListener num) {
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
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            num.set(packer.getInt());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getNum(int dataId, long orgId, IntResultListener num) {
        return getNum(dataId, orgId, num, 10000, true);
    }

    public int getNum(int dataId, long orgId, IntResultListener num, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("WorkNum", "getNum", __packGetNum(dataId, orgId), timeout, checkLogin);
        return __unpackGetNum(rsp, num);
    }
}
