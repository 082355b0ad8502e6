/*
 * Client stubs for the remote "MeetingRoom" service. Each operation has four parts: a static
 * __pack method that writes the arguments into an exactly sized byte array, a static __unpack
 * method that turns a ResponseNode into an int result plus output values, a blocking wrapper and
 * an async wrapper. A blocking call packs, sends through the inherited invoke and unpacks the
 * reply into holders or lists the caller supplies. An async call packs and hands the bytes and a
 * callback to the inherited asyncCall without unpacking anything here. Overloads without timeout
 * and retry pass 10000 and true, and get() creates the one shared instance lazily under a static
 * lock.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * All transport work is inherited from ServiceClient. Every request here names the service
 * "MeetingRoom" and differs only in its method string, argument layout and reply layout. For each
 * method name, the pack and unpack pair must therefore keep the same field order and type bytes as
 * the other side of that call.
 */
public class MeetingRoomClient extends ServiceClient
{
    /**
     * Guards only the slow path of get(). Once the instance exists, this lock is never taken
     * again.
     */
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Declared volatile so that a thread reading a non-null value on the unlocked fast path also
     * sees every write the constructor made.
     */
    private static volatile MeetingRoomClient uniqInstance = null;

    /**
     * Returns the process-wide client, creating it on first use with double-checked locking. Every
     * later call returns the same object.
     */
    public static MeetingRoomClient get()
    {
        // Fast path with no locking. It is valid because the field is volatile and is never reset
        // to null once set.
        if (uniqInstance != null)
            return uniqInstance;

        // Two threads can both pass the unlocked check while the field is still null. Taking the
        // lock serialises them, so only the first one constructs the client.
        uniqLock_.lock();

        // check once again while holding the lock
        if (uniqInstance == null)
            uniqInstance = new MeetingRoomClient();

        // Released only after the field has been assigned, so a waiting thread re-checks under the
        // lock and finds the instance already set.
        uniqLock_.unlock();

        return uniqInstance;
    }

    /**
     * Writes three fields in order: roomId as a long, roomName as a string, then info through its
     * own packData. The buffer is sized from MessagePacker's size helpers plus info.size(), so
     * info.size() must report exactly what info.packData writes. If the two drift apart, the array
     * is either too short for the writes or ends with unused zero bytes.
     */
    public static byte[] __packBookMeetingRoomByServer(long roomId, String roomName, BookingInfo info)
    {
        MessagePacker packer = new MessagePacker();
        // The constant 4 covers one leading count byte plus one type byte before each of the three
        // fields. The rest is the encoded size of each value.
        byte[] _outdata = new byte[4 + MessagePacker.sizeOfLong(roomId) + MessagePacker.sizeOfString(roomName) + info.size()];
        packer.setOutput(_outdata);

        // The first byte is the number of fields that follow, here 3. It must change together with
        // the field list and the size constant above.
        packer.putByte((byte)3);
        // Each field is preceded by a type byte. In this class 2 precedes longs and ints, 3
        // precedes strings, 6 precedes nested objects and 4 precedes vectors.
        packer.putByte((byte)2);
        packer.putLong(roomId);
        packer.putByte((byte)3);
        packer.putString(roomName);
        // The nested object is written by info itself, so its internal layout is defined by
        // BookingInfo and not here.
        packer.putByte((byte)6);
        info.packData(packer);

        return _outdata;
    }

    /**
     * Reads a reply whose payload is the service's int return code followed by one long, which is
     * stored into bookingId. A nonzero transport code is returned untouched, and an unreadable
     * return code gives -90006. A missing or mistyped long gives the service's own code when that
     * is nonzero, and -90006 otherwise.
     */
    public static int __unpackBookMeetingRoomByServer(ResponseNode response, LongResultListener bookingId)
    {
        int errorcode;
        int retCode;
        MessagePacker unpacker = new MessagePacker();

        // A nonzero code on the node itself is passed straight back as the result. The payload is
        // never read and bookingId is left untouched.
        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            // In every unpack method here, the first value of the payload is the service's own
            // result code, read before any output field.
            retCode = unpacker.getInt();
        }
        catch (PackException e) {
            // With no readable return code there is nothing to fall back on, so the fixed -90006
            // is returned.
            return -90006;
        }

