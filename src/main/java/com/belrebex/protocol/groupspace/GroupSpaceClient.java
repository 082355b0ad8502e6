/*
 * Wraps calls to the "GroupSpace" service: directory and file listing, renaming, moving, deleting,
 * download links and the upload steps. Each public instance method packs its arguments with a
 * static __pack method into a byte array sized exactly in advance, passes it to invoke with the
 * method name, timeout and login flag, and hands the returned ResponseNode to the matching static
 * __unpack method. The unpack methods write results into holders and lists the caller supplies and
 * return an int status. One shared client is created lazily by get(). The static pack and unpack
 * halves are public, so they can also be used on their own with any ResponseNode.
 */
package com.belrebex.protocol.groupspace;

import com.belrebex.protocol.fileoptstruct.FileUploadBaseInfo;
import com.belrebex.protocol.fileoptstruct.FileUploadInfo;
import com.belrebex.protocol.groupspacestruct.GroupSpaceDirInfo;
import com.belrebex.protocol.groupspacestruct.GroupSpaceFileInfo;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the GroupSpace service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class GroupSpaceClient extends ServiceClient {

    /**
     * Guards only the first creation of the shared client; once it exists, get() returns it
     * without taking the lock.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * volatile, so a thread on get()'s unlocked fast path sees a fully constructed client as soon
     * as the reference is non-null.
     */
    private static volatile GroupSpaceClient uniqInstance = null;

    /**
     * Double-checked lazy creation: threads that find no instance queue on the lock, and the
     * second null check inside stops a thread that waited from building a second client, so every
     * caller gets the same object.
     */
    public static GroupSpaceClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new GroupSpaceClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    /**
     * Layout: a leading byte with the field count (4 here), then for each argument a type byte
     * followed by its value, in argument order. The reader on the other side goes by position, so
     * this order must stay as it is. size starts at 5 for the count byte plus the four type bytes,
     * and the sizeOf terms add the values.
     */
    public static byte[] __packAddDir(long groupId, String orgId, long dirId, String name) {
        MessagePacker packer = new MessagePacker();
        int size = 5;
        size += MessagePacker.sizeOfLong(groupId);
        size += MessagePacker.sizeOfString(orgId);
        size += MessagePacker.sizeOfLong(dirId);
        size += MessagePacker.sizeOfString(name);
        // The buffer is allocated at exactly the computed size, so every put added below needs a
        // matching term in size above.
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 4);
        // In these packers type byte 2 always comes before a long, 3 before a string, 4 before a
        // list and 1 before a boolean.
        packer.putByte((byte) 2);
        packer.putLong(groupId);
        packer.putByte((byte) 3);
        packer.putString(orgId);
        packer.putByte((byte) 2);
        packer.putLong(dirId);
        packer.putByte((byte) 3);
        packer.putString(name);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackAddDir(ResponseNode rsp, LongResultListener newDirId) {
        // A transport failure is returned before the body is read, so newDirId is left untouched.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The body starts with the service's own result int, read before any field header; if
            // even that cannot be read the call is reported as -90006.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // At least one field is required, and it must carry the long type byte, before
            // newDirId is written; so newDirId is only set when that field reads fully, even if
            // the service result is non-zero.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            newDirId.set(packer.getLong());
        } catch (PackException e) {
            // A service error wins over an unpack error: a body with result 5 that is cut short
            // returns 5, while result 0 with the same short body returns -90006.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Convenience overload with the defaults used by every call in this client: timeout 10000 and
     * the login check on.
     */
    public int addDir(long groupId, String orgId, long dirId, String name, LongResultListener newDirId) {
        return addDir(groupId, orgId, dirId, name, newDirId, 10000, true);
    }

    /**
     * invoke hands back the response node directly, and it is unpacked at once, so the holder is
     * filled before this method returns.
     */
    public int addDir(long groupId, String orgId, long dirId, String name, LongResultListener newDirId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("GroupSpace", "addDir", __packAddDir(groupId, orgId, dirId, name), timeout, checkLogin);
        return __unpackAddDir(rsp, newDirId);
    }

    /**
     * Each list is written as type byte 4, an element type byte (2, for longs), then either a
     * single 0 byte when the list is null or an int count followed by every element. size starts
     * at 6: the count byte, three scalar type bytes and two list type bytes; the element type
     * bytes are added separately. With both lists null the size is 6 plus the uid, orgId and cid
     * sizes plus 4.
     */
    public static byte[] __packDelData(long uid, String orgId, long cid, ArrayList<Long> fileIds, ArrayList<Long> dirIds) {
        MessagePacker packer = new MessagePacker();
        int size = 6;
        size += MessagePacker.sizeOfLong(uid);
        size += MessagePacker.sizeOfString(orgId);
        size += MessagePacker.sizeOfLong(cid);
        size += 1; // element tag
        // Null and empty lists are sized differently: null takes one byte for the 0 written below,
        // an empty list takes sizeOfInt(0) for the putInt(0). The size branches and the put
        // branches must stay in step.
        if (fileIds == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(fileIds.size());
            for (int i = 0; i < fileIds.size(); i++) {
                // sizeOfLong is given each value, so the list is sized element by element rather
                // than as the count times a fixed width.
                size += MessagePacker.sizeOfLong(fileIds.get(i));
            }
        }
        size += 1; // element tag
        if (dirIds == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(dirIds.size());
            for (int i = 0; i < dirIds.size(); i++) {
                size += MessagePacker.sizeOfLong(dirIds.get(i));
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Five fields follow: uid, orgId, cid and the two lists.
        packer.putByte((byte) 5);
        packer.putByte((byte) 2);
        packer.putLong(uid);
        packer.putByte((byte) 3);
        packer.putString(orgId);
        packer.putByte((byte) 2);
        packer.putLong(cid);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (fileIds == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(fileIds.size());
            for (int i = 0; i < fileIds.size(); i++) {
                packer.putLong(fileIds.get(i));
            }
        }
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (dirIds == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(dirIds.size());
            for (int i = 0; i < dirIds.size(); i++) {
                packer.putLong(dirIds.get(i));
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackDelData(ResponseNode rsp) {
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
            // Nothing beyond the result int is read, so this call returns only a status and stores
            // no output.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int delData(long uid, String orgId, long cid, ArrayList<Long> fileIds, ArrayList<Long> dirIds) {
        return delData(uid, orgId, cid, fileIds, dirIds, 10000, true);
    }

    public int delData(long uid, String orgId, long cid, ArrayList<Long> fileIds, ArrayList<Long> dirIds, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("GroupSpace", "delData", __packDelData(uid, orgId, cid, fileIds, dirIds), timeout, checkLogin);
        return __unpackDelData(rsp);
    }

    /**
     * Three fields; size 4 is the count byte plus three type bytes.
     */
    public static byte[] __packGetData(long uid, String orgId, long cid) {
        MessagePacker packer = new MessagePacker();
        int size = 4;
        size += MessagePacker.sizeOfLong(uid);
        size += MessagePacker.sizeOfString(orgId);
        size += MessagePacker.sizeOfLong(cid);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(uid);
        packer.putByte((byte) 3);
        packer.putString(orgId);
        packer.putByte((byte) 2);
        packer.putLong(cid);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetData(ResponseNode rsp, ArrayList<GroupSpaceDirInfo> dirInfos, ArrayList<GroupSpaceFileInfo> fileInfos) {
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
            // Two list fields are read in order: directories first, then files.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int dirInfosSize = packer.getInt();
            // Counts outside 0 to 10485760 are rejected before the loop, so a corrupt count can
            // neither drive a huge number of allocations nor a negative loop.
            if (dirInfosSize > 10485760 || dirInfosSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < dirInfosSize; i++) {
                GroupSpaceDirInfo item = new GroupSpaceDirInfo();
                item.unpackData(packer);
                // Items are appended to the caller's list, which is not cleared first; if a later
                // read fails, the entries read before it stay in the lists while the return value
                // reports the error.
                dirInfos.add(item);
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int fileInfosSize = packer.getInt();
            if (fileInfosSize > 10485760 || fileInfosSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < fileInfosSize; i++) {
                GroupSpaceFileInfo item = new GroupSpaceFileInfo();
                item.unpackData(packer);
                fileInfos.add(item);
            }
        } catch (PackException e) {
            // Same rule as the other unpackers: a non-zero service result is returned as is,
            // otherwise -90006, and whatever was appended by then remains.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getData(long uid, String orgId, long cid, ArrayList<GroupSpaceDirInfo> dirInfos, ArrayList<GroupSpaceFileInfo> fileInfos) {
        return getData(uid, orgId, cid, dirInfos, fileInfos, 10000, true);
    }

    public int getData(long uid, String orgId, long cid, ArrayList<GroupSpaceDirInfo> dirInfos, ArrayList<GroupSpaceFileInfo> fileInfos, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("GroupSpace", "getData", __packGetData(uid, orgId, cid), timeout, checkLogin);
        return __unpackGetData(rsp, dirInfos, fileInfos);
    }

    /**
     * Same three-field layout as __packGetData, with fileId in the third field.
     */
    public static byte[] __packGetDownUrl(long uid, String orgId, long fileId) {
        MessagePacker packer = new MessagePacker();
        int size = 4;
        size += MessagePacker.sizeOfLong(uid);
        size += MessagePacker.sizeOfString(orgId);
        size += MessagePacker.sizeOfLong(fileId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(uid);
        packer.putByte((byte) 3);
        packer.putString(orgId);
        packer.putByte((byte) 2);
        packer.putLong(fileId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetDownUrl(ResponseNode rsp, KfUrlHolder url) {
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
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // url is only set when the field carries the string type byte and reads fully.
            url.set(packer.getString());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getDownUrl(long uid, String orgId, long fileId, KfUrlHolder url) {
        return getDownUrl(uid, orgId, fileId, url, 10000, true);
    }

    public int getDownUrl(long uid, String orgId, long fileId, KfUrlHolder url, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("GroupSpace", "getDownUrl", __packGetDownUrl(uid, orgId, fileId), timeout, checkLogin);
        return __unpackGetDownUrl(rsp, url);
    }

    /**
     * Same four-field layout as __packAddDir: long, string, long, string.
     */
    public static byte[] __packModifyDirName(long uid, String orgId, long dirId, String dirName) {
        MessagePacker packer = new MessagePacker();
        int size = 5;
        size += MessagePacker.sizeOfLong(uid);
        size += MessagePacker.sizeOfString(orgId);
        size += MessagePacker.sizeOfLong(dirId);
        size += MessagePacker.sizeOfString(dirName);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putLong(uid);
        packer.putByte((byte) 3);
        packer.putString(orgId);
        packer.putByte((byte) 2);
        packer.putLong(dirId);
        packer.putByte((byte) 3);
        packer.putString(dirName);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackModifyDirName(ResponseNode rsp) {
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
            // As in delData, only the result int is read from the reply.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int modifyDirName(long uid, String orgId, long dirId, String dirName) {
        return modifyDirName(uid, orgId, dirId, dirName, 10000, true);
    }

    public int modifyDirName(long uid, String orgId, long dirId, String dirName, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("GroupSpace", "modifyDirName", __packModifyDirName(uid, orgId, dirId, dirName), timeout, checkLogin);
        return __unpackModifyDirName(rsp);
    }

    /**
     * Same four-field layout as __packModifyDirName, with the file id and new file name.
     */
    public static byte[] __packModifyFileName(long uid, String orgId, long fileId, String fileName) {
        MessagePacker packer = new MessagePacker();
        int size = 5;
        size += MessagePacker.sizeOfLong(uid);
        size += MessagePacker.sizeOfString(orgId);
        size += MessagePacker.sizeOfLong(fileId);
        size += MessagePacker.sizeOfString(fileName);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putLong(uid);
        packer.putByte((byte) 3);
        packer.putString(orgId);
        packer.putByte((byte) 2);
        packer.putLong(fileId);
        packer.putByte((byte) 3);
        packer.putString(fileName);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackModifyFileName(ResponseNode rsp) {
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
            // No reply fields are read; the result int alone decides the return value.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int modifyFileName(long uid, String orgId, long fileId, String fileName) {
        return modifyFileName(uid, orgId, fileId, fileName, 10000, true);
    }

    public int modifyFileName(long uid, String orgId, long fileId, String fileName, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("GroupSpace", "modifyFileName", __packModifyFileName(uid, orgId, fileId, fileName), timeout, checkLogin);
        return __unpackModifyFileName(rsp);
    }

    /**
     * Same layout as __packDelData with one more long, dirId, after the two lists. size 7 is the
     * count byte, four scalar type bytes and two list type bytes; each list's element type byte is
     * added separately.
     */
    public static byte[] __packMoveData(long uid, String orgId, long cid, ArrayList<Long> fileIds, ArrayList<Long> dirIds, long dirId) {
        MessagePacker packer = new MessagePacker();
        int size = 7;
        size += MessagePacker.sizeOfLong(uid);
        size += MessagePacker.sizeOfString(orgId);
        size += MessagePacker.sizeOfLong(cid);
        size += 1; // element tag
        if (fileIds == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(fileIds.size());
            for (int i = 0; i < fileIds.size(); i++) {
                size += MessagePacker.sizeOfLong(fileIds.get(i));
            }
        }
        size += 1; // element tag
        if (dirIds == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(dirIds.size());
            for (int i = 0; i < dirIds.size(); i++) {
                size += MessagePacker.sizeOfLong(dirIds.get(i));
            }
        }
        size += MessagePacker.sizeOfLong(dirId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 6);
        packer.putByte((byte) 2);
        packer.putLong(uid);
        packer.putByte((byte) 3);
        packer.putString(orgId);
        packer.putByte((byte) 2);
        packer.putLong(cid);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (fileIds == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(fileIds.size());
            for (int i = 0; i < fileIds.size(); i++) {
                packer.putLong(fileIds.get(i));
            }
        }
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (dirIds == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(dirIds.size());
            for (int i = 0; i < dirIds.size(); i++) {
                packer.putLong(dirIds.get(i));
            }
        }
        // dirId is the last field, after both lists; the count byte 6 written first covers it.
        packer.putByte((byte) 2);
        packer.putLong(dirId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackMoveData(ResponseNode rsp) {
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
            // The status is the only output; nothing else is taken from the body.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int moveData(long uid, String orgId, long cid, ArrayList<Long> fileIds, ArrayList<Long> dirIds, long dirId) {
        return moveData(uid, orgId, cid, fileIds, dirIds, dirId, 10000, true);
    }

    public int moveData(long uid, String orgId, long cid, ArrayList<Long> fileIds, ArrayList<Long> dirIds, long dirId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("GroupSpace", "moveData", __packMoveData(uid, orgId, cid, fileIds, dirIds, dirId), timeout, checkLogin);
        return __unpackMoveData(rsp);
    }

    /**
     * The list holds structs: list type byte 4, element type byte 6, then a 0 byte for null or an
     * int count, followed by each element written by its own packData. size 5 is the count byte,
     * three scalar type bytes and the list type byte, and each element contributes its own size().
     */
    public static byte[] __packReadyUpload(long uid, String orgId, long groupId, ArrayList<FileUploadBaseInfo> uploadInfos) {
        MessagePacker packer = new MessagePacker();
        int size = 5;
        size += MessagePacker.sizeOfLong(uid);
        size += MessagePacker.sizeOfString(orgId);
        size += MessagePacker.sizeOfLong(groupId);
        size += 1; // element tag
        if (uploadInfos == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(uploadInfos.size());
            for (int i = 0; i < uploadInfos.size(); i++) {
                // Each element's size() must equal what its packData writes, since the buffer is
                // allocated at exactly this total.
                size += uploadInfos.get(i).size();
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putLong(uid);
        packer.putByte((byte) 3);
        packer.putString(orgId);
        packer.putByte((byte) 2);
        packer.putLong(groupId);
        packer.putByte((byte) 4);
        // Element type byte 6 comes before struct elements here, where the id lists in delData and
        // moveData use 2 for longs.
        packer.putByte((byte) 6);
        if (uploadInfos == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(uploadInfos.size());
            for (int i = 0; i < uploadInfos.size(); i++) {
                uploadInfos.get(i).packData(packer);
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackReadyUpload(ResponseNode rsp, ArrayList<FileUploadInfo> results) {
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
            // The same 0 to 10485760 bound as in getData, checked before any item is built.
            int resultsSize = packer.getInt();
            if (resultsSize > 10485760 || resultsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < resultsSize; i++) {
                FileUploadInfo item = new FileUploadInfo();
                item.unpackData(packer);
                // Appended to the caller's list, not replacing its contents; a failure partway
                // leaves the earlier items in place.
                results.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int readyUpload(long uid, String orgId, long groupId, ArrayList<FileUploadBaseInfo> uploadInfos, ArrayList<FileUploadInfo> results) {
        return readyUpload(uid, orgId, groupId, uploadInfos, results, 10000, true);
    }

    public int readyUpload(long uid, String orgId, long groupId, ArrayList<FileUploadBaseInfo> uploadInfos, ArrayList<FileUploadInfo> results, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("GroupSpace", "readyUpload", __packReadyUpload(uid, orgId, groupId, uploadInfos), timeout, checkLogin);
        return __unpackReadyUpload(rsp, results);
    }

    /**
     * Three fields, long, long and boolean; size 4 is the count byte plus three type bytes.
     */
    public static byte[] __packUploadEnd(long uid, long checkCode, boolean isSuccess) {
        MessagePacker packer = new MessagePacker();
        int size = 4;
        size += MessagePacker.sizeOfLong(uid);
        size += MessagePacker.sizeOfLong(checkCode);
        // The boolean value is counted as one byte, since no sizeOf helper is used for it.
        size += 1;
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(uid);
        packer.putByte((byte) 2);
        packer.putLong(checkCode);
        packer.putByte((byte) 1);
        packer.putBoolean(isSuccess);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackUploadEnd(ResponseNode rsp, KfUrlHolder url) {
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
            // One string field is expected; url is set only after its type byte matches and the
            // string reads fully.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            url.set(packer.getString());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int uploadEnd(long uid, long checkCode, boolean isSuccess, KfUrlHolder url) {
        return uploadEnd(uid, checkCode, isSuccess, url, 10000, true);
    }

    public int uploadEnd(long uid, long checkCode, boolean isSuccess, KfUrlHolder url, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("GroupSpace", "uploadEnd", __packUploadEnd(uid, checkCode, isSuccess), timeout, checkLogin);
        return __unpackUploadEnd(rsp, url);
    }

    /**
     * Six fields; size 7 is the count byte plus six type bytes, with the values added by the
     * sizeOf terms.
     */
    public static byte[] __packUploadOtherFile(long uid, String orgId, long groupId, long sourceId, long fileSize, String fileName) {
        MessagePacker packer = new MessagePacker();
        int size = 7;
        size += MessagePacker.sizeOfLong(uid);
        size += MessagePacker.sizeOfString(orgId);
        size += MessagePacker.sizeOfLong(groupId);
        size += MessagePacker.sizeOfLong(sourceId);
        size += MessagePacker.sizeOfLong(fileSize);
        size += MessagePacker.sizeOfString(fileName);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 6);
        packer.putByte((byte) 2);
        packer.putLong(uid);
        packer.putByte((byte) 3);
        packer.putString(orgId);
        packer.putByte((byte) 2);
        packer.putLong(groupId);
        packer.putByte((byte) 2);
        packer.putLong(sourceId);
        packer.putByte((byte) 2);
        packer.putLong(fileSize);
        packer.putByte((byte) 3);
        packer.putString(fileName);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackUploadOtherFile(ResponseNode rsp, LongResultListener fileId) {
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
            // fileId is only written when the single long field is present and reads fully.
            fileId.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Convenience overload with the defaults: timeout 10000 and the login check on.
     */
    public int uploadOtherFile(long uid, String orgId, long groupId, long sourceId, long fileSize, String fileName, LongResultListener fileId) {
        return uploadOtherFile(uid, orgId, groupId, sourceId, fileSize, fileName, fileId, 10000, true);
    }

    public int uploadOtherFile(long uid, String orgId, long groupId, long sourceId, long fileSize, String fileName, LongResultListener fileId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("GroupSpace", "uploadOtherFile", __packUploadOtherFile(uid, orgId, groupId, sourceId, fileSize, fileName), timeout, checkLogin);
        return __unpackUploadOtherFile(rsp, fileId);
    }
}
