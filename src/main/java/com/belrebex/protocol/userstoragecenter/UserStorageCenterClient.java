/*
 * Wraps the UserStorageCenter service's remote methods. For each one, a static __pack method sizes
 * a byte array and fills it with a field count and the tagged arguments. A blocking overload sends
 * that array through invoke(), or asyncCall() for delOrgContactDesc. A static __unpack method then
 * reads the leading result code and the output fields into the holders, lists or maps the caller
 * passes in. Each __pack method must compute its size from the same fields it writes, because the
 * array is allocated at that size before anything is written.
 */
package com.belrebex.protocol.userstoragecenter;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the UserStorageCenter service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class UserStorageCenterClient extends ServiceClient {

    /**
     * The same lazy singleton as UserStatusClient: the volatile read skips the lock once the
     * instance is set, and the lock keeps first callers that race from building two instances.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile UserStorageCenterClient uniqInstance = null;

    public static UserStorageCenterClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new UserStorageCenterClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packDelOrgContactDesc(long orgId) {
        MessagePacker packer = new MessagePacker();
        // 2 = the count byte plus the tag of the single long argument.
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
    public static int __unpackDelOrgContactDesc(ResponseNode rsp) {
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
            // delOrgContactDesc has no output fields, so the field count is the only thing read; a
            // PackException from that read falls back as the method's comment describes.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Returns what asyncCall reports, not a service code; the result reaches cb.process() through
     * DelOrgContactDescCallback.__process, which runs __unpackDelOrgContactDesc on the reply.
     */
    public boolean async_delOrgContactDesc(long orgId, DelOrgContactDescCallback cb) {
        return async_delOrgContactDesc(orgId, cb, 10000, true);
    }

    public boolean async_delOrgContactDesc(long orgId, DelOrgContactDescCallback cb, int timeout, boolean checkLogin) {
        return asyncCall("UserStorageCenter", "delOrgContactDesc", __packDelOrgContactDesc(orgId), cb, timeout, checkLogin);
    }

    public static byte[] __packCheckUserMobile(ArrayList<Long> orgIds, String uid, String mobile, String areaCode, String countryCode, String countryName) {
        MessagePacker packer = new MessagePacker();
        // 7 = the count byte plus six field tags; the extra byte below is the element tag that
        // follows the list tag.
        int size = 7;
        size += 1; // element tag
        // A null list is packed as one zero byte, so it is sized as 1 here to keep the buffer
        // length equal to what is written.
        if (orgIds == null) {
            size += 1;
        } else {
            // For example, two org ids add sizeOfInt(2) plus two sizeOfLong terms.
            size += MessagePacker.sizeOfInt(orgIds.size());
            for (int i = 0; i < orgIds.size(); i++) {
                size += MessagePacker.sizeOfLong(orgIds.get(i));
            }
        }
        size += MessagePacker.sizeOfString(uid);
        size += MessagePacker.sizeOfString(mobile);
        size += MessagePacker.sizeOfString(areaCode);
        size += MessagePacker.sizeOfString(countryCode);
        size += MessagePacker.sizeOfString(countryName);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 6);
        // List tag 4, then element tag 2, because every element is a long.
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
        packer.putString(uid);
        packer.putByte((byte) 3);
        packer.putString(mobile);
        packer.putByte((byte) 3);
        packer.putString(areaCode);
        packer.putByte((byte) 3);
        packer.putString(countryCode);
        packer.putByte((byte) 3);
        packer.putString(countryName);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackCheckUserMobile(ResponseNode rsp) {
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
            // As with delOrgContactDesc, no output fields are expected beyond the result code.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults to a timeout of 10000 with the login check on, and returns only after invoke()
     * gives back the reply.
     */
    public int checkUserMobile(ArrayList<Long> orgIds, String uid, String mobile, String areaCode, String countryCode, String countryName) {
        return checkUserMobile(orgIds, uid, mobile, areaCode, countryCode, countryName, 10000, true);
    }

    public int checkUserMobile(ArrayList<Long> orgIds, String uid, String mobile, String areaCode, String countryCode, String countryName, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("UserStorageCenter", "checkUserMobile", __packCheckUserMobile(orgIds, uid, mobile, areaCode, countryCode, countryName), timeout, checkLogin);
        return __unpackCheckUserMobile(rsp);
    }

    public static byte[] __packGetOrgContactDesc(long orgId, long version) {
        MessagePacker packer = new MessagePacker();
        // 3 = the count byte plus two tags, one for each long.
        int size = 3;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfLong(version);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(version);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgContactDesc(ResponseNode rsp, TreeMap<String, String> desc, LongResultListener newVersion) {
        int retcode = rsp.getRetcode();
        // A transport failure returns before anything is read, so desc and newVersion stay as the
        // caller passed them.
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // Two output fields are required: the description map and the new version.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            // Tag 5 marks a map; its entries follow as bare key and value strings, with no tag on
            // each entry.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int descSize = packer.getInt();
            // A negative count, or one above 10485760, fails here before any entry is read.
            if (descSize > 10485760 || descSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < descSize; i++) {
                String key = packer.getString();
                String value = packer.getString();
                // put() keeps the last value for a key sent twice, and entries already in the
                // caller's map stay unless a key overwrites them.
                desc.put(key, value);
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // Written only after every entry is read; on a failure the holder keeps its old value
            // while the map may hold a partial set.
            newVersion.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getOrgContactDesc(long orgId, long version, TreeMap<String, String> desc, LongResultListener newVersion) {
        return getOrgContactDesc(orgId, version, desc, newVersion, 10000, true);
    }

    public int getOrgContactDesc(long orgId, long version, TreeMap<String, String> desc, LongResultListener newVersion, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("UserStorageCenter", "getOrgContactDesc", __packGetOrgContactDesc(orgId, version), timeout, checkLogin);
        return __unpackGetOrgContactDesc(rsp, desc, newVersion);
    }

    public static byte[] __packSetOrgContactDesc(long orgId, String uid, String remark) {
        MessagePacker packer = new MessagePacker();
        // 4 = the count byte plus three tags: one long and two strings.
        int size = 4;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfString(uid);
        size += MessagePacker.sizeOfString(remark);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 3);
        packer.putString(uid);
        packer.putByte((byte) 3);
        packer.putString(remark);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSetOrgContactDesc(ResponseNode rsp, LongResultListener newVersion) {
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
            // One output field is required: the version after the write.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            newVersion.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int setOrgContactDesc(long orgId, String uid, String remark, LongResultListener newVersion) {
        return setOrgContactDesc(orgId, uid, remark, newVersion, 10000, true);
    }

    public int setOrgContactDesc(long orgId, String uid, String remark, LongResultListener newVersion, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("UserStorageCenter", "setOrgContactDesc", __packSetOrgContactDesc(orgId, uid, remark), timeout, checkLogin);
        return __unpackSetOrgContactDesc(rsp, newVersion);
    }

    public static byte[] __packGetPersonalSetting(long version) {
        MessagePacker packer = new MessagePacker();
        // 2 = the count byte plus the tag of the version argument.
        int size = 2;
        size += MessagePacker.sizeOfLong(version);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(version);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetPersonalSetting(ResponseNode rsp, PersonalSetting setting, LongResultListener newVersion) {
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
            // Tag 6 marks an embedded struct; setting.unpackData fills the caller's object in
            // place, field by field, so a failure partway leaves it partly updated.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            setting.unpackData(packer);
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            newVersion.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getPersonalSetting(long version, PersonalSetting setting, LongResultListener newVersion) {
        return getPersonalSetting(version, setting, newVersion, 10000, true);
    }

    public int getPersonalSetting(long version, PersonalSetting setting, LongResultListener newVersion, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("UserStorageCenter", "getPersonalSetting", __packGetPersonalSetting(version), timeout, checkLogin);
        return __unpackGetPersonalSetting(rsp, setting, newVersion);
    }

    public static byte[] __packSetPersonalSetting(PersonalSetting setting) {
        MessagePacker packer = new MessagePacker();
        // 2 = the count byte plus the struct tag; setting.size() adds the struct's own count byte,
        // tags and values, and a null setting throws NullPointerException here before anything is
        // sent.
        int size = 2;
        size += setting.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        // The nested struct writes its own field count, so it must come right after its tag 6.
        setting.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSetPersonalSetting(ResponseNode rsp, LongResultListener newVersion) {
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
            newVersion.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int setPersonalSetting(PersonalSetting setting, LongResultListener newVersion) {
        return setPersonalSetting(setting, newVersion, 10000, true);
    }

    public int setPersonalSetting(PersonalSetting setting, LongResultListener newVersion, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("UserStorageCenter", "setPersonalSetting", __packSetPersonalSetting(setting), timeout, checkLogin);
        return __unpackSetPersonalSetting(rsp, newVersion);
    }

    public static byte[] __packGetPersonalSettingBatch(ArrayList<String> uids) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        // The element tag byte is 3 here, because every uid is a string.
        size += 1; // element tag
        if (uids == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(uids.size());
            for (int i = 0; i < uids.size(); i++) {
                size += MessagePacker.sizeOfString(uids.get(i));
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        // A null uids list goes out as a single zero byte, matching the 1 counted for it above.
        if (uids == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(uids.size());
            for (int i = 0; i < uids.size(); i++) {
                packer.putString(uids.get(i));
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetPersonalSettingBatch(ResponseNode rsp, TreeMap<String, PersonalSetting> settings) {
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
            // Only one output field is required: the map from uid to settings.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int settingsSize = packer.getInt();
            if (settingsSize > 10485760 || settingsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < settingsSize; i++) {
                String key = packer.getString();
                // Each value gets a fresh PersonalSetting; each map entry is a bare key string
                // followed directly by the struct.
                PersonalSetting value = new PersonalSetting();
                value.unpackData(packer);
                settings.put(key, value);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getPersonalSettingBatch(ArrayList<String> uids, TreeMap<String, PersonalSetting> settings) {
        return getPersonalSettingBatch(uids, settings, 10000, true);
    }

    public int getPersonalSettingBatch(ArrayList<String> uids, TreeMap<String, PersonalSetting> settings, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("UserStorageCenter", "getPersonalSettingBatch", __packGetPersonalSettingBatch(uids), timeout, checkLogin);
        return __unpackGetPersonalSettingBatch(rsp, settings);
    }

    public static byte[] __packGetRecentContacts(int type, int count, long cacheTime) {
        MessagePacker packer = new MessagePacker();
        // 4 = the count byte plus three tags; type and count are ints and cacheTime is a long, all
        // written under tag 2.
        int size = 4;
        size += MessagePacker.sizeOfInt(type);
        size += MessagePacker.sizeOfInt(count);
        size += MessagePacker.sizeOfLong(cacheTime);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putInt(type);
        packer.putByte((byte) 2);
        packer.putInt(count);
        packer.putByte((byte) 2);
        packer.putLong(cacheTime);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetRecentContacts(ResponseNode rsp, TreeMap<Long, ArrayList<StorageUser>> groups, LongResultListener time) {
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
            int groupsSize = packer.getInt();
            if (groupsSize > 10485760 || groupsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < groupsSize; i++) {
                // Each entry is a long key followed directly by an element count and that many
                // StorageUser structs, with no tags between them.
                Long key = packer.getLong();
                int n = packer.getInt();
                // The inner count is bounded like the outer one, so the ArrayList below is never
                // presized from a negative or oversized value.
                if (n > 10485760 || n < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
                ArrayList<StorageUser> value = new ArrayList<StorageUser>(n);
                for (int j = 0; j < n; j++) {
                    StorageUser item = new StorageUser();
                    item.unpackData(packer);
                    value.add(item);
                }
                // A key repeated in the reply replaces the group list stored for it earlier.
                groups.put(key, value);
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // The time holder is set only after every group has been read.
            time.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getRecentContacts(int type, int count, long cacheTime, TreeMap<Long, ArrayList<StorageUser>> groups, LongResultListener time) {
        return getRecentContacts(type, count, cacheTime, groups, time, 10000, true);
    }

    public int getRecentContacts(int type, int count, long cacheTime, TreeMap<Long, ArrayList<StorageUser>> groups, LongResultListener time, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("UserStorageCenter", "getRecentContacts", __packGetRecentContacts(type, count, cacheTime), timeout, checkLogin);
        return __unpackGetRecentContacts(rsp, groups, time);
    }

    public static byte[] __packSetUidOrg(long orgId) {
        MessagePacker packer = new MessagePacker();
        // 2 = the count byte plus the tag of orgId.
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
    public static int __unpackSetUidOrg(ResponseNode rsp) {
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
            // setUidOrg returns no output fields; only the result code is meaningful.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int setUidOrg(long orgId) {
        return setUidOrg(orgId, 10000, true);
    }

    /**
     * Sends orgId and returns the unpacked code; no output holders are involved.
     */
    public int setUidOrg(long orgId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("UserStorageCenter", "setUidOrg", __packSetUidOrg(orgId), timeout, checkLogin);
        return __unpackSetUidOrg(rsp);
    }
}
