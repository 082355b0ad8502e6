/*
 * Calls the InvoiceTitle service through one shared instance. Each method packs its argument with
 * one of the two static packers, passes the bytes to invoke with the service and method names,
 * then hands the reply to __unpack together with an expected tag and a reader, and returns what
 * __unpack returns. The tag is 4 where a list is read and 6 where one record is read, the same
 * values packData writes before a list and before a nested record. Delete passes -1 and no reader.
 */
package com.belrebex.protocol.invoicetitle;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the InvoiceTitle service: an organisation's invoice titles (list, add, update,
 * delete). Each call packs its arguments, invokes synchronously and unpacks the reply.
 */
public class InvoiceTitleClient extends ServiceClient {

    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * volatile lets the unlocked first check in get() see a fully built instance. The lock ensures
     * that only one instance is created when two threads arrive together.
     */
    private static volatile InvoiceTitleClient uniqInstance = null;

    public static InvoiceTitleClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new InvoiceTitleClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packLong(long value) {
        MessagePacker packer = new MessagePacker();
        // The buffer is sized exactly: one byte for the argument count, one tag byte, and the
        // long's own size.
        byte[] data = new byte[2 + MessagePacker.sizeOfLong(value)];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(value);
        return data;
    }

    public static byte[] __packInfo(InvoiceTitleInfo info) {
        MessagePacker packer = new MessagePacker();
        // Two bytes hold the argument count and the tag. The record's size already covers its own
        // count and tag bytes.
        byte[] data = new byte[2 + info.size()];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        info.packData(packer);
        return data;
    }

    public int getInvoiceTitles(long orgId, ArrayList<InvoiceTitleInfo> titles) {
        // Items are appended to titles as they are read. A list passed in non-empty keeps its old
        // entries, and a failure partway through leaves the items read so far in it.
        return __unpack(invoke("InvoiceTitle", "getInvoiceTitles", __packLong(orgId), 10000, true), 4, packer -> {
            int size = packer.getInt();
            if (size > 10485760 || size < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
            for (int i = 0; i < size; i++) {
                InvoiceTitleInfo item = new InvoiceTitleInfo();
                item.unpackData(packer);
                titles.add(item);
            }
        });
    }

    /** The saved title, with the id the service gives it, is read into saved. */
    public int addInvoiceTitle(InvoiceTitleInfo info, InvoiceTitleInfo saved) {
        return __unpack(invoke("InvoiceTitle", "addInvoiceTitle", __packInfo(info), 10000, true), 6, saved::unpackData);
    }

    public int updateInvoiceTitle(InvoiceTitleInfo info, InvoiceTitleInfo saved) {
        return __unpack(invoke("InvoiceTitle", "updateInvoiceTitle", __packInfo(info), 10000, true), 6, saved::unpackData);
    }

    public int delInvoiceTitle(long titleId) {
        return __unpack(invoke("InvoiceTitle", "delInvoiceTitle", __packLong(titleId), 10000, true), -1, null);
    }
}
