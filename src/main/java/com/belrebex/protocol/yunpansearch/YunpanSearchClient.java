/*
 * Calls the two search methods of the YunpanSearch service and turns their replies into FileInfo
 * lists. Each public call builds its request bytes with a static __pack method and sends them
 * through the inherited invoke with a timeout and a login flag. It then hands the response to the
 * matching __unpack method, which appends results to the caller's list and returns a status code.
 * One shared instance is handed out by get(), while the static pack and unpack methods keep no
 * state of their own.
 */
package com.belrebex.protocol.yunpansearch;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the YunpanSearch service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class YunpanSearchClient extends ServiceClient {

    /**
     * The lock guards only first creation; volatile lets later calls see the built instance
     * without taking the lock.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile YunpanSearchClient uniqInstance = null;

    public static YunpanSearchClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            // Checked again under the lock so that two threads racing past the first check create
            // only one instance.
            if (uniqInstance == null) uniqInstance = new YunpanSearchClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packBigSearch(ArrayList<Long> orgIds, String keyword, int count) {
        MessagePacker packer = new MessagePacker();
        // Starts with the field-count byte and one tag for each of the three fields.
        int size = 4;
        size += 1; // element tag
        // A null list is written as a single zero byte in place of the element count, so it is
        // sized as one byte, matching the putByte(0) below. For two ids the list part is instead
        // sizeOfInt(2) plus sizeOfLong of each id.
        if (orgIds == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(orgIds.size());
            for (int i = 0; i < orgIds.size(); i++) {
                size += MessagePacker.sizeOfLong(orgIds.get(i));
            }
        }
        size += MessagePacker.sizeOfString(keyword);
        size += MessagePacker.sizeOfInt(count);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count 3, then the list's own tag and its element tag, ahead of the element count
        // and the ids.
        packer.putByte((byte) 3);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (orgIds == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(orgIds.size());
            for (int i = 0; i < orgIds.size(); i++) {
                packer.putLong(orgIds.get(i));
            }
        }
        packer.putByte((byte) 3);
        packer.putString(keyword);
        packer.putByte((byte) 2);
        packer.putInt(count);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackBigSearch(ResponseNode rsp, ArrayList<FileInfo> files) {
        // A failed transport leaves no reply to read, so its code is returned before the buffer is
        // touched.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The reply starts with the service's own result as a plain int, ahead of any tagged
            // field.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // After the result, the reply must hold at least one field, and that field must carry
            // the list tag before its element count.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int filesSize = packer.getInt();
            // Counts above 10485760 or below zero are rejected before the loop, so a corrupt count
            // never starts the item loop.
            if (filesSize > 10485760 || filesSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Items are appended to the caller's list, which is not cleared first. If item k fails
            // to unpack, the k items before it stay in the list while the call still returns an
            // error code.
            for (int i = 0; i < filesSize; i++) {
                FileInfo item = new FileInfo();
                item.unpackData(packer);
                files.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Fills in a timeout of 10000 and turns the login check on.
     */
    public int bigSearch(ArrayList<Long> orgIds, String keyword, int count, ArrayList<FileInfo> files) {
        return bigSearch(orgIds, keyword, count, files, 10000, true);
    }

    public int bigSearch(ArrayList<Long> orgIds, String keyword, int count, ArrayList<FileInfo> files, int timeout, boolean checkLogin) {
        // The request is packed before invoke runs, so its buffer is exactly the size
        // __packBigSearch computed.
        ResponseNode rsp = invoke("YunpanSearch", "bigSearch", __packBigSearch(orgIds, keyword, count), timeout, checkLogin);
        return __unpackBigSearch(rsp, files);
    }

    public static byte[] __packSmallSearch(long orgId, long parentId, int shareType, String keyword, int count) {
        MessagePacker packer = new MessagePacker();
        // Starts with the field-count byte and one tag for each of the five fields.
        int size = 6;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfLong(parentId);
        size += MessagePacker.sizeOfInt(shareType);
        size += MessagePacker.sizeOfString(keyword);
        size += MessagePacker.sizeOfInt(count);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count 5, then orgId, parentId, shareType, keyword and count, each after its tag.
        // shareType and count are ints written under the same tag as the longs.
        packer.putByte((byte) 5);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(parentId);
        packer.putByte((byte) 2);
        packer.putInt(shareType);
        packer.putByte((byte) 3);
        packer.putString(keyword);
        packer.putByte((byte) 2);
        packer.putInt(count);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSmallSearch(ResponseNode rsp, ArrayList<FileInfo> files) {
        // Same reply layout and checks as __unpackBigSearch: the service result, then a list of
        // FileInfo whose count is bounded by 10485760, appended to files.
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
            int filesSize = packer.getInt();
            if (filesSize > 10485760 || filesSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < filesSize; i++) {
                FileInfo item = new FileInfo();
                item.unpackData(packer);
                files.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Fills in a timeout of 10000 and turns the login check on.
     */
    public int smallSearch(long orgId, long parentId, int shareType, String keyword, int count, ArrayList<FileInfo> files) {
        return smallSearch(orgId, parentId, shareType, keyword, count, files, 10000, true);
    }

    public int smallSearch(long orgId, long parentId, int shareType, String keyword, int count, ArrayList<FileInfo> files, int timeout, boolean checkLogin) {
        // Sent as method smallSearch of service YunpanSearch; the reply is unpacked into files in
        // the order the items arrive.
        ResponseNode rsp = invoke("YunpanSearch", "smallSearch", __packSmallSearch(orgId, parentId, shareType, keyword, count), timeout, checkLogin);
        return __unpackSmallSearch(rsp, files);
    }
}
