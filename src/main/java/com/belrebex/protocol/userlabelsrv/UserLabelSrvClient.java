/*
 * Client calls for the UserLabelSrv service: label status, the users of a label, and a user's
 * labels. Each call pairs a static __pack method with an __unpack method. The pack method computes
 * the exact byte size and fills a buffer with a field count and one type tag per argument; the
 * unpack method reads the reply in the same order. The instance methods pass the packed bytes to
 * the inherited invoke with the service and method names, then hand the ResponseNode to the
 * matching unpack, which fills the caller's holders and lists and returns the result code. One
 * shared instance comes from get().
 */
package com.belrebex.protocol.userlabelsrv;

import com.belrebex.protocol.userlabelstruct.Label;
import com.belrebex.protocol.userlabelstruct.LabelUser;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the UserLabelSrv service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class UserLabelSrvClient extends ServiceClient {

    /**
     * Guards creation of the one shared instance; the volatile field lets get() return it without
     * locking once it is set.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile UserLabelSrvClient uniqInstance = null;

    public static UserLabelSrvClient get() {
        // Double-checked locking: the fast path skips the lock, and the second null test under the
        // lock stops two threads that both saw null from each creating a client.
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new UserLabelSrvClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packGetLabelStatus() {
        MessagePacker packer = new MessagePacker();
        // There are no arguments, so the request is just the field-count byte 0.
        int size = 1;
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 0);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetLabelStatus(ResponseNode rsp, IntResultListener status) {
        int retcode = rsp.getRetcode();
        // A transport failure returns before the payload is touched, leaving status unset.
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The first int of every reply is the service's own result code; any fields follow it.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            // 2 is the tag this client writes before both ints and longs.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // status is set only when every check passes; on a PackException it keeps whatever it
            // held.
            status.set(packer.getInt());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getLabelStatus(IntResultListener status) {
        // Defaults to a timeout of 10000 and a login check; every short overload here uses the
        // same defaults.
        return getLabelStatus(status, 10000, true);
    }

    public int getLabelStatus(IntResultListener status, int timeout, boolean checkLogin) {
        // The ResponseNode carries both the transport retcode and the payload that the unpack
        // reads.
        ResponseNode rsp = invoke("UserLabelSrv", "getLabelStatus", __packGetLabelStatus(), timeout, checkLogin);
        return __unpackGetLabelStatus(rsp, status);
    }

    public static byte[] __packGetLabelUsers(long orgId, String labelId) {
        MessagePacker packer = new MessagePacker();
        // 3 counts the field-count byte plus a tag byte for each of the two arguments; the sizes
        // of orgId and labelId are added next, so the buffer is filled exactly.
        int size = 3;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfString(labelId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 3);
        packer.putString(labelId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetLabelUsers(ResponseNode rsp, ArrayList<LabelUser> users) {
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
            int usersSize = packer.getInt();
            // 10485760 is 10 * 1024 * 1024; a negative or larger count is treated as a malformed
            // reply.
            if (usersSize > 10485760 || usersSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Entries are appended to the caller's list without clearing it, and items read before
            // a failure stay in it, so a list passed in non-empty keeps its old entries and is
            // complete only on a zero return.
            for (int i = 0; i < usersSize; i++) {
                LabelUser item = new LabelUser();
                item.unpackData(packer);
                users.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getLabelUsers(long orgId, String labelId, ArrayList<LabelUser> users) {
        return getLabelUsers(orgId, labelId, users, 10000, true);
    }

    public int getLabelUsers(long orgId, String labelId, ArrayList<LabelUser> users, int timeout, boolean checkLogin) {
        // users receives the decoded LabelUser entries; the returned code tells whether they are
        // complete.
        ResponseNode rsp = invoke("UserLabelSrv", "getLabelUsers", __packGetLabelUsers(orgId, labelId), timeout, checkLogin);
        return __unpackGetLabelUsers(rsp, users);
    }

    public static byte[] __packGetOrgUserLabels(long orgId, String uid) {
        MessagePacker packer = new MessagePacker();
        // Same layout as getLabelUsers: field count 2, then tag 2 with orgId and tag 3 with uid.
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
    public static int __unpackGetOrgUserLabels(ResponseNode rsp, ArrayList<Label> labels, IntResultListener status) {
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
            // Two fields are expected, the label list and then the status int, read in that order.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int labelsSize = packer.getInt();
            if (labelsSize > 10485760 || labelsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < labelsSize; i++) {
                Label item = new Label();
                item.unpackData(packer);
                labels.add(item);
            }
            // The status tag is checked only after the whole list is read, so a wrong tag here
            // still leaves the labels appended.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            status.set(packer.getInt());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        // A non-zero service code can come back with labels and status fully filled, since reading
        // does not depend on it.
        return retcode;
    }

    public int getOrgUserLabels(long orgId, String uid, ArrayList<Label> labels, IntResultListener status) {
        return getOrgUserLabels(orgId, uid, labels, status, 10000, true);
    }

    public int getOrgUserLabels(long orgId, String uid, ArrayList<Label> labels, IntResultListener status, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("UserLabelSrv", "getOrgUserLabels", __packGetOrgUserLabels(orgId, uid), timeout, checkLogin);
        return __unpackGetOrgUserLabels(rsp, labels, status);
    }

    public static byte[] __packGetUserAllLabels(long orgId, String uid) {
        MessagePacker packer = new MessagePacker();
        // Same request as getOrgUserLabels; only the invoked method name differs.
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
    public static int __unpackGetUserAllLabels(ResponseNode rsp, ArrayList<Label> myLabels, ArrayList<Label> defaultLabels, IntResultListener status) {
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
            // Three fields: the list that fills myLabels, the list that fills defaultLabels, then
            // the status int.
            if (packer.getFieldCount() < 3) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int myLabelsSize = packer.getInt();
            if (myLabelsSize > 10485760 || myLabelsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < myLabelsSize; i++) {
                Label item = new Label();
                item.unpackData(packer);
                myLabels.add(item);
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // Each list gets its own count and bound check; a failure in the second leaves the
            // first already filled.
            int defaultLabelsSize = packer.getInt();
            if (defaultLabelsSize > 10485760 || defaultLabelsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < defaultLabelsSize; i++) {
                Label item = new Label();
                item.unpackData(packer);
                defaultLabels.add(item);
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            status.set(packer.getInt());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getUserAllLabels(long orgId, String uid, ArrayList<Label> myLabels, ArrayList<Label> defaultLabels, IntResultListener status) {
        return getUserAllLabels(orgId, uid, myLabels, defaultLabels, status, 10000, true);
    }

    /**
     * myLabels and defaultLabels are appended to in the order the reply lists them.
     */
    public int getUserAllLabels(long orgId, String uid, ArrayList<Label> myLabels, ArrayList<Label> defaultLabels, IntResultListener status, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("UserLabelSrv", "getUserAllLabels", __packGetUserAllLabels(orgId, uid), timeout, checkLogin);
        return __unpackGetUserAllLabels(rsp, myLabels, defaultLabels, status);
    }

    public static byte[] __packModifyLabelStatus(int status) {
        MessagePacker packer = new MessagePacker();
        // 2 is the field-count byte and the tag byte for status; sizeOfInt adds the value's
        // encoded length.
        int size = 2;
        size += MessagePacker.sizeOfInt(status);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putInt(status);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackModifyLabelStatus(ResponseNode rsp) {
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
            // This reply has no output fields to read; the result is the service's leading int
            // unless this field-count check throws.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int modifyLabelStatus(int status) {
        return modifyLabelStatus(status, 10000, true);
    }

    public int modifyLabelStatus(int status, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("UserLabelSrv", "modifyLabelStatus", __packModifyLabelStatus(status), timeout, checkLogin);
        return __unpackModifyLabelStatus(rsp);
    }

    public static byte[] __packModifyUserLabels(long orgId, int regionCode, String mobile, String uid, ArrayList<Label> addLabels, ArrayList<Label> delLabels) {
        MessagePacker packer = new MessagePacker();
        // 7 covers the field-count byte, one tag for each of the four scalars and one list tag for
        // each list. The element tags are added below, giving 9 fixed bytes before any values.
        int size = 7;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfInt(regionCode);
        size += MessagePacker.sizeOfString(mobile);
        size += MessagePacker.sizeOfString(uid);
        size += 1; // element tag
        // A null list is packed as a single zero byte where a count would go, which matches the 1
        // added here.
        if (addLabels == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(addLabels.size());
            for (int i = 0; i < addLabels.size(); i++) {
                size += addLabels.get(i).size();
            }
        }
        size += 1; // element tag
        if (delLabels == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(delLabels.size());
            for (int i = 0; i < delLabels.size(); i++) {
                size += delLabels.get(i).size();
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Six fields in this order: orgId, regionCode, mobile, uid, addLabels, delLabels. Writes
        // must stay in step with the size computed above, since the buffer is allocated at exactly
        // that size.
        packer.putByte((byte) 6);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putInt(regionCode);
        packer.putByte((byte) 3);
        packer.putString(mobile);
        packer.putByte((byte) 3);
        packer.putString(uid);
        // Each list is written as tag 4, element tag 6, then the count and each Label's own packed
        // form.
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (addLabels == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(addLabels.size());
            for (int i = 0; i < addLabels.size(); i++) {
                // Each Label's size() must agree with what its packData writes, or the buffer
                // computed above is too small or is left with trailing bytes.
                addLabels.get(i).packData(packer);
            }
        }
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (delLabels == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(delLabels.size());
            for (int i = 0; i < delLabels.size(); i++) {
                delLabels.get(i).packData(packer);
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackModifyUserLabels(ResponseNode rsp) {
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
            // As with modifyLabelStatus, no output fields are read from this reply.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int modifyUserLabels(long orgId, int regionCode, String mobile, String uid, ArrayList<Label> addLabels, ArrayList<Label> delLabels) {
        return modifyUserLabels(orgId, regionCode, mobile, uid, addLabels, delLabels, 10000, true);
    }

    public int modifyUserLabels(long orgId, int regionCode, String mobile, String uid, ArrayList<Label> addLabels, ArrayList<Label> delLabels, int timeout, boolean checkLogin) {
        // Packs, invokes and unpacks in one call; only the int result reaches the caller.
        ResponseNode rsp = invoke("UserLabelSrv", "modifyUserLabels", __packModifyUserLabels(orgId, regionCode, mobile, uid, addLabels, delLabels), timeout, checkLogin);
        return __unpackModifyUserLabels(rsp);
    }
}
