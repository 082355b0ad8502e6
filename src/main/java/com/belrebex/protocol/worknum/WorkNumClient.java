/*
 * Offers one shared client for the WorkNum service, where each call follows the same path. It
 * packs the arguments into a byte array sized in advance, calls invoke with the service and method
 * names, then reads the reply through a packer. A reply starts with the service's int result, and
 * on success a tagged output field follows, which is copied into the caller's holder, map or list.
 * A non-zero transport code is passed back unchanged, and an unreadable reply gives -90006.
 */
package com.belrebex.protocol.worknum;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the WorkNum service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class WorkNumClient extends ServiceClient {

    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile WorkNumClient uniqInstance = null;

    public static WorkNumClient get() {
        // This fast path skips the lock; the field is volatile so a thread taking it sees a fully
        // built instance.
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
        // Starts at 3 for the field-count byte plus one tag per argument.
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
        // The output field is read even when the service returned an error, so num may be set
        // alongside a non-zero result.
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

    /**
     * Uses a 10000 timeout and checks login.
     */
    public int getNum(int dataId, long orgId, IntResultListener num) {
        return getNum(dataId, orgId, num, 10000, true);
    }

    public int getNum(int dataId, long orgId, IntResultListener num, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("WorkNum", "getNum", __packGetNum(dataId, orgId), timeout, checkLogin);
        return __unpackGetNum(rsp, num);
    }

    public int getNumText(int dataId, long orgId, WorkNumText text) {
        // Takes the same two arguments as getNum, so it reuses its packing.
        ResponseNode rsp = invoke("WorkNum", "getNumText", __packGetNum(dataId, orgId), 10000, true);
        MessagePacker packer = __reply(rsp);
        // A null reader with a zero transport code means the reply carried no data, which is
        // reported as -90006.
        if (packer == null) return rsp.getRetcode() != 0 ? rsp.getRetcode() : -90006;
        try {
            int retcode = packer.getInt();
            // Unlike __unpackGetNum, a service error returns before the output is read, so text is
            // left untouched.
            if (retcode != 0) return retcode;
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            // Tag 6 precedes an object whose contents WorkNumText reads itself.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            text.unpackData(packer);
            return 0;
        } catch (PackException e) {
            return -90006;
        }
    }

    public static byte[] __packOrgIds(ArrayList<Long> orgIds) {
        MessagePacker packer = new MessagePacker();
        int size = 4 + MessagePacker.sizeOfInt(orgIds.size());
        for (Long orgId : orgIds) size += MessagePacker.sizeOfLong(orgId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // The body is one field: tag 4, the element tag 2, the element count, then each org id.
        packer.putByte((byte) 1);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putInt(orgIds.size());
        for (Long orgId : orgIds) packer.putLong(orgId);
        return data;
    }

    /**
     * The number of open to-do items of each of the orgs, into counts.
     */
    public int getBacklogCounts(ArrayList<Long> orgIds, Map<Long, Integer> counts) {
        ResponseNode rsp = invoke("WorkNum", "getBacklogCounts", __packOrgIds(orgIds), 10000, true);
        MessagePacker packer = __reply(rsp);
        if (packer == null) return rsp.getRetcode() != 0 ? rsp.getRetcode() : -90006;
        try {
            int retcode = packer.getInt();
            if (retcode != 0) return retcode;
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // The reply gives a pair count, then each org id with its count; for example, 2 yields
            // two entries. A repeated id replaces the earlier value in the caller's map.
            for (int i = packer.getInt(); i > 0; i--) {
                // Java evaluates arguments left to right, so the id is read before its count,
                // matching the wire order.
                counts.put(packer.getLong(), packer.getInt());
            }
            return 0;
        } catch (PackException e) {
            // Entries added before the failure stay in counts.
            return -90006;
        }
    }

    /**
     * The open to-do items of the orgs, into backlogs.
     */
    public int getBacklogs(ArrayList<Long> orgIds, List<BacklogInfo> backlogs) {
        ResponseNode rsp = invoke("WorkNum", "getBacklogs", __packOrgIds(orgIds), 10000, true);
        MessagePacker packer = __reply(rsp);
        if (packer == null) return rsp.getRetcode() != 0 ? rsp.getRetcode() : -90006;
        try {
            int retcode = packer.getInt();
            if (retcode != 0) return retcode;
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // Each BacklogInfo consumes its own field count and any extra fields, which keeps the
            // reader aligned on the next item.
            for (int i = packer.getInt(); i > 0; i--) {
                BacklogInfo info = new BacklogInfo();
                info.unpackData(packer);
                backlogs.add(info);
            }
            return 0;
        } catch (PackException e) {
            // Items added before the failure stay in backlogs.
            return -90006;
        }
    }

    /**
     * Handles the to-do item of the app's workflow with the answer res.
     */
    public int submitBacklog(int appId, String data, String res, String workflowId) {
        MessagePacker packer = new MessagePacker();
        // Adds 5 for the count byte plus one tag for each of the four arguments.
        byte[] body = new byte[5 + MessagePacker.sizeOfInt(appId) + MessagePacker.sizeOfString(data)
                + MessagePacker.sizeOfString(res) + MessagePacker.sizeOfString(workflowId)];
        packer.setOutputBuffer(body);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putInt(appId);
        packer.putByte((byte) 3);
        packer.putString(data);
        packer.putByte((byte) 3);
        packer.putString(res);
        packer.putByte((byte) 3);
        packer.putString(workflowId);
        ResponseNode rsp = invoke("WorkNum", "submitBacklog", body, 10000, true);
        MessagePacker reply = __reply(rsp);
        if (reply == null) return rsp.getRetcode() != 0 ? rsp.getRetcode() : -90006;
        try {
            // This reply holds only the service's result, with no output field.
            return reply.getInt();
        } catch (PackException e) {
            return -90006;
        }
    }

    /** The reply's reader, or null when the transport failed. */
    private static MessagePacker __reply(ResponseNode rsp) {
        // A successful transport with no data also gives null, which each caller turns into
        // -90006.
        if (rsp.getRetcode() != 0 || rsp.getRspdata() == null) return null;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        return packer;
    }
}
