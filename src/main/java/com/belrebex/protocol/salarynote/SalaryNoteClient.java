/*
 * Provides one shared client whose calls go to the SalaryNote service: each method builds the
 * request bytes, invokes the named method synchronously and hands the reply to __unpack with a
 * decoder for the result. getSalaryDetail and delSalary share __packSalaryId for their arguments.
 */
package com.belrebex.protocol.salarynote;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the SalaryNote service: the user's wage slips (the list, one slip's detail, deleting
 * one). Each call packs its arguments, invokes synchronously and unpacks the reply.
 */
public class SalaryNoteClient extends ServiceClient {

    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * volatile makes the instance written under the lock visible to threads taking the unlocked
     * fast path in get().
     */
    private static volatile SalaryNoteClient uniqInstance = null;

    public static SalaryNoteClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            // Checked again under the lock so that two threads which both saw null on the fast
            // path create only one client.
            if (uniqInstance == null) uniqInstance = new SalaryNoteClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packSalaryId(long orgId, long salaryId) {
        MessagePacker packer = new MessagePacker();
        // 3 is the count byte plus one tag byte per long; the array is sized exactly, so the
        // packer writes nothing past it.
        byte[] data = new byte[3 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfLong(salaryId)];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(orgId);
        packer.putByte((byte) 2);
        packer.putLong(salaryId);
        return data;
    }

    public int getSalaryList(ArrayList<SalaryListCo> list) {
        // The single 0 byte is an argument struct with a field count of zero.
        ResponseNode rsp = invoke("SalaryNote", "getSalaryList", new byte[]{0}, 10000, true);
        return __unpack(rsp, 4, packer -> {
            // Items are appended to the caller's list without clearing it first.
            int size = packer.getInt();
            if (size > 10485760 || size < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
            for (int i = 0; i < size; i++) {
                SalaryListCo item = new SalaryListCo();
                item.unpackData(packer);
                list.add(item);
            }
        });
    }

    public int getSalaryDetail(long orgId, long salaryId, SalaryDetailCo detail) {
        ResponseNode rsp = invoke("SalaryNote", "getSalaryDetail", __packSalaryId(orgId, salaryId), 10000, true);
        return __unpack(rsp, 6, detail::unpackData);
    }

    public int delSalary(long orgId, long salaryId) {
        ResponseNode rsp = invoke("SalaryNote", "delSalary", __packSalaryId(orgId, salaryId), 10000, true);
        return __unpack(rsp, -1, null);
    }
}
