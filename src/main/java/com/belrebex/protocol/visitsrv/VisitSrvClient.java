package com.belrebex.protocol.visitsrv;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.protocol.visitsrvstruct.VisitDetail;
import com.belrebex.protocol.visitsrvstruct.VisitFullInfo;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the VisitSrv service: an org's visits, looked up by id or by the visitor's code,
 * registered, confirmed at the front desk, cancelled and their face pictures audited, and whether
 * the user receives visitors at the front desk. Each call returns the service's result code
 * (-90006 when the reply cannot be unpacked).
 */
public class VisitSrvClient extends ServiceClient {

    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile VisitSrvClient uniqInstance = null;

    public static VisitSrvClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new VisitSrvClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    /** Whether the user receives the org's visitors, 1 or 0, into isReceptionist. */
    public int getVisitConf(long orgId, IntResultListener isReceptionist) {
        MessagePacker packer = __call("getVisitConf", orgId);
        if (packer == null) return lastRetcode();
        try {
            int retcode = packer.getInt();
            if (retcode != 0) return retcode;
            __field(packer, 1);
            isReceptionist.set(packer.getBoolean() ? 1 : 0);
            return 0;
        } catch (PackException e) {
            return -90006;
        }
    }

    /** Whether the user receives the org's visitors at the front desk, as the org's administrator sets it. */
    public int setVisitConf(long orgId, boolean isReceptionist) {
        return __struct(__call("setVisitConf", orgId, isReceptionist), null);
    }

    public int getVisitDetail(long orgId, long did, VisitFullInfo info) {
        return __struct(__call("getVisitDetail", orgId, did), info);
    }

    public int getVisitInfoByCode(long orgId, String code, VisitFullInfo info) {
        return __struct(__call("getVisitInfoByCode", orgId, code), info);
    }

    /** Registers a visit of the org; the visit as stored, with its id and code, into info. */
    public int addVisit(long orgId, VisitDetail detail, VisitFullInfo info) {
        return __struct(__call("addVisit", orgId, detail), info);
    }

    /** The org's visits that the user made, receives or, at the front desk, admits; newest first. */
    public int getVisitRecords(long orgId, List<VisitFullInfo> visits) {
        MessagePacker packer = __call("getVisitRecords", orgId);
        if (packer == null) return lastRetcode();
        try {
            int retcode = packer.getInt();
            if (retcode != 0) return retcode;
            __field(packer, 4);
            for (int i = packer.getInt(); i > 0; i--) {
                VisitFullInfo info = new VisitFullInfo();
                info.unpackData(packer);
                visits.add(info);
            }
            return 0;
        } catch (PackException e) {
            return -90006;
        }
    }

    /** The front desk confirms that the visitor holding the code has come. */
    public int confirmVisit(long orgId, String code, long did) {
        return __struct(__call("confirmVisit", orgId, code, did), null);
    }

    public int cancelVisit(long orgId, long did) {
        return __struct(__call("cancelVisit", orgId, did), null);
    }

    /** Passes or refuses the visitor's face picture of the visit. */
    public int auditVisitor(long orgId, long did, boolean pass) {
        return __struct(__call("auditVisitor", orgId, did, pass), null);
    }

    private final ThreadLocal<Integer> lastRetcode = new ThreadLocal<>();

    private int lastRetcode() {
        Integer retcode = lastRetcode.get();
        return retcode != null && retcode != 0 ? retcode : -90006;
    }

    /** Packs the arguments (long, String, boolean or struct) and invokes; the reply's reader, or null. */
    private MessagePacker __call(String method, Object... args) {
        int size = 1;
        for (Object arg : args) {
            size += 1 + (arg instanceof Long ? MessagePacker.sizeOfLong((Long) arg)
                    : arg instanceof String ? MessagePacker.sizeOfString((String) arg)
                    : arg instanceof Boolean ? 1 : ((Packable) arg).size());
        }
        byte[] data = new byte[size];
        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(data);
        packer.putByte((byte) args.length);
        for (Object arg : args) {
            if (arg instanceof Long) {
                packer.putByte((byte) 2);
                packer.putLong((Long) arg);
            } else if (arg instanceof String) {
                packer.putByte((byte) 3);
                packer.putString((String) arg);
            } else if (arg instanceof Boolean) {
                packer.putByte((byte) 1);
                packer.putBoolean((Boolean) arg);
            } else {
                packer.putByte((byte) 6);
                ((Packable) arg).packData(packer);
            }
        }
        ResponseNode rsp = invoke("VisitSrv", method, data, 10000, true);
        lastRetcode.set(rsp.getRetcode());
        if (rsp.getRetcode() != 0 || rsp.getRspdata() == null) return null;
        MessagePacker reply = new MessagePacker();
        reply.setInputBuffer(rsp.getRspdata());
        return reply;
    }

    /** The result code, and on success the reply's struct into value unless it is null. */
    private int __struct(MessagePacker packer, Packable value) {
        if (packer == null) return lastRetcode();
        try {
            int retcode = packer.getInt();
            if (retcode != 0 || value == null) return retcode;
            __field(packer, 6);
            value.unpackData(packer);
            return 0;
        } catch (PackException e) {
            return -90006;
        }
    }

    private static void __field(MessagePacker packer, int type) throws PackException {
        if (packer.getFieldCount() < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) type)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
    }
}
