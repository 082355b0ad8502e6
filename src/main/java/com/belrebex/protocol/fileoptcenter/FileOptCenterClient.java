/*
 * Calls the FileOptCenter service through one shared client instance. Each operation has three
 * parts. A static __pack method builds an exactly sized request: a count byte, then a type tag
 * before each argument. The instance overloads pass those bytes to invoke, and the shorter
 * overload supplies timeout 10000 and checkLogin true. A static __unpack method turns the
 * ResponseNode into a return code and fills the caller's holders or listeners. A reply holds the
 * service's int code, then a field count and tagged output fields in a fixed order.
 */
package com.belrebex.protocol.fileoptcenter;

import com.belrebex.protocol.fileoptstruct.FileUploadBaseInfo;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.result.NumberResultListener;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the FileOptCenter service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class FileOptCenterClient extends ServiceClient {

    /**
     * Guards only the first creation of the shared instance.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * volatile ensures that a thread seeing a non-null reference also sees a fully constructed
     * client.
     */
    private static volatile FileOptCenterClient uniqInstance = null;

    /**
     * The unlocked check returns the existing instance without locking. The second check, made
     * under the lock, stops two racing first callers from each building a client.
     */
    public static FileOptCenterClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new FileOptCenterClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    /**
     * Four arguments give count byte 4 and a constant of 5 (1 count byte + 4 tag bytes).
     * sourceType is written with putInt yet carries tag 2, like the longs.
     */
    public static byte[] __packCopyCDiskFile(long uid, int sourceType, long sourceId, long fileId) {
        MessagePacker packer = new MessagePacker();
        int size = 5;
        size += MessagePacker.sizeOfLong(uid);
        size += MessagePacker.sizeOfInt(sourceType);
        size += MessagePacker.sizeOfLong(sourceId);
        size += MessagePacker.sizeOfLong(fileId);
        // The buffer is exactly the computed size. Adding or removing an argument means changing
        // the count byte, the constant and the sizeOf sum together.
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putLong(uid);
        packer.putByte((byte) 2);
        packer.putInt(sourceType);
        packer.putByte((byte) 2);
        packer.putLong(sourceId);
        packer.putByte((byte) 2);
        packer.putLong(fileId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackCopyCDiskFile(ResponseNode rsp, KfUrlHolder url) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // From here retcode holds the service's own code rather than the transport code.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // At least one field must be present. A reply carrying more fields passes, and the
            // extras are simply left unread.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // The holder is set only after its tag matches. On any failure above, it keeps
            // whatever it held before the call.
            url.set(packer.getString());
        } catch (PackException e) {
            // Even when the output cannot be read, a non-zero service code is returned in
            // preference to -90006.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int copyCDiskFile(long uid, int sourceType, long sourceId, long fileId, KfUrlHolder url) {
        // Delegates with timeout 10000 and login checking on.
        return copyCDiskFile(uid, sourceType, sourceId, fileId, url, 10000, true);
    }

    public int copyCDiskFile(long uid, int sourceType, long sourceId, long fileId, KfUrlHolder url, int timeout, boolean checkLogin) {
        // The ResponseNode goes straight to the unpack step whatever its retcode, since that step
        // handles transport failure first.
        ResponseNode rsp = invoke("FileOptCenter", "copyCDiskFile", __packCopyCDiskFile(uid, sourceType, sourceId, fileId), timeout, checkLogin);
        return __unpackCopyCDiskFile(rsp, url);
    }

    public static byte[] __packCopyFile2CDisk(long uid, int sourceType, long sourceId, long fileId, String filePath, String fileName) {
        MessagePacker packer = new MessagePacker();
        // Six arguments: 1 count byte + 6 tags = 7. Two longs, an int and a long take tag 2, and
        // the two strings take tag 3.
        int size = 7;
        size += MessagePacker.sizeOfLong(uid);
        size += MessagePacker.sizeOfInt(sourceType);
        size += MessagePacker.sizeOfLong(sourceId);
        size += MessagePacker.sizeOfLong(fileId);
        size += MessagePacker.sizeOfString(filePath);
        size += MessagePacker.sizeOfString(fileName);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 6);
        packer.putByte((byte) 2);
        packer.putLong(uid);
        packer.putByte((byte) 2);
        packer.putInt(sourceType);
        packer.putByte((byte) 2);
        packer.putLong(sourceId);
        packer.putByte((byte) 2);
        packer.putLong(fileId);
        packer.putByte((byte) 3);
        packer.putString(filePath);
        packer.putByte((byte) 3);
        packer.putString(fileName);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackCopyFile2CDisk(ResponseNode rsp) {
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
            // No output field is expected, so only the field count is read. Any fields the reply
            // carries are ignored.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int copyFile2CDisk(long uid, int sourceType, long sourceId, long fileId, String filePath, String fileName) {
        return copyFile2CDisk(uid, sourceType, sourceId, fileId, filePath, fileName, 10000, true);
    }

    public int copyFile2CDisk(long uid, int sourceType, long sourceId, long fileId, String filePath, String fileName, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("FileOptCenter", "copyFile2CDisk", __packCopyFile2CDisk(uid, sourceType, sourceId, fileId, filePath, fileName), timeout, checkLogin);
        return __unpackCopyFile2CDisk(rsp);
    }

    public static byte[] __packCopyFile2GSpace(long uid, String orgId, long groupId, String filePath, String fileName) {
        MessagePacker packer = new MessagePacker();
        // Five arguments give 6. orgId is a string here, tagged 3, unlike the numeric ids
        // elsewhere in this client.
        int size = 6;
        size += MessagePacker.sizeOfLong(uid);
        size += MessagePacker.sizeOfString(orgId);
        size += MessagePacker.sizeOfLong(groupId);
        size += MessagePacker.sizeOfString(filePath);
        size += MessagePacker.sizeOfString(fileName);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 5);
        packer.putByte((byte) 2);
        packer.putLong(uid);
        packer.putByte((byte) 3);
        packer.putString(orgId);
        packer.putByte((byte) 2);
        packer.putLong(groupId);
        packer.putByte((byte) 3);
        packer.putString(filePath);
        packer.putByte((byte) 3);
        packer.putString(fileName);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackCopyFile2GSpace(ResponseNode rsp, LongResultListener fileId) {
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
            // The listener receives the long only after the tag-2 check. A failed check leaves it
            // unset and yields the service code or -90006.
            fileId.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int copyFile2GSpace(long uid, String orgId, long groupId, String filePath, String fileName, LongResultListener fileId) {
        return copyFile2GSpace(uid, orgId, groupId, filePath, fileName, fileId, 10000, true);
    }

    public int copyFile2GSpace(long uid, String orgId, long groupId, String filePath, String fileName, LongResultListener fileId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("FileOptCenter", "copyFile2GSpace", __packCopyFile2GSpace(uid, orgId, groupId, filePath, fileName), timeout, checkLogin);
        return __unpackCopyFile2GSpace(rsp, fileId);
    }

    public static byte[] __packCopyFileAgain(String token, String fileCode) {
        MessagePacker packer = new MessagePacker();
        // Two string arguments: 1 + 2 = 3, with tag 3 before each.
        int size = 3;
        size += MessagePacker.sizeOfString(token);
        size += MessagePacker.sizeOfString(fileCode);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 3);
        packer.putString(token);
        packer.putByte((byte) 3);
        packer.putString(fileCode);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackCopyFileAgain(ResponseNode rsp, KfUrlHolder url) {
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
            url.set(packer.getString());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int copyFileAgain(String token, String fileCode, KfUrlHolder url) {
        return copyFileAgain(token, fileCode, url, 10000, true);
    }

    public int copyFileAgain(String token, String fileCode, KfUrlHolder url, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("FileOptCenter", "copyFileAgain", __packCopyFileAgain(token, fileCode), timeout, checkLogin);
        return __unpackCopyFileAgain(rsp, url);
    }

    public static byte[] __packCopyFileCDisk2GSpace(long uid, String orgId, long sourceGroupId, long sourceDirId, long sourceFileId, int sourceType, long fileSize) {
        MessagePacker packer = new MessagePacker();
        // Seven arguments give 8 and count byte 7. Six numeric values use tag 2, and orgId uses
        // tag 3.
        int size = 8;
        size += MessagePacker.sizeOfLong(uid);
        size += MessagePacker.sizeOfString(orgId);
        size += MessagePacker.sizeOfLong(sourceGroupId);
        size += MessagePacker.sizeOfLong(sourceDirId);
        size += MessagePacker.sizeOfLong(sourceFileId);
        size += MessagePacker.sizeOfInt(sourceType);
        size += MessagePacker.sizeOfLong(fileSize);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 7);
        packer.putByte((byte) 2);
        packer.putLong(uid);
        packer.putByte((byte) 3);
        packer.putString(orgId);
        packer.putByte((byte) 2);
        packer.putLong(sourceGroupId);
        packer.putByte((byte) 2);
        packer.putLong(sourceDirId);
        packer.putByte((byte) 2);
        packer.putLong(sourceFileId);
        // sourceType again goes out through putInt under tag 2.
        packer.putByte((byte) 2);
        packer.putInt(sourceType);
        packer.putByte((byte) 2);
        packer.putLong(fileSize);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackCopyFileCDisk2GSpace(ResponseNode rsp, LongResultListener fileId) {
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
            // Same outcome rules as __unpackCopyFile2GSpace: one long output under tag 2.
            fileId.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int copyFileCDisk2GSpace(long uid, String orgId, long sourceGroupId, long sourceDirId, long sourceFileId, int sourceType, long fileSize, LongResultListener fileId) {
        return copyFileCDisk2GSpace(uid, orgId, sourceGroupId, sourceDirId, sourceFileId, sourceType, fileSize, fileId, 10000, true);
    }

    public int copyFileCDisk2GSpace(long uid, String orgId, long sourceGroupId, long sourceDirId, long sourceFileId, int sourceType, long fileSize, LongResultListener fileId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("FileOptCenter", "copyFileCDisk2GSpace", __packCopyFileCDisk2GSpace(uid, orgId, sourceGroupId, sourceDirId, sourceFileId, sourceType, fileSize), timeout, checkLogin);
        return __unpackCopyFileCDisk2GSpace(rsp, fileId);
    }

    public static byte[] __packCopyFileGSpace2CDisk(long uid, int sourceType, long sourceId, long fileId, long fileSize, String orgId) {
        MessagePacker packer = new MessagePacker();
        // Six arguments: 1 + 6 = 7. orgId comes last here, as the only tag-3 field.
        int size = 7;
        size += MessagePacker.sizeOfLong(uid);
        size += MessagePacker.sizeOfInt(sourceType);
        size += MessagePacker.sizeOfLong(sourceId);
        size += MessagePacker.sizeOfLong(fileId);
        size += MessagePacker.sizeOfLong(fileSize);
        size += MessagePacker.sizeOfString(orgId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 6);
        packer.putByte((byte) 2);
        packer.putLong(uid);
        packer.putByte((byte) 2);
        packer.putInt(sourceType);
        packer.putByte((byte) 2);
        packer.putLong(sourceId);
        packer.putByte((byte) 2);
        packer.putLong(fileId);
        packer.putByte((byte) 2);
        packer.putLong(fileSize);
        packer.putByte((byte) 3);
        packer.putString(orgId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackCopyFileGSpace2CDisk(ResponseNode rsp) {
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
            // As in __unpackCopyFile2CDisk, nothing is read beyond the field count.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int copyFileGSpace2CDisk(long uid, int sourceType, long sourceId, long fileId, long fileSize, String orgId) {
        return copyFileGSpace2CDisk(uid, sourceType, sourceId, fileId, fileSize, orgId, 10000, true);
    }

    public int copyFileGSpace2CDisk(long uid, int sourceType, long sourceId, long fileId, long fileSize, String orgId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("FileOptCenter", "copyFileGSpace2CDisk", __packCopyFileGSpace2CDisk(uid, sourceType, sourceId, fileId, fileSize, orgId), timeout, checkLogin);
        return __unpackCopyFileGSpace2CDisk(rsp);
    }

    public static byte[] __packCopyGSpaceFile(long uid, String orgId, long groupId) {
        MessagePacker packer = new MessagePacker();
        // Three arguments: 1 + 3 = 4.
        int size = 4;
        size += MessagePacker.sizeOfLong(uid);
        size += MessagePacker.sizeOfString(orgId);
        size += MessagePacker.sizeOfLong(groupId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(uid);
        packer.putByte((byte) 3);
        packer.putString(orgId);
        packer.putByte((byte) 2);
        packer.putLong(groupId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackCopyGSpaceFile(ResponseNode rsp, KfUrlHolder url) {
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
            // The string under tag 3 fills the url holder. On a failed check the holder is left as
            // it was.
            url.set(packer.getString());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int copyGSpaceFile(long uid, String orgId, long groupId, KfUrlHolder url) {
        return copyGSpaceFile(uid, orgId, groupId, url, 10000, true);
    }

    public int copyGSpaceFile(long uid, String orgId, long groupId, KfUrlHolder url, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("FileOptCenter", "copyGSpaceFile", __packCopyGSpaceFile(uid, orgId, groupId), timeout, checkLogin);
        return __unpackCopyGSpaceFile(rsp, url);
    }

    public static byte[] __packGetCopyDownUrl(String token, String fileCode) {
        MessagePacker packer = new MessagePacker();
        // Same layout as __packCopyFileAgain: two tag-3 strings behind count byte 2.
        int size = 3;
        size += MessagePacker.sizeOfString(token);
        size += MessagePacker.sizeOfString(fileCode);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 3);
        packer.putString(token);
        packer.putByte((byte) 3);
        packer.putString(fileCode);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetCopyDownUrl(ResponseNode rsp, KfUrlHolder url) {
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
            url.set(packer.getString());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getCopyDownUrl(String token, String fileCode, KfUrlHolder url) {
        return getCopyDownUrl(token, fileCode, url, 10000, true);
    }

    public int getCopyDownUrl(String token, String fileCode, KfUrlHolder url, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("FileOptCenter", "getCopyDownUrl", __packGetCopyDownUrl(token, fileCode), timeout, checkLogin);
        return __unpackGetCopyDownUrl(rsp, url);
    }

    public static byte[] __packReadyUpload(FileUploadBaseInfo info) {
        MessagePacker packer = new MessagePacker();
        // 2 is this message's count byte plus the one tag byte. info.size() must match exactly
        // what info.packData writes, or the fixed buffer is too small or has unused bytes.
        int size = 2;
        size += info.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        // Tag 6 precedes the nested structure, which info.packData writes with its own count byte
        // and tags.
        packer.putByte((byte) 6);
        info.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackReadyUpload(ResponseNode rsp, NumberResultListener isExist, KfUrlHolder checkCode, KfUrlHolder url, KfUrlHolder fileCode) {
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
            // Four outputs are read in order: a boolean under tag 1, then three strings under tag
            // 3.
            if (packer.getFieldCount() < 4) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // Outputs are set one by one. If a later tag check fails, earlier outputs such as
            // isExist are already filled while the later holders keep their old values.
            isExist.set(packer.getBoolean());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            checkCode.set(packer.getString());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            url.set(packer.getString());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            fileCode.set(packer.getString());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int readyUpload(FileUploadBaseInfo info, NumberResultListener isExist, KfUrlHolder checkCode, KfUrlHolder url, KfUrlHolder fileCode) {
        return readyUpload(info, isExist, checkCode, url, fileCode, 10000, true);
    }

    public int readyUpload(FileUploadBaseInfo info, NumberResultListener isExist, KfUrlHolder checkCode, KfUrlHolder url, KfUrlHolder fileCode, int timeout, boolean checkLogin) {
        // The single info argument is the whole request. Its four results come back only through
        // the holders.
        ResponseNode rsp = invoke("FileOptCenter", "readyUpload", __packReadyUpload(info), timeout, checkLogin);
        return __unpackReadyUpload(rsp, isExist, checkCode, url, fileCode);
    }

    public static byte[] __packUploadSuc(String checkCode) {
        MessagePacker packer = new MessagePacker();
        // One string argument: 1 count byte + 1 tag byte = 2.
        int size = 2;
        size += MessagePacker.sizeOfString(checkCode);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 3);
        packer.putString(checkCode);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackUploadSuc(ResponseNode rsp, KfUrlHolder fileCode, KfUrlHolder downUrl) {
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
            // Two tag-3 strings are expected: fileCode first, then downUrl.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            fileCode.set(packer.getString());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // Reached only if fileCode was set. A failure here leaves fileCode filled and downUrl
            // unchanged.
            downUrl.set(packer.getString());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int uploadSuc(String checkCode, KfUrlHolder fileCode, KfUrlHolder downUrl) {
        return uploadSuc(checkCode, fileCode, downUrl, 10000, true);
    }

    public int uploadSuc(String checkCode, KfUrlHolder fileCode, KfUrlHolder downUrl, int timeout, boolean checkLogin) {
        // checkCode is sent as the only request field, and the results come back through fileCode
        // and downUrl.
        ResponseNode rsp = invoke("FileOptCenter", "uploadSuc", __packUploadSuc(checkCode), timeout, checkLogin);
        return __unpackUploadSuc(rsp, fileCode, downUrl);
    }
}
