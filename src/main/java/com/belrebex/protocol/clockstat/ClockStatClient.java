/*
 * Client stubs for the remote ClockStat service. Each operation packs its arguments into an
 * exactly sized byte buffer, sends it through the inherited invoke under the service and method
 * names, and decodes the ResponseNode into caller-supplied holders and maps while returning an int
 * status. The static __pack and __unpack methods hold the whole wire format and need no instance;
 * the instance methods only chain pack, invoke and unpack. One shared client is handed out by
 * get(). Every unpack returns a non-zero transport code first, then the service's own code, and
 * -90006 when a success body cannot be decoded.
 */
package com.belrebex.protocol.clockstat;

import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

public class ClockStatClient extends ServiceClient {

    /**
     * 单例对象， 避免多次创建。
     */
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Lazily created shared client; volatile lets get() read it without the lock once it is set,
     * while uniqLock_ guards the one-time creation.
     */
    private static volatile ClockStatClient uniqInstance = null;

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * second check under the lock stops two racing threads from each building a client.
     */
    public static ClockStatClient get() {
        if (uniqInstance != null)
            return uniqInstance;

        uniqLock_.lock();
        if (uniqInstance != null) {
            uniqLock_.unlock();
            return uniqInstance;
        }

        uniqInstance = new ClockStatClient();

        uniqLock_.unlock();

        return uniqInstance;
    }

    public static byte[] __packCheckOrgPermission(long oid) {
        MessagePacker packer = new MessagePacker();
        int bufsize = 0;
        bufsize += packer.sizeOfLong(oid);
        // Two bytes beyond the long: the leading field-count byte and the tag byte before oid. The
        // buffer is sized exactly, so any put added below must also be counted here.
        bufsize += 2;
        byte[] buffer = new byte[bufsize];
        packer.setPackBuffer(buffer);
        // The leading byte equals the number of fields that follow (one here); 2 is the tag
        // written before every long in this client.
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(oid);

        return buffer;
    }

