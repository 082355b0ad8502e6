/*
 * Calls the VirtualCodeSrv service's isVirtualCodeValidBatch method through the inherited invoke.
 * The list of codes is packed into an exactly sized byte array and sent. The reply's map of code
 * to flag is then read into the map the caller passes in. Instances come from a lazily created
 * singleton.
 */
package com.belrebex.protocol.virtualcodesrv;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the VirtualCodeSrv service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class VirtualCodeSrvClient extends ServiceClient {

    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile VirtualCodeSrvClient uniqInstance = null;

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the second check under the lock stops two threads from each creating one.
     */
    public static VirtualCodeSrvClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new VirtualCodeSrvClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packIsVirtualCodeValidBatch(ArrayList<String> codes) {
        MessagePacker packer = new MessagePacker();
        // Counts the field-count byte and the one field's tag byte. The buffer must hold exactly
        // what the put calls below write, so this sum and those writes must change together.
        int size = 2;
        size += 1; // element tag
        // A null list is sent as a single zero byte, so it counts as one byte here.
        if (codes == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(codes.size());
            for (int i = 0; i < codes.size(); i++) {
                size += MessagePacker.sizeOfString(codes.get(i));
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Writes a field count of 1, then field tag 4 and element tag 3, the three bytes counted
        // in size above.
        packer.putByte((byte) 1);
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        if (codes == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(codes.size());
            for (int i = 0; i < codes.size(); i++) {
                packer.putString(codes.get(i));
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackIsVirtualCodeValidBatch(ResponseNode rsp, Map<String, Boolean> valid) {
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
            // The reply body must carry at least one field, with a tag matching type 5. A shorter
            // or differently typed body ends in PackException.
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 5)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int validSize = packer.getInt();
            // Counts below zero or above 10485760 are rejected before any entry is read.
            if (validSize > 10485760 || validSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < validSize; i++) {
                String key = packer.getString();
                Boolean value = packer.getBoolean();
                // Map.put keeps the last flag for a repeated code. Entries put before a later
                // PackException stay in the caller's map.
                valid.put(key, value);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int isVirtualCodeValidBatch(ArrayList<String> codes, Map<String, Boolean> valid) {
        // Passes timeout 10000 and checkLogin true on to invoke.
        return isVirtualCodeValidBatch(codes, valid, 10000, true);
    }

    public int isVirtualCodeValidBatch(ArrayList<String> codes, Map<String, Boolean> valid, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("VirtualCodeSrv", "isVirtualCodeValidBatch", __packIsVirtualCodeValidBatch(codes), timeout, checkLogin);
        return __unpackIsVirtualCodeValidBatch(rsp, valid);
    }
}
