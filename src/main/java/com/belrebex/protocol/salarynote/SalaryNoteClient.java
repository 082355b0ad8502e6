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
    private static SalaryNoteClient uniqInstance = null;

    public static SalaryNoteClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new SalaryNoteClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packSalaryId(long orgId, long salaryId) {
        MessagePacker packer = new MessagePacker();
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
        ResponseNode rsp = invoke("SalaryNote", "getSalaryList", new byte[]{0}, 10000, true);
        return __unpack(rsp, 4, packer -> {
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

    interface Field {
        void read(MessagePacker packer) throws PackException;
    }

    /**
     * The transport retcode when non-zero, else the service's result; on a zero result the one
     * reply field of the given type (none when type is -1) is read, and a bad reply is -90006.
     */
    static int __unpack(ResponseNode rsp, int type, Field field) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            retcode = packer.getInt();
            if (retcode != 0 || type < 0) return retcode;
            if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) type)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            field.read(packer);
        } catch (PackException e) {
            return -90006;
        }
        return 0;
    }
}
