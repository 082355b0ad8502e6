/*
 * Turns CloudDisk service calls into tagged binary requests and decodes the binary replies into
 * objects the caller passes in. Each operation pairs a static __pack method with a static __unpack
 * method. The __pack method first sums an exact buffer size, then writes a field-count byte
 * followed by a type tag and a value for each argument. The __unpack method reads the service's
 * int result and then checks each reply field's tag before reading its value. The instance methods
 * join the two around the inherited invoke call, naming the service "CloudDisk" and the operation,
 * and the short overloads fill in a timeout of 10000 and checkLogin true. Out-parameters are
 * appended to or set in place, so their contents are meaningful only when the call returns 0.
 */
package com.belrebex.protocol.clouddisk;

import com.belrebex.protocol.clouddiskstruct.CloudDiskDirInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskFileInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskPathInfo;
import com.belrebex.protocol.fileoptstruct.FileUploadInfo;
import com.belrebex.protocol.fileoptstruct.FileUploadBaseInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskStatInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskQueryFile;
import com.belrebex.protocol.clouddiskstruct.CloudDiskFilePartInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgShareGroupInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgShareGroupUser;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.result.NumberResultListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the CloudDisk service. The calls the app makes pack their arguments, invoke, and unpack
 * the reply into the holders, lists and structs the caller hands in; the other methods only
 * unpack, for their callbacks.
 */
public class CloudDiskClient extends ServiceClient {

    /**
     * Guards only the first creation of the shared client in get(). Once uniqInstance is set,
     * get() returns without ever touching this lock.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Declared volatile so that a thread seeing a non-null value in get()'s unlocked check also
     * sees a fully constructed client. It stays null until the first get() call.
     */
    private static volatile CloudDiskClient uniqInstance = null;

