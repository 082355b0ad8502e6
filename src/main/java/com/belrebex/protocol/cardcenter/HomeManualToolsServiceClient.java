/*
 * Unpacks HomeManualToolsService replies into caller-supplied lists of ManualToolResponse, and
 * hands out one lazily created shared instance through get(). All four unpack methods read the
 * same layout: the transport retcode from the ResponseNode, then the service retcode as the first
 * packed int, then one type-4 list of elements read in order from a shared packer cursor. The
 * methods differ only in name, so a change to the layout has to be made in each of them.
 */
package com.belrebex.protocol.cardcenter;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the HomeManualToolsService service: the reply unpacking that its callbacks use, filling the holders,
 * lists and structs they hand in.
 */
public class HomeManualToolsServiceClient extends ServiceClient {

    /**
     * Held only while the instance may still be missing; once it is set, get() returns without
     * locking.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Declared volatile so that the assignment in get() becomes visible to unlocked readers only
     * after construction completes.
     */
    private static volatile HomeManualToolsServiceClient uniqInstance = null;

    /**
     * The check repeated under the lock means two threads that both saw null still create only one
     * instance.
     */
    public static HomeManualToolsServiceClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new HomeManualToolsServiceClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetManualByRoleIdTools(ResponseNode rsp, ArrayList<ManualToolResponse> manualToolList) {
        int retcode = rsp.getRetcode();
        // When the transport fails, rspdata is never read and manualToolList is left untouched.
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // Replaces the zero transport code with the service's own result, which later decides
            // between returning that result and returning -90006.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // One field, the list, is the minimum; a reply with no fields fails here before
            // anything is appended.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int manualToolListSize = packer.getInt();
            // Limits the count to 0..10485760. For example, a corrupt length of -1 or 20000000
            // returns -90006 when the service result was 0.
            if (manualToolListSize > 10485760 || manualToolListSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < manualToolListSize; i++) {
                ManualToolResponse item = new ManualToolResponse();
                // Each element consumes its own bytes from the shared packer, so the next
                // element's read starts where this one ended.
                item.unpackData(packer);
                manualToolList.add(item);
            }
        } catch (PackException e) {
            // Elements added before a failure remain in manualToolList even though an error code
            // is returned, so the list is complete only when 0 comes back.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetManualByUidTools(ResponseNode rsp, ArrayList<ManualToolResponse> manualToolList) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
        } catch (PackException e) {
            // No service result was read, so there is nothing to return in place of -90006.
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            // The tag check runs before getInt(), so a field of another type is not taken as the
            // list length.
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int manualToolListSize = packer.getInt();
            if (manualToolListSize > 10485760 || manualToolListSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < manualToolListSize; i++) {
                ManualToolResponse item = new ManualToolResponse();
                item.unpackData(packer);
                manualToolList.add(item);
            }
        } catch (PackException e) {
            // For example, service result 3 with a truncated element returns 3, while result 0
            // with the same truncation returns -90006.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetNoManualByRoleIdTools(ResponseNode rsp, ArrayList<ManualToolResponse> manualToolList) {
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
            // Applies the same checks as the two methods above, in the same order.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int manualToolListSize = packer.getInt();
            if (manualToolListSize > 10485760 || manualToolListSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < manualToolListSize; i++) {
                ManualToolResponse item = new ManualToolResponse();
                item.unpackData(packer);
                manualToolList.add(item);
            }
        } catch (PackException e) {
            // A service result other than zero is passed through even when the list could not be
            // fully read.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetNoManualByUidTools(ResponseNode rsp, ArrayList<ManualToolResponse> manualToolList) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // Reads the service result before any field is checked, so a failure later on can
            // still report it.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // This count is the only length that is read, and the loop below runs exactly that
            // many times unless an element fails.
            int manualToolListSize = packer.getInt();
            if (manualToolListSize > 10485760 || manualToolListSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < manualToolListSize; i++) {
                ManualToolResponse item = new ManualToolResponse();
                item.unpackData(packer);
                // Appends to the caller's list, so any entries already in it before the call stay
                // ahead of the new ones.
                manualToolList.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        // Reached only after every element has been unpacked. It returns the service result, which
        // may itself be non-zero even though the list was read in full.
        return retcode;
    }
}