    public static int __unpackCheckOrgPermission(ResponseNode response,
                                                 NumberResultListener is_admin) {
        // The initial value is replaced at once by the transport code; -90006 is what every unpack
        // returns when a success body cannot be decoded.
        int retCode = -90006;

        retCode = response.getRetcode();
        // A non-zero transport code means there is no body to read, so it is returned as is and
        // is_admin is left untouched.
        if (retCode != 0)
            return retCode;

        MessagePacker packer = new MessagePacker();
        packer.setUnpackBuffer(response.getRspdata());

        try {
            // The body opens with the service's own return code, read before any output field.
            retCode = packer.getInt();
        } catch (PackException ex) {
            return -90006;
        }
        try {
            // Too few fields is accepted only when the service code is non-zero, an error reply
            // without outputs; with a zero code it is a length error that the catch turns into
            // -90006.
            if (packer.getFieldCount() < 1) {
                if (retCode != 0)
                    return retCode;
                else
                    throw new PackException(3,
                            "PACK_LENGTH_ERROR");
            }
            // Tag 1 precedes boolean fields throughout this client; any other tag aborts with a
            // type error.
            if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte) 1)) {
                throw new PackException(5,
                        "PACK_TYPEMATCH_ERROR");
            }
            is_admin.setValue(packer.getBoolean());
            return retCode;
        } catch (PackException ex) {
            // Once a non-zero service code has been read it wins over decode errors; only a
            // success reply with a malformed body yields -90006.
            if (retCode != 0)
                return retCode;
            else
                return -90006;
        }
    }

    public int checkOrgPermission(long oid, NumberResultListener is_admin) {
        // Defaults used by every short overload: timeout 10000 and needCallback true, passed
        // straight to invoke.
        return checkOrgPermission(oid, is_admin, 10000, true);
    }

    public int checkOrgPermission(long oid, NumberResultListener is_admin,
                                  int timeout, boolean needCallback) {
        byte[] requestbuffer = __packCheckOrgPermission(oid);
        ResponseNode response = invoke("ClockStat", "checkOrgPermission",
                requestbuffer, timeout, needCallback);
        return __unpackCheckOrgPermission(response, is_admin);
    }

    public static byte[] __packCheckAdminPermission(long oid, String phone) {
        MessagePacker packer = new MessagePacker();
        int bufsize = 0;
        bufsize += packer.sizeOfLong(oid);
        bufsize += packer.sizeOfString(phone);
        // Count byte plus one tag each for oid and phone: 1 + 2 = 3.
        bufsize += 3;
        byte[] buffer = new byte[bufsize];
        packer.setPackBuffer(buffer);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(oid);
        // 3 is the tag written before strings, matched again when a string is decoded.
        packer.putByte((byte) 3);
        packer.putString(phone);

        return buffer;
    }

    public static int __unpackCheckAdminPermission(ResponseNode response,
                                                   NumberResultListener is_admin, NumberResultListener max_staff) {
        int retCode = -90006;

        retCode = response.getRetcode();
        if (retCode != 0)
            return retCode;

        MessagePacker packer = new MessagePacker();
        packer.setUnpackBuffer(response.getRspdata());

        try {
            retCode = packer.getInt();
        } catch (PackException ex) {
            return -90006;
        }
        try {
            // Both outputs are required, so a success reply with fewer than two fields becomes
            // -90006 and neither listener is set.
            if (packer.getFieldCount() < 2) {
                if (retCode != 0)
                    return retCode;
                else
                    throw new PackException(3,
                            "PACK_LENGTH_ERROR");
            }
            if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte) 1)) {
                throw new PackException(5,
                        "PACK_TYPEMATCH_ERROR");
            }
            is_admin.setValue(packer.getBoolean());
            if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte) 1)) {
                throw new PackException(5,
                        "PACK_TYPEMATCH_ERROR");
            }
            // max_staff is read as a boolean exactly like is_admin; if its tag is wrong, is_admin
            // has already been set even though the call returns an error.
            max_staff.setValue(packer.getBoolean());
            return retCode;
        } catch (PackException ex) {
            if (retCode != 0)
                return retCode;
            else
                return -90006;
        }
    }

    public int checkAdminPermission(long oid, String phone,
                                    NumberResultListener is_admin, NumberResultListener max_staff) {
        return checkAdminPermission(oid, phone, is_admin, max_staff, 10000,
                true);
    }

    public int checkAdminPermission(long oid, String phone,
                                    NumberResultListener is_admin, NumberResultListener max_staff,
                                    int timeout, boolean needCallback) {
        byte[] requestbuffer = __packCheckAdminPermission(oid, phone);
        ResponseNode response = invoke("ClockStat", "checkAdminPermission",
                requestbuffer, timeout, needCallback);
        return __unpackCheckAdminPermission(response, is_admin, max_staff);
    }

    public static byte[] __packGetTeamStatByDayBatch(long oid, ArrayList<Long> dayIdSet, String phone) {
        MessagePacker packer = new MessagePacker();
        int bufsize = 0;
        bufsize += packer.sizeOfLong(oid);
        // A null dayIdSet costs a single byte, the zero written in place of a count; otherwise the
        // count and each long are sized individually.
        if (dayIdSet == null) {
            bufsize += 1;
        } else {
            bufsize += packer.sizeOfInt(dayIdSet.size());
            for (int i = 0; i < dayIdSet.size(); ++i)
                bufsize += packer.sizeOfLong(dayIdSet.get(i));
        }
        bufsize += packer.sizeOfString(phone);
        // Five fixed bytes: the count byte, tag 2 for oid, tags 4 and 2 for the list, tag 3 for
        // phone. For example, oid, two day ids and a phone add 5 to the sizes of oid, the count,
        // both longs and the string.
        bufsize += 5;
        byte[] buffer = new byte[bufsize];
        packer.setPackBuffer(buffer);
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(oid);
        // Tag 4 opens a list and the following 2, the long tag, gives its element type.
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        if (dayIdSet == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(dayIdSet.size());
            for (int i = 0; i < dayIdSet.size(); ++i)
                packer.putLong(dayIdSet.get(i));
        }
        packer.putByte((byte) 3);
        packer.putString(phone);

        return buffer;
    }

    public static int __unpackGetTeamStatByDayBatch(
            ResponseNode response, TreeMap<Long, TeamStat> result) {
        int retCode = -90006;

        retCode = response.getRetcode();
        if (retCode != 0)
            return retCode;

        MessagePacker packer = new MessagePacker();
        packer.setUnpackBuffer(response.getRspdata());

        try {
            retCode = packer.getInt();
        } catch (PackException ex) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) {
                if (retCode != 0)
                    return retCode;
                else
                    throw new PackException(3,
                            "PACK_LENGTH_ERROR");
            }
            // Tag 5 marks the map of day id to TeamStat.
            if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte) 5)) {
                throw new PackException(5,
                        "PACK_TYPEMATCH_ERROR");
            }
            {
                int size;
                size = packer.getInt();
                // 10 << 20 is 10485760; a negative or larger count is treated as corrupt instead
                // of driving the loop.
                if (size > 10 << 20 || size < 0)
                    throw new PackException(3,
                            "PACK_LENGTH_ERROR");
                for (int i = 0; i < size; ++i) {
                    Long tmpKey;
                    // Each entry is a long key followed by a TeamStat that decodes itself from the
                    // same packer, so it must consume exactly its own bytes before the next key is
                    // read.
                    tmpKey = new Long(packer.getLong());
                    TeamStat tmpValue = new TeamStat();
                    tmpValue.unpackData(packer);
                    // Entries are added to the caller's map without clearing it first; a repeated
                    // day id replaces the earlier value, and a failure part way leaves the entries
                    // read so far.
                    result.put(tmpKey, tmpValue);
                }
            }
            return retCode;
        } catch (PackException ex) {
            if (retCode != 0)
                return retCode;
            else
                return -90006;
        }
    }

    public int getTeamStatByDayBatch(long oid, ArrayList<Long> dayIdSet, String phone, TreeMap<Long, TeamStat> result) {
        return getTeamStatByDayBatch(oid, dayIdSet, phone, result, 10000, true);
    }

    public int getTeamStatByDayBatch(long oid, ArrayList<Long> dayIdSet, String phone, TreeMap<Long, TeamStat> result, int timeout, boolean needCallback) {
        byte[] requestbuffer = __packGetTeamStatByDayBatch(oid, dayIdSet, phone);
        ResponseNode response = invoke("ClockStat", "getTeamStatByDayBatch", requestbuffer, timeout, needCallback);
        return __unpackGetTeamStatByDayBatch(response, result);
    }

    public static byte[] __packGetTeamStatByDay(long oid, long dayId, String phone) {
        MessagePacker packer = new MessagePacker();
        int bufsize = 0;
        bufsize += packer.sizeOfLong(oid);
        bufsize += packer.sizeOfLong(dayId);
        bufsize += packer.sizeOfString(phone);
        // Count byte plus three tags, one before each field: 1 + 3 = 4.
        bufsize += 4;
        byte[] buffer = new byte[bufsize];
        packer.setPackBuffer(buffer);
        packer.putByte((byte) 3);
        packer.putByte((byte) 2);
        packer.putLong(oid);
        packer.putByte((byte) 2);
        packer.putLong(dayId);
        packer.putByte((byte) 3);
        packer.putString(phone);

        return buffer;
    }

    public static int __unpackGetTeamStatByDay(ResponseNode response,
                                               TeamStat stat,
                                               TreeMap<Integer, String> result,
                                               NumberResultListener max_attendance) {
        int retCode = -90006;

        retCode = response.getRetcode();
        if (retCode != 0)
            return retCode;

        MessagePacker packer = new MessagePacker();
        packer.setUnpackBuffer(response.getRspdata());

        try {
            retCode = packer.getInt();
        } catch (PackException ex) {
            return -90006;
        }
        try {
            // Three outputs are expected in order: the stat struct, the int-to-string map and the
            // flag.
            if (packer.getFieldCount() < 3) {
                if (retCode != 0)
                    return retCode;
                else
                    throw new PackException(3,
                            "PACK_LENGTH_ERROR");
            }
            // Tag 6 marks an embedded struct decoded by TeamStat itself.
            if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte) 6)) {
                throw new PackException(5,
                        "PACK_TYPEMATCH_ERROR");
            }

            // Without a caller object a throwaway TeamStat still consumes the struct's bytes,
            // which keeps the packer aligned for the map and flag that follow.
            if (stat == null)
                stat = new TeamStat();
            stat.unpackData(packer);
            if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte) 5)) {
                throw new PackException(5,
                        "PACK_TYPEMATCH_ERROR");
            }
            {
                int size;
                size = packer.getInt();
                // Same 10485760 cap as the batch map; keys here are ints paired with strings, and
                // repeated keys overwrite.
                if (size > 10 << 20 || size < 0)
                    throw new PackException(3,
                            "PACK_LENGTH_ERROR");
                for (int i = 0; i < size; ++i) {
                    Integer tmpKey;
                    tmpKey = new Integer(packer.getInt());
                    String tmpValue = packer.getString();
                    result.put(tmpKey, tmpValue);
                }
            }
            if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte) 1)) {
                throw new PackException(5,
                        "PACK_TYPEMATCH_ERROR");
            }
            // The flag is set last, so on a type error here stat and result are already filled
            // while the call reports failure.
            max_attendance.setValue(packer.getBoolean());
            return retCode;
        } catch (PackException ex) {
            if (retCode != 0)
                return retCode;
            else
                return -90006;
        }
    }

    public int getTeamStatByDay(long oid, long dayId, String phone, TeamStat stat, TreeMap<Integer, String> result, NumberResultListener max_attendance) {
        return getTeamStatByDay(oid, dayId, phone, stat, result, max_attendance, 10000, true);
    }

    public int getTeamStatByDay(long oid, long dayId, String phone, TeamStat stat, TreeMap<Integer, String> result, NumberResultListener max_attendance, int timeout, boolean needCallback) {
        byte[] requestbuffer = __packGetTeamStatByDay(oid, dayId, phone);
        ResponseNode response = invoke("ClockStat", "getTeamStatByDay", requestbuffer, timeout, needCallback);
        return __unpackGetTeamStatByDay(response, stat, result, max_attendance);
    }

    public static byte[] __packGetSalesSceneUrl(long oid) {
        MessagePacker packer = new MessagePacker();
        int bufsize = 0;
        bufsize += packer.sizeOfLong(oid);
        bufsize += 2;
        byte[] buffer = new byte[bufsize];
        packer.setPackBuffer(buffer);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(oid);

        return buffer;
    }

    public static int __unpackGetSalesSceneUrl(ResponseNode response,
                                               KfUrlHolder url) {
        int retCode = -90006;

        retCode = response.getRetcode();
        if (retCode != 0)
            return retCode;

        MessagePacker packer = new MessagePacker();
        packer.setUnpackBuffer(response.getRspdata());

        try {
            retCode = packer.getInt();
        } catch (PackException ex) {
            return -90006;
        }
        try {
            if (packer.getFieldCount() < 1) {
                if (retCode != 0)
                    return retCode;
                else
                    throw new PackException(3,
                            "PACK_LENGTH_ERROR");
            }
            // The URL arrives as a string under tag 3 and is stored in the holder only when the
            // tag matches.
            if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte) 3)) {
                throw new PackException(5,
                        "PACK_TYPEMATCH_ERROR");
            }
            url.set(packer.getString());
            return retCode;
        } catch (PackException ex) {
            if (retCode != 0)
                return retCode;
            else
                return -90006;
        }
    }

    public int getSalesSceneUrl(long oid, KfUrlHolder url) {
        return getSalesSceneUrl(oid, url, 10000, true);
    }

    public int getSalesSceneUrl(long oid, KfUrlHolder url, int timeout,
                                boolean needCallback) {
        byte[] requestbuffer = __packGetSalesSceneUrl(oid);
        ResponseNode response = invoke("ClockStat", "getSalesSceneUrl",
                requestbuffer, timeout, needCallback);
        return __unpackGetSalesSceneUrl(response, url);
    }

}
