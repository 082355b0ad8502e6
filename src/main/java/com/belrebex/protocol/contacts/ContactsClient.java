/*
 * Turns each Contacts operation into a packed request, sends it through the inherited invoke or
 * asyncCall, and decodes the reply into holders, lists and maps that the caller supplies. Each
 * operation has a static __pack method that sizes an array exactly and writes a field-count byte,
 * then a tag and value per argument. It also has a static __unpack method that reads the transport
 * retcode, the service result int and then any result fields in a fixed order. Two call overloads
 * complete it, the shorter supplying timeout 10000 and checkLogin true. get() lazily creates a
 * shared instance. Decoding adds to the caller's containers without clearing them.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.result.NumberResultListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the Contacts service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class ContactsClient extends ServiceClient {

    /**
     * Guards only the creation of the shared instance in get(); once it exists, get() returns it
     * without touching the lock.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Declared volatile so that a thread taking the unlocked fast path in get() sees the instance
     * fully constructed by the thread that created it under the lock.
     */
    private static volatile ContactsClient uniqInstance = null;

    public static ContactsClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            // Checked again under the lock because two threads can both see null at the first
            // check; only the first to acquire the lock constructs the client, and the other
            // returns that same instance.
            if (uniqInstance == null) uniqInstance = new ContactsClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packCheckUserFrequentOrgDepartment(long version) {
        MessagePacker packer = new MessagePacker();
        // Size 2 is the field-count byte plus one tag byte, and the long adds sizeOfLong(version),
        // so the array is exactly as long as the three writes below.
        int size = 2;
        size += MessagePacker.sizeOfLong(version);
        // The array is sized once and returned whole, so every put below must be counted in size;
        // a byte counted but never written would stay in the returned array as a trailing zero.
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // The field count goes first and must equal the number of tag-and-value pairs that follow,
        // here one.
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(version);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackCheckUserFrequentOrgDepartment(ResponseNode rsp, ArrayList<UserOrgDepartment> departments, LongResultListener mversion) {
        int retcode = rsp.getRetcode();
        // A non-zero transport retcode skips the body entirely, leaving departments and mversion
        // untouched.
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The body opens with the service's own result int, read in its own try. If even that
            // is missing there is no service result to prefer, so -90006 is returned.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // Fewer than the two fields decoded below counts as malformed; fields beyond them are
            // left unread, since decoding ends after mversion.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int departmentsSize = packer.getInt();
            // The count is bounded before the loop, so a negative count or one above 10485760
            // throws with nothing appended to departments.
            if (departmentsSize > 10485760 || departmentsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Items are added one by one after each unpacks, so if the third of five fails,
            // departments keeps the first two while the call returns an error code; check the
            // result before trusting the list.
            for (int i = 0; i < departmentsSize; i++) {
                UserOrgDepartment item = new UserOrgDepartment();
                item.unpackData(packer);
                departments.add(item);
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // Set only after every department has decoded; any earlier failure leaves the caller's
            // mversion holder as it was.
            mversion.set(packer.getLong());
        } catch (PackException e) {
            // A service error outranks a decoding error: a service result of 7 with a truncated
            // body returns 7, while a result of 0 with a truncated body returns -90006.
            return retcode != 0 ? retcode : -90006;
        }
        // Reached when every field has decoded; this is the service's result and may itself be
        // non-zero.
        return retcode;
    }

    public boolean async_checkUserFrequentOrgDepartment(long version, CheckUserFrequentOrgDepartmentCallback cb) {
        // Short form with timeout 10000 and checkLogin true, the same defaults that every short
        // overload in this client uses.
        return async_checkUserFrequentOrgDepartment(version, cb, 10000, true);
    }

    public boolean async_checkUserFrequentOrgDepartment(long version, CheckUserFrequentOrgDepartmentCallback cb, int timeout, boolean checkLogin) {
        // Only packing happens here, and the boolean is asyncCall's result passed through
        // unchanged. CheckUserFrequentOrgDepartmentCallback.__process decodes a reply with
        // __unpackCheckUserFrequentOrgDepartment before calling process.
        return asyncCall("Contacts", "checkUserFrequentOrgDepartment", __packCheckUserFrequentOrgDepartment(version), cb, timeout, checkLogin);
    }

    public static byte[] __packSetUserFrequentOrgDepartment(UserOrgDepartment orgDepartment, long version) {
        MessagePacker packer = new MessagePacker();
        // 3 is the count byte plus two field tags. orgDepartment.size() must count every byte its
        // packData writes, because the array is allocated from this total exactly.
        int size = 3;
        size += orgDepartment.size();
        size += MessagePacker.sizeOfLong(version);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        // The struct's tag is followed directly by the struct's own packData output, with no
        // length prefix written here.
        packer.putByte((byte) 6);
        orgDepartment.packData(packer);
        // version comes second; the order of these writes is the wire order of the two arguments.
        packer.putByte((byte) 2);
        packer.putLong(version);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSetUserFrequentOrgDepartment(ResponseNode rsp, LongResultListener mversion, NumberResultListener isLatest) {
        int retcode = rsp.getRetcode();
        // A transport failure returns before the body is read, so mversion and isLatest keep their
        // previous values.
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // Two fields are expected, mversion and then isLatest, each behind its own tag check.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            mversion.set(packer.getLong());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // isLatest is decoded after mversion is already set, so a failure here returns an
            // error code with mversion updated and isLatest unchanged.
            isLatest.set(packer.getBoolean());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public boolean async_setUserFrequentOrgDepartment(UserOrgDepartment orgDepartment, long version, SetUserFrequentOrgDepartmentCallback cb) {
        return async_setUserFrequentOrgDepartment(orgDepartment, version, cb, 10000, true);
    }

    public boolean async_setUserFrequentOrgDepartment(UserOrgDepartment orgDepartment, long version, SetUserFrequentOrgDepartmentCallback cb, int timeout, boolean checkLogin) {
        // As with the check call, only the request is built here; the boolean is asyncCall's
        // result passed through unchanged.
        return asyncCall("Contacts", "setUserFrequentOrgDepartment", __packSetUserFrequentOrgDepartment(orgDepartment, version), cb, timeout, checkLogin);
    }

    public static byte[] __packCheckVer(int regionCode, TreeMap<Long, Long> orgUserVerMap, TreeMap<Long, Long> orgVerMap) {
        MessagePacker packer = new MessagePacker();
        // 4 is the count byte plus three field tags, and each map then adds 2 for its key and
        // value tags. Example with both maps null: 4 + sizeOfInt(regionCode) + 2 + 1 + 2 + 1,
        // which is 10 + sizeOfInt(regionCode) bytes and matches the writes below.
        int size = 4;
        size += MessagePacker.sizeOfInt(regionCode);
        size += 2; // key and value tags
        // A null map costs one byte, the lone 0 written below where the entry count would go.
        if (orgUserVerMap == null) {
            size += 1;
        } else {
            // sizeOfInt of the entry count, matching the putInt of the count below.
            size += MessagePacker.sizeOfInt(orgUserVerMap.size());
            // This loop must walk the same entries as the write loop below. Both iterate the
            // TreeMap in ascending key order, so the bytes written match the total computed here
            // and entries go out sorted by key.
            for (java.util.Map.Entry<Long, Long> e : orgUserVerMap.entrySet()) {
                size += MessagePacker.sizeOfLong(e.getKey()) + MessagePacker.sizeOfLong(e.getValue());
            }
        }
        size += 2; // key and value tags
        if (orgVerMap == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(orgVerMap.size());
            // Sized the same way as orgUserVerMap, with one key and one value per entry.
            for (java.util.Map.Entry<Long, Long> e : orgVerMap.entrySet()) {
                size += MessagePacker.sizeOfLong(e.getKey()) + MessagePacker.sizeOfLong(e.getValue());
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Three fields in argument order: regionCode, orgUserVerMap, orgVerMap.
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putInt(regionCode);
        // A map field is its tag, then a key tag and a value tag, then the entry count and the
        // key, value pairs back to back with no per-entry tags.
        packer.putByte((byte) 5);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        if (orgUserVerMap == null) {
            packer.putByte((byte) 0);
        } else {
            // The count written must equal the entries written next. The loop uses the same map,
            // so an n-entry map is followed by exactly n key, value pairs.
            packer.putInt(orgUserVerMap.size());
            for (java.util.Map.Entry<Long, Long> e : orgUserVerMap.entrySet()) {
                packer.putLong(e.getKey());
                packer.putLong(e.getValue());
            }
        }
        // orgVerMap uses the same layout as orgUserVerMap above.
        packer.putByte((byte) 5);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        if (orgVerMap == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(orgVerMap.size());
            for (java.util.Map.Entry<Long, Long> e : orgVerMap.entrySet()) {
                packer.putLong(e.getKey());
                packer.putLong(e.getValue());
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackCheckVer(ResponseNode rsp, Map<Long, Long> latestOrgVerMap, Map<Long, Long> latestOrgUserVerMap, Map<Long, Long> activeUserVerMap, Map<Long, OrgConfVo> orgConfMap) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // Read before the four maps; a missing result int returns -90006 and no map is
            // touched.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // Four map fields are required and are decoded in the order latestOrgVerMap,
            // latestOrgUserVerMap, activeUserVerMap, orgConfMap; the maps fill strictly in that
            // order.
            if (packer.getFieldCount() < 4) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int latestOrgVerMapSize = packer.getInt();
            if (latestOrgVerMapSize > 10485760 || latestOrgVerMapSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Entries are alternating longs with no per-entry tag. A repeated key overwrites the
            // earlier value, so the map can end up smaller than latestOrgVerMapSize.
            for (int i = 0; i < latestOrgVerMapSize; i++) {
                Long key = packer.getLong();
                Long value = packer.getLong();
                latestOrgVerMap.put(key, value);
            }
            // Each later map is decoded only if every earlier one succeeded; after a failure the
            // maps already filled keep their entries.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int latestOrgUserVerMapSize = packer.getInt();
            if (latestOrgUserVerMapSize > 10485760 || latestOrgUserVerMapSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < latestOrgUserVerMapSize; i++) {
                Long key = packer.getLong();
                Long value = packer.getLong();
                latestOrgUserVerMap.put(key, value);
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int activeUserVerMapSize = packer.getInt();
            // Same bound as the other maps: a negative size or one above 10485760 rejects the
            // reply before activeUserVerMap gains any entry.
            if (activeUserVerMapSize > 10485760 || activeUserVerMapSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < activeUserVerMapSize; i++) {
                Long key = packer.getLong();
                Long value = packer.getLong();
                activeUserVerMap.put(key, value);
            }
            // orgConfMap is the last field; its tag must match the map tag that the three earlier
            // fields carried.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int orgConfMapSize = packer.getInt();
            if (orgConfMapSize > 10485760 || orgConfMapSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Here each key long is followed by a whole OrgConfVo decoded by its own unpackData,
            // not by a plain value.
            for (int i = 0; i < orgConfMapSize; i++) {
                Long key = packer.getLong();
                // A new OrgConfVo is created for each entry, so no two keys share a value object.
                OrgConfVo value = new OrgConfVo();
                value.unpackData(packer);
                orgConfMap.put(key, value);
            }
        } catch (PackException e) {
            // Maps filled before the failure keep their entries whichever code is returned.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Sends the local member and organisation versions; the server answers the latest ones, the active-user
     * versions and each organisation's settings.
     */
    public int checkVer(int regionCode, TreeMap<Long, Long> orgUserVerMap, TreeMap<Long, Long> orgVerMap, Map<Long, Long> latestOrgVerMap, Map<Long, Long> latestOrgUserVerMap, Map<Long, Long> activeUserVerMap, Map<Long, OrgConfVo> orgConfMap) {
        return checkVer(regionCode, orgUserVerMap, orgVerMap, latestOrgVerMap, latestOrgUserVerMap, activeUserVerMap, orgConfMap, 10000, true);
    }

    public int checkVer(int regionCode, TreeMap<Long, Long> orgUserVerMap, TreeMap<Long, Long> orgVerMap, Map<Long, Long> latestOrgVerMap, Map<Long, Long> latestOrgUserVerMap, Map<Long, Long> activeUserVerMap, Map<Long, OrgConfVo> orgConfMap, int timeout, boolean checkLogin) {
        // The request is packed before invoke, and invoke's ResponseNode is decoded here, so the
        // four maps are filled before checkVer returns.
        ResponseNode rsp = invoke("Contacts", "checkVer", __packCheckVer(regionCode, orgUserVerMap, orgVerMap), timeout, checkLogin);
        return __unpackCheckVer(rsp, latestOrgVerMap, latestOrgUserVerMap, activeUserVerMap, orgConfMap);
    }

    public static byte[] __packGetDepts(String userName, long orgId) {
        MessagePacker packer = new MessagePacker();
        // 3 is the count byte plus the tags for userName and orgId, written in that order below.
        int size = 3;
        size += MessagePacker.sizeOfString(userName);
        size += MessagePacker.sizeOfLong(orgId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 3);
        packer.putString(userName);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetDepts(ResponseNode rsp, ArrayList<DepartmentVo> departments, LongResultListener version) {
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
            // Same shape as the checkUserFrequentOrgDepartment reply, a list of structs and then a
            // long, here decoded into DepartmentVo items and version.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int departmentsSize = packer.getInt();
            // Bounds the list length before any DepartmentVo is created; an out-of-range count
            // throws with departments unchanged.
            if (departmentsSize > 10485760 || departmentsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < departmentsSize; i++) {
                // A fresh DepartmentVo is made for each element. On an unpack failure the partly
                // filled item is dropped, because the add comes after unpackData.
                DepartmentVo item = new DepartmentVo();
                item.unpackData(packer);
                departments.add(item);
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // version is reached only after the whole list has decoded, so it is never set
            // alongside a half-read list.
            version.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getDepts(String userName, long orgId, ArrayList<DepartmentVo> departments, LongResultListener version) {
        return getDepts(userName, orgId, departments, version, 10000, true);
    }

    public int getDepts(String userName, long orgId, ArrayList<DepartmentVo> departments, LongResultListener version, int timeout, boolean checkLogin) {
        // A blocking call; the reply is unpacked on return, appending to departments and setting
        // version.
        ResponseNode rsp = invoke("Contacts", "getDepts", __packGetDepts(userName, orgId), timeout, checkLogin);
        return __unpackGetDepts(rsp, departments, version);
    }

    public static byte[] __packGetOrgActiveUser(long orgId, long version) {
        MessagePacker packer = new MessagePacker();
        // 3 is the count byte plus two tags, one before each long; orgId is written before
        // version.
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
    public static int __unpackGetOrgActiveUser(ResponseNode rsp, ArrayList<String> uids, LongResultListener newVersion) {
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
            // The reply is a list of strings and then a long, and both are required.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int uidsSize = packer.getInt();
            if (uidsSize > 10485760 || uidsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Each uid is a bare string read back to back with no per-element tag; duplicates are
            // kept, since uids is a list.
            for (int i = 0; i < uidsSize; i++) {
                uids.add(packer.getString());
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // newVersion is set last, so it is untouched whenever any uid fails to decode.
            newVersion.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getOrgActiveUser(long orgId, long version, ArrayList<String> uids, LongResultListener newVersion) {
        return getOrgActiveUser(orgId, version, uids, newVersion, 10000, true);
    }

    public int getOrgActiveUser(long orgId, long version, ArrayList<String> uids, LongResultListener newVersion, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("Contacts", "getOrgActiveUser", __packGetOrgActiveUser(orgId, version), timeout, checkLogin);
        return __unpackGetOrgActiveUser(rsp, uids, newVersion);
    }

    public static byte[] __packGetOrgBaseInfo(long orgId) {
        MessagePacker packer = new MessagePacker();
        // Size 2 covers the count byte and the one tag before orgId.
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
    public static int __unpackGetOrgBaseInfo(ResponseNode rsp, OrgBaseInfo info) {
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
            // A single struct field is required. info is filled in place by its own unpackData, so
            // the caller's object carries the result rather than a new one.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            info.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getOrgBaseInfo(long orgId, OrgBaseInfo info) {
        return getOrgBaseInfo(orgId, info, 10000, true);
    }

    public int getOrgBaseInfo(long orgId, OrgBaseInfo info, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("Contacts", "getOrgBaseInfo", __packGetOrgBaseInfo(orgId), timeout, checkLogin);
        return __unpackGetOrgBaseInfo(rsp, info);
    }

    public static byte[] __packGetOrgConf(long orgId) {
        MessagePacker packer = new MessagePacker();
        // Same one-long request layout as __packGetOrgBaseInfo; only the method name passed to
        // invoke differs.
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
    public static int __unpackGetOrgConf(ResponseNode rsp, OrgConfVo conf) {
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
            // The reply's single struct field must carry the same tag checked in getOrgBaseInfo;
            // conf is then filled by OrgConfVo.unpackData.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            conf.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getOrgConf(long orgId, OrgConfVo conf) {
        return getOrgConf(orgId, conf, 10000, true);
    }

    public int getOrgConf(long orgId, OrgConfVo conf, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("Contacts", "getOrgConf", __packGetOrgConf(orgId), timeout, checkLogin);
        return __unpackGetOrgConf(rsp, conf);
    }

    public static byte[] __packGetOrgInfo(long orgId) {
        MessagePacker packer = new MessagePacker();
        // Identical bytes to __packGetOrgConf for the same orgId; the method name given to invoke
        // tells the calls apart.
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
    public static int __unpackGetOrgInfo(ResponseNode rsp, OrgVo org) {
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
            // Decodes into the caller's OrgVo rather than returning a new one; a failure after the
            // tag check returns an error code.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            org.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getOrgInfo(long orgId, OrgVo org) {
        return getOrgInfo(orgId, org, 10000, true);
    }

    public int getOrgInfo(long orgId, OrgVo org, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("Contacts", "getOrgInfo", __packGetOrgInfo(orgId), timeout, checkLogin);
        return __unpackGetOrgInfo(rsp, org);
    }

    public static byte[] __packGetOrgRelationInfo(long orgId, String uid) {
        MessagePacker packer = new MessagePacker();
        // 3 is the count byte plus the tags for orgId and uid, which are written in that order.
        int size = 3;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfString(uid);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 3);
        packer.putString(uid);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgRelationInfo(ResponseNode rsp, RelationUser relation) {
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
            // One struct field, decoded into relation in place.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            relation.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getOrgRelationInfo(long orgId, String uid, RelationUser relation) {
        return getOrgRelationInfo(orgId, uid, relation, 10000, true);
    }

    public int getOrgRelationInfo(long orgId, String uid, RelationUser relation, int timeout, boolean checkLogin) {
        // Same request as getOrgUserRelation, but this call expects one RelationUser back where
        // that one expects a list.
        ResponseNode rsp = invoke("Contacts", "getOrgRelationInfo", __packGetOrgRelationInfo(orgId, uid), timeout, checkLogin);
        return __unpackGetOrgRelationInfo(rsp, relation);
    }

    public static byte[] __packGetOrgUserRelation(long orgId, String uid) {
        MessagePacker packer = new MessagePacker();
        // For equal arguments these request bytes are the same as those from
        // __packGetOrgRelationInfo.
        int size = 3;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfString(uid);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 3);
        packer.putString(uid);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgUserRelation(ResponseNode rsp, ArrayList<RelationUser> relations) {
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
            // Only the list is required; unlike getDepts, no version long follows it.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int relationsSize = packer.getInt();
            if (relationsSize > 10485760 || relationsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < relationsSize; i++) {
                // Each RelationUser is decoded fully before it is appended, so relations never
                // holds a half-decoded item.
                RelationUser item = new RelationUser();
                item.unpackData(packer);
                relations.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getOrgUserRelation(long orgId, String uid, ArrayList<RelationUser> relations) {
        return getOrgUserRelation(orgId, uid, relations, 10000, true);
    }

    public int getOrgUserRelation(long orgId, String uid, ArrayList<RelationUser> relations, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("Contacts", "getOrgUserRelation", __packGetOrgUserRelation(orgId, uid), timeout, checkLogin);
        return __unpackGetOrgUserRelation(rsp, relations);
    }

    public static byte[] __packGetOrgsCustomName(ArrayList<Long> orgIds) {
        MessagePacker packer = new MessagePacker();
        // 2 is the count byte plus the list tag, and one more is added for the element tag. With
        // orgIds null the array is 4 bytes: count 1, the list tag, the element tag and a lone 0.
        int size = 2;
        size += 1; // element tag
        if (orgIds == null) {
            size += 1;
        } else {
            // A non-null list writes its size and then each id; an empty list writes only the
            // size.
            size += MessagePacker.sizeOfInt(orgIds.size());
            for (int i = 0; i < orgIds.size(); i++) {
                size += MessagePacker.sizeOfLong(orgIds.get(i));
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 4);
        // The element tag is written once for the whole list rather than before each id.
        packer.putByte((byte) 2);
        if (orgIds == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(orgIds.size());
            for (int i = 0; i < orgIds.size(); i++) {
                packer.putLong(orgIds.get(i));
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgsCustomName(ResponseNode rsp, Map<Long, String> customNames) {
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
            // The reply is one map field from long ids to strings.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int customNamesSize = packer.getInt();
            if (customNamesSize > 10485760 || customNamesSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // A repeated id overwrites the earlier name, and ids the reply leaves out are simply
            // absent from customNames.
            for (int i = 0; i < customNamesSize; i++) {
                Long key = packer.getLong();
                String value = packer.getString();
                customNames.put(key, value);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getOrgsCustomName(ArrayList<Long> orgIds, Map<Long, String> customNames) {
        return getOrgsCustomName(orgIds, customNames, 10000, true);
    }

    public int getOrgsCustomName(ArrayList<Long> orgIds, Map<Long, String> customNames, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("Contacts", "getOrgsCustomName", __packGetOrgsCustomName(orgIds), timeout, checkLogin);
        return __unpackGetOrgsCustomName(rsp, customNames);
    }

    public static byte[] __packGetRelationOrg(long orgId) {
        MessagePacker packer = new MessagePacker();
        // The request bytes match __packGetOrgInfo for the same orgId.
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
    public static int __unpackGetRelationOrg(ResponseNode rsp, OrgVo org) {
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
            // Decodes the same OrgVo shape as getOrgInfo: one struct field behind a tag check.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            org.unpackData(packer);
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getRelationOrg(long orgId, OrgVo org) {
        return getRelationOrg(orgId, org, 10000, true);
    }

    public int getRelationOrg(long orgId, OrgVo org, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("Contacts", "getRelationOrg", __packGetRelationOrg(orgId), timeout, checkLogin);
        return __unpackGetRelationOrg(rsp, org);
    }

    public static byte[] __packGetShareOrgDepts(long orgId, int regionCode) {
        MessagePacker packer = new MessagePacker();
        // 3 is the count byte plus the tags for the long orgId and the int regionCode.
        int size = 3;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfInt(regionCode);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putInt(regionCode);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetShareOrgDepts(ResponseNode rsp, ArrayList<DepartmentVo> departments, LongResultListener version) {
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
            // Same list-then-long reply as getDepts, filling departments and then version.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int departmentsSize = packer.getInt();
            if (departmentsSize > 10485760 || departmentsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // A failure mid-list leaves the departments already appended in place and version
            // unset.
            for (int i = 0; i < departmentsSize; i++) {
                DepartmentVo item = new DepartmentVo();
                item.unpackData(packer);
                departments.add(item);
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            version.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getShareOrgDepts(long orgId, int regionCode, ArrayList<DepartmentVo> departments, LongResultListener version) {
        return getShareOrgDepts(orgId, regionCode, departments, version, 10000, true);
    }

    public int getShareOrgDepts(long orgId, int regionCode, ArrayList<DepartmentVo> departments, LongResultListener version, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("Contacts", "getShareOrgDepts", __packGetShareOrgDepts(orgId, regionCode), timeout, checkLogin);
        return __unpackGetShareOrgDepts(rsp, departments, version);
    }

    public static byte[] __packGetShareOrgVers(int regionCode) {
        MessagePacker packer = new MessagePacker();
        // 2 covers the count byte and one tag, and the int adds sizeOfInt(regionCode).
        int size = 2;
        size += MessagePacker.sizeOfInt(regionCode);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putInt(regionCode);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetShareOrgVers(ResponseNode rsp, Map<Long, String> versions) {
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
            // The reply is a single map from long keys to strings.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int versionsSize = packer.getInt();
            if (versionsSize > 10485760 || versionsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Each entry is a long key and then a string value, with no per-entry tags; a repeated
            // key keeps the last value read.
            for (int i = 0; i < versionsSize; i++) {
                Long key = packer.getLong();
                String value = packer.getString();
                versions.put(key, value);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getShareOrgVers(int regionCode, Map<Long, String> versions) {
        return getShareOrgVers(regionCode, versions, 10000, true);
    }

    public int getShareOrgVers(int regionCode, Map<Long, String> versions, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("Contacts", "getShareOrgVers", __packGetShareOrgVers(regionCode), timeout, checkLogin);
        return __unpackGetShareOrgVers(rsp, versions);
    }

    public static byte[] __packGetUserOrgInfos(ArrayList<Long> orgIds, int appType) {
        MessagePacker packer = new MessagePacker();
        // 3 is the count byte plus two field tags, and one more is added for the element tag.
        // Example with orgIds holding ids a and b: 4 + sizeOfInt(2) + sizeOfLong(a) +
        // sizeOfLong(b) + sizeOfInt(appType).
        int size = 3;
        size += 1; // element tag
        if (orgIds == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(orgIds.size());
            // Each id is sized individually, since sizeOfLong is given the value itself.
            for (int i = 0; i < orgIds.size(); i++) {
                size += MessagePacker.sizeOfLong(orgIds.get(i));
            }
        }
        // appType is counted after the list because it is written after it; the sizing order
        // mirrors the write order.
        size += MessagePacker.sizeOfInt(appType);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Two fields: the orgIds list and then appType.
        packer.putByte((byte) 2);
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
        packer.putByte((byte) 2);
        packer.putInt(appType);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetUserOrgInfos(ResponseNode rsp, ArrayList<UserOrgRoleInfo> infos) {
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
            // One list field of UserOrgRoleInfo structs; each is decoded whole before it is
            // appended.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int infosSize = packer.getInt();
            if (infosSize > 10485760 || infosSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < infosSize; i++) {
                UserOrgRoleInfo item = new UserOrgRoleInfo();
                item.unpackData(packer);
                infos.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getUserOrgInfos(ArrayList<Long> orgIds, int appType, ArrayList<UserOrgRoleInfo> infos) {
        return getUserOrgInfos(orgIds, appType, infos, 10000, true);
    }

    public int getUserOrgInfos(ArrayList<Long> orgIds, int appType, ArrayList<UserOrgRoleInfo> infos, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("Contacts", "getUserOrgInfos", __packGetUserOrgInfos(orgIds, appType), timeout, checkLogin);
        return __unpackGetUserOrgInfos(rsp, infos);
    }

    public static byte[] __packGetUserOrgNameInfo(ArrayList<String> uids, int type) {
        MessagePacker packer = new MessagePacker();
        // Same layout as __packGetUserOrgInfos but with string elements, so each uid is sized with
        // sizeOfString instead of sizeOfLong.
        int size = 3;
        size += 1; // element tag
        if (uids == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(uids.size());
            for (int i = 0; i < uids.size(); i++) {
                size += MessagePacker.sizeOfString(uids.get(i));
            }
        }
        size += MessagePacker.sizeOfInt(type);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 4);
        // The element tag here is the same value written before single string fields such as
        // userName in __packGetDepts.
        packer.putByte((byte) 3);
        if (uids == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(uids.size());
            for (int i = 0; i < uids.size(); i++) {
                // Strings follow one after another with no per-element tag.
                packer.putString(uids.get(i));
            }
        }
        packer.putByte((byte) 2);
        packer.putInt(type);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetUserOrgNameInfo(ResponseNode rsp, ArrayList<UserOrgName> names) {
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
            // One list field of UserOrgName structs is required.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int namesSize = packer.getInt();
            if (namesSize > 10485760 || namesSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < namesSize; i++) {
                UserOrgName item = new UserOrgName();
                item.unpackData(packer);
                // names is appended to, so a reused list keeps the entries from earlier calls.
                names.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getUserOrgNameInfo(ArrayList<String> uids, int type, ArrayList<UserOrgName> names) {
        return getUserOrgNameInfo(uids, type, names, 10000, true);
    }

    public int getUserOrgNameInfo(ArrayList<String> uids, int type, ArrayList<UserOrgName> names, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("Contacts", "getUserOrgNameInfo", __packGetUserOrgNameInfo(uids, type), timeout, checkLogin);
        return __unpackGetUserOrgNameInfo(rsp, names);
    }

    public static byte[] __packGetUsersSegment(String userName, long orgId, int offset, int count, long branchId) {
        MessagePacker packer = new MessagePacker();
        // 6 is the count byte plus five field tags, one per argument.
        int size = 6;
        size += MessagePacker.sizeOfString(userName);
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfInt(offset);
        size += MessagePacker.sizeOfInt(count);
        size += MessagePacker.sizeOfLong(branchId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Five fields in argument order: userName, orgId, offset, count, branchId. offset and
        // count are sent as given, with no range check here.
        packer.putByte((byte) 5);
        packer.putByte((byte) 3);
        packer.putString(userName);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putInt(offset);
        packer.putByte((byte) 2);
        packer.putInt(count);
        packer.putByte((byte) 2);
        packer.putLong(branchId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetUsersSegment(ResponseNode rsp, ArrayList<User> users, NumberResultListener hasMore) {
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
            // Two fields: the user list, then a boolean read into hasMore.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int usersSize = packer.getInt();
            if (usersSize > 10485760 || usersSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < usersSize; i++) {
                User item = new User();
                item.unpackData(packer);
                users.add(item);
            }
            // hasMore is set only after every User has decoded; on any failure it keeps its
            // previous value.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            hasMore.set(packer.getBoolean());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getUsersSegment(String userName, long orgId, int offset, int count, long branchId, ArrayList<User> users, NumberResultListener hasMore) {
        return getUsersSegment(userName, orgId, offset, count, branchId, users, hasMore, 10000, true);
    }

    public int getUsersSegment(String userName, long orgId, int offset, int count, long branchId, ArrayList<User> users, NumberResultListener hasMore, int timeout, boolean checkLogin) {
        // Each call appends its segment to users, so a list reused across calls accumulates every
        // segment fetched.
        ResponseNode rsp = invoke("Contacts", "getUsersSegment", __packGetUsersSegment(userName, orgId, offset, count, branchId), timeout, checkLogin);
        return __unpackGetUsersSegment(rsp, users, hasMore);
    }

    public static byte[] __packModifyUserEmail(long orgId, String email) {
        MessagePacker packer = new MessagePacker();
        // 3 is the count byte plus the tags for orgId and email.
        int size = 3;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfString(email);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 3);
        packer.putString(email);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackModifyUserEmail(ResponseNode rsp) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // Here the reply body is only the service result and no result fields are decoded, so
            // the return value is the whole outcome.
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

    public int modifyUserEmail(long orgId, String email) {
        return modifyUserEmail(orgId, email, 10000, true);
    }

    public int modifyUserEmail(long orgId, String email, int timeout, boolean checkLogin) {
        // A blocking call; the int returned is the only thing the caller learns.
        ResponseNode rsp = invoke("Contacts", "modifyUserEmail", __packModifyUserEmail(orgId, email), timeout, checkLogin);
        return __unpackModifyUserEmail(rsp);
    }

    public static byte[] __packNeedOrgDepartments(long orgId, long version, ArrayList<Long> deptIds) {
        MessagePacker packer = new MessagePacker();
        // 4 is the count byte plus three field tags. The list adds 1 for its element tag, and then
        // either 1 for a null list or its size and ids.
        int size = 4;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfLong(version);
        size += 1; // element tag
        if (deptIds == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(deptIds.size());
            // The per-id sizing here must match the putLong loop below element for element.
            for (int i = 0; i < deptIds.size(); i++) {
                size += MessagePacker.sizeOfLong(deptIds.get(i));
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Three fields in argument order: orgId, version, deptIds.
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(version);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        // A null deptIds is sent as a single 0 byte in place of the size; the byte reserved in
        // size covers it.
        if (deptIds == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(deptIds.size());
            for (int i = 0; i < deptIds.size(); i++) {
                packer.putLong(deptIds.get(i));
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackNeedOrgDepartments(ResponseNode rsp, LongResultListener newVersion) {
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
            // One long field, newVersion, is the whole decoded reply.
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

    public int needOrgDepartments(long orgId, long version, ArrayList<Long> deptIds, LongResultListener newVersion) {
        return needOrgDepartments(orgId, version, deptIds, newVersion, 10000, true);
    }

    public int needOrgDepartments(long orgId, long version, ArrayList<Long> deptIds, LongResultListener newVersion, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("Contacts", "needOrgDepartments", __packNeedOrgDepartments(orgId, version, deptIds), timeout, checkLogin);
        return __unpackNeedOrgDepartments(rsp, newVersion);
    }

    public static byte[] __packNeedShareOrgDeptUsers(long orgId, int regionCode, ArrayList<Long> deptIds) {
        MessagePacker packer = new MessagePacker();
        // Same sizing as __packNeedOrgDepartments, except that the second field is the int
        // regionCode, counted with sizeOfInt.
        int size = 4;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfInt(regionCode);
        size += 1; // element tag
        if (deptIds == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(deptIds.size());
            for (int i = 0; i < deptIds.size(); i++) {
                size += MessagePacker.sizeOfLong(deptIds.get(i));
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Fields: orgId, regionCode, then deptIds as a list of longs.
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putInt(regionCode);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (deptIds == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(deptIds.size());
            for (int i = 0; i < deptIds.size(); i++) {
                packer.putLong(deptIds.get(i));
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackNeedShareOrgDeptUsers(ResponseNode rsp, KfUrlHolder url) {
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
            // One string field is required, and url receives it through set.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // url is set only when the tag matched and the string decoded; otherwise it keeps its
            // earlier value.
            url.set(packer.getString());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int needShareOrgDeptUsers(long orgId, int regionCode, ArrayList<Long> deptIds, KfUrlHolder url) {
        return needShareOrgDeptUsers(orgId, regionCode, deptIds, url, 10000, true);
    }

    public int needShareOrgDeptUsers(long orgId, int regionCode, ArrayList<Long> deptIds, KfUrlHolder url, int timeout, boolean checkLogin) {
        // Packs, invokes and decodes on the calling thread, leaving the string in url.
        ResponseNode rsp = invoke("Contacts", "needShareOrgDeptUsers", __packNeedShareOrgDeptUsers(orgId, regionCode, deptIds), timeout, checkLogin);
        return __unpackNeedShareOrgDeptUsers(rsp, url);
    }
}
