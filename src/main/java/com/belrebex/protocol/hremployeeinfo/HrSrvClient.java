/*
 * Calls the HrSrv service's getEmployeePhotoUrl and returns the two URL strings through holders
 * the caller supplies. The static pack method builds the request bytes and the static unpack
 * method turns the ResponseNode into a return code. The instance call joins them around a blocking
 * invoke. get() hands out one shared client.
 */
package com.belrebex.protocol.hremployeeinfo;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the HrSrv service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class HrSrvClient extends ServiceClient {

    /**
     * The lock is static because it guards the static instance and is used only on the first
     * calls.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile HrSrvClient uniqInstance = null;

    /**
     * The unlocked volatile read serves every call after the first; the second null check under
     * the lock keeps two racing first callers from each building a client.
     */
    public static HrSrvClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new HrSrvClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packGetEmployeePhotoUrl(String orgId, String uid) {
        MessagePacker packer = new MessagePacker();
        // 3 is the count byte plus one string tag for each of the two arguments.
        int size = 3;
        size += MessagePacker.sizeOfString(orgId);
        size += MessagePacker.sizeOfString(uid);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 3);
        packer.putString(orgId);
        packer.putByte((byte) 3);
        packer.putString(uid);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetEmployeePhotoUrl(ResponseNode rsp, KfUrlHolder qrcode, KfUrlHolder icon) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The service's result code comes first in the reply and is read before any field, so
            // an error reply that carries no URLs still yields its code.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // The reply must declare both URL fields; a shorter reply counts as a parse failure.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // qrcode is set before icon is checked, so if the second field fails, qrcode keeps the
            // new value while icon keeps its old one.
            qrcode.set(packer.getString());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            icon.set(packer.getString());
        } catch (PackException e) {
            // For example, a reply with result 7 and no fields returns 7, while result 0 with a
            // missing icon returns -90006.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getEmployeePhotoUrl(String orgId, String uid, KfUrlHolder qrcode, KfUrlHolder icon) {
        // Unlike the IMLogin short forms, this one passes checkLogin true, with the same 10000
        // timeout.
        return getEmployeePhotoUrl(orgId, uid, qrcode, icon, 10000, true);
    }

    public int getEmployeePhotoUrl(String orgId, String uid, KfUrlHolder qrcode, KfUrlHolder icon, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("HrSrv", "getEmployeePhotoUrl", __packGetEmployeePhotoUrl(orgId, uid), timeout, checkLogin);
        return __unpackGetEmployeePhotoUrl(rsp, qrcode, icon);
    }
}
