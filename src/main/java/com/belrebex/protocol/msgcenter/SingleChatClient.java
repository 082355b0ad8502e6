/*
 * Calls the remote SingleChat service's sendMsg, ackReadMsg and clearUnreadMsgCount methods
 * through the inherited invoke and asyncCall. Each service method has a static __pack method and a
 * static __unpack method. The __pack method first adds up the exact byte count, then writes a
 * field-count byte and, for each argument, a type tag followed by its value. The __unpack method
 * turns a reply node into one int result and writes any returned values into the caller's
 * listeners. Only sendMsg has a blocking form, and the short overloads fill in a 10000 timeout and
 * a login check.
 */
package com.belrebex.protocol.msgcenter;

import com.belrebex.protocol.msgstruct.AckSingleMsg;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the SingleChat service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class SingleChatClient extends ServiceClient {

    /**
     * Taken only on the slow path of get(), so the lock guards the first creation and nothing
     * else.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Volatile so that a thread which sees a non-null value on the unlocked fast path also sees a
     * fully built instance.
     */
    private static volatile SingleChatClient uniqInstance = null;

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * makes two threads racing on the first call build just one instance.
     */
    public static SingleChatClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new SingleChatClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    /**
     * The layout is a count byte of 5, then cid with tag 3, msgType with tag 2, content with tag
     * 8, and needBack and isBida with tag 1 each.
     */
    public static byte[] __packSendMsg(String cid, int msgType, byte[] content, boolean needBack, boolean isBida) {
        MessagePacker packer = new MessagePacker();
        // The 6 is the count byte plus five tag bytes, and the two later increments are the
        // boolean values at one byte each. The buffer is allocated at exactly this length, so
        // every put added below needs a matching increment here.
        int size = 6;
        size += MessagePacker.sizeOfString(cid);
        size += MessagePacker.sizeOfInt(msgType);
        size += MessagePacker.sizeOfBytes(content);
        size += 1;
        size += 1;
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 5);
        packer.putByte((byte) 3);
        packer.putString(cid);
        packer.putByte((byte) 2);
        packer.putInt(msgType);
        packer.putByte((byte) 8);
        packer.putBytes(content);
        packer.putByte((byte) 1);
        packer.putBoolean(needBack);
        packer.putByte((byte) 1);
        packer.putBoolean(isBida);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSendMsg(ResponseNode rsp, LongResultListener messageId, LongResultListener sendTime) {
        // A failed transport call never reaches the reply bytes, so the listeners stay untouched.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The reply's first int is the service's own result. If even that cannot be read,
            // -90006 is returned whatever the service meant.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // At least two result fields are required. If the service result is 0 and only one
            // field arrives, the method returns -90006. If the service result is non-zero and no
            // fields arrive, that result is returned and both listeners stay unset.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // messageId is stored before the second tag is checked. A bad second field therefore
            // leaves messageId set and sendTime unchanged.
            messageId.set(packer.getLong());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            sendTime.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int sendMsg(String cid, int msgType, byte[] content, boolean needBack, boolean isBida, LongResultListener messageId, LongResultListener sendTime) {
        // Uses the same defaults as every short overload in this class: timeout 10000 and
        // checkLogin true.
        return sendMsg(cid, msgType, content, needBack, isBida, messageId, sendTime, 10000, true);
    }

    public int sendMsg(String cid, int msgType, byte[] content, boolean needBack, boolean isBida, LongResultListener messageId, LongResultListener sendTime, int timeout, boolean checkLogin) {
        // Blocks until invoke hands back a reply node. Both the transport result and the service
        // result then come out of __unpackSendMsg.
        ResponseNode rsp = invoke("SingleChat", "sendMsg", __packSendMsg(cid, msgType, content, needBack, isBida), timeout, checkLogin);
        return __unpackSendMsg(rsp, messageId, sendTime);
    }

    public boolean async_sendMsg(String cid, int msgType, byte[] content, boolean needBack, boolean isBida, SendMsgCallback cb) {
        return async_sendMsg(cid, msgType, content, needBack, isBida, cb, 10000, true);
    }

    public boolean async_sendMsg(String cid, int msgType, byte[] content, boolean needBack, boolean isBida, SendMsgCallback cb, int timeout, boolean checkLogin) {
        // Returns only asyncCall's boolean. The reply goes to cb and is not unpacked here.
        return asyncCall("SingleChat", "sendMsg", __packSendMsg(cid, msgType, content, needBack, isBida), cb, timeout, checkLogin);
    }

    /**
     * Writes a field count of 1, a field tag of 4 and an element tag of 6. It then writes the list
     * length and each ack's own packed form, in list order.
     */
    public static byte[] __packAckReadMsg(ArrayList<AckSingleMsg> acks) {
        MessagePacker packer = new MessagePacker();
        // The 2 is the count byte plus the field's tag byte. Each AckSingleMsg.size() must equal
        // what its packData writes, or the exact-size buffer is overrun or left with unwritten
        // bytes.
        int size = 2;
        size += 1; // element tag
        if (acks == null) {
            // A null list takes one byte, a literal 0 written in place of the packed length.
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(acks.size());
            for (int i = 0; i < acks.size(); i++) {
                size += acks.get(i).size();
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (acks == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(acks.size());
            for (int i = 0; i < acks.size(); i++) {
                acks.get(i).packData(packer);
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackAckReadMsg(ResponseNode rsp) {
        // Follows the same order as __unpackSendMsg, but this reply carries no values beyond the
        // service result.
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

    public boolean async_ackReadMsg(ArrayList<AckSingleMsg> acks, AckReadMsgCallback cb) {
        return async_ackReadMsg(acks, cb, 10000, true);
    }

    public boolean async_ackReadMsg(ArrayList<AckSingleMsg> acks, AckReadMsgCallback cb, int timeout, boolean checkLogin) {
        // Only an asynchronous form exists for ackReadMsg, so the result reaches the caller solely
        // through cb.
        return asyncCall("SingleChat", "ackReadMsg", __packAckReadMsg(acks), cb, timeout, checkLogin);
    }

    /**
     * Writes a count of 2, cid with tag 3 and msgId with tag 2. The base of 3 is the count byte
     * plus the two tags.
     */
    public static byte[] __packClearUnreadMsgCount(String cid, long msgId) {
        MessagePacker packer = new MessagePacker();
        int size = 3;
        size += MessagePacker.sizeOfString(cid);
        size += MessagePacker.sizeOfLong(msgId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 3);
        packer.putString(cid);
        packer.putByte((byte) 2);
        packer.putLong(msgId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackClearUnreadMsgCount(ResponseNode rsp) {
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

    public boolean async_clearUnreadMsgCount(String cid, long msgId, ClearUnreadMsgCountCallback cb) {
        return async_clearUnreadMsgCount(cid, msgId, cb, 10000, true);
    }

    public boolean async_clearUnreadMsgCount(String cid, long msgId, ClearUnreadMsgCountCallback cb, int timeout, boolean checkLogin) {
        // Like ackReadMsg, this call has no blocking form, and __unpackClearUnreadMsgCount is the
        // decoder shown for its reply.
        return asyncCall("SingleChat", "clearUnreadMsgCount", __packClearUnreadMsgCount(cid, msgId), cb, timeout, checkLogin);
    }
}