    /**
     * Returns the one client for the process, creating it on first use with double-checked
     * locking. Concurrent first callers all receive the same instance, because only the thread
     * that finds the field still null under the lock constructs it.
     */
    public static CloudDiskClient get() {
        // Fast path: after creation, every call returns here without taking the lock.
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            // Checked again under the lock because another thread may have created the instance
            // between the unlocked check and lock(). Without this second test, two clients could
            // be built and one of them lost.
            if (uniqInstance == null) uniqInstance = new CloudDiskClient();
        } finally {
            // Released in finally, so an exception from the constructor does not leave the lock
            // held and block every later caller of get().
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    /**
     * Builds the addOrgDirAdmin request from three fields in a fixed order: orgId, dirId, then the
     * admin uid list. The service reads fields by position, so this order and the tags must not
     * change. The exact size is summed before any byte is written, so the array is allocated once
     * and filled completely.
     */
    public static byte[] __packAddOrgDirAdmin(long orgId, long dirId, ArrayList<String> admins) {
        MessagePacker packer = new MessagePacker();
        // Starts at 4: one byte for the field count plus one type tag for each of the three
        // fields. The value sizes are added below.
        int size = 4;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfLong(dirId);
        size += 1; // element tag
        // A null list is written as a single zero byte instead of an int count, so it reserves one
        // byte here. This branch must mirror the write branch below, or the buffer would no longer
        // match the bytes written.
        if (admins == null) {
            size += 1;
        } else {
            // For a non-null list, the count takes sizeOfInt of the length and each uid adds its
            // own encoded string size. The total therefore depends on the uid contents, not only
            // on how many uids there are.
            size += MessagePacker.sizeOfInt(admins.size());
            for (int i = 0; i < admins.size(); i++) {
                size += MessagePacker.sizeOfString(admins.get(i));
            }
        }
        // Allocated at the summed size. The writes below must fill exactly this many bytes, so any
        // field added to the writes also needs its size added above.
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count 3 matches the three tagged fields written after it. It must change together
        // with the fields and with the starting size of 4.
        packer.putByte((byte) 3);
        // Tag 2 is the tag this file writes before each int or long field, here orgId.
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(dirId);
        // Tag 4 opens the list field. The following 3 is the element tag, the same byte written
        // before string fields, since each admin is a String.
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        // Written the same way the size was counted: a zero byte for null, otherwise an int count
        // followed by each uid in list order.
        if (admins == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(admins.size());
            for (int i = 0; i < admins.size(); i++) {
                packer.putString(admins.get(i));
            }
        }
        // The filled array is the whole request body handed to invoke. No copy is kept by the
        // packer's caller.
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackAddOrgDirAdmin(ResponseNode rsp) {
        // A non-zero code from the response node is passed straight back, so the reply data is
        // never parsed in that case.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The first int of the reply body is the service's own result. It becomes the return
            // value unless the rest of the reply turns out to be unreadable while it is 0.
            retcode = packer.getInt();
        } catch (PackException e) {
            // Not even the result could be read, so no service code exists to report and the local
            // failure code is returned.
            return -90006;
        }
        try {
            // addOrgDirAdmin replies carry no output fields, so the required count is 0. Only a
            // negative count, or a PackException raised while reading the count, reaches the catch
            // below.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            // A non-zero service result is kept even when the rest is unreadable, so the caller
            // sees the service's own code rather than the generic -90006.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Convenience overload with a timeout of 10000 and checkLogin true, the same defaults the
     * other short overloads in this class use.
     */
    public int addOrgDirAdmin(long orgId, long dirId, ArrayList<String> admins) {
        return addOrgDirAdmin(orgId, dirId, admins, 10000, true);
    }

    /**
     * Packs, calls invoke with the operation name "addOrgDirAdmin", and hands the ResponseNode to
     * the unpacker. The result is 0 only when both the node's retcode and the service's result are
     * 0.
     */
    public int addOrgDirAdmin(long orgId, long dirId, ArrayList<String> admins, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "addOrgDirAdmin", __packAddOrgDirAdmin(orgId, dirId, admins), timeout, checkLogin);
        return __unpackAddOrgDirAdmin(rsp);
    }

    /**
     * Builds the addOrgDirVisible request from four fields: orgId, dirId, a uid string list and a
     * department id list of longs, in that order.
     */
    public static byte[] __packAddOrgDirVisible(long orgId, long dirId, ArrayList<String> uids, ArrayList<Long> deptIds) {
        MessagePacker packer = new MessagePacker();
        // 5 is the count byte plus one tag for each of the four fields.
        int size = 5;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfLong(dirId);
        size += 1; // element tag
        // Each list is sized independently. With both lists null, the header bytes come to 5 + 1 +
        // 1 + 1 + 1 = 9: the base, two element tags and two zero-count bytes, before the two longs
        // are added.
        if (uids == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(uids.size());
            for (int i = 0; i < uids.size(); i++) {
                size += MessagePacker.sizeOfString(uids.get(i));
            }
        }
        // The second list needs its own element-type byte as well, because every list field
        // carries one after its tag 4.
        size += 1; // element tag
        if (deptIds == null) {
            size += 1;
        } else {
            // Department ids are longs, so each one adds sizeOfLong of its value rather than a
            // fixed width.
            size += MessagePacker.sizeOfInt(deptIds.size());
            for (int i = 0; i < deptIds.size(); i++) {
                size += MessagePacker.sizeOfLong(deptIds.get(i));
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count 4 must equal the number of tagged fields that follow.
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(dirId);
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
        // Second list field: element tag 2, because department ids are written with putLong.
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
        // The uid list always precedes the department list in the bytes; the service tells them
        // apart only by position.
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackAddOrgDirVisible(ResponseNode rsp) {
        // Transport-level failures skip parsing entirely, as in every unpacker in this class.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // Reads the service result before any fields. Each reply layout begins with this int.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // The required count is 0, since the service returns nothing beyond its result for
            // this call.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            // Any PackException in this block lands here; with no output fields, nothing has been
            // stored for the caller.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults of 10000 and checkLogin true. Null lists are accepted and sent as zero-count lists.
     */
    public int addOrgDirVisible(long orgId, long dirId, ArrayList<String> uids, ArrayList<Long> deptIds) {
        return addOrgDirVisible(orgId, dirId, uids, deptIds, 10000, true);
    }

    /**
     * Sends the operation "addOrgDirVisible" and returns the unpacker's code unchanged.
     */
    public int addOrgDirVisible(long orgId, long dirId, ArrayList<String> uids, ArrayList<Long> deptIds, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "addOrgDirVisible", __packAddOrgDirVisible(orgId, dirId, uids, deptIds), timeout, checkLogin);
        return __unpackAddOrgDirVisible(rsp);
    }

    /**
     * Produces the same byte layout as the addOrgDirAdmin request: orgId, dirId and a string list.
     * Only the operation name passed to invoke separates the two calls.
     */
    public static byte[] __packDelOrgDirAdmin(long orgId, long dirId, ArrayList<String> uids) {
        MessagePacker packer = new MessagePacker();
        // 4 = count byte + three field tags; value sizes follow.
        int size = 4;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfLong(dirId);
        size += 1; // element tag
        // Null uids costs one byte, matching the single zero byte written below.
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
        // Three fields follow, matching the base size of 4.
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(dirId);
        // List tag 4, then element tag 3 for strings.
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
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackDelOrgDirAdmin(ResponseNode rsp) {
        // Same decoding as the other result-only replies: retcode, service result, then a field
        // count that must not be negative.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // Service result, kept as the return value unless a later read fails while it is 0.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            // The catch keeps a non-zero service result and turns only a 0 result into -90006.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Short form with a 10000 timeout and login check on.
     */
    public int delOrgDirAdmin(long orgId, long dirId, ArrayList<String> uids) {
        return delOrgDirAdmin(orgId, dirId, uids, 10000, true);
    }

    /**
     * Calls "delOrgDirAdmin" and returns the unpacked code.
     */
    public int delOrgDirAdmin(long orgId, long dirId, ArrayList<String> uids, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "delOrgDirAdmin", __packDelOrgDirAdmin(orgId, dirId, uids), timeout, checkLogin);
        return __unpackDelOrgDirAdmin(rsp);
    }

    /**
     * Encodes exactly like __packAddOrgDirVisible, with two lists after orgId and dirId. Only the
     * operation name given to invoke differs.
     */
    public static byte[] __packDelOrgDirVisible(long orgId, long dirId, ArrayList<String> uids, ArrayList<Long> deptIds) {
        MessagePacker packer = new MessagePacker();
        // Count byte plus four tags gives the starting 5.
        int size = 5;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfLong(dirId);
        size += 1; // element tag
        if (uids == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(uids.size());
            for (int i = 0; i < uids.size(); i++) {
                size += MessagePacker.sizeOfString(uids.get(i));
            }
        }
        // Element-type byte for the department list.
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
        // Four fields: two longs, then two lists.
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(dirId);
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
        // The department list uses element tag 2 for its long ids.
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
    public static int __unpackDelOrgDirVisible(ResponseNode rsp) {
        // Result-only reply: no holders are involved, so a failure leaves nothing half-filled.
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
            // A count of zero is enough; extra fields from the service, if any, are left unread.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Default timeout 10000 and checkLogin true.
     */
    public int delOrgDirVisible(long orgId, long dirId, ArrayList<String> uids, ArrayList<Long> deptIds) {
        return delOrgDirVisible(orgId, dirId, uids, deptIds, 10000, true);
    }

    /**
     * Invokes "delOrgDirVisible"; the int comes from __unpackDelOrgDirVisible.
     */
    public int delOrgDirVisible(long orgId, long dirId, ArrayList<String> uids, ArrayList<Long> deptIds, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "delOrgDirVisible", __packDelOrgDirVisible(orgId, dirId, uids, deptIds), timeout, checkLogin);
        return __unpackDelOrgDirVisible(rsp);
    }

    /**
     * Builds the setFileSafe request from six fields: orgId, shareType, shareId, the isSafe flag,
     * parentId and fileId. The flag sits in the middle, so its tag and value must stay between
     * shareId and parentId to keep every later field at the position the service expects.
     */
    public static byte[] __packSetFileSafe(long orgId, int shareType, long shareId, boolean isSafe, long parentId, long fileId) {
        MessagePacker packer = new MessagePacker();
        // 7 = count byte + six tags. The separate size += 1 below reserves the boolean's value,
        // since no sizeOf helper is called for it.
        int size = 7;
        size += MessagePacker.sizeOfLong(orgId);
        // shareType is an int and is sized with sizeOfInt, even though it carries the same tag 2
        // as the longs.
        size += MessagePacker.sizeOfInt(shareType);
        size += MessagePacker.sizeOfLong(shareId);
        // One byte for isSafe's value.
        size += 1;
        size += MessagePacker.sizeOfLong(parentId);
        size += MessagePacker.sizeOfLong(fileId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Six fields are written, matching the count byte.
        packer.putByte((byte) 6);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putInt(shareType);
        packer.putByte((byte) 2);
        packer.putLong(shareId);
        // Tag 1 is the tag this file writes before every boolean field.
        packer.putByte((byte) 1);
        packer.putBoolean(isSafe);
        packer.putByte((byte) 2);
        packer.putLong(parentId);
        packer.putByte((byte) 2);
        packer.putLong(fileId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSetFileSafe(ResponseNode rsp) {
        // Result-only reply for setFileSafe.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // Service result read first; a reply too short for it yields -90006.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // No reply fields are required, so only a negative count or a read error fails here.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults of 10000 and checkLogin true.
     */
    public int setFileSafe(long orgId, int shareType, long shareId, boolean isSafe, long parentId, long fileId) {
        return setFileSafe(orgId, shareType, shareId, isSafe, parentId, fileId, 10000, true);
    }

    /**
     * Sends "setFileSafe" with the six-field request and returns the code.
     */
    public int setFileSafe(long orgId, int shareType, long shareId, boolean isSafe, long parentId, long fileId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "setFileSafe", __packSetFileSafe(orgId, shareType, shareId, isSafe, parentId, fileId), timeout, checkLogin);
        return __unpackSetFileSafe(rsp);
    }

    /**
     * Same layout as the add and delete admin requests: orgId, dirId, and the full admin list sent
     * in a single field.
     */
    public static byte[] __packSetOrgDirAdmin(long orgId, long dirId, ArrayList<String> admins) {
        MessagePacker packer = new MessagePacker();
        // Count byte + three tags = 4.
        int size = 4;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfLong(dirId);
        size += 1; // element tag
        // Null admins reserves one byte for the zero written below.
        if (admins == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(admins.size());
            for (int i = 0; i < admins.size(); i++) {
                size += MessagePacker.sizeOfString(admins.get(i));
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count 3.
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(dirId);
        // List of strings: tag 4, element tag 3.
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        if (admins == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(admins.size());
            for (int i = 0; i < admins.size(); i++) {
                packer.putString(admins.get(i));
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSetOrgDirAdmin(ResponseNode rsp) {
        // Result-only decoding, identical to the other list-update replies.
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // Reads the service's int result.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // Zero fields required; anything the service adds after the result is ignored.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Short overload: timeout 10000, login check on.
     */
    public int setOrgDirAdmin(long orgId, long dirId, ArrayList<String> admins) {
        return setOrgDirAdmin(orgId, dirId, admins, 10000, true);
    }

    /**
     * Operation "setOrgDirAdmin" over invoke, then result-only unpacking.
     */
    public int setOrgDirAdmin(long orgId, long dirId, ArrayList<String> admins, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "setOrgDirAdmin", __packSetOrgDirAdmin(orgId, dirId, admins), timeout, checkLogin);
        return __unpackSetOrgDirAdmin(rsp);
    }

    /**
     * Same four-field encoding as the add and delete visible requests: orgId, dirId, a uid list
     * and a department id list.
     */
    public static byte[] __packSetOrgDirVisible(long orgId, long dirId, ArrayList<String> uids, ArrayList<Long> deptIds) {
        MessagePacker packer = new MessagePacker();
        // Starts at 5 for the count byte and four tags.
        int size = 5;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfLong(dirId);
        size += 1; // element tag
        if (uids == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(uids.size());
            for (int i = 0; i < uids.size(); i++) {
                size += MessagePacker.sizeOfString(uids.get(i));
            }
        }
        // Second element tag, for the department list.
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
        // Count 4 matches the four fields below.
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(dirId);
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
        // Department ids: list tag 4, element tag 2.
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
    public static int __unpackSetOrgDirVisible(ResponseNode rsp) {
        // Result-only reply for setOrgDirVisible.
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
            // Required count 0, so any non-negative count passes.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int setOrgDirVisible(long orgId, long dirId, ArrayList<String> uids, ArrayList<Long> deptIds) {
        return setOrgDirVisible(orgId, dirId, uids, deptIds, 10000, true);
    }

    /**
     * Invokes "setOrgDirVisible" and returns the unpacked code.
     */
    public int setOrgDirVisible(long orgId, long dirId, ArrayList<String> uids, ArrayList<Long> deptIds, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "setOrgDirVisible", __packSetOrgDirVisible(orgId, dirId, uids, deptIds), timeout, checkLogin);
        return __unpackSetOrgDirVisible(rsp);
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetApprovalDownUrl(ResponseNode rsp, KfUrlHolder kfUrl) {
        // No request builder or invoking method for this operation exists in the class. The method
        // decodes a reply handed to it and stores one string in kfUrl.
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
            // At least one field is required. A reply holding only the result fails here and, if
            // the result was 0, returns -90006 with kfUrl untouched.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            // readFieldType() consumes the field's tag, and matchType must accept it against 3,
            // the string tag, or the reply is refused before any value is read.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // kfUrl is set only after the tag check passes, so on a mismatch it keeps its previous
            // content.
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
        // Decodes a reply of two fields: a list of path entries, then a string. It fills the
        // caller's list and holder; there is no matching request method in this class.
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
            // Both fields must be announced; fewer than 2 is treated as a malformed reply.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            // Tag 4 marks a list field; its element count follows directly as an int.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // List length read as an int and checked before any element is built.
            int pathInfosSize = packer.getInt();
            // Lengths outside 0 to 10485760 are refused before looping, so a damaged count cannot
            // make the loop build an enormous number of objects. The refusal becomes the service
            // result, or -90006 if that result was 0.
            if (pathInfosSize > 10485760 || pathInfosSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Elements are appended to pathInfos as they are decoded, and the list is not cleared
            // first. A reused list keeps its older entries, and a failure partway through leaves
            // the elements read so far in it.
            for (int i = 0; i < pathInfosSize; i++) {
                CloudDiskPathInfo item = new CloudDiskPathInfo();
                // Each CloudDiskPathInfo reads its own fields from the shared packer, starting
                // where the previous element stopped.
                item.unpackData(packer);
                pathInfos.add(item);
            }
            // The string field follows the whole list, so every list element must be read before
            // the type check for kfUrl.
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
     * Builds the getOrgData request from four scalar fields: orgId, shareType (an int), shareId
     * and parentId.
     */
    public static byte[] __packGetOrgData(long orgId, int shareType, long shareId, long parentId) {
        MessagePacker packer = new MessagePacker();
        // 5 = count byte + four tags.
        int size = 5;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfInt(shareType);
        size += MessagePacker.sizeOfLong(shareId);
        size += MessagePacker.sizeOfLong(parentId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        // shareType goes out with putInt under tag 2; its size above comes from sizeOfInt, not
        // sizeOfLong.
        packer.putInt(shareType);
        packer.putByte((byte) 2);
        packer.putLong(shareId);
        packer.putByte((byte) 2);
        // parentId is the last field; the service reads it fourth.
        packer.putLong(parentId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgData(ResponseNode rsp, ArrayList<CloudDiskDirInfo> dirInfos, ArrayList<CloudDiskFileInfo> fileInfos, IntResultListener totalDown, NumberResultListener downFlag) {
        // Decodes four fields in a fixed order: directory list, file list, an int, and a boolean.
        // They go into dirInfos, fileInfos, totalDown and downFlag.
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
            // All four fields must be announced; a shorter reply fails before anything is stored.
            if (packer.getFieldCount() < 4) throw new PackException(3, "PACK_LENGTH_ERROR");
            // First field must be a list (tag 4) of directory entries.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // Directory count, bounded by the check below just like the file count.
            int dirInfosSize = packer.getInt();
            if (dirInfosSize > 10485760 || dirInfosSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Directory entries are appended to dirInfos in reply order; the list is not cleared
            // first.
            for (int i = 0; i < dirInfosSize; i++) {
                CloudDiskDirInfo item = new CloudDiskDirInfo();
                item.unpackData(packer);
                dirInfos.add(item);
            }
            // The file list follows the directory list; its tag is checked only after every
            // directory has been decoded.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int fileInfosSize = packer.getInt();
            if (fileInfosSize > 10485760 || fileInfosSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Files are appended to fileInfos. If a file entry fails, dirInfos is already filled
            // and fileInfos holds part of the files.
            for (int i = 0; i < fileInfosSize; i++) {
                CloudDiskFileInfo item = new CloudDiskFileInfo();
                item.unpackData(packer);
                fileInfos.add(item);
            }
            // The int after the two lists goes to totalDown. A mismatch here leaves both lists
            // filled and totalDown unchanged.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            totalDown.set(packer.getInt());
            // The last field must be a boolean (tag 1), stored through downFlag's set.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            downFlag.set(packer.getBoolean());
        } catch (PackException e) {
            // Holders and lists keep whatever was stored before the exception, so callers should
            // trust them only after a 0 return.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults of 10000 and checkLogin true. The two lists and both holders must be non-null and
     * are filled during unpacking.
     */
    public int getOrgData(long orgId, int shareType, long shareId, long parentId, ArrayList<CloudDiskDirInfo> dirInfos, ArrayList<CloudDiskFileInfo> fileInfos, IntResultListener totalDown, NumberResultListener downFlag) {
        return getOrgData(orgId, shareType, shareId, parentId, dirInfos, fileInfos, totalDown, downFlag, 10000, true);
    }

    /**
     * Invokes "getOrgData"; results arrive through the out-parameters and the code is returned.
     */
    public int getOrgData(long orgId, int shareType, long shareId, long parentId, ArrayList<CloudDiskDirInfo> dirInfos, ArrayList<CloudDiskFileInfo> fileInfos, IntResultListener totalDown, NumberResultListener downFlag, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "getOrgData", __packGetOrgData(orgId, shareType, shareId, parentId), timeout, checkLogin);
        return __unpackGetOrgData(rsp, dirInfos, fileInfos, totalDown, downFlag);
    }

    /**
     * Request with just orgId and dirId.
     */
    public static byte[] __packGetOrgDirAdmin(long orgId, long dirId) {
        MessagePacker packer = new MessagePacker();
        // 3 = count byte + two tags.
        int size = 3;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfLong(dirId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Two fields follow, both tagged 2 as longs.
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(dirId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgDirAdmin(ResponseNode rsp, Map<String, String> userDirMap) {
        // Decodes one map field whose keys and values are both strings, putting its entries into
        // userDirMap.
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
            // One field required.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            // Tag 5 introduces a map. Its entry count follows, and then the entries as key and
            // value with no per-entry tags.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int userDirMapSize = packer.getInt();
            // Same 0 to 10485760 bound as the list counts, checked before any entry is read.
            if (userDirMapSize > 10485760 || userDirMapSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Entries are put into the caller's map, which is not cleared first. A key repeated in
            // the reply keeps its last value, and a key already in the map is overwritten.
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
     * Defaults: 10000 and true. userDirMap must be a non-null, writable map.
     */
    public int getOrgDirAdmin(long orgId, long dirId, Map<String, String> userDirMap) {
        return getOrgDirAdmin(orgId, dirId, userDirMap, 10000, true);
    }

    /**
     * Sends "getOrgDirAdmin" with the two-long request and fills userDirMap.
     */
    public int getOrgDirAdmin(long orgId, long dirId, Map<String, String> userDirMap, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "getOrgDirAdmin", __packGetOrgDirAdmin(orgId, dirId), timeout, checkLogin);
        return __unpackGetOrgDirAdmin(rsp, userDirMap);
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgDirVisible(ResponseNode rsp, Map<String, String> adminDirMap, Map<Long, String> deptDirMap) {
        // Decodes two maps in a fixed order. The first has string keys and is stored in
        // adminDirMap; the second has long keys and is stored in deptDirMap.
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
            // Both maps must be announced.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // First map's entry count, bounded before reading.
            int adminDirMapSize = packer.getInt();
            if (adminDirMapSize > 10485760 || adminDirMapSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // String keys and string values, put into adminDirMap in reply order.
            for (int i = 0; i < adminDirMapSize; i++) {
                String key = packer.getString();
                String value = packer.getString();
                adminDirMap.put(key, value);
            }
            // Second map tag, checked only after the first map has been fully read.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int deptDirMapSize = packer.getInt();
            if (deptDirMapSize > 10485760 || deptDirMapSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Long keys are read with getLong and boxed into Long for deptDirMap.
            for (int i = 0; i < deptDirMapSize; i++) {
                Long key = packer.getLong();
                String value = packer.getString();
                deptDirMap.put(key, value);
            }
        } catch (PackException e) {
            // If the second map fails, adminDirMap already holds every entry of the first map.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Request with the single field orgId.
     */
    public static byte[] __packGetOrgPublicData(long orgId) {
        MessagePacker packer = new MessagePacker();
        // 2 = count byte + one tag; the long's size is added next.
        int size = 2;
        size += MessagePacker.sizeOfLong(orgId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count 1.
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgPublicData(ResponseNode rsp, LongResultListener space, IntResultListener recycle, NumberResultListener dirOptAuthFlag, NumberResultListener fileOptAuthFlag) {
        // Decodes four positional fields: a long into space, an int into recycle, then two
        // booleans into dirOptAuthFlag and fileOptAuthFlag.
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
            // All four fields are required.
            if (packer.getFieldCount() < 4) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // space is read as a long, matching the LongResultListener holder.
            space.set(packer.getLong());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // recycle is the second field, an int with the same tag 2 as the long before it.
            recycle.set(packer.getInt());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // The first boolean goes to dirOptAuthFlag.
            dirOptAuthFlag.set(packer.getBoolean());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // The second boolean goes to fileOptAuthFlag. Swapping these two reads would silently
            // swap the flags, since both share tag 1.
            fileOptAuthFlag.set(packer.getBoolean());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int getOrgPublicData(long orgId, LongResultListener space, IntResultListener recycle, NumberResultListener dirOptAuthFlag, NumberResultListener fileOptAuthFlag) {
        return getOrgPublicData(orgId, space, recycle, dirOptAuthFlag, fileOptAuthFlag, 10000, true);
    }

    /**
     * Invokes "getOrgPublicData" and fills the four holders on success.
     */
    public int getOrgPublicData(long orgId, LongResultListener space, IntResultListener recycle, NumberResultListener dirOptAuthFlag, NumberResultListener fileOptAuthFlag, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "getOrgPublicData", __packGetOrgPublicData(orgId), timeout, checkLogin);
        return __unpackGetOrgPublicData(rsp, space, recycle, dirOptAuthFlag, fileOptAuthFlag);
    }

    /**
     * Laid out like the getOrgData request (orgId, shareType, shareId, then a long), with dirId in
     * the fourth position.
     */
    public static byte[] __packGetOrgShareFileOptType(long orgId, int shareType, long shareId, long dirId) {
        MessagePacker packer = new MessagePacker();
        // Count byte + four tags.
        int size = 5;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfInt(shareType);
        size += MessagePacker.sizeOfLong(shareId);
        size += MessagePacker.sizeOfLong(dirId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        // shareType as an int under tag 2.
        packer.putInt(shareType);
        packer.putByte((byte) 2);
        packer.putLong(shareId);
        packer.putByte((byte) 2);
        packer.putLong(dirId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgShareFileOptType(ResponseNode rsp, IntResultListener dirAuthType, IntResultListener fileAuthType) {
        // Decodes two ints, the first into dirAuthType and the second into fileAuthType.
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
            // Both int fields are required.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // dirAuthType is set before the second tag is checked, so a bad second field leaves it
            // updated.
            dirAuthType.set(packer.getInt());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // fileAuthType comes from the second int field.
            fileAuthType.set(packer.getInt());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int getOrgShareFileOptType(long orgId, int shareType, long shareId, long dirId, IntResultListener dirAuthType, IntResultListener fileAuthType) {
        return getOrgShareFileOptType(orgId, shareType, shareId, dirId, dirAuthType, fileAuthType, 10000, true);
    }

    /**
     * Invokes "getOrgShareFileOptType" and returns the code; the two holders are filled on
     * success.
     */
    public int getOrgShareFileOptType(long orgId, int shareType, long shareId, long dirId, IntResultListener dirAuthType, IntResultListener fileAuthType, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "getOrgShareFileOptType", __packGetOrgShareFileOptType(orgId, shareType, shareId, dirId), timeout, checkLogin);
        return __unpackGetOrgShareFileOptType(rsp, dirAuthType, fileAuthType);
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgShareNum(ResponseNode rsp, IntResultListener newSharefileNum, IntResultListener editSharefileNum, IntResultListener transpondSharefileNum) {
        // Decodes three ints in order into newSharefileNum, editSharefileNum and
        // transpondSharefileNum; no request method for this operation is present here.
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
            // Three fields required.
            if (packer.getFieldCount() < 3) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // Each int is stored as soon as its tag passes, so a failure partway leaves the
            // earlier holders set.
            newSharefileNum.set(packer.getInt());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            editSharefileNum.set(packer.getInt());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // Third int, into transpondSharefileNum.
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
        // Decodes an int into optType and a boolean into isOwn; like the other callback-only
        // unpackers, it has no request builder here.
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
            // Both fields required.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // optType is set before the boolean's tag is checked.
            optType.set(packer.getInt());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // The boolean field goes into isOwn through its set method.
            isOwn.set(packer.getBoolean());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Builds the readyUploadOrg request: four scalars, a list of FileUploadBaseInfo structs, and
     * the safeFolder flag last.
     */
    public static byte[] __packReadyUploadOrg(long orgId, int shareType, long shareId, long parentId, ArrayList<FileUploadBaseInfo> baseInfos, boolean safeFolder) {
        MessagePacker packer = new MessagePacker();
        // 7 = count byte + six tags.
        int size = 7;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfInt(shareType);
        size += MessagePacker.sizeOfLong(shareId);
        size += MessagePacker.sizeOfLong(parentId);
        size += 1; // element tag
        if (baseInfos == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(baseInfos.size());
            for (int i = 0; i < baseInfos.size(); i++) {
                // Each FileUploadBaseInfo reports its own encoded size through size(). That figure
                // must equal what its packData writes, or the buffer no longer matches the bytes
                // produced.
                size += baseInfos.get(i).size();
            }
        }
        // One byte for safeFolder's value.
        size += 1;
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Six fields: orgId, shareType, shareId, parentId, baseInfos and safeFolder.
        packer.putByte((byte) 6);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putInt(shareType);
        packer.putByte((byte) 2);
        packer.putLong(shareId);
        packer.putByte((byte) 2);
        packer.putLong(parentId);
        packer.putByte((byte) 4);
        // Element tag 6 is the tag this file uses for struct values. Each struct then writes
        // itself through packData.
        packer.putByte((byte) 6);
        if (baseInfos == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(baseInfos.size());
            for (int i = 0; i < baseInfos.size(); i++) {
                // Structs are written in list order, continuing from wherever the previous one
                // left the packer.
                baseInfos.get(i).packData(packer);
            }
        }
        // safeFolder comes last, after the list, under the boolean tag 1.
        packer.putByte((byte) 1);
        packer.putBoolean(safeFolder);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackReadyUploadOrg(ResponseNode rsp, ArrayList<FileUploadInfo> fileUploadInfos) {
        // Decodes one list of FileUploadInfo structs into fileUploadInfos.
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
            // One field required.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int fileUploadInfosSize = packer.getInt();
            // Element counts outside 0 to 10485760 are refused before any FileUploadInfo is built.
            if (fileUploadInfosSize > 10485760 || fileUploadInfosSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Each item's unpackData continues from the packer position the previous item left.
            // Items are appended, and any decoded before a failure stay in the list.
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
     * Defaults: 10000 and true. fileUploadInfos receives one entry per struct in the reply.
     */
    public int readyUploadOrg(long orgId, int shareType, long shareId, long parentId, ArrayList<FileUploadBaseInfo> baseInfos, boolean safeFolder, ArrayList<FileUploadInfo> fileUploadInfos) {
        return readyUploadOrg(orgId, shareType, shareId, parentId, baseInfos, safeFolder, fileUploadInfos, 10000, true);
    }

    /**
     * Invokes "readyUploadOrg"; the request includes safeFolder, but the reply only fills the
     * list.
     */
    public int readyUploadOrg(long orgId, int shareType, long shareId, long parentId, ArrayList<FileUploadBaseInfo> baseInfos, boolean safeFolder, ArrayList<FileUploadInfo> fileUploadInfos, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "readyUploadOrg", __packReadyUploadOrg(orgId, shareType, shareId, parentId, baseInfos, safeFolder), timeout, checkLogin);
        return __unpackReadyUploadOrg(rsp, fileUploadInfos);
    }

    /**
     * Builds the readyUploadUser request: userId and a list of FileUploadBaseInfo structs.
     */
    public static byte[] __packReadyUploadUser(long userId, ArrayList<FileUploadBaseInfo> baseInfos) {
        MessagePacker packer = new MessagePacker();
        // 3 = count byte + two tags.
        int size = 3;
        size += MessagePacker.sizeOfLong(userId);
        size += 1; // element tag
        if (baseInfos == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(baseInfos.size());
            for (int i = 0; i < baseInfos.size(); i++) {
                // Struct sizes come from each element's size().
                size += baseInfos.get(i).size();
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count 2.
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(userId);
        packer.putByte((byte) 4);
        // Struct element tag 6, followed by the count and each element's packData.
        packer.putByte((byte) 6);
        if (baseInfos == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(baseInfos.size());
            for (int i = 0; i < baseInfos.size(); i++) {
                baseInfos.get(i).packData(packer);
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackReadyUploadUser(ResponseNode rsp, ArrayList<FileUploadInfo> fileUploadInfos) {
        // The reply layout is the same as readyUploadOrg's: one struct list.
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
            // Same length bound as the other list replies.
            if (fileUploadInfosSize > 10485760 || fileUploadInfosSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < fileUploadInfosSize; i++) {
                FileUploadInfo item = new FileUploadInfo();
                item.unpackData(packer);
                // Appended in reply order; the list is not cleared first.
                fileUploadInfos.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int readyUploadUser(long userId, ArrayList<FileUploadBaseInfo> baseInfos, ArrayList<FileUploadInfo> fileUploadInfos) {
        return readyUploadUser(userId, baseInfos, fileUploadInfos, 10000, true);
    }

    /**
     * Invokes "readyUploadUser" and returns the unpacked code.
     */
    public int readyUploadUser(long userId, ArrayList<FileUploadBaseInfo> baseInfos, ArrayList<FileUploadInfo> fileUploadInfos, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "readyUploadUser", __packReadyUploadUser(userId, baseInfos), timeout, checkLogin);
        return __unpackReadyUploadUser(rsp, fileUploadInfos);
    }

    /**
     * Builds the addOrgDir request: orgId, shareType, shareId, parentDirId, the name string, and
     * the isSafe flag.
     */
    public static byte[] __packAddOrgDir(long orgId, int shareType, long shareId, long parentDirId, String name, boolean isSafe) {
        MessagePacker packer = new MessagePacker();
        // 7 = count byte + six tags.
        int size = 7;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfInt(shareType);
        size += MessagePacker.sizeOfLong(shareId);
        size += MessagePacker.sizeOfLong(parentDirId);
        // The name's size comes from sizeOfString, so longer names grow the buffer.
        size += MessagePacker.sizeOfString(name);
        // One byte for isSafe.
        size += 1;
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 6);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putInt(shareType);
        packer.putByte((byte) 2);
        packer.putLong(shareId);
        packer.putByte((byte) 2);
        packer.putLong(parentDirId);
        // Tag 3 before the string field name.
        packer.putByte((byte) 3);
        packer.putString(name);
        packer.putByte((byte) 1);
        packer.putBoolean(isSafe);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackAddOrgDir(ResponseNode rsp, LongResultListener fileId, KfUrlHolder fileName) {
        // Decodes a long into fileId, then a string into fileName.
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
            // Both fields required.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // fileId is set before the string's tag is checked.
            fileId.set(packer.getLong());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // fileName is held in a KfUrlHolder, which this method uses for any string result.
            fileName.set(packer.getString());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int addOrgDir(long orgId, int shareType, long shareId, long parentDirId, String name, boolean isSafe, LongResultListener fileId, KfUrlHolder fileName) {
        return addOrgDir(orgId, shareType, shareId, parentDirId, name, isSafe, fileId, fileName, 10000, true);
    }

    /**
     * Invokes "addOrgDir"; fileId and fileName are filled from the reply.
     */
    public int addOrgDir(long orgId, int shareType, long shareId, long parentDirId, String name, boolean isSafe, LongResultListener fileId, KfUrlHolder fileName, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "addOrgDir", __packAddOrgDir(orgId, shareType, shareId, parentDirId, name, isSafe), timeout, checkLogin);
        return __unpackAddOrgDir(rsp, fileId, fileName);
    }

    /**
     * Request with orgId and a name string.
     */
    public static byte[] __packAddOrgShare(long orgId, String name) {
        MessagePacker packer = new MessagePacker();
        // 3 = count byte + two tags.
        int size = 3;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfString(name);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        // String tag 3 for name.
        packer.putByte((byte) 3);
        packer.putString(name);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackAddOrgShare(ResponseNode rsp, LongResultListener shareId) {
        // Decodes one long into shareId.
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
            // One field required.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // shareId is set only after the long tag check passes.
            shareId.set(packer.getLong());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int addOrgShare(long orgId, String name, LongResultListener shareId) {
        return addOrgShare(orgId, name, shareId, 10000, true);
    }

    /**
     * Invokes "addOrgShare" and returns the code; shareId holds the service's long on success.
     */
    public int addOrgShare(long orgId, String name, LongResultListener shareId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "addOrgShare", __packAddOrgShare(orgId, name), timeout, checkLogin);
        return __unpackAddOrgShare(rsp, shareId);
    }

    /**
     * Builds the collectFile request from eight fields. There are four source fields (uid,
     * srcShareType, srcOrgId, srcShareId), then the id list, then three destination fields
     * (desShareType, desShareId, desDirId).
     */
    public static byte[] __packCollectFile(long uid, int srcShareType, long srcOrgId, long srcShareId, ArrayList<Long> ids, int desShareType, long desShareId, long desDirId) {
        MessagePacker packer = new MessagePacker();
        // 9 = count byte + eight tags.
        int size = 9;
        size += MessagePacker.sizeOfLong(uid);
        size += MessagePacker.sizeOfInt(srcShareType);
        size += MessagePacker.sizeOfLong(srcOrgId);
        size += MessagePacker.sizeOfLong(srcShareId);
        size += 1; // element tag
        // A null ids list costs one byte. With ids null, the fixed header bytes total 9 + 1 + 1 =
        // 11 before the scalar value sizes are added.
        if (ids == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(ids.size());
            for (int i = 0; i < ids.size(); i++) {
                size += MessagePacker.sizeOfLong(ids.get(i));
            }
        }
        // The three destination fields follow the list, both in this sum and in the writes below.
        size += MessagePacker.sizeOfInt(desShareType);
        size += MessagePacker.sizeOfLong(desShareId);
        size += MessagePacker.sizeOfLong(desDirId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count 8.
        packer.putByte((byte) 8);
        packer.putByte((byte) 2);
        packer.putLong(uid);
        packer.putByte((byte) 2);
        packer.putInt(srcShareType);
        packer.putByte((byte) 2);
        packer.putLong(srcOrgId);
        packer.putByte((byte) 2);
        packer.putLong(srcShareId);
        // ids list: tag 4, element tag 2 for longs.
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (ids == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(ids.size());
            for (int i = 0; i < ids.size(); i++) {
                packer.putLong(ids.get(i));
            }
        }
        // Destination fields begin after the list; desShareType is an int.
        packer.putByte((byte) 2);
        packer.putInt(desShareType);
        packer.putByte((byte) 2);
        packer.putLong(desShareId);
        packer.putByte((byte) 2);
        packer.putLong(desDirId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackCollectFile(ResponseNode rsp) {
        // Result-only reply for collectFile.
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
            // No fields required after the result.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int collectFile(long uid, int srcShareType, long srcOrgId, long srcShareId, ArrayList<Long> ids, int desShareType, long desShareId, long desDirId) {
        return collectFile(uid, srcShareType, srcOrgId, srcShareId, ids, desShareType, desShareId, desDirId, 10000, true);
    }

    /**
     * Invokes "collectFile" with the eight-field request.
     */
    public int collectFile(long uid, int srcShareType, long srcOrgId, long srcShareId, ArrayList<Long> ids, int desShareType, long desShareId, long desDirId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "collectFile", __packCollectFile(uid, srcShareType, srcOrgId, srcShareId, ids, desShareType, desShareId, desDirId), timeout, checkLogin);
        return __unpackCollectFile(rsp);
    }

    /**
     * Builds the delOrgData request: four scalars, then two long lists, fileIds before dirIds.
     */
    public static byte[] __packDelOrgData(long orgId, int shareType, long shareId, long parentDirId, ArrayList<Long> fileIds, ArrayList<Long> dirIds) {
        MessagePacker packer = new MessagePacker();
        // 7 = count byte + six tags.
        int size = 7;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfInt(shareType);
        size += MessagePacker.sizeOfLong(shareId);
        size += MessagePacker.sizeOfLong(parentDirId);
        // Each list adds an element tag plus either one byte for null or its count and values.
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
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Six fields.
        packer.putByte((byte) 6);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putInt(shareType);
        packer.putByte((byte) 2);
        packer.putLong(shareId);
        packer.putByte((byte) 2);
        packer.putLong(parentDirId);
        // fileIds list with element tag 2.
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
        // dirIds list, written second; the service tells the two lists apart only by position.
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
    public static int __unpackDelOrgData(ResponseNode rsp) {
        // Result-only decoding for delOrgData.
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
            // Required count 0.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int delOrgData(long orgId, int shareType, long shareId, long parentDirId, ArrayList<Long> fileIds, ArrayList<Long> dirIds) {
        return delOrgData(orgId, shareType, shareId, parentDirId, fileIds, dirIds, 10000, true);
    }

    /**
     * Invokes "delOrgData" and returns the code.
     */
    public int delOrgData(long orgId, int shareType, long shareId, long parentDirId, ArrayList<Long> fileIds, ArrayList<Long> dirIds, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "delOrgData", __packDelOrgData(orgId, shareType, shareId, parentDirId, fileIds, dirIds), timeout, checkLogin);
        return __unpackDelOrgData(rsp);
    }

    /**
     * Request with two longs, orgId and shareId.
     */
    public static byte[] __packDelOrgShare(long orgId, long shareId) {
        MessagePacker packer = new MessagePacker();
        // 3 = count byte + two tags.
        int size = 3;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfLong(shareId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(shareId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackDelOrgShare(ResponseNode rsp) {
        // Result-only reply for delOrgShare.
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
            // Zero fields required.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int delOrgShare(long orgId, long shareId) {
        return delOrgShare(orgId, shareId, 10000, true);
    }

    /**
     * Invokes "delOrgShare".
     */
    public int delOrgShare(long orgId, long shareId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "delOrgShare", __packDelOrgShare(orgId, shareId), timeout, checkLogin);
        return __unpackDelOrgShare(rsp);
    }

    /**
     * Builds a request whose only field is a list of user ids.
     */
    public static byte[] __packGetAllStorageInfo(ArrayList<Long> userIds) {
        MessagePacker packer = new MessagePacker();
        // 2 = count byte + the list's field tag. For a null list the total is 2 + 1 + 1 = 4 bytes:
        // count 1, tag 4, element tag 2 and a zero byte.
        int size = 2;
        size += 1; // element tag
        if (userIds == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(userIds.size());
            for (int i = 0; i < userIds.size(); i++) {
                size += MessagePacker.sizeOfLong(userIds.get(i));
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count 1, then list tag 4 and element tag 2.
        packer.putByte((byte) 1);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (userIds == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(userIds.size());
            for (int i = 0; i < userIds.size(); i++) {
                packer.putLong(userIds.get(i));
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetAllStorageInfo(ResponseNode rsp, CloudDiskStatInfo current, Map<Long, CloudDiskStatInfo> others) {
        // Decodes a struct into current, then a map from long keys to CloudDiskStatInfo structs
        // into others.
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
            // Both fields required.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            // The first field must carry the struct tag 6.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // current is filled in place, so if the map below fails, current still holds the
            // decoded values.
            current.unpackData(packer);
            // Tag 5 marks the map of per-user entries.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int othersSize = packer.getInt();
            if (othersSize > 10485760 || othersSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Each entry is a long key followed by a fresh CloudDiskStatInfo decoded in place.
            // Entries are put into others, overwriting any existing entry with the same key.
            for (int i = 0; i < othersSize; i++) {
                Long key = packer.getLong();
                CloudDiskStatInfo value = new CloudDiskStatInfo();
                value.unpackData(packer);
                others.put(key, value);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true. current and others must be non-null.
     */
    public int getAllStorageInfo(ArrayList<Long> userIds, CloudDiskStatInfo current, Map<Long, CloudDiskStatInfo> others) {
        return getAllStorageInfo(userIds, current, others, 10000, true);
    }

    /**
     * Invokes "getAllStorageInfo" with the id list and fills both outputs.
     */
    public int getAllStorageInfo(ArrayList<Long> userIds, CloudDiskStatInfo current, Map<Long, CloudDiskStatInfo> others, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "getAllStorageInfo", __packGetAllStorageInfo(userIds), timeout, checkLogin);
        return __unpackGetAllStorageInfo(rsp, current, others);
    }

    /**
     * Builds the getBatchFilePartInfo request: orgId and a list of CloudDiskQueryFile structs.
     */
    public static byte[] __packGetBatchFilePartInfo(long orgId, ArrayList<CloudDiskQueryFile> queryFiles) {
        MessagePacker packer = new MessagePacker();
        // 3 = count byte + two tags.
        int size = 3;
        size += MessagePacker.sizeOfLong(orgId);
        size += 1; // element tag
        if (queryFiles == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(queryFiles.size());
            for (int i = 0; i < queryFiles.size(); i++) {
                // Each query struct supplies its own size().
                size += queryFiles.get(i).size();
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 4);
        // Struct element tag 6.
        packer.putByte((byte) 6);
        if (queryFiles == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(queryFiles.size());
            for (int i = 0; i < queryFiles.size(); i++) {
                queryFiles.get(i).packData(packer);
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetBatchFilePartInfo(ResponseNode rsp, ArrayList<CloudDiskFilePartInfo> partInfos) {
        // Decodes one list of CloudDiskFilePartInfo structs.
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
            int partInfosSize = packer.getInt();
            // Counts outside 0 to 10485760 are refused.
            if (partInfosSize > 10485760 || partInfosSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Items are appended in reply order.
            for (int i = 0; i < partInfosSize; i++) {
                CloudDiskFilePartInfo item = new CloudDiskFilePartInfo();
                item.unpackData(packer);
                partInfos.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int getBatchFilePartInfo(long orgId, ArrayList<CloudDiskQueryFile> queryFiles, ArrayList<CloudDiskFilePartInfo> partInfos) {
        return getBatchFilePartInfo(orgId, queryFiles, partInfos, 10000, true);
    }

    /**
     * Invokes "getBatchFilePartInfo" and fills partInfos.
     */
    public int getBatchFilePartInfo(long orgId, ArrayList<CloudDiskQueryFile> queryFiles, ArrayList<CloudDiskFilePartInfo> partInfos, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "getBatchFilePartInfo", __packGetBatchFilePartInfo(orgId, queryFiles), timeout, checkLogin);
        return __unpackGetBatchFilePartInfo(rsp, partInfos);
    }

    /**
     * Builds the getOrgDownUrl request from five fields: orgId, shareType, shareId, fileId and
     * type. shareType and type are ints.
     */
    public static byte[] __packGetOrgDownUrl(long orgId, int shareType, long shareId, long fileId, int type) {
        MessagePacker packer = new MessagePacker();
        // 6 = count byte + five tags.
        int size = 6;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfInt(shareType);
        size += MessagePacker.sizeOfLong(shareId);
        size += MessagePacker.sizeOfLong(fileId);
        size += MessagePacker.sizeOfInt(type);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 5);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putInt(shareType);
        packer.putByte((byte) 2);
        packer.putLong(shareId);
        packer.putByte((byte) 2);
        packer.putLong(fileId);
        packer.putByte((byte) 2);
        // type is the last field, an int under tag 2.
        packer.putInt(type);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgDownUrl(ResponseNode rsp, KfUrlHolder url) {
        // Decodes one string into url.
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
            // One field required.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // url is set only after the string tag check passes.
            url.set(packer.getString());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int getOrgDownUrl(long orgId, int shareType, long shareId, long fileId, int type, KfUrlHolder url) {
        return getOrgDownUrl(orgId, shareType, shareId, fileId, type, url, 10000, true);
    }

    /**
     * Invokes "getOrgDownUrl" and fills url on success.
     */
    public int getOrgDownUrl(long orgId, int shareType, long shareId, long fileId, int type, KfUrlHolder url, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "getOrgDownUrl", __packGetOrgDownUrl(orgId, shareType, shareId, fileId, type), timeout, checkLogin);
        return __unpackGetOrgDownUrl(rsp, url);
    }

    /**
     * Request with only orgId; the bytes are the same as the getOrgPublicData request.
     */
    public static byte[] __packGetOrgShareData(long orgId) {
        MessagePacker packer = new MessagePacker();
        // 2 = count byte + one tag.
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
    public static int __unpackGetOrgShareData(ResponseNode rsp, ArrayList<CloudDiskOrgShareGroupInfo> groups) {
        // Decodes a list of CloudDiskOrgShareGroupInfo structs into groups.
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
            int groupsSize = packer.getInt();
            // The same length bound applies before any group is built.
            if (groupsSize > 10485760 || groupsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Groups are appended; entries decoded before a failure remain.
            for (int i = 0; i < groupsSize; i++) {
                CloudDiskOrgShareGroupInfo item = new CloudDiskOrgShareGroupInfo();
                item.unpackData(packer);
                groups.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int getOrgShareData(long orgId, ArrayList<CloudDiskOrgShareGroupInfo> groups) {
        return getOrgShareData(orgId, groups, 10000, true);
    }

    /**
     * Invokes "getOrgShareData".
     */
    public int getOrgShareData(long orgId, ArrayList<CloudDiskOrgShareGroupInfo> groups, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "getOrgShareData", __packGetOrgShareData(orgId), timeout, checkLogin);
        return __unpackGetOrgShareData(rsp, groups);
    }

    /**
     * Request with orgId and shareId; the layout matches __packDelOrgShare.
     */
    public static byte[] __packGetOrgShareInfo(long orgId, long shareId) {
        MessagePacker packer = new MessagePacker();
        // 3 = count byte + two tags.
        int size = 3;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfLong(shareId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(shareId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOrgShareInfo(ResponseNode rsp, ArrayList<CloudDiskOrgShareGroupUser> members) {
        // Decodes a list of CloudDiskOrgShareGroupUser structs into members.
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
            int membersSize = packer.getInt();
            // The same length bound as the other lists.
            if (membersSize > 10485760 || membersSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Members are appended in reply order.
            for (int i = 0; i < membersSize; i++) {
                CloudDiskOrgShareGroupUser item = new CloudDiskOrgShareGroupUser();
                item.unpackData(packer);
                members.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int getOrgShareInfo(long orgId, long shareId, ArrayList<CloudDiskOrgShareGroupUser> members) {
        return getOrgShareInfo(orgId, shareId, members, 10000, true);
    }

    /**
     * Invokes "getOrgShareInfo" and fills members.
     */
    public int getOrgShareInfo(long orgId, long shareId, ArrayList<CloudDiskOrgShareGroupUser> members, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "getOrgShareInfo", __packGetOrgShareInfo(orgId, shareId), timeout, checkLogin);
        return __unpackGetOrgShareInfo(rsp, members);
    }

    /**
     * Builds a five-field request that starts with a string: otherUid, orgId, shareId, vid and
     * shareType.
     */
    public static byte[] __packGetOtherOrgDownUrl(String otherUid, long orgId, long shareId, String vid, int shareType) {
        MessagePacker packer = new MessagePacker();
        // 6 = count byte + five tags.
        int size = 6;
        size += MessagePacker.sizeOfString(otherUid);
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfLong(shareId);
        size += MessagePacker.sizeOfString(vid);
        size += MessagePacker.sizeOfInt(shareType);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 5);
        // The first field is a string, so it gets tag 3 rather than 2.
        packer.putByte((byte) 3);
        packer.putString(otherUid);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(shareId);
        // vid is the second string field.
        packer.putByte((byte) 3);
        packer.putString(vid);
        packer.putByte((byte) 2);
        packer.putInt(shareType);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOtherOrgDownUrl(ResponseNode rsp, KfUrlHolder url) {
        // Decodes one string into url.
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
            // One field required.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // url is set after the tag check.
            url.set(packer.getString());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int getOtherOrgDownUrl(String otherUid, long orgId, long shareId, String vid, int shareType, KfUrlHolder url) {
        return getOtherOrgDownUrl(otherUid, orgId, shareId, vid, shareType, url, 10000, true);
    }

    /**
     * Invokes "getOtherOrgDownUrl".
     */
    public int getOtherOrgDownUrl(String otherUid, long orgId, long shareId, String vid, int shareType, KfUrlHolder url, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "getOtherOrgDownUrl", __packGetOtherOrgDownUrl(otherUid, orgId, shareId, vid, shareType), timeout, checkLogin);
        return __unpackGetOtherOrgDownUrl(rsp, url);
    }

    /**
     * Builds the getOtherUserDownUrl request: otherUid, shareId, vid and type, four fields.
     */
    public static byte[] __packGetOtherUserDownUrl(String otherUid, long shareId, String vid, int type) {
        MessagePacker packer = new MessagePacker();
        // 5 = count byte + four tags.
        int size = 5;
        size += MessagePacker.sizeOfString(otherUid);
        size += MessagePacker.sizeOfLong(shareId);
        size += MessagePacker.sizeOfString(vid);
        size += MessagePacker.sizeOfInt(type);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count 4.
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        packer.putString(otherUid);
        packer.putByte((byte) 2);
        packer.putLong(shareId);
        packer.putByte((byte) 3);
        packer.putString(vid);
        packer.putByte((byte) 2);
        packer.putInt(type);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetOtherUserDownUrl(ResponseNode rsp, KfUrlHolder url) {
        // Decodes one string into url.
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
            // One field required.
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

    /**
     * Defaults: 10000 and true.
     */
    public int getOtherUserDownUrl(String otherUid, long shareId, String vid, int type, KfUrlHolder url) {
        return getOtherUserDownUrl(otherUid, shareId, vid, type, url, 10000, true);
    }

    /**
     * Invokes "getOtherUserDownUrl".
     */
    public int getOtherUserDownUrl(String otherUid, long shareId, String vid, int type, KfUrlHolder url, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "getOtherUserDownUrl", __packGetOtherUserDownUrl(otherUid, shareId, vid, type), timeout, checkLogin);
        return __unpackGetOtherUserDownUrl(rsp, url);
    }

    /**
     * Here shareId is an int parameter, so it is sized with sizeOfInt and written with putInt.
     * Changing its type would change the encoded bytes.
     */
    public static byte[] __packGetSelfDownUrl(long fileId, int shareId) {
        MessagePacker packer = new MessagePacker();
        // 3 = count byte + two tags.
        int size = 3;
        size += MessagePacker.sizeOfLong(fileId);
        size += MessagePacker.sizeOfInt(shareId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(fileId);
        packer.putByte((byte) 2);
        packer.putInt(shareId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetSelfDownUrl(ResponseNode rsp, KfUrlHolder url) {
        // Decodes one string into url.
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
            // One field required.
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

    /**
     * Defaults: 10000 and true.
     */
    public int getSelfDownUrl(long fileId, int shareId, KfUrlHolder url) {
        return getSelfDownUrl(fileId, shareId, url, 10000, true);
    }

    /**
     * Invokes "getSelfDownUrl".
     */
    public int getSelfDownUrl(long fileId, int shareId, KfUrlHolder url, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "getSelfDownUrl", __packGetSelfDownUrl(fileId, shareId), timeout, checkLogin);
        return __unpackGetSelfDownUrl(rsp, url);
    }

    /**
     * Builds the modifyOrgDirName request: four numeric fields and the new name. The layout
     * matches __packModifyOrgFileName, with dirId in place of fileId.
     */
    public static byte[] __packModifyOrgDirName(long orgId, int shareType, long shareId, long dirId, String name) {
        MessagePacker packer = new MessagePacker();
        // 6 = count byte + five tags.
        int size = 6;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfInt(shareType);
        size += MessagePacker.sizeOfLong(shareId);
        size += MessagePacker.sizeOfLong(dirId);
        size += MessagePacker.sizeOfString(name);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 5);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putInt(shareType);
        packer.putByte((byte) 2);
        packer.putLong(shareId);
        packer.putByte((byte) 2);
        packer.putLong(dirId);
        // The name string is written last under tag 3.
        packer.putByte((byte) 3);
        packer.putString(name);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackModifyOrgDirName(ResponseNode rsp) {
        // Result-only reply for modifyOrgDirName.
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
            // Zero fields required.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int modifyOrgDirName(long orgId, int shareType, long shareId, long dirId, String name) {
        return modifyOrgDirName(orgId, shareType, shareId, dirId, name, 10000, true);
    }

    /**
     * Invokes "modifyOrgDirName".
     */
    public int modifyOrgDirName(long orgId, int shareType, long shareId, long dirId, String name, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "modifyOrgDirName", __packModifyOrgDirName(orgId, shareType, shareId, dirId, name), timeout, checkLogin);
        return __unpackModifyOrgDirName(rsp);
    }

    /**
     * Same five-field layout as the directory rename request, with fileId fourth.
     */
    public static byte[] __packModifyOrgFileName(long orgId, int shareType, long shareId, long fileId, String name) {
        MessagePacker packer = new MessagePacker();
        // 6 = count byte + five tags.
        int size = 6;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfInt(shareType);
        size += MessagePacker.sizeOfLong(shareId);
        size += MessagePacker.sizeOfLong(fileId);
        size += MessagePacker.sizeOfString(name);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 5);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putInt(shareType);
        packer.putByte((byte) 2);
        packer.putLong(shareId);
        packer.putByte((byte) 2);
        packer.putLong(fileId);
        packer.putByte((byte) 3);
        packer.putString(name);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackModifyOrgFileName(ResponseNode rsp) {
        // Result-only reply.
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
            // Zero fields required.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int modifyOrgFileName(long orgId, int shareType, long shareId, long fileId, String name) {
        return modifyOrgFileName(orgId, shareType, shareId, fileId, name, 10000, true);
    }

    /**
     * Invokes "modifyOrgFileName".
     */
    public int modifyOrgFileName(long orgId, int shareType, long shareId, long fileId, String name, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "modifyOrgFileName", __packModifyOrgFileName(orgId, shareType, shareId, fileId, name), timeout, checkLogin);
        return __unpackModifyOrgFileName(rsp);
    }

    /**
     * Request with orgId, shareId and the new name.
     */
    public static byte[] __packModifyOrgShareName(long orgId, long shareId, String name) {
        MessagePacker packer = new MessagePacker();
        // 4 = count byte + three tags.
        int size = 4;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfLong(shareId);
        size += MessagePacker.sizeOfString(name);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(shareId);
        packer.putByte((byte) 3);
        packer.putString(name);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackModifyOrgShareName(ResponseNode rsp) {
        // Result-only reply.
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
            // Zero fields required.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int modifyOrgShareName(long orgId, long shareId, String name) {
        return modifyOrgShareName(orgId, shareId, name, 10000, true);
    }

    /**
     * Invokes "modifyOrgShareName".
     */
    public int modifyOrgShareName(long orgId, long shareId, String name, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "modifyOrgShareName", __packModifyOrgShareName(orgId, shareId, name), timeout, checkLogin);
        return __unpackModifyOrgShareName(rsp);
    }

    /**
     * Builds the moveOrgData request: four scalars, the fileIds and dirIds lists, and targetDirId
     * last.
     */
    public static byte[] __packMoveOrgData(long orgId, int shareType, long shareId, long sourceDirId, ArrayList<Long> fileIds, ArrayList<Long> dirIds, long targetDirId) {
        MessagePacker packer = new MessagePacker();
        // 8 = count byte + seven tags.
        int size = 8;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfInt(shareType);
        size += MessagePacker.sizeOfLong(shareId);
        size += MessagePacker.sizeOfLong(sourceDirId);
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
        // targetDirId is counted after both lists, matching its position in the writes.
        size += MessagePacker.sizeOfLong(targetDirId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count 7.
        packer.putByte((byte) 7);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putInt(shareType);
        packer.putByte((byte) 2);
        packer.putLong(shareId);
        packer.putByte((byte) 2);
        packer.putLong(sourceDirId);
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
        // targetDirId comes after the lists; moving it ahead of them would change every later
        // field position.
        packer.putByte((byte) 2);
        packer.putLong(targetDirId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackMoveOrgData(ResponseNode rsp) {
        // Result-only reply for moveOrgData.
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
            // Zero fields required.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int moveOrgData(long orgId, int shareType, long shareId, long sourceDirId, ArrayList<Long> fileIds, ArrayList<Long> dirIds, long targetDirId) {
        return moveOrgData(orgId, shareType, shareId, sourceDirId, fileIds, dirIds, targetDirId, 10000, true);
    }

    /**
     * Invokes "moveOrgData".
     */
    public int moveOrgData(long orgId, int shareType, long shareId, long sourceDirId, ArrayList<Long> fileIds, ArrayList<Long> dirIds, long targetDirId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "moveOrgData", __packMoveOrgData(orgId, shareType, shareId, sourceDirId, fileIds, dirIds, targetDirId), timeout, checkLogin);
        return __unpackMoveOrgData(rsp);
    }

    /**
     * Request with orgId and shareId.
     */
    public static byte[] __packQuitOrgShareMember(long orgId, long shareId) {
        MessagePacker packer = new MessagePacker();
        // 3 = count byte + two tags.
        int size = 3;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfLong(shareId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(shareId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackQuitOrgShareMember(ResponseNode rsp) {
        // Result-only reply.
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
            // Zero fields required.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int quitOrgShareMember(long orgId, long shareId) {
        return quitOrgShareMember(orgId, shareId, 10000, true);
    }

    /**
     * Invokes "quitOrgShareMember".
     */
    public int quitOrgShareMember(long orgId, long shareId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "quitOrgShareMember", __packQuitOrgShareMember(orgId, shareId), timeout, checkLogin);
        return __unpackQuitOrgShareMember(rsp);
    }

    /**
     * Builds the setOrgShareMember request: orgId, shareId, the int optType, then the uid list.
     */
    public static byte[] __packSetOrgShareMember(long orgId, long shareId, int optType, ArrayList<String> uids) {
        MessagePacker packer = new MessagePacker();
        // 5 = count byte + four tags.
        int size = 5;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfLong(shareId);
        size += MessagePacker.sizeOfInt(optType);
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
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(shareId);
        packer.putByte((byte) 2);
        // optType is an int under tag 2 and is placed before the list.
        packer.putInt(optType);
        packer.putByte((byte) 4);
        // Element tag 3, because the uids are strings.
        packer.putByte((byte) 3);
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
    public static int __unpackSetOrgShareMember(ResponseNode rsp) {
        // Result-only reply.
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
            // Zero fields required.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int setOrgShareMember(long orgId, long shareId, int optType, ArrayList<String> uids) {
        return setOrgShareMember(orgId, shareId, optType, uids, 10000, true);
    }

    /**
     * Invokes "setOrgShareMember".
     */
    public int setOrgShareMember(long orgId, long shareId, int optType, ArrayList<String> uids, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "setOrgShareMember", __packSetOrgShareMember(orgId, shareId, optType, uids), timeout, checkLogin);
        return __unpackSetOrgShareMember(rsp);
    }

    /**
     * Builds the setSafe request: orgId, shareType, shareId, the isSafe flag and fileId. It is
     * like setFileSafe but without parentId.
     */
    public static byte[] __packSetSafe(long orgId, int shareType, long shareId, boolean isSafe, long fileId) {
        MessagePacker packer = new MessagePacker();
        // 6 = count byte + five tags.
        int size = 6;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfInt(shareType);
        size += MessagePacker.sizeOfLong(shareId);
        // One byte for isSafe.
        size += 1;
        size += MessagePacker.sizeOfLong(fileId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 5);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putInt(shareType);
        packer.putByte((byte) 2);
        packer.putLong(shareId);
        // The boolean is the fourth field, so fileId follows it.
        packer.putByte((byte) 1);
        packer.putBoolean(isSafe);
        packer.putByte((byte) 2);
        packer.putLong(fileId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSetSafe(ResponseNode rsp) {
        // Result-only reply.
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
            // Zero fields required.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int setSafe(long orgId, int shareType, long shareId, boolean isSafe, long fileId) {
        return setSafe(orgId, shareType, shareId, isSafe, fileId, 10000, true);
    }

    /**
     * Invokes "setSafe".
     */
    public int setSafe(long orgId, int shareType, long shareId, boolean isSafe, long fileId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "setSafe", __packSetSafe(orgId, shareType, shareId, isSafe, fileId), timeout, checkLogin);
        return __unpackSetSafe(rsp);
    }

    /**
     * Request with orgId, shareId and the newCreatorId string.
     */
    public static byte[] __packTransfOrgShareCreator(long orgId, long shareId, String newCreatorId) {
        MessagePacker packer = new MessagePacker();
        // 4 = count byte + three tags.
        int size = 4;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfLong(shareId);
        size += MessagePacker.sizeOfString(newCreatorId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(shareId);
        packer.putByte((byte) 3);
        packer.putString(newCreatorId);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackTransfOrgShareCreator(ResponseNode rsp) {
        // Result-only reply.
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
            // Zero fields required.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int transfOrgShareCreator(long orgId, long shareId, String newCreatorId) {
        return transfOrgShareCreator(orgId, shareId, newCreatorId, 10000, true);
    }

    /**
     * Invokes "transfOrgShareCreator".
     */
    public int transfOrgShareCreator(long orgId, long shareId, String newCreatorId, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "transfOrgShareCreator", __packTransfOrgShareCreator(orgId, shareId, newCreatorId), timeout, checkLogin);
        return __unpackTransfOrgShareCreator(rsp);
    }

    /**
     * Builds the uploadOrgEnd request: four numeric fields, then the isSuccess flag last.
     */
    public static byte[] __packUploadOrgEnd(long orgId, int shareType, long shareId, long fileId, boolean isSuccess) {
        MessagePacker packer = new MessagePacker();
        // 6 = count byte + five tags.
        int size = 6;
        size += MessagePacker.sizeOfLong(orgId);
        size += MessagePacker.sizeOfInt(shareType);
        size += MessagePacker.sizeOfLong(shareId);
        size += MessagePacker.sizeOfLong(fileId);
        // One byte for isSuccess.
        size += 1;
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 5);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putInt(shareType);
        packer.putByte((byte) 2);
        packer.putLong(shareId);
        packer.putByte((byte) 2);
        packer.putLong(fileId);
        // Boolean tag 1, then isSuccess.
        packer.putByte((byte) 1);
        packer.putBoolean(isSuccess);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackUploadOrgEnd(ResponseNode rsp, KfUrlHolder hashval, KfUrlHolder acsUrl) {
        // Decodes two strings in order into hashval and acsUrl.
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
            // Both string fields required.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // hashval is set before acsUrl's tag is checked, so a bad second field leaves hashval
            // updated.
            hashval.set(packer.getString());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // acsUrl comes from the second string field.
            acsUrl.set(packer.getString());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int uploadOrgEnd(long orgId, int shareType, long shareId, long fileId, boolean isSuccess, KfUrlHolder hashval, KfUrlHolder acsUrl) {
        return uploadOrgEnd(orgId, shareType, shareId, fileId, isSuccess, hashval, acsUrl, 10000, true);
    }

    /**
     * Invokes "uploadOrgEnd" and fills hashval and acsUrl.
     */
    public int uploadOrgEnd(long orgId, int shareType, long shareId, long fileId, boolean isSuccess, KfUrlHolder hashval, KfUrlHolder acsUrl, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "uploadOrgEnd", __packUploadOrgEnd(orgId, shareType, shareId, fileId, isSuccess), timeout, checkLogin);
        return __unpackUploadOrgEnd(rsp, hashval, acsUrl);
    }

    /**
     * Request with fileId and the isSuccess flag.
     */
    public static byte[] __packUploadUserEnd(long fileId, boolean isSuccess) {
        MessagePacker packer = new MessagePacker();
        // 3 = count byte + two tags. The next line adds the boolean's byte, so the total is 4 plus
        // sizeOfLong(fileId).
        int size = 3;
        size += MessagePacker.sizeOfLong(fileId);
        size += 1;
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(fileId);
        // Boolean tag 1 for isSuccess.
        packer.putByte((byte) 1);
        packer.putBoolean(isSuccess);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackUploadUserEnd(ResponseNode rsp, KfUrlHolder hashval, KfUrlHolder acsUrl) {
        // Same two-string reply layout as uploadOrgEnd.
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
            // Both fields required.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // hashval is stored first.
            hashval.set(packer.getString());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // acsUrl is stored second.
            acsUrl.set(packer.getString());
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * Defaults: 10000 and true.
     */
    public int uploadUserEnd(long fileId, boolean isSuccess, KfUrlHolder hashval, KfUrlHolder acsUrl) {
        return uploadUserEnd(fileId, isSuccess, hashval, acsUrl, 10000, true);
    }

    /**
     * Invokes "uploadUserEnd".
     */
    public int uploadUserEnd(long fileId, boolean isSuccess, KfUrlHolder hashval, KfUrlHolder acsUrl, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("CloudDisk", "uploadUserEnd", __packUploadUserEnd(fileId, isSuccess), timeout, checkLogin);
        return __unpackUploadUserEnd(rsp, hashval, acsUrl);
    }

    /**
     * Produces the same bytes as __packGetOrgDirAdmin, orgId and dirId, with the size summed in
     * one expression: count byte + two tags + two longs.
     */
    public static byte[] __packGetOrgDirVisible(long orgId, long dirId) {
        MessagePacker packer = new MessagePacker();
        int size = 3 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfLong(dirId);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Field count 2.
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(dirId);
        return data;
    }

    /** The reply holds the member map before the department map; the app hands them in the other way round. */
    public int getOrgDirVisible(long orgId, long dirId, Map<Long, String> deptDirMap, Map<String, String> adminDirMap) {
        // There is no overload taking a timeout; this method always uses 10000 and checkLogin
        // true.
        ResponseNode rsp = invoke("CloudDisk", "getOrgDirVisible", __packGetOrgDirVisible(orgId, dirId), 10000, true);
        // The two maps have different key types, so passing them in the wrong order here would not
        // compile.
        return __unpackGetOrgDirVisible(rsp, adminDirMap, deptDirMap);
    }
}
