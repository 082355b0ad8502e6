/*
 * Sends four application requests to the OrgAdminApplyCenter service: applying to administer an
 * organisation, applying to head a department, and recommending someone for either role. Each
 * public method packs its arguments with the matching __pack method, sends them through the
 * inherited invoke, and decodes the reply with the matching __unpack method. Nested
 * OAApplyUserInfo records are sized with size() and written with packData inside the outer buffer.
 * Every reply carries one boolean after the result, which is written into the caller's
 * isAdminExist listener. get() lazily creates one shared client.
 */
package com.belrebex.protocol.orgadminapplycenter;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.result.NumberResultListener;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the OrgAdminApplyCenter service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class OrgAdminApplyCenterClient extends ServiceClient {

    /**
     * Taken only while the shared instance does not yet exist.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile OrgAdminApplyCenterClient uniqInstance = null;

    /**
     * Double-checked creation on a volatile field; after the first call the lock is not taken.
     */
    public static OrgAdminApplyCenterClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new OrgAdminApplyCenterClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packApply(long orgId, String uid, OAApplyUserInfo userInfo) {
        MessagePacker packer = new MessagePacker();
        // Count byte plus three tag bytes. userInfo.size() adds the nested record's own count
        // byte, tags and values, so userInfo must not be null.
        int size = 4;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfString(uid);
        size += userInfo.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count (3): orgId, uid and the nested user record.
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 3);
        packer.putString(uid);
        // Tag 6 precedes the nested record that packData writes in place.
        packer.putByte((byte) 6);
        userInfo.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackApply(ResponseNode rsp, NumberResultListener isAdminExist) {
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
            // One reply field is required after the result.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // isAdminExist is set only on a fully decoded reply; on a transport or decoding
            // failure it keeps its previous value.
            isAdminExist.set(packer.getBoolean());
        } catch (PackException e) {
            // A failure after the result keeps a non-zero result and turns a zero result into
            // -90006.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int apply(long orgId, String uid, OAApplyUserInfo userInfo, NumberResultListener isAdminExist) {
        // Default timeout 10000 with login checking enabled.
        return apply(orgId, uid, userInfo, isAdminExist, 10000, true);
    }

    public int apply(long orgId, String uid, OAApplyUserInfo userInfo, NumberResultListener isAdminExist, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("OrgAdminApplyCenter", "apply", __packApply(orgId, uid, userInfo), timeout, checkLogin);
        return __unpackApply(rsp, isAdminExist);
    }

    public static byte[] __packApplyDepartHead(long orgId, String uid, OAApplyUserInfo userInfo, long deptId) {
        MessagePacker packer = new MessagePacker();
        // Count byte plus four tag bytes, one more than apply because deptId is added.
        int size = 5;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfString(uid);
        size += userInfo.size();
        size += MessagePacker.sizeOfLong(deptId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count (4): the apply fields followed by deptId.
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 3);
        packer.putString(uid);
        packer.putByte((byte) 6);
        userInfo.packData(packer);
        // deptId is a separate argument from the deptId_ inside userInfo, and both are sent.
        packer.putByte((byte) 2);
        packer.putLong(deptId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackApplyDepartHead(ResponseNode rsp, NumberResultListener isAdminExist) {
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
            // The reply has the same shape as apply: the result, then one boolean.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            isAdminExist.set(packer.getBoolean());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int applyDepartHead(long orgId, String uid, OAApplyUserInfo userInfo, long deptId, NumberResultListener isAdminExist) {
        // Default timeout 10000 with login checking enabled.
        return applyDepartHead(orgId, uid, userInfo, deptId, isAdminExist, 10000, true);
    }

    public int applyDepartHead(long orgId, String uid, OAApplyUserInfo userInfo, long deptId, NumberResultListener isAdminExist, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("OrgAdminApplyCenter", "applyDepartHead", __packApplyDepartHead(orgId, uid, userInfo, deptId), timeout, checkLogin);
        return __unpackApplyDepartHead(rsp, isAdminExist);
    }

    public static byte[] __packRecommond(String uid, OAApplyUserInfo applyUserInfo, long orgId, String adminUid, OAApplyUserInfo userInfo) {
        MessagePacker packer = new MessagePacker();
        // Count byte plus five tag bytes. Both nested records contribute their full size(), so
        // neither may be null.
        int size = 6;
        size += MessagePacker.sizeOfString(uid);
        size += applyUserInfo.size();
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfString(adminUid);
        size += userInfo.size();
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count (5). The order is the recommended person's uid and details, then orgId, then
        // the admin's uid and details.
        packer.putByte((byte) 5);
        packer.putByte((byte) 3);
        packer.putString(uid);
        packer.putByte((byte) 6);
        // The first nested record belongs to the person identified by uid.
        applyUserInfo.packData(packer);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 3);
        packer.putString(adminUid);
        packer.putByte((byte) 6);
        // The second nested record belongs to the person identified by adminUid; swapping the two
        // records would swap the people they describe.
        userInfo.packData(packer);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackRecommond(ResponseNode rsp, NumberResultListener isAdminExist) {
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
            // The reply shape matches the other calls: the result, then one boolean.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // Set only when the boolean decodes; a failure leaves the listener unchanged.
            isAdminExist.set(packer.getBoolean());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int recommond(String uid, OAApplyUserInfo applyUserInfo, long orgId, String adminUid, OAApplyUserInfo userInfo, NumberResultListener isAdminExist) {
        // Default timeout 10000 with login checking enabled.
        return recommond(uid, applyUserInfo, orgId, adminUid, userInfo, isAdminExist, 10000, true);
    }

    public int recommond(String uid, OAApplyUserInfo applyUserInfo, long orgId, String adminUid, OAApplyUserInfo userInfo, NumberResultListener isAdminExist, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("OrgAdminApplyCenter", "recommond", __packRecommond(uid, applyUserInfo, orgId, adminUid, userInfo), timeout, checkLogin);
        return __unpackRecommond(rsp, isAdminExist);
    }

    public static byte[] __packRecommondDepartHead(String uid, OAApplyUserInfo applyUserInfo, long orgId, String adminUid, OAApplyUserInfo userInfo, long deptId) {
        MessagePacker packer = new MessagePacker();
        // Count byte plus six tag bytes: the recommond fields plus deptId.
        int size = 7;
        size += MessagePacker.sizeOfString(uid);
        size += applyUserInfo.size();
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfString(adminUid);
        size += userInfo.size();
        size += MessagePacker.sizeOfLong(deptId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count (6). The layout matches __packRecommond with deptId appended last.
        packer.putByte((byte) 6);
        packer.putByte((byte) 3);
        packer.putString(uid);
        packer.putByte((byte) 6);
        applyUserInfo.packData(packer);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 3);
        packer.putString(adminUid);
        packer.putByte((byte) 6);
        userInfo.packData(packer);
        // deptId is written last, after the second nested record.
        packer.putByte((byte) 2);
        packer.putLong(deptId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackRecommondDepartHead(ResponseNode rsp, NumberResultListener isAdminExist) {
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
            // One required boolean follows the result, as in the other replies of this service.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            isAdminExist.set(packer.getBoolean());
        } catch (PackException e) {
            // A non-zero result survives a decoding failure; a zero result becomes -90006.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int recommondDepartHead(String uid, OAApplyUserInfo applyUserInfo, long orgId, String adminUid, OAApplyUserInfo userInfo, long deptId, NumberResultListener isAdminExist) {
        // Default timeout 10000 with login checking enabled.
        return recommondDepartHead(uid, applyUserInfo, orgId, adminUid, userInfo, deptId, isAdminExist, 10000, true);
    }

    public int recommondDepartHead(String uid, OAApplyUserInfo applyUserInfo, long orgId, String adminUid, OAApplyUserInfo userInfo, long deptId, NumberResultListener isAdminExist, int timeout, boolean checkLogin) {
        // The method name passed to invoke must match the service's name for this operation,
        // spelling included.
        ResponseNode rsp = invoke("OrgAdminApplyCenter", "recommondDepartHead", __packRecommondDepartHead(uid, applyUserInfo, orgId, adminUid, userInfo, deptId), timeout, checkLogin);
        return __unpackRecommondDepartHead(rsp, isAdminExist);
    }
}
