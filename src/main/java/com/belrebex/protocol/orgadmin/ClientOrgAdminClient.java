/*
 * Sends three administrator operations to the ClientOrgAdmin service: add an administrator, remove
 * a role from a set of users, and fetch administrators per organisation. Each public call builds
 * its request with the matching static __pack method, sends it through the inherited invoke with a
 * service and method name, and decodes the ResponseNode with the matching __unpack method. Every
 * request starts with a field-count byte, followed by one tag byte before each argument. Only
 * getOrgAdminInfo returns data, which it puts into the caller's map. get() lazily creates one
 * shared client.
 */
package com.belrebex.protocol.orgadmin;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the ClientOrgAdmin service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class ClientOrgAdminClient extends ServiceClient {

    /**
     * Used only while the shared instance is first created.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile ClientOrgAdminClient uniqInstance = null;

    /**
     * Double-checked creation on a volatile field: the lock is taken only until the instance
     * exists.
     */
    public static ClientOrgAdminClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new ClientOrgAdminClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packAddOrgAdmin(long orgId, AdminCacheInfo info, boolean auto) {
        MessagePacker packer = new MessagePacker();
        // Count byte plus three tag bytes. The nested AdminCacheInfo then adds its own count byte
        // and fields through info.size(), so info must not be null.
        int size = 4;
        size += MessagePacker.sizeOfLong(orgId);
        size += info.size();
        // One byte for the boolean value, which is written without a separate size helper.
        size += 1;
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count (3): orgId, the nested admin record and the auto flag.
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        // Tag 6 precedes the nested record, whose packData writes its own field count and six
        // fields.
        packer.putByte((byte) 6);
        info.packData(packer);
        packer.putByte((byte) 1);
        packer.putBoolean(auto);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackAddOrgAdmin(ResponseNode rsp) {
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
            // The reply carries no fields after the result, so only the result is used; this check
            // fails only on a negative field count.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            // A failure here keeps a non-zero service result and turns a zero result into -90006.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int addOrgAdmin(long orgId, AdminCacheInfo info, boolean auto) {
        // Default timeout 10000 with login checking enabled.
        return addOrgAdmin(orgId, info, auto, 10000, true);
    }

    public int addOrgAdmin(long orgId, AdminCacheInfo info, boolean auto, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("ClientOrgAdmin", "addOrgAdmin", __packAddOrgAdmin(orgId, info, auto), timeout, checkLogin);
        return __unpackAddOrgAdmin(rsp);
    }

    public static byte[] __packDelOrgAdminRole(long orgId, ArrayList<String> uids, int roleId) {
        MessagePacker packer = new MessagePacker();
        // Count byte plus three field tags; the list's element-type tag is added separately below.
        int size = 4;
        size += MessagePacker.sizeOfLong(orgId);
        size += 1; // element tag
        if (uids == null) {
            // A null uids list is sent as one zero byte, matching the putByte(0) written below.
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(uids.size());
            for (int i = 0; i < uids.size(); i++) {
                // Each uid adds its own encoded string size, so the buffer grows with the lengths
                // of the strings.
                size += MessagePacker.sizeOfString(uids.get(i));
            }
        }
        size += MessagePacker.sizeOfInt(roleId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        // List tag and then element tag 3, the same tag written before the plain string fields.
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        if (uids == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(uids.size());
            for (int i = 0; i < uids.size(); i++) {
                packer.putString(uids.get(i));
            }
        }
        // The role id goes last; the service receives the fields in this order: orgId, uids,
        // roleId.
        packer.putByte((byte) 2);
        packer.putInt(roleId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackDelOrgAdminRole(ResponseNode rsp) {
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
            // As with addOrgAdmin, the reply is only the result code.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int delOrgAdminRole(long orgId, ArrayList<String> uids, int roleId) {
        // Default timeout 10000 with login checking enabled.
        return delOrgAdminRole(orgId, uids, roleId, 10000, true);
    }

    public int delOrgAdminRole(long orgId, ArrayList<String> uids, int roleId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("ClientOrgAdmin", "delOrgAdminRole", __packDelOrgAdminRole(orgId, uids, roleId), timeout, checkLogin);
        return __unpackDelOrgAdminRole(rsp);
    }

    public static byte[] __packGetOrgAdminInfo(ArrayList<Long> orgIds, boolean withDepts) {
        MessagePacker packer = new MessagePacker();
        // Count byte plus two field tags; the two later +1 steps add the list's element tag and
        // the boolean value.
        int size = 3;
        size += 1; // element tag
        if (orgIds == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(orgIds.size());
            for (int i = 0; i < orgIds.size(); i++) {
                size += MessagePacker.sizeOfLong(orgIds.get(i));
            }
        }
        size += 1;
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count (2): the id list and the withDepts flag.
        packer.putByte((byte) 2);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        // A null orgIds list becomes a single zero byte, as sized above.
        if (orgIds == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(orgIds.size());
            for (int i = 0; i < orgIds.size(); i++) {
                packer.putLong(orgIds.get(i));
            }
        }
        packer.putByte((byte) 1);
        packer.putBoolean(withDepts);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgAdminInfo(ResponseNode rsp, Map<Long, ArrayList<AdminCacheInfo>> admins) {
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
            // The map is the single required reply field.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            // Tag 5 marks the map; its entries are read without further tag checks.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int adminsSize = packer.getInt();
            if (adminsSize > 10485760 || adminsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < adminsSize; i++) {
                // Each entry is a long key, then an int count, then that many nested admin
                // records.
                Long key = packer.getLong();
                int n = packer.getInt();
                // Each per-organisation count is checked against the same 10485760 limit as the
                // map size.
                if (n > 10485760 || n < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
                ArrayList<AdminCacheInfo> value = new ArrayList<AdminCacheInfo>(n);
                for (int j = 0; j < n; j++) {
                    AdminCacheInfo item = new AdminCacheInfo();
                    item.unpackData(packer);
                    value.add(item);
                }
                // An entry goes into the caller's map, which is not cleared first. A key that
                // repeats replaces the earlier entry's list, and entries added before a failure
                // remain.
                admins.put(key, value);
            }
        } catch (PackException e) {
            // Any decoding failure keeps a non-zero service result and turns a zero result into
            // -90006.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getOrgAdminInfo(ArrayList<Long> orgIds, boolean withDepts, Map<Long, ArrayList<AdminCacheInfo>> admins) {
        // Default timeout 10000 with login checking enabled.
        return getOrgAdminInfo(orgIds, withDepts, admins, 10000, true);
    }

    public int getOrgAdminInfo(ArrayList<Long> orgIds, boolean withDepts, Map<Long, ArrayList<AdminCacheInfo>> admins, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("ClientOrgAdmin", "getOrgAdminInfo", __packGetOrgAdminInfo(orgIds, withDepts), timeout, checkLogin);
        return __unpackGetOrgAdminInfo(rsp, admins);
    }
}