        try {
            // The reader must report at least as many fields as this call reads, here one. Fewer
            // is raised as a length error and handled by the catch below.
            if (unpacker.getFieldCount() < 1)
                throw new PackException(3,"PACK_LENGTH_ERROR");

            // The field must carry the long type byte before getLong is tried. Any other type is
            // rejected rather than misread.
            if (!MessagePacker.matchType(unpacker.getField().type, (byte)2))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            // bookingId is written only on this path. On every error path it keeps whatever value
            // the caller gave it.
            bookingId.setValue(unpacker.getLong());

            return retCode;
        }
        catch (PackException e) {
            errorcode = -90006;
            // A failing service may send only its code. A reply with return code 7 and no long
            // fails the field count check and still returns 7. Return code 0 with no long returns
            // -90006.
            return (retCode != 0 ? retCode : errorcode);
        }
    }

    /**
     * Convenience overload that uses a timeout of 10000 with retry enabled.
     */
    public int bookMeetingRoomByServer(long roomId, String roomName, BookingInfo info, LongResultListener bookingId)
    {
        return bookMeetingRoomByServer(roomId, roomName, info, bookingId, 10000, true);
    }

    /**
     * Blocking call: packs the arguments, waits in invoke for the reply to
     * "bookMeetingRoomByServer", then unpacks it. A result of 0 means both the transport and the
     * service reported success and bookingId was set.
     */
    public int bookMeetingRoomByServer(long roomId, String roomName, BookingInfo info, LongResultListener bookingId, int timeout, boolean retry)
    {
        byte[] __data = __packBookMeetingRoomByServer(roomId, roomName, info);
        ResponseNode node = invoke("MeetingRoom", "bookMeetingRoomByServer", __data, timeout, retry);
        return __unpackBookMeetingRoomByServer(node, bookingId);
    }

    /**
     * Async form with the default timeout of 10000 and retry enabled.
     */
    public boolean async_bookMeetingRoomByServer(long roomId, String roomName, BookingInfo info, BookMeetingRoomByServerCallback cb)
    {
        return async_bookMeetingRoomByServer(roomId, roomName, info, cb, 10000, true);
    }

    /**
     * Packs exactly as the blocking form does but returns asyncCall's boolean. The reply is not
     * unpacked here; it goes with cb to asyncCall.
     */
    public boolean async_bookMeetingRoomByServer(long roomId, String roomName, BookingInfo info, BookMeetingRoomByServerCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packBookMeetingRoomByServer(roomId, roomName, info);
        return asyncCall("MeetingRoom", "bookMeetingRoomByServer", __data, cb, timeout, retry);
    }

    /**
     * Writes three fields: orgId as a long, requestId as a string and bookingId as a long. The 4
     * in the size is the count byte plus three type bytes.
     */
    public static byte[] __packCancelBookingByServer(long orgId, String requestId, long bookingId)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[4 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfString(requestId) + MessagePacker.sizeOfLong(bookingId)];
        packer.setOutput(_outdata);

        packer.putByte((byte)3);
        packer.putByte((byte)2);
        packer.putLong(orgId);
        packer.putByte((byte)3);
        packer.putString(requestId);
        packer.putByte((byte)2);
        packer.putLong(bookingId);

        return _outdata;
    }

    /**
     * The reply carries only the service's return code, so that int is the whole result. A nonzero
     * transport code is returned first, and an unreadable payload gives -90006.
     */
    public static int __unpackCancelBookingByServer(ResponseNode response)
    {
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            // No output fields follow, so nothing after the return code is read.
            return unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }
    }

    public int cancelBookingByServer(long orgId, String requestId, long bookingId)
    {
        return cancelBookingByServer(orgId, requestId, bookingId, 10000, true);
    }

    /**
     * Blocking cancel through "cancelBookingByServer". The result is the unpacked return code,
     * with no other outputs.
     */
    public int cancelBookingByServer(long orgId, String requestId, long bookingId, int timeout, boolean retry)
    {
        byte[] __data = __packCancelBookingByServer(orgId, requestId, bookingId);
        ResponseNode node = invoke("MeetingRoom", "cancelBookingByServer", __data, timeout, retry);
        return __unpackCancelBookingByServer(node);
    }

    public boolean async_cancelBookingByServer(long orgId, String requestId, long bookingId, CancelBookingByServerCallback cb)
    {
        return async_cancelBookingByServer(orgId, requestId, bookingId, cb, 10000, true);
    }

    /**
     * Async cancel. The same packed bytes go to asyncCall together with cb.
     */
    public boolean async_cancelBookingByServer(long orgId, String requestId, long bookingId, CancelBookingByServerCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packCancelBookingByServer(orgId, requestId, bookingId);
        return asyncCall("MeetingRoom", "cancelBookingByServer", __data, cb, timeout, retry);
    }

    /**
     * Same layout as the cancel request: long orgId, string requestId, long time, with a count
     * byte of 3 and a size constant of 4.
     */
    public static byte[] __packDeleteBooking(long orgId, String requestId, long time)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[4 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfString(requestId) + MessagePacker.sizeOfLong(time)];
        packer.setOutput(_outdata);

        packer.putByte((byte)3);
        packer.putByte((byte)2);
        packer.putLong(orgId);
        packer.putByte((byte)3);
        packer.putString(requestId);
        packer.putByte((byte)2);
        packer.putLong(time);

        return _outdata;
    }

    /**
     * The result is only a code: the transport code when nonzero, otherwise the service's return
     * code, or -90006 if that cannot be read.
     */
    public static int __unpackDeleteBooking(ResponseNode response)
    {
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            return unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }
    }

    public int deleteBooking(long orgId, String requestId, long time)
    {
        return deleteBooking(orgId, requestId, time, 10000, true);
    }

    /**
     * Sends to "deleteBooking". The third argument, time, goes into the last long field exactly as
     * given.
     */
    public int deleteBooking(long orgId, String requestId, long time, int timeout, boolean retry)
    {
        byte[] __data = __packDeleteBooking(orgId, requestId, time);
        ResponseNode node = invoke("MeetingRoom", "deleteBooking", __data, timeout, retry);
        return __unpackDeleteBooking(node);
    }

    public boolean async_deleteBooking(long orgId, String requestId, long time, DeleteBookingCallback cb)
    {
        return async_deleteBooking(orgId, requestId, time, cb, 10000, true);
    }

    /**
     * Async delete. The request bytes are identical to the blocking form.
     */
    public boolean async_deleteBooking(long orgId, String requestId, long time, DeleteBookingCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packDeleteBooking(orgId, requestId, time);
        return asyncCall("MeetingRoom", "deleteBooking", __data, cb, timeout, retry);
    }

    /**
     * Writes serverId as a long, requestId as a string and time as a long. Three fields give a
     * count byte of 3 and a size constant of 4.
     */
    public static byte[] __packCheckIfNeedApprove(long serverId, String requestId, long time)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[4 + MessagePacker.sizeOfLong(serverId) + MessagePacker.sizeOfString(requestId) + MessagePacker.sizeOfLong(time)];
        packer.setOutput(_outdata);

        packer.putByte((byte)3);
        packer.putByte((byte)2);
        packer.putLong(serverId);
        packer.putByte((byte)3);
        packer.putString(requestId);
        packer.putByte((byte)2);
        packer.putLong(time);

        return _outdata;
    }

    /**
     * Reads the return code and then one field that must carry type byte 1. That field is read
     * with getBoolean and stored in res; in every unpack here, type 1 is paired with getBoolean.
     */
    public static int __unpackCheckIfNeedApprove(ResponseNode response, NumberResultListener res)
    {
        int errorcode;
        int retCode;
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            retCode = unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }

        try {
            if (unpacker.getFieldCount() < 1)
                throw new PackException(3,"PACK_LENGTH_ERROR");

            if (!MessagePacker.matchType(unpacker.getField().type, (byte)1))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            // res is set only when the field is present and correctly typed. Otherwise it keeps
            // the caller's value.
            res.setValue(unpacker.getBoolean());

            return retCode;
        }
        catch (PackException e) {
            errorcode = -90006;
            return (retCode != 0 ? retCode : errorcode);
        }
    }

    public int checkIfNeedApprove(long serverId, String requestId, long time, NumberResultListener res)
    {
        return checkIfNeedApprove(serverId, requestId, time, res, 10000, true);
    }

    /**
     * Blocking call to "checkIfNeedApprove". A result of 0 means res now holds the service's
     * boolean answer.
     */
    public int checkIfNeedApprove(long serverId, String requestId, long time, NumberResultListener res, int timeout, boolean retry)
    {
        byte[] __data = __packCheckIfNeedApprove(serverId, requestId, time);
        ResponseNode node = invoke("MeetingRoom", "checkIfNeedApprove", __data, timeout, retry);
        return __unpackCheckIfNeedApprove(node, res);
    }

    public boolean async_checkIfNeedApprove(long serverId, String requestId, long time, CheckIfNeedApproveCallback cb)
    {
        return async_checkIfNeedApprove(serverId, requestId, time, cb, 10000, true);
    }

    /**
     * Async form. The answer reaches cb, not a holder.
     */
    public boolean async_checkIfNeedApprove(long serverId, String requestId, long time, CheckIfNeedApproveCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packCheckIfNeedApprove(serverId, requestId, time);
        return asyncCall("MeetingRoom", "checkIfNeedApprove", __data, cb, timeout, retry);
    }

    /**
     * The widest fixed request here has six fields: a long, a string and four longs. The leading
     * count byte is 6, and the size constant is 7 (one count byte plus six type bytes). Adding or
     * removing an argument means changing both numbers and the put sequence together.
     */
    public static byte[] __packCheckIsEditValid(long orgId, String requestId, long openAt, long endAt, long lastAdjusion, long bookingId)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[7 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfString(requestId) + MessagePacker.sizeOfLong(openAt) + MessagePacker.sizeOfLong(endAt) + MessagePacker.sizeOfLong(lastAdjusion) + MessagePacker.sizeOfLong(bookingId)];
        packer.setOutput(_outdata);

        // The count byte equals the six fields written below.
        packer.putByte((byte)6);
        packer.putByte((byte)2);
        packer.putLong(orgId);
        packer.putByte((byte)3);
        packer.putString(requestId);
        packer.putByte((byte)2);
        packer.putLong(openAt);
        packer.putByte((byte)2);
        packer.putLong(endAt);
        packer.putByte((byte)2);
        packer.putLong(lastAdjusion);
        packer.putByte((byte)2);
        packer.putLong(bookingId);

        return _outdata;
    }

    /**
     * The reply is code-only, so any verdict from the service is carried by the returned int
     * itself.
     */
    public static int __unpackCheckIsEditValid(ResponseNode response)
    {
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            return unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }
    }

    public int checkIsEditValid(long orgId, String requestId, long openAt, long endAt, long lastAdjusion, long bookingId)
    {
        return checkIsEditValid(orgId, requestId, openAt, endAt, lastAdjusion, bookingId, 10000, true);
    }

    /**
     * Blocking call to "checkIsEditValid". The four longs after requestId go on the wire in the
     * order openAt, endAt, lastAdjusion, bookingId, which is the order of the put calls.
     */
    public int checkIsEditValid(long orgId, String requestId, long openAt, long endAt, long lastAdjusion, long bookingId, int timeout, boolean retry)
    {
        byte[] __data = __packCheckIsEditValid(orgId, requestId, openAt, endAt, lastAdjusion, bookingId);
        ResponseNode node = invoke("MeetingRoom", "checkIsEditValid", __data, timeout, retry);
        return __unpackCheckIsEditValid(node);
    }

    public boolean async_checkIsEditValid(long orgId, String requestId, long openAt, long endAt, long lastAdjusion, long bookingId, CheckIsEditValidCallback cb)
    {
        return async_checkIsEditValid(orgId, requestId, openAt, endAt, lastAdjusion, bookingId, cb, 10000, true);
    }

    /**
     * Async form with the same six-field request.
     */
    public boolean async_checkIsEditValid(long orgId, String requestId, long openAt, long endAt, long lastAdjusion, long bookingId, CheckIsEditValidCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packCheckIsEditValid(orgId, requestId, openAt, endAt, lastAdjusion, bookingId);
        return asyncCall("MeetingRoom", "checkIsEditValid", __data, cb, timeout, retry);
    }

    /**
     * Two long fields give a count byte of 2 and a size constant of 3.
     */
    public static byte[] __packCheckIfCanApprove(long userId, long bookingId)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[3 + MessagePacker.sizeOfLong(userId) + MessagePacker.sizeOfLong(bookingId)];
        packer.setOutput(_outdata);

        packer.putByte((byte)2);
        packer.putByte((byte)2);
        packer.putLong(userId);
        packer.putByte((byte)2);
        packer.putLong(bookingId);

        return _outdata;
    }

    /**
     * Reads two outputs in order: a boolean (type 1) into approveId, then a string (type 3) into
     * refreshAdminIdsAt. The field count must be at least 2 before either is read.
     */
    public static int __unpackCheckIfCanApprove(ResponseNode response, NumberResultListener approveId, KfUrlHolder refreshAdminIdsAt)
    {
        int errorcode;
        int retCode;
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            retCode = unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }

        try {
            // Both outputs are required. A reply with only the boolean fails here, before
            // approveId is touched.
            if (unpacker.getFieldCount() < 2)
                throw new PackException(3,"PACK_LENGTH_ERROR");

            if (!MessagePacker.matchType(unpacker.getField().type, (byte)1))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            // approveId is set before the string field is checked. A reply whose second field has
            // the wrong type therefore leaves approveId updated while the call still reports an
            // error.
            approveId.setValue(unpacker.getBoolean());

            if (!MessagePacker.matchType(unpacker.getField().type, (byte)3))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            // The string output is stored through the holder's setValue.
            refreshAdminIdsAt.setValue(unpacker.getString());

            return retCode;
        }
        catch (PackException e) {
            errorcode = -90006;
            return (retCode != 0 ? retCode : errorcode);
        }
    }

    public int checkIfCanApprove(long userId, long bookingId, NumberResultListener approveId, KfUrlHolder refreshAdminIdsAt)
    {
        return checkIfCanApprove(userId, bookingId, approveId, refreshAdminIdsAt, 10000, true);
    }

    /**
     * Blocking call to "checkIfCanApprove". Both holders are filled only on a complete reply,
     * apart from the partial case above.
     */
    public int checkIfCanApprove(long userId, long bookingId, NumberResultListener approveId, KfUrlHolder refreshAdminIdsAt, int timeout, boolean retry)
    {
        byte[] __data = __packCheckIfCanApprove(userId, bookingId);
        ResponseNode node = invoke("MeetingRoom", "checkIfCanApprove", __data, timeout, retry);
        return __unpackCheckIfCanApprove(node, approveId, refreshAdminIdsAt);
    }

    public boolean async_checkIfCanApprove(long userId, long bookingId, CheckIfCanApproveCallback cb)
    {
        return async_checkIfCanApprove(userId, bookingId, cb, 10000, true);
    }

    /**
     * Async form. Neither holder is involved; results go to cb.
     */
    public boolean async_checkIfCanApprove(long userId, long bookingId, CheckIfCanApproveCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packCheckIfCanApprove(userId, bookingId);
        return asyncCall("MeetingRoom", "checkIfCanApprove", __data, cb, timeout, retry);
    }

    /**
     * Single-field request: count byte 1, type byte 2, then orgId. The size constant 2 covers
     * those two bytes.
     */
    public static byte[] __packCheckIfOrgAddedMeetingRoom(long orgId)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[2 + MessagePacker.sizeOfLong(orgId)];
        packer.setOutput(_outdata);

        packer.putByte((byte)1);
        packer.putByte((byte)2);
        packer.putLong(orgId);

        return _outdata;
    }

    /**
     * Reads one boolean output into res, with the same fallback rules as the other unpack methods.
     */
    public static int __unpackCheckIfOrgAddedMeetingRoom(ResponseNode response, NumberResultListener res)
    {
        int errorcode;
        int retCode;
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            retCode = unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }

        try {
            if (unpacker.getFieldCount() < 1)
                throw new PackException(3,"PACK_LENGTH_ERROR");

            if (!MessagePacker.matchType(unpacker.getField().type, (byte)1))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            res.setValue(unpacker.getBoolean());

            return retCode;
        }
        catch (PackException e) {
            errorcode = -90006;
            return (retCode != 0 ? retCode : errorcode);
        }
    }

    public int checkIfOrgAddedMeetingRoom(long orgId, NumberResultListener res)
    {
        return checkIfOrgAddedMeetingRoom(orgId, res, 10000, true);
    }

    /**
     * Blocking call to "checkIfOrgAddedMeetingRoom". res is valid only when the result is 0.
     */
    public int checkIfOrgAddedMeetingRoom(long orgId, NumberResultListener res, int timeout, boolean retry)
    {
        byte[] __data = __packCheckIfOrgAddedMeetingRoom(orgId);
        ResponseNode node = invoke("MeetingRoom", "checkIfOrgAddedMeetingRoom", __data, timeout, retry);
        return __unpackCheckIfOrgAddedMeetingRoom(node, res);
    }

    public boolean async_checkIfOrgAddedMeetingRoom(long orgId, CheckIfOrgAddedMeetingRoomCallback cb)
    {
        return async_checkIfOrgAddedMeetingRoom(orgId, cb, 10000, true);
    }

    /**
     * Async form of the same single-field request.
     */
    public boolean async_checkIfOrgAddedMeetingRoom(long orgId, CheckIfOrgAddedMeetingRoomCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packCheckIfOrgAddedMeetingRoom(orgId);
        return asyncCall("MeetingRoom", "checkIfOrgAddedMeetingRoom", __data, cb, timeout, retry);
    }

    /**
     * Writes three fields: a long and two strings. Both strings carry type byte 3 and are written
     * in argument order, so the packer cannot tell if requestId and adminId are swapped.
     */
    public static byte[] __packNoticeAdmin(long orgId, String requestId, String adminId)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[4 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfString(requestId) + MessagePacker.sizeOfString(adminId)];
        packer.setOutput(_outdata);

        packer.putByte((byte)3);
        packer.putByte((byte)2);
        packer.putLong(orgId);
        packer.putByte((byte)3);
        packer.putString(requestId);
        packer.putByte((byte)3);
        packer.putString(adminId);

        return _outdata;
    }

    /**
     * Code-only reply, read the same way as the other code-only methods.
     */
    public static int __unpackNoticeAdmin(ResponseNode response)
    {
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            return unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }
    }

    public int noticeAdmin(long orgId, String requestId, String adminId)
    {
        return noticeAdmin(orgId, requestId, adminId, 10000, true);
    }

    /**
     * Blocking call to "noticeAdmin". The result is the unpacked code.
     */
    public int noticeAdmin(long orgId, String requestId, String adminId, int timeout, boolean retry)
    {
        byte[] __data = __packNoticeAdmin(orgId, requestId, adminId);
        ResponseNode node = invoke("MeetingRoom", "noticeAdmin", __data, timeout, retry);
        return __unpackNoticeAdmin(node);
    }

    public boolean async_noticeAdmin(long orgId, String requestId, String adminId, NoticeAdminCallback cb)
    {
        return async_noticeAdmin(orgId, requestId, adminId, cb, 10000, true);
    }

    /**
     * Async form with the same three-field request.
     */
    public boolean async_noticeAdmin(long orgId, String requestId, String adminId, NoticeAdminCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packNoticeAdmin(orgId, requestId, adminId);
        return asyncCall("MeetingRoom", "noticeAdmin", __data, cb, timeout, retry);
    }

    /**
     * Two fields, long orgId then string requestId, giving a count byte of 2 and a size constant
     * of 3.
     */
    public static byte[] __packNoticeAdmin2AddRoom(long orgId, String requestId)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[3 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfString(requestId)];
        packer.setOutput(_outdata);

        packer.putByte((byte)2);
        packer.putByte((byte)2);
        packer.putLong(orgId);
        packer.putByte((byte)3);
        packer.putString(requestId);

        return _outdata;
    }

    /**
     * Code-only reply. The first int of the payload is the result.
     */
    public static int __unpackNoticeAdmin2AddRoom(ResponseNode response)
    {
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            return unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }
    }

    public int noticeAdmin2AddRoom(long orgId, String requestId)
    {
        return noticeAdmin2AddRoom(orgId, requestId, 10000, true);
    }

    /**
     * Blocking call to "noticeAdmin2AddRoom".
     */
    public int noticeAdmin2AddRoom(long orgId, String requestId, int timeout, boolean retry)
    {
        byte[] __data = __packNoticeAdmin2AddRoom(orgId, requestId);
        ResponseNode node = invoke("MeetingRoom", "noticeAdmin2AddRoom", __data, timeout, retry);
        return __unpackNoticeAdmin2AddRoom(node);
    }

    public boolean async_noticeAdmin2AddRoom(long orgId, String requestId, NoticeAdmin2AddRoomCallback cb)
    {
        return async_noticeAdmin2AddRoom(orgId, requestId, cb, 10000, true);
    }

    /**
     * Async form of the same request.
     */
    public boolean async_noticeAdmin2AddRoom(long orgId, String requestId, NoticeAdmin2AddRoomCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packNoticeAdmin2AddRoom(orgId, requestId);
        return asyncCall("MeetingRoom", "noticeAdmin2AddRoom", __data, cb, timeout, retry);
    }

    /**
     * Writes three fields: long orgId, string requestId, then the room object through
     * room.packData. room.size() must equal the bytes packData writes for the preallocated buffer
     * to fit.
     */
    public static byte[] __packAddMeetingRoom(long orgId, String requestId, MeetingRoom room)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[4 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfString(requestId) + room.size()];
        packer.setOutput(_outdata);

        packer.putByte((byte)3);
        packer.putByte((byte)2);
        packer.putLong(orgId);
        packer.putByte((byte)3);
        packer.putString(requestId);
        packer.putByte((byte)6);
        room.packData(packer);

        return _outdata;
    }

    /**
     * Reads one long output into roomId, only when the reply is complete and correctly typed.
     */
    public static int __unpackAddMeetingRoom(ResponseNode response, LongResultListener roomId)
    {
        int errorcode;
        int retCode;
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            retCode = unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }

        try {
            if (unpacker.getFieldCount() < 1)
                throw new PackException(3,"PACK_LENGTH_ERROR");

            if (!MessagePacker.matchType(unpacker.getField().type, (byte)2))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            roomId.setValue(unpacker.getLong());

            return retCode;
        }
        catch (PackException e) {
            errorcode = -90006;
            return (retCode != 0 ? retCode : errorcode);
        }
    }

    public int addMeetingRoom(long orgId, String requestId, MeetingRoom room, LongResultListener roomId)
    {
        return addMeetingRoom(orgId, requestId, room, roomId, 10000, true);
    }

    /**
     * Blocking call to "addMeetingRoom". The id returned by the service is written into roomId on
     * success.
     */
    public int addMeetingRoom(long orgId, String requestId, MeetingRoom room, LongResultListener roomId, int timeout, boolean retry)
    {
        byte[] __data = __packAddMeetingRoom(orgId, requestId, room);
        ResponseNode node = invoke("MeetingRoom", "addMeetingRoom", __data, timeout, retry);
        return __unpackAddMeetingRoom(node, roomId);
    }

    public boolean async_addMeetingRoom(long orgId, String requestId, MeetingRoom room, AddMeetingRoomCallback cb)
    {
        return async_addMeetingRoom(orgId, requestId, room, cb, 10000, true);
    }

    /**
     * Async form. The new id reaches cb, not a holder.
     */
    public boolean async_addMeetingRoom(long orgId, String requestId, MeetingRoom room, AddMeetingRoomCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packAddMeetingRoom(orgId, requestId, room);
        return asyncCall("MeetingRoom", "addMeetingRoom", __data, cb, timeout, retry);
    }

    /**
     * Four fields: two longs, a string and the nested room. The count byte is 4 and the size
     * constant 5, plus room.size().
     */
    public static byte[] __packModifyMeetingRoom(long orgId, long roomId, String requestId, MeetingRoom room)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[5 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfLong(roomId) + MessagePacker.sizeOfString(requestId) + room.size()];
        packer.setOutput(_outdata);

        packer.putByte((byte)4);
        packer.putByte((byte)2);
        packer.putLong(orgId);
        packer.putByte((byte)2);
        packer.putLong(roomId);
        packer.putByte((byte)3);
        packer.putString(requestId);
        packer.putByte((byte)6);
        room.packData(packer);

        return _outdata;
    }

    /**
     * Code-only reply, so the change outcome is just the int.
     */
    public static int __unpackModifyMeetingRoom(ResponseNode response)
    {
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            return unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }
    }

    public int ModifyMeetingRoom(long orgId, long roomId, String requestId, MeetingRoom room)
    {
        return ModifyMeetingRoom(orgId, roomId, requestId, room, 10000, true);
    }

    /**
     * The method string is "ModifyMeetingRoom" with a capital M, unlike the lower-case names
     * elsewhere in this class. It is sent exactly as written, so changing its case changes the
     * request.
     */
    public int ModifyMeetingRoom(long orgId, long roomId, String requestId, MeetingRoom room, int timeout, boolean retry)
    {
        byte[] __data = __packModifyMeetingRoom(orgId, roomId, requestId, room);
        ResponseNode node = invoke("MeetingRoom", "ModifyMeetingRoom", __data, timeout, retry);
        return __unpackModifyMeetingRoom(node);
    }

    public boolean async_ModifyMeetingRoom(long orgId, long roomId, String requestId, MeetingRoom room, ModifyMeetingRoomCallback cb)
    {
        return async_ModifyMeetingRoom(orgId, roomId, requestId, room, cb, 10000, true);
    }

    /**
     * Async form, which uses the same capitalised method string as the blocking form.
     */
    public boolean async_ModifyMeetingRoom(long orgId, long roomId, String requestId, MeetingRoom room, ModifyMeetingRoomCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packModifyMeetingRoom(orgId, roomId, requestId, room);
        return asyncCall("MeetingRoom", "ModifyMeetingRoom", __data, cb, timeout, retry);
    }

    /**
     * Three fields: long orgId, long roomId, string requestId. The count byte is 3 and the size
     * constant 4.
     */
    public static byte[] __packDeleteMeetingRoom(long orgId, long roomId, String requestId)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[4 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfLong(roomId) + MessagePacker.sizeOfString(requestId)];
        packer.setOutput(_outdata);

        packer.putByte((byte)3);
        packer.putByte((byte)2);
        packer.putLong(orgId);
        packer.putByte((byte)2);
        packer.putLong(roomId);
        packer.putByte((byte)3);
        packer.putString(requestId);

        return _outdata;
    }

    /**
     * Code-only reply.
     */
    public static int __unpackDeleteMeetingRoom(ResponseNode response)
    {
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            return unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }
    }

    public int deleteMeetingRoom(long orgId, long roomId, String requestId)
    {
        return deleteMeetingRoom(orgId, roomId, requestId, 10000, true);
    }

    /**
     * Blocking call to "deleteMeetingRoom".
     */
    public int deleteMeetingRoom(long orgId, long roomId, String requestId, int timeout, boolean retry)
    {
        byte[] __data = __packDeleteMeetingRoom(orgId, roomId, requestId);
        ResponseNode node = invoke("MeetingRoom", "deleteMeetingRoom", __data, timeout, retry);
        return __unpackDeleteMeetingRoom(node);
    }

    public boolean async_deleteMeetingRoom(long orgId, long roomId, String requestId, DeleteMeetingRoomCallback cb)
    {
        return async_deleteMeetingRoom(orgId, roomId, requestId, cb, 10000, true);
    }

    /**
     * Async form with identical request bytes.
     */
    public boolean async_deleteMeetingRoom(long orgId, long roomId, String requestId, DeleteMeetingRoomCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packDeleteMeetingRoom(orgId, roomId, requestId);
        return asyncCall("MeetingRoom", "deleteMeetingRoom", __data, cb, timeout, retry);
    }

    /**
     * Three fields, the third an int. The int is preceded by type byte 2, the same type byte used
     * for longs, so both share that tag on the wire.
     */
    public static byte[] __packGetRoomList(long orgId, long lastRoomId, int count)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[4 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfLong(lastRoomId) + MessagePacker.sizeOfInt(count)];
        packer.setOutput(_outdata);

        packer.putByte((byte)3);
        packer.putByte((byte)2);
        packer.putLong(orgId);
        packer.putByte((byte)2);
        packer.putLong(lastRoomId);
        // Type byte 2 also precedes the int count.
        packer.putByte((byte)2);
        packer.putInt(count);

        return _outdata;
    }

    /**
     * Reads one vector field (type 4): an int element count followed by that many MeetingRoom
     * records, each read by MeetingRoom.unpackData. Elements are appended to rooms without
     * clearing it first, so any existing entries stay ahead of the new ones.
     */
    public static int __unpackGetRoomList(ResponseNode response, ArrayList<MeetingRoom> rooms)
    {
        int errorcode;
        int retCode;
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            retCode = unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }

        try {
            if (unpacker.getFieldCount() < 1)
                throw new PackException(3,"PACK_LENGTH_ERROR");

            if (!MessagePacker.matchType(unpacker.getField().type, (byte)4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            // The count is range-checked before use. A negative value or one above 10485760 (1024
            // * 1024 * 10) is rejected, so ensureCapacity is never asked for a negative or
            // oversized reserve.
            int roomsSize = unpacker.getInt();
            if (roomsSize > 1024 * 1024 * 10 || roomsSize < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            // Reserves space for the announced count up front. With a count of 3, the loop then
            // appends three rooms.
            rooms.ensureCapacity(roomsSize);

            for (int roomsI = 0; roomsI < roomsSize; roomsI++) {
                MeetingRoom room = new MeetingRoom();
                // Each element consumes its own bytes from the shared reader, so elements must be
                // read in order and none can be skipped.
                room.unpackData(unpacker);
                rooms.add(room);
            }

            // If an unpackData call throws part way, the rooms already appended stay in the list
            // while the method reports an error code.
            return retCode;
        }
        catch (PackException e) {
            errorcode = -90006;
            return (retCode != 0 ? retCode : errorcode);
        }
    }

    public int getRoomList(long orgId, long lastRoomId, int count, ArrayList<MeetingRoom> rooms)
    {
        return getRoomList(orgId, lastRoomId, count, rooms, 10000, true);
    }

    /**
     * Blocking call to "getRoomList". lastRoomId and count are sent as given, with no checks here,
     * and the results are appended to rooms.
     */
    public int getRoomList(long orgId, long lastRoomId, int count, ArrayList<MeetingRoom> rooms, int timeout, boolean retry)
    {
        byte[] __data = __packGetRoomList(orgId, lastRoomId, count);
        ResponseNode node = invoke("MeetingRoom", "getRoomList", __data, timeout, retry);
        return __unpackGetRoomList(node, rooms);
    }

    public boolean async_getRoomList(long orgId, long lastRoomId, int count, GetRoomListCallback cb)
    {
        return async_getRoomList(orgId, lastRoomId, count, cb, 10000, true);
    }

    /**
     * Async form. No list is passed; results go to cb.
     */
    public boolean async_getRoomList(long orgId, long lastRoomId, int count, GetRoomListCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packGetRoomList(orgId, lastRoomId, count);
        return asyncCall("MeetingRoom", "getRoomList", __data, cb, timeout, retry);
    }

    /**
     * Variable-length request: lastOffset is sent as a fourth field only when it is nonzero, and
     * the count byte and buffer size follow that choice. With lastOffset 0, the count byte is 3
     * and the size is 4 plus two longs and one int. With lastOffset 25, the count byte is 4, plus
     * one more type byte and the long's size.
     */
    public static byte[] __packGetRoomListNew(long userId, long orgId, int count, long lastOffset)
    {
        MessagePacker packer = new MessagePacker();
        // lastOffset is only sent when it is non-zero
        int _pt = 3;
        // Because zero is never written, a caller cannot send an explicit zero offset; it is sent
        // the same way as no offset.
        if(lastOffset != 0){
            _pt = 4;
        }
        // The base size is one count byte and three type bytes, plus the first three values.
        int __totalSize = 4 + MessagePacker.sizeOfLong(userId);
        __totalSize += MessagePacker.sizeOfLong(orgId);
        __totalSize += MessagePacker.sizeOfInt(count);

        // The two extra items are the fourth type byte and the encoded offset.
        if(_pt != 3){
            __totalSize += 1;
            __totalSize += MessagePacker.sizeOfLong(lastOffset);
        }

        byte[] _outdata = new byte[__totalSize];
        packer.setOutput(_outdata);
        // The count byte is the computed 3 or 4, so it matches the number of fields written below.
        packer.putByte((byte)_pt);
        packer.putByte((byte)2);
        packer.putLong(userId);
        packer.putByte((byte)2);
        packer.putLong(orgId);
        packer.putByte((byte)2);
        packer.putInt(count);
        // This must use the same condition as the size calculation. Otherwise the writes overrun
        // or underfill the buffer.
        if(_pt != 3){
            packer.putByte((byte)2);
            packer.putLong(lastOffset);
        }
        return _outdata;
    }

    /**
     * Same vector reading as __unpackGetRoomList but with MeetingRoomEle elements. They are
     * appended to rooms after any existing entries.
     */
    public static int __unpackGetRoomListNew(ResponseNode response, ArrayList<MeetingRoomEle> rooms)
    {
        int errorcode;
        int retCode;
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            retCode = unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }

        try {
            if (unpacker.getFieldCount() < 1)
                throw new PackException(3,"PACK_LENGTH_ERROR");

            if (!MessagePacker.matchType(unpacker.getField().type, (byte)4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            // Same bound of 10485760 elements, checked before any reservation or allocation.
            int roomsSize = unpacker.getInt();
            if (roomsSize > 1024 * 1024 * 10 || roomsSize < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            rooms.ensureCapacity(roomsSize);

            for (int roomsI = 0; roomsI < roomsSize; roomsI++) {
                // MeetingRoomEle.unpackData defines each element's layout and advances the shared
                // reader past it.
                MeetingRoomEle room = new MeetingRoomEle();
                room.unpackData(unpacker);
                rooms.add(room);
            }

            return retCode;
        }
        catch (PackException e) {
            errorcode = -90006;
            return (retCode != 0 ? retCode : errorcode);
        }
    }

    public int getRoomListNew(long userId, long orgId, int count, long lastOffset, ArrayList<MeetingRoomEle> rooms)
    {
        return getRoomListNew(userId, orgId, count, lastOffset, rooms, 10000, true);
    }

    /**
     * Blocking call to "getRoomListNew". A lastOffset of 0 sends only three fields, as packed
     * above.
     */
    public int getRoomListNew(long userId, long orgId, int count, long lastOffset, ArrayList<MeetingRoomEle> rooms, int timeout, boolean retry)
    {
        byte[] __data = __packGetRoomListNew(userId, orgId, count, lastOffset);
        ResponseNode node = invoke("MeetingRoom", "getRoomListNew", __data, timeout, retry);
        return __unpackGetRoomListNew(node, rooms);
    }

    public boolean async_getRoomListNew(long userId, long orgId, int count, long lastOffset, GetRoomListNewCallback cb)
    {
        return async_getRoomListNew(userId, orgId, count, lastOffset, cb, 10000, true);
    }

    /**
     * Async form with the same optional-offset request.
     */
    public boolean async_getRoomListNew(long userId, long orgId, int count, long lastOffset, GetRoomListNewCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packGetRoomListNew(userId, orgId, count, lastOffset);
        return asyncCall("MeetingRoom", "getRoomListNew", __data, cb, timeout, retry);
    }

    /**
     * Five fixed fields: userId, orgId, count (int), lastOffset and the filter object. Unlike
     * __packGetRoomListNew, lastOffset is written here even when zero. The size constant 6 is one
     * count byte plus five type bytes, and fileter.size() must match what fileter.packData writes.
     */
    public static byte[] __packGetRoomListAfterFiltration(long userId, long orgId, int count, long lastOffset, FilterCondition fileter)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[6 + MessagePacker.sizeOfLong(userId) + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfInt(count) + MessagePacker.sizeOfLong(lastOffset) + fileter.size()];
        packer.setOutput(_outdata);

        packer.putByte((byte)5);
        packer.putByte((byte)2);
        packer.putLong(userId);
        packer.putByte((byte)2);
        packer.putLong(orgId);
        packer.putByte((byte)2);
        packer.putInt(count);
        packer.putByte((byte)2);
        packer.putLong(lastOffset);
        // Type byte 6, after which the filter writes its own nested layout.
        packer.putByte((byte)6);
        fileter.packData(packer);

        return _outdata;
    }

    /**
     * Reads one vector of MeetingRoomEle into roomList, appended after any entries already there.
     */
    public static int __unpackGetRoomListAfterFiltration(ResponseNode response, ArrayList<MeetingRoomEle> roomList)
    {
        int errorcode;
        int retCode;
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            retCode = unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }

        try {
            if (unpacker.getFieldCount() < 1)
                throw new PackException(3,"PACK_LENGTH_ERROR");

            if (!MessagePacker.matchType(unpacker.getField().type, (byte)4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            // The element count is checked against 0 to 10485760 before the list grows.
            int roomListSize = unpacker.getInt();
            if (roomListSize > 1024 * 1024 * 10 || roomListSize < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            roomList.ensureCapacity(roomListSize);

            for (int roomListI = 0; roomListI < roomListSize; roomListI++) {
                MeetingRoomEle element = new MeetingRoomEle();
                element.unpackData(unpacker);
                roomList.add(element);
            }

            return retCode;
        }
        catch (PackException e) {
            errorcode = -90006;
            return (retCode != 0 ? retCode : errorcode);
        }
    }

    public int getRoomListAfterFiltration(long userId, long orgId, int count, long lastOffset, FilterCondition fileter, ArrayList<MeetingRoomEle> roomList)
    {
        return getRoomListAfterFiltration(userId, orgId, count, lastOffset, fileter, roomList, 10000, true);
    }

    /**
     * Blocking call to "getRoomListAfterFiltration". The filter travels inside the request, and
     * matching rooms come back through roomList.
     */
    public int getRoomListAfterFiltration(long userId, long orgId, int count, long lastOffset, FilterCondition fileter, ArrayList<MeetingRoomEle> roomList, int timeout, boolean retry)
    {
        byte[] __data = __packGetRoomListAfterFiltration(userId, orgId, count, lastOffset, fileter);
        ResponseNode node = invoke("MeetingRoom", "getRoomListAfterFiltration", __data, timeout, retry);
        return __unpackGetRoomListAfterFiltration(node, roomList);
    }

    public boolean async_getRoomListAfterFiltration(long userId, long orgId, int count, long lastOffset, FilterCondition fileter, GetRoomListAfterFiltrationCallback cb)
    {
        return async_getRoomListAfterFiltration(userId, orgId, count, lastOffset, fileter, cb, 10000, true);
    }

    /**
     * Async form with the same five-field request.
     */
    public boolean async_getRoomListAfterFiltration(long userId, long orgId, int count, long lastOffset, FilterCondition fileter, GetRoomListAfterFiltrationCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packGetRoomListAfterFiltration(userId, orgId, count, lastOffset, fileter);
        return asyncCall("MeetingRoom", "getRoomListAfterFiltration", __data, cb, timeout, retry);
    }

    /**
     * Four longs give a count byte of 4 and a size constant of 5. from and to are packed as given,
     * with no check that from precedes to.
     */
    public static byte[] __packGetRoomDetail(long orgId, long roomId, long from, long to)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[5 + MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfLong(roomId) + MessagePacker.sizeOfLong(from) + MessagePacker.sizeOfLong(to)];
        packer.setOutput(_outdata);

        packer.putByte((byte)4);
        packer.putByte((byte)2);
        packer.putLong(orgId);
        packer.putByte((byte)2);
        packer.putLong(roomId);
        packer.putByte((byte)2);
        packer.putLong(from);
        packer.putByte((byte)2);
        packer.putLong(to);

        return _outdata;
    }

    /**
     * Reads a vector of BookingInfo into infos, with the same count bound and append behaviour as
     * the room list readers.
     */
    public static int __unpackGetRoomDetail(ResponseNode response, ArrayList<BookingInfo> infos)
    {
        int errorcode;
        int retCode;
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            retCode = unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }

        try {
            if (unpacker.getFieldCount() < 1)
                throw new PackException(3,"PACK_LENGTH_ERROR");

            if (!MessagePacker.matchType(unpacker.getField().type, (byte)4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            // infosSize comes from the wire and is trusted only after the range check below.
            int infosSize = unpacker.getInt();
            if (infosSize > 1024 * 1024 * 10 || infosSize < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            infos.ensureCapacity(infosSize);

            for (int infosI = 0; infosI < infosSize; infosI++) {
                BookingInfo info = new BookingInfo();
                info.unpackData(unpacker);
                infos.add(info);
            }

            return retCode;
        }
        catch (PackException e) {
            errorcode = -90006;
            return (retCode != 0 ? retCode : errorcode);
        }
    }

    public int getRoomDetail(long orgId, long roomId, long from, long to, ArrayList<BookingInfo> infos)
    {
        return getRoomDetail(orgId, roomId, from, to, infos, 10000, true);
    }

    /**
     * Blocking call to "getRoomDetail". Bookings are appended to infos.
     */
    public int getRoomDetail(long orgId, long roomId, long from, long to, ArrayList<BookingInfo> infos, int timeout, boolean retry)
    {
        byte[] __data = __packGetRoomDetail(orgId, roomId, from, to);
        ResponseNode node = invoke("MeetingRoom", "getRoomDetail", __data, timeout, retry);
        return __unpackGetRoomDetail(node, infos);
    }

    public boolean async_getRoomDetail(long orgId, long roomId, long from, long to, GetRoomDetailCallback cb)
    {
        return async_getRoomDetail(orgId, roomId, from, to, cb, 10000, true);
    }

    /**
     * Async form of the four-long request.
     */
    public boolean async_getRoomDetail(long orgId, long roomId, long from, long to, GetRoomDetailCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packGetRoomDetail(orgId, roomId, from, to);
        return asyncCall("MeetingRoom", "getRoomDetail", __data, cb, timeout, retry);
    }

    /**
     * Two fields: orgId as a long and param as a nested object, so a count of 2 and a size
     * constant of 3 plus param.size().
     */
    public static byte[] __packCheckIsApplicationConflicting(long orgId, BookingParam param)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[3 + MessagePacker.sizeOfLong(orgId) + param.size()];
        packer.setOutput(_outdata);

        packer.putByte((byte)2);
        packer.putByte((byte)2);
        packer.putLong(orgId);
        packer.putByte((byte)6);
        param.packData(packer);

        return _outdata;
    }

    /**
     * Reads one boolean output into isConflicting, set only when the reply is complete and
     * correctly typed.
     */
    public static int __unpackCheckIsApplicationConflicting(ResponseNode response, NumberResultListener isConflicting)
    {
        int errorcode;
        int retCode;
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            retCode = unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }

        try {
            if (unpacker.getFieldCount() < 1)
                throw new PackException(3,"PACK_LENGTH_ERROR");

            if (!MessagePacker.matchType(unpacker.getField().type, (byte)1))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            isConflicting.setValue(unpacker.getBoolean());

            return retCode;
        }
        catch (PackException e) {
            errorcode = -90006;
            return (retCode != 0 ? retCode : errorcode);
        }
    }

    public int checkIsApplicationConflicting(long orgId, BookingParam param, NumberResultListener isConflicting)
    {
        return checkIsApplicationConflicting(orgId, param, isConflicting, 10000, true);
    }

    /**
     * Blocking call to "checkIsApplicationConflicting". isConflicting is meaningful only when the
     * result is 0.
     */
    public int checkIsApplicationConflicting(long orgId, BookingParam param, NumberResultListener isConflicting, int timeout, boolean retry)
    {
        byte[] __data = __packCheckIsApplicationConflicting(orgId, param);
        ResponseNode node = invoke("MeetingRoom", "checkIsApplicationConflicting", __data, timeout, retry);
        return __unpackCheckIsApplicationConflicting(node, isConflicting);
    }

    public boolean async_checkIsApplicationConflicting(long orgId, BookingParam param, CheckIsApplicationConflictingCallback cb)
    {
        return async_checkIsApplicationConflicting(orgId, param, cb, 10000, true);
    }

    /**
     * Async form. The verdict goes to cb.
     */
    public boolean async_checkIsApplicationConflicting(long orgId, BookingParam param, CheckIsApplicationConflictingCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packCheckIsApplicationConflicting(orgId, param);
        return asyncCall("MeetingRoom", "checkIsApplicationConflicting", __data, cb, timeout, retry);
    }

    /**
     * Two fields: userId and the nested info. Compared with __packBookMeetingRoomByServer, this
     * request carries no separate room id or name, only what info itself packs.
     */
    public static byte[] __packBookMeetingRoom(long userId, BookingInfo info)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[3 + MessagePacker.sizeOfLong(userId) + info.size()];
        packer.setOutput(_outdata);

        packer.putByte((byte)2);
        packer.putByte((byte)2);
        packer.putLong(userId);
        packer.putByte((byte)6);
        info.packData(packer);

        return _outdata;
    }

    /**
     * Reads one long into bookingId, with the usual fallback codes.
     */
    public static int __unpackBookMeetingRoom(ResponseNode response, LongResultListener bookingId)
    {
        int errorcode;
        int retCode;
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            retCode = unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }

        try {
            if (unpacker.getFieldCount() < 1)
                throw new PackException(3,"PACK_LENGTH_ERROR");

            if (!MessagePacker.matchType(unpacker.getField().type, (byte)2))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            bookingId.setValue(unpacker.getLong());

            return retCode;
        }
        catch (PackException e) {
            errorcode = -90006;
            return (retCode != 0 ? retCode : errorcode);
        }
    }

    public int bookMeetingRoom(long userId, BookingInfo info, LongResultListener bookingId)
    {
        return bookMeetingRoom(userId, info, bookingId, 10000, true);
    }

    /**
     * Blocking call to "bookMeetingRoom". The new booking's id is written into bookingId on
     * success.
     */
    public int bookMeetingRoom(long userId, BookingInfo info, LongResultListener bookingId, int timeout, boolean retry)
    {
        byte[] __data = __packBookMeetingRoom(userId, info);
        ResponseNode node = invoke("MeetingRoom", "bookMeetingRoom", __data, timeout, retry);
        return __unpackBookMeetingRoom(node, bookingId);
    }

    public boolean async_bookMeetingRoom(long userId, BookingInfo info, BookMeetingRoomCallback cb)
    {
        return async_bookMeetingRoom(userId, info, cb, 10000, true);
    }

    /**
     * Async form with the same two-field request.
     */
    public boolean async_bookMeetingRoom(long userId, BookingInfo info, BookMeetingRoomCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packBookMeetingRoom(userId, info);
        return asyncCall("MeetingRoom", "bookMeetingRoom", __data, cb, timeout, retry);
    }

    /**
     * Two longs give a count byte of 2 and a size constant of 3.
     */
    public static byte[] __packCancelBooking(long userId, long bookingId)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[3 + MessagePacker.sizeOfLong(userId) + MessagePacker.sizeOfLong(bookingId)];
        packer.setOutput(_outdata);

        packer.putByte((byte)2);
        packer.putByte((byte)2);
        packer.putLong(userId);
        packer.putByte((byte)2);
        packer.putLong(bookingId);

        return _outdata;
    }

    /**
     * Code-only reply.
     */
    public static int __unpackCancelBooking(ResponseNode response)
    {
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            return unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }
    }

    public int cancelBooking(long userId, long bookingId)
    {
        return cancelBooking(userId, bookingId, 10000, true);
    }

    /**
     * Blocking call to "cancelBooking".
     */
    public int cancelBooking(long userId, long bookingId, int timeout, boolean retry)
    {
        byte[] __data = __packCancelBooking(userId, bookingId);
        ResponseNode node = invoke("MeetingRoom", "cancelBooking", __data, timeout, retry);
        return __unpackCancelBooking(node);
    }

    public boolean async_cancelBooking(long userId, long bookingId, CancelBookingCallback cb)
    {
        return async_cancelBooking(userId, bookingId, cb, 10000, true);
    }

    /**
     * Async form with identical bytes.
     */
    public boolean async_cancelBooking(long userId, long bookingId, CancelBookingCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packCancelBooking(userId, bookingId);
        return asyncCall("MeetingRoom", "cancelBooking", __data, cb, timeout, retry);
    }

    /**
     * Optional-field request: an empty justification is left out, giving two fields, while any
     * other string adds a third. For "", the count byte is 2 and the size is 3 plus two longs. For
     * "late", the count byte is 3, plus one type byte and the string's encoded size.
     */
    public static byte[] __packCancelBookingByAdmin(long userId, long bookingId, String justification)
    {
        MessagePacker packer = new MessagePacker();
        // an empty justification is left out of the message
        int _pt = ("".equals(justification))?2:3;

        // The base of 3 covers the count byte and the two type bytes of the long fields.
        int __totalSize = 3 + MessagePacker.sizeOfLong(userId);
        __totalSize += MessagePacker.sizeOfLong(bookingId);

        // The optional part adds one type byte and the string's size, matching the writes below.
        if(_pt != 2){
            __totalSize += 1;
            __totalSize += MessagePacker.sizeOfString(justification);
        }

        byte[] _outdata = new byte[__totalSize];
        packer.setOutput(_outdata);
        packer.putByte((byte)_pt);
        packer.putByte((byte)2);
        packer.putLong(userId);
        packer.putByte((byte)2);
        packer.putLong(bookingId);
        // Same test as the size calculation, so the buffer is filled exactly.
        if(_pt != 2){
            packer.putByte((byte)3);
            packer.putString(justification);
        }
        return _outdata;
    }

    /**
     * Code-only reply.
     */
    public static int __unpackCancelBookingByAdmin(ResponseNode response)
    {
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            return unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }
    }

    public int cancelBookingByAdmin(long userId, long bookingId, String justification)
    {
        return cancelBookingByAdmin(userId, bookingId, justification, 10000, true);
    }

    /**
     * Blocking call to "cancelBookingByAdmin". Passing "" sends no justification field at all.
     */
    public int cancelBookingByAdmin(long userId, long bookingId, String justification, int timeout, boolean retry)
    {
        byte[] __data = __packCancelBookingByAdmin(userId, bookingId, justification);
        ResponseNode node = invoke("MeetingRoom", "cancelBookingByAdmin", __data, timeout, retry);
        return __unpackCancelBookingByAdmin(node);
    }

    public boolean async_cancelBookingByAdmin(long userId, long bookingId, String justification, CancelBookingByAdminCallback cb)
    {
        return async_cancelBookingByAdmin(userId, bookingId, justification, cb, 10000, true);
    }

    /**
     * Async form with the same optional third field.
     */
    public boolean async_cancelBookingByAdmin(long userId, long bookingId, String justification, CancelBookingByAdminCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packCancelBookingByAdmin(userId, bookingId, justification);
        return asyncCall("MeetingRoom", "cancelBookingByAdmin", __data, cb, timeout, retry);
    }

    /**
     * Four longs with a count byte of 4 and a size constant of 5: userId, bookingId, time and
     * adjustOffset, in that order.
     */
    public static byte[] __packEditBookingTime(long userId, long bookingId, long time, long adjustOffset)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[5 + MessagePacker.sizeOfLong(userId) + MessagePacker.sizeOfLong(bookingId) + MessagePacker.sizeOfLong(time) + MessagePacker.sizeOfLong(adjustOffset)];
        packer.setOutput(_outdata);

        packer.putByte((byte)4);
        packer.putByte((byte)2);
        packer.putLong(userId);
        packer.putByte((byte)2);
        packer.putLong(bookingId);
        packer.putByte((byte)2);
        packer.putLong(time);
        packer.putByte((byte)2);
        packer.putLong(adjustOffset);

        return _outdata;
    }

    /**
     * Reads one long into the holder passed in. In editBookingTime that holder is newBookingId, so
     * the caller's bookingId argument is never overwritten.
     */
    public static int __unpackEditBookingTime(ResponseNode response, LongResultListener bookingId)
    {
        int errorcode;
        int retCode;
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            retCode = unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }

        try {
            if (unpacker.getFieldCount() < 1)
                throw new PackException(3,"PACK_LENGTH_ERROR");

            if (!MessagePacker.matchType(unpacker.getField().type, (byte)2))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            bookingId.setValue(unpacker.getLong());

            return retCode;
        }
        catch (PackException e) {
            errorcode = -90006;
            return (retCode != 0 ? retCode : errorcode);
        }
    }

    public int editBookingTime(long userId, long bookingId, long time, long adjustOffset, LongResultListener newBookingId)
    {
        return editBookingTime(userId, bookingId, time, adjustOffset, newBookingId, 10000, true);
    }

    /**
     * The input bookingId goes into the request, and the reply's long goes into newBookingId. On
     * any error result, newBookingId is left unchanged.
     */
    public int editBookingTime(long userId, long bookingId, long time, long adjustOffset, LongResultListener newBookingId, int timeout, boolean retry)
    {
        byte[] __data = __packEditBookingTime(userId, bookingId, time, adjustOffset);
        ResponseNode node = invoke("MeetingRoom", "editBookingTime", __data, timeout, retry);
        return __unpackEditBookingTime(node, newBookingId);
    }

    public boolean async_editBookingTime(long userId, long bookingId, long time, long adjustOffset, EditBookingTimeCallback cb)
    {
        return async_editBookingTime(userId, bookingId, time, adjustOffset, cb, 10000, true);
    }

    /**
     * Async form. The new id reaches cb.
     */
    public boolean async_editBookingTime(long userId, long bookingId, long time, long adjustOffset, EditBookingTimeCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packEditBookingTime(userId, bookingId, time, adjustOffset);
        return asyncCall("MeetingRoom", "editBookingTime", __data, cb, timeout, retry);
    }

    /**
     * Two fields: userId and the nested param, sized with param.size().
     */
    public static byte[] __packEditBookingInfo(long userId, BookingParam param)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[3 + MessagePacker.sizeOfLong(userId) + param.size()];
        packer.setOutput(_outdata);

        packer.putByte((byte)2);
        packer.putByte((byte)2);
        packer.putLong(userId);
        packer.putByte((byte)6);
        param.packData(packer);

        return _outdata;
    }

    /**
     * Code-only reply.
     */
    public static int __unpackEditBookingInfo(ResponseNode response)
    {
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            return unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }
    }

    public int editBookingInfo(long userId, BookingParam param)
    {
        return editBookingInfo(userId, param, 10000, true);
    }

    /**
     * Blocking call to "editBookingInfo".
     */
    public int editBookingInfo(long userId, BookingParam param, int timeout, boolean retry)
    {
        byte[] __data = __packEditBookingInfo(userId, param);
        ResponseNode node = invoke("MeetingRoom", "editBookingInfo", __data, timeout, retry);
        return __unpackEditBookingInfo(node);
    }

    public boolean async_editBookingInfo(long userId, BookingParam param, EditBookingInfoCallback cb)
    {
        return async_editBookingInfo(userId, param, cb, 10000, true);
    }

    /**
     * Async form of the same request.
     */
    public boolean async_editBookingInfo(long userId, BookingParam param, EditBookingInfoCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packEditBookingInfo(userId, param);
        return asyncCall("MeetingRoom", "editBookingInfo", __data, cb, timeout, retry);
    }

    /**
     * Three fields, two longs and a string, with a count byte of 3 and a size constant of 4.
     */
    public static byte[] __packDisableMeetingRoom(long userId, long roomId, String requestId)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[4 + MessagePacker.sizeOfLong(userId) + MessagePacker.sizeOfLong(roomId) + MessagePacker.sizeOfString(requestId)];
        packer.setOutput(_outdata);

        packer.putByte((byte)3);
        packer.putByte((byte)2);
        packer.putLong(userId);
        packer.putByte((byte)2);
        packer.putLong(roomId);
        packer.putByte((byte)3);
        packer.putString(requestId);

        return _outdata;
    }

    /**
     * Code-only reply.
     */
    public static int __unpackDisableMeetingRoom(ResponseNode response)
    {
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            return unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }
    }

    public int disableMeetingRoom(long userId, long roomId, String requestId)
    {
        return disableMeetingRoom(userId, roomId, requestId, 10000, true);
    }

    /**
     * Blocking call to "disableMeetingRoom".
     */
    public int disableMeetingRoom(long userId, long roomId, String requestId, int timeout, boolean retry)
    {
        byte[] __data = __packDisableMeetingRoom(userId, roomId, requestId);
        ResponseNode node = invoke("MeetingRoom", "disableMeetingRoom", __data, timeout, retry);
        return __unpackDisableMeetingRoom(node);
    }

    public boolean async_disableMeetingRoom(long userId, long roomId, String requestId, DisableMeetingRoomCallback cb)
    {
        return async_disableMeetingRoom(userId, roomId, requestId, cb, 10000, true);
    }

    /**
     * Async form with identical bytes.
     */
    public boolean async_disableMeetingRoom(long userId, long roomId, String requestId, DisableMeetingRoomCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packDisableMeetingRoom(userId, roomId, requestId);
        return asyncCall("MeetingRoom", "disableMeetingRoom", __data, cb, timeout, retry);
    }

    /**
     * Two longs give a count byte of 2 and a size constant of 3.
     */
    public static byte[] __packEnableMeetingRoom(long userId, long roomId)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[3 + MessagePacker.sizeOfLong(userId) + MessagePacker.sizeOfLong(roomId)];
        packer.setOutput(_outdata);

        packer.putByte((byte)2);
        packer.putByte((byte)2);
        packer.putLong(userId);
        packer.putByte((byte)2);
        packer.putLong(roomId);

        return _outdata;
    }

    /**
     * Code-only reply.
     */
    public static int __unpackEnableMeetingRoom(ResponseNode response)
    {
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            return unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }
    }

    public int enableMeetingRoom(long userId, long roomId)
    {
        return enableMeetingRoom(userId, roomId, 10000, true);
    }

    /**
     * Blocking call to "enableMeetingRoom". Unlike the disable request, it carries no requestId.
     */
    public int enableMeetingRoom(long userId, long roomId, int timeout, boolean retry)
    {
        byte[] __data = __packEnableMeetingRoom(userId, roomId);
        ResponseNode node = invoke("MeetingRoom", "enableMeetingRoom", __data, timeout, retry);
        return __unpackEnableMeetingRoom(node);
    }

    public boolean async_enableMeetingRoom(long userId, long roomId, EnableMeetingRoomCallback cb)
    {
        return async_enableMeetingRoom(userId, roomId, cb, 10000, true);
    }

    /**
     * Async form of the two-long request.
     */
    public boolean async_enableMeetingRoom(long userId, long roomId, EnableMeetingRoomCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packEnableMeetingRoom(userId, roomId);
        return asyncCall("MeetingRoom", "enableMeetingRoom", __data, cb, timeout, retry);
    }

    /**
     * Three fields, two longs and an int count, all tagged with type byte 2.
     */
    public static byte[] __packGetBookingList(long roomId, long lastBookingId, int count)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[4 + MessagePacker.sizeOfLong(roomId) + MessagePacker.sizeOfLong(lastBookingId) + MessagePacker.sizeOfInt(count)];
        packer.setOutput(_outdata);

        packer.putByte((byte)3);
        packer.putByte((byte)2);
        packer.putLong(roomId);
        packer.putByte((byte)2);
        packer.putLong(lastBookingId);
        packer.putByte((byte)2);
        packer.putInt(count);

        return _outdata;
    }

    /**
     * Reads a vector of BookingInfo into bookingList, appended after existing entries and bounded
     * at 10485760 elements.
     */
    public static int __unpackGetBookingList(ResponseNode response, ArrayList<BookingInfo> bookingList)
    {
        int errorcode;
        int retCode;
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            retCode = unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }

        try {
            if (unpacker.getFieldCount() < 1)
                throw new PackException(3,"PACK_LENGTH_ERROR");

            if (!MessagePacker.matchType(unpacker.getField().type, (byte)4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            int bookingListSize = unpacker.getInt();
            if (bookingListSize > 1024 * 1024 * 10 || bookingListSize < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            bookingList.ensureCapacity(bookingListSize);

            for (int bookingListI = 0; bookingListI < bookingListSize; bookingListI++) {
                BookingInfo bookingInfo = new BookingInfo();
                bookingInfo.unpackData(unpacker);
                bookingList.add(bookingInfo);
            }

            return retCode;
        }
        catch (PackException e) {
            errorcode = -90006;
            return (retCode != 0 ? retCode : errorcode);
        }
    }

    public int getBookingList(long roomId, long lastBookingId, int count, ArrayList<BookingInfo> bookingList)
    {
        return getBookingList(roomId, lastBookingId, count, bookingList, 10000, true);
    }

    /**
     * Blocking call to "getBookingList". lastBookingId and count are sent unchecked.
     */
    public int getBookingList(long roomId, long lastBookingId, int count, ArrayList<BookingInfo> bookingList, int timeout, boolean retry)
    {
        byte[] __data = __packGetBookingList(roomId, lastBookingId, count);
        ResponseNode node = invoke("MeetingRoom", "getBookingList", __data, timeout, retry);
        return __unpackGetBookingList(node, bookingList);
    }

    public boolean async_getBookingList(long roomId, long lastBookingId, int count, GetBookingListCallback cb)
    {
        return async_getBookingList(roomId, lastBookingId, count, cb, 10000, true);
    }

    /**
     * Async form with the same three-field request.
     */
    public boolean async_getBookingList(long roomId, long lastBookingId, int count, GetBookingListCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packGetBookingList(roomId, lastBookingId, count);
        return asyncCall("MeetingRoom", "getBookingList", __data, cb, timeout, retry);
    }

    /**
     * A single long, with a count byte of 1 and a size constant of 2.
     */
    public static byte[] __packGetBookingListInProgress(long userId)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[2 + MessagePacker.sizeOfLong(userId)];
        packer.setOutput(_outdata);

        packer.putByte((byte)1);
        packer.putByte((byte)2);
        packer.putLong(userId);

        return _outdata;
    }

    /**
     * Reads a vector of BookingInfo into bookingInfos, using the same bound and append rules.
     */
    public static int __unpackGetBookingListInProgress(ResponseNode response, ArrayList<BookingInfo> bookingInfos)
    {
        int errorcode;
        int retCode;
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            retCode = unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }

        try {
            if (unpacker.getFieldCount() < 1)
                throw new PackException(3,"PACK_LENGTH_ERROR");

            if (!MessagePacker.matchType(unpacker.getField().type, (byte)4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            int bookingInfosSize = unpacker.getInt();
            if (bookingInfosSize > 1024 * 1024 * 10 || bookingInfosSize < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            bookingInfos.ensureCapacity(bookingInfosSize);

            for (int bookingInfosI = 0; bookingInfosI < bookingInfosSize; bookingInfosI++) {
                BookingInfo bookingInfo = new BookingInfo();
                bookingInfo.unpackData(unpacker);
                bookingInfos.add(bookingInfo);
            }

            return retCode;
        }
        catch (PackException e) {
            errorcode = -90006;
            return (retCode != 0 ? retCode : errorcode);
        }
    }

    public int getBookingListInProgress(long userId, ArrayList<BookingInfo> bookingInfos)
    {
        return getBookingListInProgress(userId, bookingInfos, 10000, true);
    }

    /**
     * Blocking call to "getBookingListInProgress".
     */
    public int getBookingListInProgress(long userId, ArrayList<BookingInfo> bookingInfos, int timeout, boolean retry)
    {
        byte[] __data = __packGetBookingListInProgress(userId);
        ResponseNode node = invoke("MeetingRoom", "getBookingListInProgress", __data, timeout, retry);
        return __unpackGetBookingListInProgress(node, bookingInfos);
    }

    public boolean async_getBookingListInProgress(long userId, GetBookingListInProgressCallback cb)
    {
        return async_getBookingListInProgress(userId, cb, 10000, true);
    }

    /**
     * Async form of the single-field request.
     */
    public boolean async_getBookingListInProgress(long userId, GetBookingListInProgressCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packGetBookingListInProgress(userId);
        return asyncCall("MeetingRoom", "getBookingListInProgress", __data, cb, timeout, retry);
    }

    /**
     * Same layout as the getBookingList request: two longs and an int.
     */
    public static byte[] __packGetBookingListInHistory(long userId, long lastBookingId, int count)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[4 + MessagePacker.sizeOfLong(userId) + MessagePacker.sizeOfLong(lastBookingId) + MessagePacker.sizeOfInt(count)];
        packer.setOutput(_outdata);

        packer.putByte((byte)3);
        packer.putByte((byte)2);
        packer.putLong(userId);
        packer.putByte((byte)2);
        packer.putLong(lastBookingId);
        packer.putByte((byte)2);
        packer.putInt(count);

        return _outdata;
    }

    /**
     * The output list parameter is named size. It receives BookingInfo elements appended by the
     * loop, not a number.
     */
    public static int __unpackGetBookingListInHistory(ResponseNode response, ArrayList<BookingInfo> size)
    {
        int errorcode;
        int retCode;
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            retCode = unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }

        try {
            if (unpacker.getFieldCount() < 1)
                throw new PackException(3,"PACK_LENGTH_ERROR");

            if (!MessagePacker.matchType(unpacker.getField().type, (byte)4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            // sizeSize is the element count read from the wire, bounded below before use.
            int sizeSize = unpacker.getInt();
            if (sizeSize > 1024 * 1024 * 10 || sizeSize < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            size.ensureCapacity(sizeSize);

            for (int sizeI = 0; sizeI < sizeSize; sizeI++) {
                BookingInfo bookingInfo = new BookingInfo();
                bookingInfo.unpackData(unpacker);
                size.add(bookingInfo);
            }

            return retCode;
        }
        catch (PackException e) {
            errorcode = -90006;
            return (retCode != 0 ? retCode : errorcode);
        }
    }

    public int getBookingListInHistory(long userId, long lastBookingId, int count, ArrayList<BookingInfo> size)
    {
        return getBookingListInHistory(userId, lastBookingId, count, size, 10000, true);
    }

    /**
     * Blocking call to "getBookingListInHistory". Results are appended to the list passed as size.
     */
    public int getBookingListInHistory(long userId, long lastBookingId, int count, ArrayList<BookingInfo> size, int timeout, boolean retry)
    {
        byte[] __data = __packGetBookingListInHistory(userId, lastBookingId, count);
        ResponseNode node = invoke("MeetingRoom", "getBookingListInHistory", __data, timeout, retry);
        return __unpackGetBookingListInHistory(node, size);
    }

    public boolean async_getBookingListInHistory(long userId, long lastBookingId, int count, GetBookingListInHistoryCallback cb)
    {
        return async_getBookingListInHistory(userId, lastBookingId, count, cb, 10000, true);
    }

    /**
     * Async form with identical bytes.
     */
    public boolean async_getBookingListInHistory(long userId, long lastBookingId, int count, GetBookingListInHistoryCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packGetBookingListInHistory(userId, lastBookingId, count);
        return asyncCall("MeetingRoom", "getBookingListInHistory", __data, cb, timeout, retry);
    }

    /**
     * A single long, with a count byte of 1 and a size constant of 2.
     */
    public static byte[] __packGetApproveListInProgress(long userId)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[2 + MessagePacker.sizeOfLong(userId)];
        packer.setOutput(_outdata);

        packer.putByte((byte)1);
        packer.putByte((byte)2);
        packer.putLong(userId);

        return _outdata;
    }

    /**
     * Reads a vector of BookingApproval into approveList, appended after existing entries.
     */
    public static int __unpackGetApproveListInProgress(ResponseNode response, ArrayList<BookingApproval> approveList)
    {
        int errorcode;
        int retCode;
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            retCode = unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }

        try {
            if (unpacker.getFieldCount() < 1)
                throw new PackException(3,"PACK_LENGTH_ERROR");

            if (!MessagePacker.matchType(unpacker.getField().type, (byte)4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            int approveListSize = unpacker.getInt();
            if (approveListSize > 1024 * 1024 * 10 || approveListSize < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            approveList.ensureCapacity(approveListSize);

            for (int approveListI = 0; approveListI < approveListSize; approveListI++) {
                BookingApproval approval = new BookingApproval();
                approval.unpackData(unpacker);
                approveList.add(approval);
            }

            return retCode;
        }
        catch (PackException e) {
            errorcode = -90006;
            return (retCode != 0 ? retCode : errorcode);
        }
    }

    public int getApproveListInProgress(long userId, ArrayList<BookingApproval> approveList)
    {
        return getApproveListInProgress(userId, approveList, 10000, true);
    }

    /**
     * Blocking call to "getApproveListInProgress".
     */
    public int getApproveListInProgress(long userId, ArrayList<BookingApproval> approveList, int timeout, boolean retry)
    {
        byte[] __data = __packGetApproveListInProgress(userId);
        ResponseNode node = invoke("MeetingRoom", "getApproveListInProgress", __data, timeout, retry);
        return __unpackGetApproveListInProgress(node, approveList);
    }

    public boolean async_getApproveListInProgress(long userId, GetApproveListInProgressCallback cb)
    {
        return async_getApproveListInProgress(userId, cb, 10000, true);
    }

    /**
     * Async form of the single-field request.
     */
    public boolean async_getApproveListInProgress(long userId, GetApproveListInProgressCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packGetApproveListInProgress(userId);
        return asyncCall("MeetingRoom", "getApproveListInProgress", __data, cb, timeout, retry);
    }

    /**
     * Three fields: two longs and an int count, with a count byte of 3 and a size constant of 4.
     */
    public static byte[] __packGetApproveListInHistory(long userId, long lastApproveId, int count)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[4 + MessagePacker.sizeOfLong(userId) + MessagePacker.sizeOfLong(lastApproveId) + MessagePacker.sizeOfInt(count)];
        packer.setOutput(_outdata);

        packer.putByte((byte)3);
        packer.putByte((byte)2);
        packer.putLong(userId);
        packer.putByte((byte)2);
        packer.putLong(lastApproveId);
        packer.putByte((byte)2);
        packer.putInt(count);

        return _outdata;
    }

    /**
     * Reads a vector of ApproveElem into elements, under the same count bound.
     */
    public static int __unpackGetApproveListInHistory(ResponseNode response, ArrayList<ApproveElem> elements)
    {
        int errorcode;
        int retCode;
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            retCode = unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }

        try {
            if (unpacker.getFieldCount() < 1)
                throw new PackException(3,"PACK_LENGTH_ERROR");

            if (!MessagePacker.matchType(unpacker.getField().type, (byte)4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            int elementsSize = unpacker.getInt();
            if (elementsSize > 1024 * 1024 * 10 || elementsSize < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            elements.ensureCapacity(elementsSize);

            for (int elementsI = 0; elementsI < elementsSize; elementsI++) {
                ApproveElem element = new ApproveElem();
                element.unpackData(unpacker);
                elements.add(element);
            }

            return retCode;
        }
        catch (PackException e) {
            errorcode = -90006;
            return (retCode != 0 ? retCode : errorcode);
        }
    }

    public int getApproveListInHistory(long userId, long lastApproveId, int count, ArrayList<ApproveElem> elements)
    {
        return getApproveListInHistory(userId, lastApproveId, count, elements, 10000, true);
    }

    /**
     * Blocking call to "getApproveListInHistory".
     */
    public int getApproveListInHistory(long userId, long lastApproveId, int count, ArrayList<ApproveElem> elements, int timeout, boolean retry)
    {
        byte[] __data = __packGetApproveListInHistory(userId, lastApproveId, count);
        ResponseNode node = invoke("MeetingRoom", "getApproveListInHistory", __data, timeout, retry);
        return __unpackGetApproveListInHistory(node, elements);
    }

    public boolean async_getApproveListInHistory(long userId, long lastApproveId, int count, GetApproveListInHistoryCallback cb)
    {
        return async_getApproveListInHistory(userId, lastApproveId, count, cb, 10000, true);
    }

    /**
     * Async form with identical bytes.
     */
    public boolean async_getApproveListInHistory(long userId, long lastApproveId, int count, GetApproveListInHistoryCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packGetApproveListInHistory(userId, lastApproveId, count);
        return asyncCall("MeetingRoom", "getApproveListInHistory", __data, cb, timeout, retry);
    }

    /**
     * Two longs give a count byte of 2 and a size constant of 3.
     */
    public static byte[] __packGetBookingDetail(long userId, long bookingId)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[3 + MessagePacker.sizeOfLong(userId) + MessagePacker.sizeOfLong(bookingId)];
        packer.setOutput(_outdata);

        packer.putByte((byte)2);
        packer.putByte((byte)2);
        packer.putLong(userId);
        packer.putByte((byte)2);
        packer.putLong(bookingId);

        return _outdata;
    }

    /**
     * Reads two nested objects in order, a MeetingRoom and then a BookingInfo, each tagged with
     * type byte 6. Both must be present, since the field count has to be at least 2.
     */
    public static int __unpackGetBookingDetail(ResponseNode response, MeetingRoom room, BookingInfo bookingInfo)
    {
        int errorcode;
        int retCode;
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            retCode = unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }

        try {
            if (unpacker.getFieldCount() < 2)
                throw new PackException(3,"PACK_LENGTH_ERROR");

            if (!MessagePacker.matchType(unpacker.getField().type, (byte)6))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            // a missing target still has to consume the field
            room = (room != null) ? room : new MeetingRoom();
            // When room is null, the replacement object is local to this method, so the caller
            // still holds null. The read still advances past the room field, which keeps the
            // booking field aligned.
            room.unpackData(unpacker);

            if (!MessagePacker.matchType(unpacker.getField().type, (byte)6))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            // Same handling for bookingInfo. A null argument is replaced locally, so its contents
            // are read and then dropped.
            bookingInfo = (bookingInfo != null) ? bookingInfo : new BookingInfo();
            bookingInfo.unpackData(unpacker);

            // Non-null objects are filled in place. A failure while reading the booking part
            // leaves room already filled even though an error code is returned.
            return retCode;
        }
        catch (PackException e) {
            errorcode = -90006;
            return (retCode != 0 ? retCode : errorcode);
        }
    }

    public int getBookingDetail(long userId, long bookingId, MeetingRoom room, BookingInfo bookingInfo)
    {
        return getBookingDetail(userId, bookingId, room, bookingInfo, 10000, true);
    }

    /**
     * Blocking call to "getBookingDetail". The caller's room and bookingInfo are the objects
     * filled.
     */
    public int getBookingDetail(long userId, long bookingId, MeetingRoom room, BookingInfo bookingInfo, int timeout, boolean retry)
    {
        byte[] __data = __packGetBookingDetail(userId, bookingId);
        ResponseNode node = invoke("MeetingRoom", "getBookingDetail", __data, timeout, retry);
        return __unpackGetBookingDetail(node, room, bookingInfo);
    }

    public boolean async_getBookingDetail(long userId, long bookingId, GetBookingDetailCallback cb)
    {
        return async_getBookingDetail(userId, bookingId, cb, 10000, true);
    }

    /**
     * The async form takes no room or booking arguments. Results come only through cb.
     */
    public boolean async_getBookingDetail(long userId, long bookingId, GetBookingDetailCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packGetBookingDetail(userId, bookingId);
        return asyncCall("MeetingRoom", "getBookingDetail", __data, cb, timeout, retry);
    }

    /**
     * Three longs give a count byte of 3 and a size constant of 4.
     */
    public static byte[] __packSelectMeetingRoom(long userId, long beginAt, long endAt)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[4 + MessagePacker.sizeOfLong(userId) + MessagePacker.sizeOfLong(beginAt) + MessagePacker.sizeOfLong(endAt)];
        packer.setOutput(_outdata);

        packer.putByte((byte)3);
        packer.putByte((byte)2);
        packer.putLong(userId);
        packer.putByte((byte)2);
        packer.putLong(beginAt);
        packer.putByte((byte)2);
        packer.putLong(endAt);

        return _outdata;
    }

    /**
     * Reads three vectors in fixed order: MyBookedRoom entries into bookedRoomList, then
     * MeetingRoom entries into available, then MeetingRoom entries into unAvailable. Each vector
     * has its own count and 10485760 bound. A failure in a later vector leaves the earlier lists
     * already filled.
     */
    public static int __unpackSelectMeetingRoom(ResponseNode response, ArrayList<MyBookedRoom> bookedRoomList, ArrayList<MeetingRoom> available, ArrayList<MeetingRoom> unAvailable)
    {
        int errorcode;
        int retCode;
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            retCode = unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }

        try {
            // All three vectors are required before any is read.
            if (unpacker.getFieldCount() < 3)
                throw new PackException(3,"PACK_LENGTH_ERROR");

            if (!MessagePacker.matchType(unpacker.getField().type, (byte)4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            int bookedRoomListSize = unpacker.getInt();
            if (bookedRoomListSize > 1024 * 1024 * 10 || bookedRoomListSize < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            bookedRoomList.ensureCapacity(bookedRoomListSize);

            for (int bookedRoomListI = 0; bookedRoomListI < bookedRoomListSize; bookedRoomListI++) {
                MyBookedRoom bookedRoom = new MyBookedRoom();
                bookedRoom.unpackData(unpacker);
                bookedRoomList.add(bookedRoom);
            }

            // The second vector's type byte is checked only after every element of the first has
            // been read.
            if (!MessagePacker.matchType(unpacker.getField().type, (byte)4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            int availableSize = unpacker.getInt();
            if (availableSize > 1024 * 1024 * 10 || availableSize < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            available.ensureCapacity(availableSize);

            for (int availableI = 0; availableI < availableSize; availableI++) {
                MeetingRoom thisAvailable = new MeetingRoom();
                thisAvailable.unpackData(unpacker);
                available.add(thisAvailable);
            }

            // The third vector follows the same pattern and must also be typed 4.
            if (!MessagePacker.matchType(unpacker.getField().type, (byte)4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            int unAvailableSize = unpacker.getInt();
            if (unAvailableSize > 1024 * 1024 * 10 || unAvailableSize < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            unAvailable.ensureCapacity(unAvailableSize);

            for (int unAvailableI = 0; unAvailableI < unAvailableSize; unAvailableI++) {
                MeetingRoom thisUnAvailable = new MeetingRoom();
                thisUnAvailable.unpackData(unpacker);
                unAvailable.add(thisUnAvailable);
            }

            return retCode;
        }
        catch (PackException e) {
            errorcode = -90006;
            return (retCode != 0 ? retCode : errorcode);
        }
    }

    public int selectMeetingRoom(long userId, long beginAt, long endAt, ArrayList<MyBookedRoom> bookedRoomList, ArrayList<MeetingRoom> available, ArrayList<MeetingRoom> unAvailable)
    {
        return selectMeetingRoom(userId, beginAt, endAt, bookedRoomList, available, unAvailable, 10000, true);
    }

    /**
     * Blocking call to "selectMeetingRoom". All three lists are appended to, none cleared.
     */
    public int selectMeetingRoom(long userId, long beginAt, long endAt, ArrayList<MyBookedRoom> bookedRoomList, ArrayList<MeetingRoom> available, ArrayList<MeetingRoom> unAvailable, int timeout, boolean retry)
    {
        byte[] __data = __packSelectMeetingRoom(userId, beginAt, endAt);
        ResponseNode node = invoke("MeetingRoom", "selectMeetingRoom", __data, timeout, retry);
        return __unpackSelectMeetingRoom(node, bookedRoomList, available, unAvailable);
    }

    public boolean async_selectMeetingRoom(long userId, long beginAt, long endAt, SelectMeetingRoomCallback cb)
    {
        return async_selectMeetingRoom(userId, beginAt, endAt, cb, 10000, true);
    }

    /**
     * Async form. The three lists are not involved; results go to cb.
     */
    public boolean async_selectMeetingRoom(long userId, long beginAt, long endAt, SelectMeetingRoomCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packSelectMeetingRoom(userId, beginAt, endAt);
        return asyncCall("MeetingRoom", "selectMeetingRoom", __data, cb, timeout, retry);
    }

    /**
     * Two longs give a count byte of 2 and a size constant of 3.
     */
    public static byte[] __packSendInvitation(long userId, long meetingId)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[3 + MessagePacker.sizeOfLong(userId) + MessagePacker.sizeOfLong(meetingId)];
        packer.setOutput(_outdata);

        packer.putByte((byte)2);
        packer.putByte((byte)2);
        packer.putLong(userId);
        packer.putByte((byte)2);
        packer.putLong(meetingId);

        return _outdata;
    }

    /**
     * Code-only reply.
     */
    public static int __unpackSendInvitation(ResponseNode response)
    {
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            return unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }
    }

    public int sendInvitation(long userId, long meetingId)
    {
        return sendInvitation(userId, meetingId, 10000, true);
    }

    /**
     * Blocking call to "sendInvitation".
     */
    public int sendInvitation(long userId, long meetingId, int timeout, boolean retry)
    {
        byte[] __data = __packSendInvitation(userId, meetingId);
        ResponseNode node = invoke("MeetingRoom", "sendInvitation", __data, timeout, retry);
        return __unpackSendInvitation(node);
    }

    public boolean async_sendInvitation(long userId, long meetingId, SendInvitationCallback cb)
    {
        return async_sendInvitation(userId, meetingId, cb, 10000, true);
    }

    /**
     * Async form with identical bytes.
     */
    public boolean async_sendInvitation(long userId, long meetingId, SendInvitationCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packSendInvitation(userId, meetingId);
        return asyncCall("MeetingRoom", "sendInvitation", __data, cb, timeout, retry);
    }

    /**
     * Writes orgId and a vector of strings, so the count byte is 2 for those two fields. The size
     * constant 4 covers the count byte, the long's type byte, the vector type byte 4 and the
     * element type byte 3, which is written once for the whole vector.
     */
    public static byte[] __packModifyUsersExemptedFromApprove(long orgId, ArrayList<String> users)
    {
        MessagePacker packer = new MessagePacker();

        int __totalSize = 4 + MessagePacker.sizeOfLong(orgId);

        // a null list is sent as an empty vector
        if (users == null)
            __totalSize += 1;
        else {
            // A non-null list costs the encoded element count plus each string's size. For a list
            // of "a" and "b", that is sizeOfInt(2) plus both string sizes.
            __totalSize += MessagePacker.sizeOfInt(users.size());
            for (int usersI = 0; usersI < users.size(); usersI++)
                 __totalSize += MessagePacker.sizeOfString(users.get(usersI));
        }

        // Sized from the same null test used by the writes below, so the two must stay in step.
        byte[] _outdata = new byte[__totalSize];
        packer.setOutput(_outdata);

        packer.putByte((byte)2);
        packer.putByte((byte)2);
        packer.putLong(orgId);
        // Vector layout: type byte 4, then a single element type byte 3, then the count and the
        // elements.
        packer.putByte((byte)4);
        packer.putByte((byte)3);
        if (users == null)
            packer.putByte((byte)0);
        else {
            // The count is written with putInt here, while a null list is written as the single
            // byte 0 budgeted above. An empty non-null list still goes through putInt(0).
            packer.putInt(users.size());
            for (int usersI = 0; usersI< users.size(); usersI++)
                packer.putString(users.get(usersI));
        }

        return _outdata;
    }

    /**
     * Code-only reply.
     */
    public static int __unpackModifyUsersExemptedFromApprove(ResponseNode response)
    {
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            return unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }
    }

    public int modifyUsersExemptedFromApprove(long orgId, ArrayList<String> users)
    {
        return modifyUsersExemptedFromApprove(orgId, users, 10000, true);
    }

    /**
     * Blocking call to "modifyUsersExemptedFromApprove". A null users list is sent as an empty
     * vector.
     */
    public int modifyUsersExemptedFromApprove(long orgId, ArrayList<String> users, int timeout, boolean retry)
    {
        byte[] __data = __packModifyUsersExemptedFromApprove(orgId, users);
        ResponseNode node = invoke("MeetingRoom", "modifyUsersExemptedFromApprove", __data, timeout, retry);
        return __unpackModifyUsersExemptedFromApprove(node);
    }

    public boolean async_modifyUsersExemptedFromApprove(long orgId, ArrayList<String> users, ModifyUsersExemptedFromApproveCallback cb)
    {
        return async_modifyUsersExemptedFromApprove(orgId, users, cb, 10000, true);
    }

    /**
     * Async form with the same null handling.
     */
    public boolean async_modifyUsersExemptedFromApprove(long orgId, ArrayList<String> users, ModifyUsersExemptedFromApproveCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packModifyUsersExemptedFromApprove(orgId, users);
        return asyncCall("MeetingRoom", "modifyUsersExemptedFromApprove", __data, cb, timeout, retry);
    }

    /**
     * A single long, with a count byte of 1 and a size constant of 2.
     */
    public static byte[] __packGetUsersExemptedFromApprove(long orgId)
    {
        MessagePacker packer = new MessagePacker();
        byte[] _outdata = new byte[2 + MessagePacker.sizeOfLong(orgId)];
        packer.setOutput(_outdata);

        packer.putByte((byte)1);
        packer.putByte((byte)2);
        packer.putLong(orgId);

        return _outdata;
    }

    /**
     * Reads a vector of strings straight into uids with getString, appended after any existing
     * entries.
     */
    public static int __unpackGetUsersExemptedFromApprove(ResponseNode response, ArrayList<String> uids)
    {
        int errorcode;
        int retCode;
        MessagePacker unpacker = new MessagePacker();

        if (response.getRetcode() != 0)
            return response.getRetcode();

        unpacker.setInput(response.getRspdata());

        try {
            retCode = unpacker.getInt();
        }
        catch (PackException e) {
            return -90006;
        }

        try {
            if (unpacker.getFieldCount() < 1)
                throw new PackException(3,"PACK_LENGTH_ERROR");

            if (!MessagePacker.matchType(unpacker.getField().type, (byte)4))
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");

            // The element count is bounded to 0 through 10485760 before reserving space.
            int uidsSize = unpacker.getInt();
            if (uidsSize > 1024 * 1024 * 10 || uidsSize < 0)
                throw new PackException(3, "PACK_LENGTH_ERROR");
            uids.ensureCapacity(uidsSize);

            // There is no per-element type check inside the loop; each getString reads the next
            // value from the shared reader.
            for (int uidsI = 0; uidsI < uidsSize; uidsI++)
                uids.add(unpacker.getString());

            return retCode;
        }
        catch (PackException e) {
            errorcode = -90006;
            return (retCode != 0 ? retCode : errorcode);
        }
    }

    public int getUsersExemptedFromApprove(long orgId, ArrayList<String> uids)
    {
        return getUsersExemptedFromApprove(orgId, uids, 10000, true);
    }

    /**
     * Blocking call to "getUsersExemptedFromApprove". uids receives the strings on success.
     */
    public int getUsersExemptedFromApprove(long orgId, ArrayList<String> uids, int timeout, boolean retry)
    {
        byte[] __data = __packGetUsersExemptedFromApprove(orgId);
        ResponseNode node = invoke("MeetingRoom", "getUsersExemptedFromApprove", __data, timeout, retry);
        return __unpackGetUsersExemptedFromApprove(node, uids);
    }

    public boolean async_getUsersExemptedFromApprove(long orgId, GetUsersExemptedFromApproveCallback cb)
    {
        return async_getUsersExemptedFromApprove(orgId, cb, 10000, true);
    }

    /**
     * Async form. The strings reach cb, not a list.
     */
    public boolean async_getUsersExemptedFromApprove(long orgId, GetUsersExemptedFromApproveCallback cb, int timeout, boolean retry)
    {
        byte[] __data = __packGetUsersExemptedFromApprove(orgId);
        return asyncCall("MeetingRoom", "getUsersExemptedFromApprove", __data, cb, timeout, retry);
    }
}
