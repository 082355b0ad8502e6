/*
 * Wraps the FrequentContacts service's add, delete, batch delete and fetch calls as blocking
 * requests. Each full overload builds the request with its static __pack method and sends it
 * through the inherited invoke() with the service and method names. It then passes the
 * ResponseNode to the matching static __unpack method, which writes any returned values into the
 * holders and lists the caller hands in. A request is a field-count byte followed by a type tag
 * and a value for each argument, written into a buffer allocated at exactly the computed size, so
 * the size arithmetic and the writes must stay in step.
 */
package com.belrebex.protocol.frequentcontacts;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the FrequentContacts service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class FrequentContactsClient extends ServiceClient {

    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile FrequentContactsClient uniqInstance = null;

    /**
     * Double-checked lazy creation. The unlocked first check skips the lock once the instance
     * exists, and the second check under uniqLock_ stops two threads that both saw null from each
     * building a client. The unlocked read depends on uniqInstance being volatile.
     */
    public static FrequentContactsClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new FrequentContactsClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packAddFrequentContactsNew(ArrayList<ContactsInfo> contacts) {
        MessagePacker packer = new MessagePacker();
        // Two bytes cover the field-count byte and the list's type tag. Next comes the element
        // tag, then the count (or one byte for a null list), then each contact's own size(). For
        // two contacts the total is 2 + 1 + sizeOfInt(2) + the two size() results.
        int size = 2;
        size += 1; // element tag
        if (contacts == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(contacts.size());
            for (int i = 0; i < contacts.size(); i++) {
                size += contacts.get(i).size();
            }
        }
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        // Tag 4 marks a list and 6 is its element tag, the elements being ContactsInfo structures.
        // A null list is written as a single zero byte in place of the count, which matches the
        // one byte reserved for it above.
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (contacts == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(contacts.size());
            for (int i = 0; i < contacts.size(); i++) {
                // Each contact writes its own field count and tagged fields, so what it writes has
                // to equal its size(), which was used to allocate data.
                contacts.get(i).packData(packer);
            }
        }
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackAddFrequentContactsNew(ResponseNode rsp) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The reply begins with the service's int result, read before the field count; if even
            // this int can't be read the call fails at once.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // Only a readable, non-negative field count is required. Any fields the reply carries
            // after it are left unread.
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int addFrequentContactsNew(ArrayList<ContactsInfo> contacts) {
        // Default timeout 10000 with the login check on, as in every short overload in this class.
        return addFrequentContactsNew(contacts, 10000, true);
    }

    public int addFrequentContactsNew(ArrayList<ContactsInfo> contacts, int timeout, boolean checkLogin) {
        // Blocking call. A transport failure reaches the unpacker through the response's retcode
        // rather than as an exception.
        ResponseNode rsp = invoke("FrequentContacts", "addFrequentContactsNew", __packAddFrequentContactsNew(contacts), timeout, checkLogin);
        return __unpackAddFrequentContactsNew(rsp);
    }

    public static byte[] __packDelFrequentContacts(String uid) {
        MessagePacker packer = new MessagePacker();
        // One count byte plus one tag byte for the single uid field.
        int size = 2;
        size += MessagePacker.sizeOfString(uid);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 3);
        packer.putString(uid);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackDelFrequentContacts(ResponseNode rsp) {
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
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int delFrequentContacts(String uid) {
        return delFrequentContacts(uid, 10000, true);
    }

    public int delFrequentContacts(String uid, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("FrequentContacts", "delFrequentContacts", __packDelFrequentContacts(uid), timeout, checkLogin);
        return __unpackDelFrequentContacts(rsp);
    }

    public static byte[] __packDelFrequentContactsBatch(ArrayList<String> uids) {
        MessagePacker packer = new MessagePacker();
        // Same list layout as the add request, but with element tag 3 and each uid written by
        // putString; a null uids list is again sent as one zero byte.
        int size = 2;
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
        packer.putByte((byte) 1);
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
    public static int __unpackDelFrequentContactsBatch(ResponseNode rsp) {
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
            if (packer.getFieldCount() < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int delFrequentContactsBatch(ArrayList<String> uids) {
        return delFrequentContactsBatch(uids, 10000, true);
    }

    public int delFrequentContactsBatch(ArrayList<String> uids, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("FrequentContacts", "delFrequentContactsBatch", __packDelFrequentContactsBatch(uids), timeout, checkLogin);
        return __unpackDelFrequentContactsBatch(rsp);
    }

    public static byte[] __packGetFrequentContactsNew(int version) {
        MessagePacker packer = new MessagePacker();
        // The request's only field is the caller's current version, written as an int behind tag
        // 2.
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
    public static int __unpackGetFrequentContactsNew(ResponseNode rsp, IntResultListener newVersion, ArrayList<ContactsInfo> contacts) {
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
            // At least two fields are required, the int version and then the list. newVersion is
            // set before the list is checked, so a later failure can leave it set, and leave
            // contacts holding the items read so far, while the call returns an error code.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            newVersion.set(packer.getInt());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int contactsSize = packer.getInt();
            // Counts above 10485760 or below zero are rejected before any ContactsInfo is
            // allocated.
            if (contactsSize > 10485760 || contactsSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int i = 0; i < contactsSize; i++) {
                ContactsInfo item = new ContactsInfo();
                item.unpackData(packer);
                // Items are appended to the caller's list, which is never cleared here; passing a
                // list that already has entries keeps them ahead of the new ones.
                contacts.add(item);
            }
        } catch (PackException e) {
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getFrequentContactsNew(int version, IntResultListener newVersion, ArrayList<ContactsInfo> contacts) {
        return getFrequentContactsNew(version, newVersion, contacts, 10000, true);
    }

    public int getFrequentContactsNew(int version, IntResultListener newVersion, ArrayList<ContactsInfo> contacts, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("FrequentContacts", "getFrequentContactsNew", __packGetFrequentContactsNew(version), timeout, checkLogin);
        return __unpackGetFrequentContactsNew(rsp, newVersion, contacts);
    }
}
