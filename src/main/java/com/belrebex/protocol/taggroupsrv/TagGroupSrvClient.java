/*
 * Every operation comes in three parts. A static __pack method sizes a byte array and writes the
 * arguments as tagged fields. An instance method sends those bytes to TagGroupSrv through
 * invoke(). A static __unpack method reads the status code and any result from the ResponseNode.
 * The short overloads pass 10000 as the timeout and true for checkLogin, and the pack and unpack
 * halves need no client instance.
 */
package com.belrebex.protocol.taggroupsrv;

import com.belrebex.protocol.remindstruct.MemberUser;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the TagGroupSrv service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class TagGroupSrvClient extends ServiceClient {

    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile TagGroupSrvClient uniqInstance = null;

    /**
     * Double-checked locking. The volatile field lets calls after the first return without taking
     * the lock. The second null check under the lock stops two threads that both saw null from
     * each building a client.
     */
    public static TagGroupSrvClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new TagGroupSrvClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packAddTagGroup(long orgId, TagGroupDetail detail) {
        MessagePacker packer = new MessagePacker();
        // The 3 bytes are the field count and the two type tags; orgId goes as a long (tag 2) and
        // detail as a struct (tag 6). detail.size() must be exact, since the array is never grown,
        // and detail must not be null, as its size() is called at once.
        int size = 3;
        size += MessagePacker.sizeOfLong(orgId);
        size += detail.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 6);
        detail.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackAddTagGroup(ResponseNode rsp, LongResultListener bId) {
        int retcode = rsp.getRetcode();
        // A transport failure is passed on before the body is read, so the holder stays unset.
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The first value of the reply is the service's own status code; the result fields
            // come only after it.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // bId is set whenever the id field is present, even when the service's code is
            // non-zero, so its value alone does not show success.
            bId.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int addTagGroup(long orgId, TagGroupDetail detail, LongResultListener bId) {
        return addTagGroup(orgId, detail, bId, 10000, true);
    }

    public int addTagGroup(long orgId, TagGroupDetail detail, LongResultListener bId, int timeout, boolean checkLogin) {
        // Packing happens before invoke, so a null detail fails here without any request being
        // sent.
        ResponseNode rsp = invoke("TagGroupSrv", "addTagGroup", __packAddTagGroup(orgId, detail), timeout, checkLogin);
        return __unpackAddTagGroup(rsp, bId);
    }

    public static byte[] __packDelTagGroup(long orgId, long bId) {
        MessagePacker packer = new MessagePacker();
        // Both ids go as longs: 3 bytes for the count and two tags, plus the two encoded values.
        int size = 3;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfLong(bId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(bId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackDelTagGroup(ResponseNode rsp) {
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
            // No result fields are expected; this only requires that a field count can still be
            // read after the status code.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int delTagGroup(long orgId, long bId) {
        return delTagGroup(orgId, bId, 10000, true);
    }

    public int delTagGroup(long orgId, long bId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("TagGroupSrv", "delTagGroup", __packDelTagGroup(orgId, bId), timeout, checkLogin);
        return __unpackDelTagGroup(rsp);
    }

    public static byte[] __packGetTagGroupList(long orgId) {
        MessagePacker packer = new MessagePacker();
        // Here the size is 2 bytes, the count byte (which is 1) and the tag of the single long,
        // plus the encoded orgId.
        int size = 2;
        size += MessagePacker.sizeOfLong(orgId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetTagGroupList(ResponseNode rsp, ArrayList<TagGroupDetail> details) {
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
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int detailsSize = packer.getInt();
            // The same 0 to 10485760 bound that TagGroupDetail uses, checked before any item is
            // read.
            if (detailsSize > 10485760 || detailsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Details are appended to the caller's list without clearing it. If one fails to
            // unpack, the ones before stay in the list, and the result is the service's code, or
            // -90006 when that code was 0.
            for (int i = 0; i < detailsSize; i++) {
                TagGroupDetail item = new TagGroupDetail();
                item.unpackData(packer);
                details.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getTagGroupList(long orgId, ArrayList<TagGroupDetail> details) {
        return getTagGroupList(orgId, details, 10000, true);
    }

    public int getTagGroupList(long orgId, ArrayList<TagGroupDetail> details, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("TagGroupSrv", "getTagGroupList", __packGetTagGroupList(orgId), timeout, checkLogin);
        return __unpackGetTagGroupList(rsp, details);
    }

    public static byte[] __packModTagGroup(long orgId, TagGroupDetail detail) {
        MessagePacker packer = new MessagePacker();
        // Same layout as __packAddTagGroup: orgId as a long, then the whole detail as a struct.
        int size = 3;
        size += MessagePacker.sizeOfLong(orgId);
        size += detail.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 6);
        detail.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackModTagGroup(ResponseNode rsp) {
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
     * Uses the same 10000 timeout and login check as the other short overloads.
     */
    public int modTagGroup(long orgId, TagGroupDetail detail) {
        return modTagGroup(orgId, detail, 10000, true);
    }

    public int modTagGroup(long orgId, TagGroupDetail detail, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("TagGroupSrv", "modTagGroup", __packModTagGroup(orgId, detail), timeout, checkLogin);
        return __unpackModTagGroup(rsp);
    }
}
