package com.belrebex.protocol.clouddisk;

import com.belrebex.protocol.clouddiskstruct.CloudDiskDirInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskFileInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskPathInfo;
import com.belrebex.protocol.fileoptstruct.FileUploadInfo;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.result.NumberResultListener;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the CloudDisk service: the reply unpacking that its callbacks use, filling the holders,
 * lists and structs they hand in.
 */
public class CloudDiskClient extends ServiceClient {

    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static CloudDiskClient uniqInstance = null;

    public static CloudDiskClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new CloudDiskClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackAddOrgDirAdmin(ResponseNode rsp) {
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
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackAddOrgDirVisible(ResponseNode rsp) {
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
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackDelOrgDirAdmin(ResponseNode rsp) {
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
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackDelOrgDirVisible(ResponseNode rsp) {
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
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSetFileSafe(ResponseNode rsp) {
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
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSetOrgDirAdmin(ResponseNode rsp) {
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
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSetOrgDirVisible(ResponseNode rsp) {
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
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetApprovalDownUrl(ResponseNode rsp, KfUrlHolder kfUrl) {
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
            kfUrl.set(packer.getString());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetDirPath(ResponseNode rsp, ArrayList<CloudDiskPathInfo> pathInfos, KfUrlHolder kfUrl) {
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
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int pathInfosSize = packer.getInt();
            if (pathInfosSize > 10485760 || pathInfosSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < pathInfosSize; i++) {
                CloudDiskPathInfo item = new CloudDiskPathInfo();
                item.unpackData(packer);
                pathInfos.add(item);
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            kfUrl.set(packer.getString());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgData(ResponseNode rsp, ArrayList<CloudDiskDirInfo> dirInfos, ArrayList<CloudDiskFileInfo> fileInfos, IntResultListener totalDown, NumberResultListener downFlag) {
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
            if (packer.getFieldCount() < 4) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int dirInfosSize = packer.getInt();
            if (dirInfosSize > 10485760 || dirInfosSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < dirInfosSize; i++) {
                CloudDiskDirInfo item = new CloudDiskDirInfo();
                item.unpackData(packer);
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
                CloudDiskFileInfo item = new CloudDiskFileInfo();
                item.unpackData(packer);
                fileInfos.add(item);
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            totalDown.set(packer.getInt());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            downFlag.set(packer.getBoolean());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgDirAdmin(ResponseNode rsp, TreeMap<String, String> userDirMap) {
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
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int userDirMapSize = packer.getInt();
            if (userDirMapSize > 10485760 || userDirMapSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < userDirMapSize; i++) {
                String key = packer.getString();
                String value = packer.getString();
                userDirMap.put(key, value);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgDirVisible(ResponseNode rsp, TreeMap<String, String> adminDirMap, TreeMap<Long, String> deptDirMap) {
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
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int adminDirMapSize = packer.getInt();
            if (adminDirMapSize > 10485760 || adminDirMapSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < adminDirMapSize; i++) {
                String key = packer.getString();
                String value = packer.getString();
                adminDirMap.put(key, value);
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int deptDirMapSize = packer.getInt();
            if (deptDirMapSize > 10485760 || deptDirMapSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < deptDirMapSize; i++) {
                Long key = packer.getLong();
                String value = packer.getString();
                deptDirMap.put(key, value);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgPublicData(ResponseNode rsp, LongResultListener space, IntResultListener recycle, NumberResultListener dirOptAuthFlag, NumberResultListener fileOptAuthFlag) {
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
            if (packer.getFieldCount() < 4) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            space.set(packer.getLong());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            recycle.set(packer.getInt());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            dirOptAuthFlag.set(packer.getBoolean());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            fileOptAuthFlag.set(packer.getBoolean());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgShareFileOptType(ResponseNode rsp, IntResultListener dirAuthType, IntResultListener fileAuthType) {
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
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            dirAuthType.set(packer.getInt());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            fileAuthType.set(packer.getInt());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgShareNum(ResponseNode rsp, IntResultListener newSharefileNum, IntResultListener editSharefileNum, IntResultListener transpondSharefileNum) {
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
            if (packer.getFieldCount() < 3) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            newSharefileNum.set(packer.getInt());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            editSharefileNum.set(packer.getInt());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            transpondSharefileNum.set(packer.getInt());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgShareOptType(ResponseNode rsp, IntResultListener optType, NumberResultListener isOwn) {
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
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            optType.set(packer.getInt());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            isOwn.set(packer.getBoolean());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackReadyUploadOrg(ResponseNode rsp, ArrayList<FileUploadInfo> fileUploadInfos) {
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
            int fileUploadInfosSize = packer.getInt();
            if (fileUploadInfosSize > 10485760 || fileUploadInfosSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < fileUploadInfosSize; i++) {
                FileUploadInfo item = new FileUploadInfo();
                item.unpackData(packer);
                fileUploadInfos.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackReadyUploadUser(ResponseNode rsp, ArrayList<FileUploadInfo> fileUploadInfos) {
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
            int fileUploadInfosSize = packer.getInt();
            if (fileUploadInfosSize > 10485760 || fileUploadInfosSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < fileUploadInfosSize; i++) {
                FileUploadInfo item = new FileUploadInfo();
                item.unpackData(packer);
                fileUploadInfos.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }
}
