/*
 * Calls the UserStatus service's checkOrgUserStatus method. A static packer builds the request
 * bytes, invoke() sends them, and a static unpacker turns the reply into a return code plus output
 * values written into holders the caller supplies. The pack and unpack halves are public and
 * static, so the same wire logic can be used apart from invoke(). get() hands out one shared
 * instance, created on first use.
 */
package com.belrebex.protocol.userstatus;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the UserStatus service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class UserStatusClient extends ServiceClient {

    /**
     * Double-checked locking: the volatile field lets get() return without taking the lock once
     * the instance exists, and the lock makes threads racing on first use build only one instance.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile UserStatusClient uniqInstance = null;

    public static UserStatusClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new UserStatusClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packCheckOrgUserStatus(long orgId, long version) {
        MessagePacker packer = new MessagePacker();
        // 3 = the count byte plus one tag for each of the two long arguments.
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
    public static int __unpackCheckOrgUserStatus(ResponseNode rsp, ArrayList<USInfo> infos, LongResultListener newVersion) {
        int retcode = rsp.getRetcode();
        // A transport failure skips unpacking entirely, so infos and newVersion are left
        // untouched.
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The service's own result code comes before all output fields.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // Two output fields are required: the status list and the new version.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int infosSize = packer.getInt();
            // A negative count, or one above 10485760, is rejected before any entry is read.
            if (infosSize > 10485760 || infosSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Entries are appended to the caller's list without clearing it first; if one entry
            // fails to unpack, the entries read before it stay in the list.
            for (int i = 0; i < infosSize; i++) {
                USInfo item = new USInfo();
                item.unpackData(packer);
                infos.add(item);
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // Set only after every list entry has unpacked, so on any failure the holder keeps its
            // earlier value.
            newVersion.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int checkOrgUserStatus(long orgId, long version, ArrayList<USInfo> infos, LongResultListener newVersion) {
        // Uses the default timeout of 10000 and keeps the login check on.
        return checkOrgUserStatus(orgId, version, infos, newVersion, 10000, true);
    }

    public int checkOrgUserStatus(long orgId, long version, ArrayList<USInfo> infos, LongResultListener newVersion, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("UserStatus", "checkOrgUserStatus", __packCheckOrgUserStatus(orgId, version), timeout, checkLogin);
        return __unpackCheckOrgUserStatus(rsp, infos, newVersion);
    }
}
