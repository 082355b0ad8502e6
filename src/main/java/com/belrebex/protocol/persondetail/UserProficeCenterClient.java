/*
 * Talks to the UserProficeCenter service about a user's birthday, sex, height and weight. Each
 * call pairs a static __pack method that builds the request bytes with a call to the inherited
 * invoke, which names the service and method. A static __unpack method then turns the reply into a
 * status code and fills the holders the caller passed. The __pack and __unpack methods are static
 * and need no instance, while get() hands out one process-wide instance for the invoking methods.
 */
package com.belrebex.protocol.persondetail;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the UserProficeCenter service. Each call packs its arguments, invokes synchronously or
 * asynchronously, and unpacks the reply into the holders and lists the caller hands in.
 */
public class UserProficeCenterClient extends ServiceClient {

    /**
     * Guards only the first creation of the shared instance; the volatile field lets later calls
     * read it without locking.
     */
    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile UserProficeCenterClient uniqInstance = null;

    public static UserProficeCenterClient get() {
        // This is the fast path once the instance exists; the null check is repeated under the
        // lock so two first callers cannot both create one.
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new UserProficeCenterClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    /**
     * A call without arguments is a single byte, the field count 0.
     */
    public static byte[] __packGetBirthdayAndSex() {
        MessagePacker packer = new MessagePacker();
        int size = 1;
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 0);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetBirthdayAndSex(ResponseNode rsp, LongResultListener birthday, IntResultListener sex) {
        int retcode = rsp.getRetcode();
        // A non-zero transport retcode returns before the body is read, leaving both holders as
        // the caller passed them.
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // The service's own result comes first in the body; it is kept so that a later unpack
            // failure can still report it.
            retcode = packer.getInt();
        } catch (PackException e) {
            return -90006;
        }
        try {
            // The reply must carry at least the two output fields, and the tag of each is checked
            // before its value is read.
            if (packer.getFieldCount() < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // Holders are filled as fields are read, so if the sex tag fails to match, birthday
            // has already been set while the method returns an error.
            birthday.set(packer.getLong());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            sex.set(packer.getInt());
        } catch (PackException e) {
            // For example, a service result of 7 is returned as is even when the fields cannot be
            // read, while a result of 0 turns into -90006.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getBirthdayAndSex(LongResultListener birthday, IntResultListener sex) {
        // Every short overload in this class passes the same timeout of 10000 and checkLogin true.
        return getBirthdayAndSex(birthday, sex, 10000, true);
    }

    public int getBirthdayAndSex(LongResultListener birthday, IntResultListener sex, int timeout, boolean checkLogin) {
        // Takes invoke's reply and hands it straight to the static unpacker, so the return is the
        // transport retcode, the service result or -90006.
        ResponseNode rsp = invoke("UserProficeCenter", "getBirthdayAndSex", __packGetBirthdayAndSex(), timeout, checkLogin);
        return __unpackGetBirthdayAndSex(rsp, birthday, sex);
    }

    /**
     * Identical to __packGetBirthdayAndSex: one byte holding field count 0.
     */
    public static byte[] __packGetSexAndHW() {
        MessagePacker packer = new MessagePacker();
        int size = 1;
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 0);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackGetSexAndHW(ResponseNode rsp, IntResultListener sex, LongResultListener height, LongResultListener weight) {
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
            // Three output fields are required, read in this order: sex as an int, then height and
            // weight as longs.
            if (packer.getFieldCount() < 3) throw new PackException(3, "PACK_LENGTH_ERROR");
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            sex.set(packer.getInt());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            height.set(packer.getLong());
            if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            weight.set(packer.getLong());
        } catch (PackException e) {
            // Same fallback as in __unpackGetBirthdayAndSex; holders set before the failing field
            // keep their new values.
            return retcode != 0 ? retcode : -90006;
        }
        return retcode;
    }

    public int getSexAndHW(IntResultListener sex, LongResultListener height, LongResultListener weight) {
        return getSexAndHW(sex, height, weight, 10000, true);
    }

    /**
     * Same request-and-unpack flow as getBirthdayAndSex, with an empty request.
     */
    public int getSexAndHW(IntResultListener sex, LongResultListener height, LongResultListener weight, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("UserProficeCenter", "getSexAndHW", __packGetSexAndHW(), timeout, checkLogin);
        return __unpackGetSexAndHW(rsp, sex, height, weight);
    }

    public static byte[] __packSetBirthday(long timestamp) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += MessagePacker.sizeOfLong(timestamp);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        // Request layout: a field count of 1, the tag byte, then the value; the size is those two
        // bytes plus the value's encoded length.
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(timestamp);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSetBirthday(ResponseNode rsp) {
        int retcode = rsp.getRetcode();
        if (retcode != 0) return retcode;
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(rsp.getRspdata());
        try {
            // Setters return no output fields, so once the service result is read it is the whole
            // answer.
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

    /**
     * setBirthday takes a long timestamp and sizes it with sizeOfLong, unlike the other setters,
     * which pack ints.
     */
    public int setBirthday(long timestamp) {
        return setBirthday(timestamp, 10000, true);
    }

    public int setBirthday(long timestamp, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("UserProficeCenter", "setBirthday", __packSetBirthday(timestamp), timeout, checkLogin);
        return __unpackSetBirthday(rsp);
    }

    /**
     * Height, sex and weight requests share this layout and differ only in the value; the service
     * method is chosen by the name passed to invoke.
     */
    public static byte[] __packSetHeight(int height) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += MessagePacker.sizeOfInt(height);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putInt(height);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSetHeight(ResponseNode rsp) {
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

    public int setHeight(int height) {
        return setHeight(height, 10000, true);
    }

    public int setHeight(int height, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("UserProficeCenter", "setHeight", __packSetHeight(height), timeout, checkLogin);
        return __unpackSetHeight(rsp);
    }

    public static byte[] __packSetSex(int sex) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += MessagePacker.sizeOfInt(sex);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putInt(sex);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSetSex(ResponseNode rsp) {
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

    public int setSex(int sex) {
        return setSex(sex, 10000, true);
    }

    /**
     * Passes the sex value straight through; no range is checked on this side.
     */
    public int setSex(int sex, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("UserProficeCenter", "setSex", __packSetSex(sex), timeout, checkLogin);
        return __unpackSetSex(rsp);
    }

    /**
     * Built like __packSetBirthday, except that the value is an int, so the buffer is two bytes
     * plus sizeOfInt(weight).
     */
    public static byte[] __packSetWeight(int weight) {
        MessagePacker packer = new MessagePacker();
        int size = 2;
        size += MessagePacker.sizeOfInt(weight);
        byte[] data = new byte[size];
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putInt(weight);
        return data;
    }

    /**
     * A non-zero transport retcode is returned as is; otherwise the service's result, or -90006
     * when the reply cannot be unpacked and the service reported success.
     */
    public static int __unpackSetWeight(ResponseNode rsp) {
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

    public int setWeight(int weight) {
        return setWeight(weight, 10000, true);
    }

    /**
     * Weight gets no range check here either; whatever the service returns becomes the result.
     */
    public int setWeight(int weight, int timeout, boolean checkLogin) {
        ResponseNode rsp = invoke("UserProficeCenter", "setWeight", __packSetWeight(weight), timeout, checkLogin);
        return __unpackSetWeight(rsp);
    }
}
