/*
 * Calls the ContactsMatching service through the inherited invoke. A static __pack method builds
 * an exactly sized request buffer, invoke sends it with a timeout and a login flag, and a static
 * __unpack method turns the reply into a return code. Results are written into holders and lists
 * the caller supplies. get() hands out one shared instance. Return codes come from two layers: the
 * reply's transport retcode first, then a service code read as the first int of the reply data.
 */
package com.belrebex.protocol.contactsmatching;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the ContactsMatching service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class ContactsMatchingClient extends ServiceClient {

    /**
     * Guards only the first creation in get(). Once uniqInstance is set, get() returns it without
     * locking, and volatile makes the instance created under the lock visible to threads that read
     * it outside the lock.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile ContactsMatchingClient uniqInstance = null;

    public static ContactsMatchingClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new ContactsMatchingClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packGetMatchingPeople(int version) {
        MessagePacker packer = new MessagePacker();
        // 2 is the count byte and one tag, so the buffer holds exactly one int argument.
        int size = 2;
        size += MessagePacker.sizeOfInt(version);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putInt(version);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetMatchingPeople(ResponseNode rsp, IntResultListener newVersion, ArrayList<MatchingPeople> activePeoples, ArrayList<MatchingPeople> nonactivePeoples) {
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
            // Result fields follow the service code, and at least three are needed: newVersion,
            // then the two lists.
            if (packer.getFieldCount() < 3) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            newVersion.set(packer.getInt());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int activePeoplesSize = packer.getInt();
            if (activePeoplesSize > 10485760 || activePeoplesSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Items are appended to the caller's lists, which are not cleared first. If unpacking
            // fails midway, the items already added stay in the lists and newVersion may already
            // be set.
            for (int i = 0; i < activePeoplesSize; i++) {
                MatchingPeople item = new MatchingPeople();
                item.unpackData(packer);
                activePeoples.add(item);
            }
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int nonactivePeoplesSize = packer.getInt();
            if (nonactivePeoplesSize > 10485760 || nonactivePeoplesSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < nonactivePeoplesSize; i++) {
                MatchingPeople item = new MatchingPeople();
                item.unpackData(packer);
                nonactivePeoples.add(item);
            }
        } catch (PackException e) {
            // A service error takes precedence over an unpack error. A service code of 5 with a
            // broken body returns 5; a code of 0 with a broken body returns -90006.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getMatchingPeople(int version, IntResultListener newVersion, ArrayList<MatchingPeople> activePeoples, ArrayList<MatchingPeople> nonactivePeoples) {
        // Uses a timeout of 10000 and turns the login check on.
        return getMatchingPeople(version, newVersion, activePeoples, nonactivePeoples, 10000, true);
    }

    public int getMatchingPeople(int version, IntResultListener newVersion, ArrayList<MatchingPeople> activePeoples, ArrayList<MatchingPeople> nonactivePeoples, int timeout, boolean checkLogin) {
        // Packing happens before invoke. The holders are filled only after invoke returns, so the
        // call blocks until the reply or the timeout.
        ResponseNode rsp = invoke("ContactsMatching", "getMatchingPeople", __packGetMatchingPeople(version), timeout, checkLogin);
        return __unpackGetMatchingPeople(rsp, newVersion, activePeoples, nonactivePeoples);
    }

    public static byte[] __packUploadContacts(ArrayList<String> mobiles) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        // On top of the count byte and list tag counted in 2, the list has an element tag. A null
        // list then adds one byte for the zero written in place of the count.
        size += 1; // element tag
        if (mobiles == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(mobiles.size());
            for (int i = 0; i < mobiles.size(); i++) {
                size += MessagePacker.sizeOfString(mobiles.get(i));
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        if (mobiles == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(mobiles.size());
            for (int i = 0; i < mobiles.size(); i++) {
                packer.putString(mobiles.get(i));
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackUploadContacts(ResponseNode rsp) {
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
            // The reply carries no result fields for uploadContacts, so only the service code
            // decides the return value.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int uploadContacts(ArrayList<String> mobiles) {
        return uploadContacts(mobiles, 10000, true);
    }

    public int uploadContacts(ArrayList<String> mobiles, int timeout, boolean checkLogin) {
        // Returns only a code; no data comes back from the upload.
        ResponseNode rsp = invoke("ContactsMatching", "uploadContacts", __packUploadContacts(mobiles), timeout, checkLogin);
        return __unpackUploadContacts(rsp);
    }
}
