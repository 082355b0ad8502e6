/*
 * Client stubs for a remote service that every call here addresses as "MeetingInvite". For each
 * remote method there is a static __pack routine that turns the arguments into a byte array, a
 * static __unpack routine that decodes a ResponseNode into outputs the caller supplies, a blocking
 * wrapper that runs both around the inherited invoke, and an async wrapper that hands the same
 * bytes and a callback to asyncCall; closeReminds alone goes through notify and has no reply. A
 * request is a field-count byte, then for each field a one-byte tag and the value written by
 * MessagePacker, into an array sized exactly beforehand. A reply is read as a transport retcode,
 * then a leading int status, then a field count and tagged fields checked with matchType, so
 * results come back through listeners, holders, lists and maps. One shared instance comes from
 * get(), and the class adds no per-call fields beyond the singleton statics.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.protocol.remindstruct.CreateUser;
import com.belrebex.protocol.remindstruct.MemberUser;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Extends ServiceClient to reach invoke, asyncCall and notify; each public method here is either a
 * static codec or a wrapper that pairs one codec with one of those three calls, passing the
 * service name and the remote method name as literal strings.
 */
public class MeetingInviteClient extends ServiceClient{
    /**
     * Taken only on the creation path of get(); callers that already see an instance return
     * without locking, so this lock never guards the remote calls themselves.
     */
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * volatile, so the unlocked read at the top of get() sees the reference only after the
     * constructor has finished; that is what lets later calls skip the lock entirely.
     */
    private static volatile MeetingInviteClient uniqInstance = null;

    /**
     * Returns the one shared client and creates it on first use; every later call, from any
     * thread, receives the same object.
     */
    public static MeetingInviteClient get() {
        // Fast path: once the instance exists, no lock is taken at all.
        if (uniqInstance != null) {
            return uniqInstance;
        }

        // Threads that found null wait here; only one at a time reaches the re-check and the
        // construction below.
        uniqLock_.lock();

        // Checked again under the lock because another thread may have passed the first test and
        // finished constructing while this one waited; without the re-check a second instance
        // would be built and published, and earlier callers would hold a different object.
        if (uniqInstance != null) {
            uniqLock_.unlock();
            return uniqInstance;
        }

        // Assigned before unlocking, so whichever thread takes the lock next already finds the
        // instance at the re-check and returns it.
        uniqInstance = new MeetingInviteClient();

        uniqLock_.unlock();
        return uniqInstance;
    }

    /**
     * This remote method takes no arguments, so the whole request is one field-count byte of 0;
     * there is no MessagePacker and no length arithmetic.
     */
    public static byte[] __packGetMyMeetingListToday() {
        byte[] pack_data = new byte[1];
        pack_data[0] = (byte) 0;
        return pack_data;
    }

    /**
     * Decodes the reply into meetinglist and returns a status: the transport retcode if it is
     * nonzero, otherwise the leading int the server put in the body, otherwise -90006 when the
     * body cannot be read. The other __unpack routines in this class use the same three stages and
     * differ only in the fields they expect.
     */
    public static int __unpackGetMyMeetingListToday(ResponseNode resp, ArrayList<MeetingListElem> meetinglist) {
        // A nonzero transport code is returned unchanged and the body is never opened, so
        // meetinglist keeps exactly what the caller put in it.
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        // A fresh unpacker per call reads the response bytes from the start, so the status int is
        // always the first value consumed.
        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        // Seeded with -90006, so that if the leading status int cannot be read the catch below
        // returns this value and not a zero that would look like success.
        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        // The fields are decoded even when the status just read is nonzero; a missing or short
        // body then throws, and the catch returns that status.
        try {
            // The reply's field count; this method reads only the first field, so any further
            // fields after the list are left in the buffer unread.
            byte fieldCnt = unpacker.unpackByte();

            // At least one field is required here; a count of 0 raises PACK_LENGTH_ERROR, which
            // the catch turns into the status or -90006.
            if (fieldCnt < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // The first field's tag must match 4, the tag the pack routines in this class write in
            // front of list fields; any other tag aborts with PACK_TYPEMATCH_ERROR before the
            // element count is read.
            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)4)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            // Element count as sent by the server; it is used only after the two range checks
            // below.
            int len_meetinglist = unpacker.unpackInt();
            // Upper bound of 10485760 elements, checked before ensureCapacity so a corrupt count
            // cannot make the list reserve an arbitrarily large backing array.
            if (len_meetinglist > 10485760) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // A negative count is rejected as well; ensureCapacity and the loop would otherwise
            // just do nothing and the malformed reply would pass as an empty list.
            if (len_meetinglist < 0) {

                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // Results are appended, never substituted: the list is not cleared, so callers should
            // pass an empty list or expect earlier entries to stay ahead of the new ones.
            meetinglist.ensureCapacity(len_meetinglist);
            // Each MeetingListElem reads its own fields from the shared unpacker, so elements must
            // be decoded strictly in order; if one fails partway, the elements added before it
            // remain in meetinglist.
            for (int i = 0; i < len_meetinglist; i++) {
                MeetingListElem tmp = new MeetingListElem();
                tmp.unpackData(unpacker);
                meetinglist.add(tmp);
            }
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            // A nonzero server status takes precedence over the decode failure, because it already
            // reports that the call did not succeed.
            if (pack_retcode != 0) {
                return pack_retcode;
            }
            // With a zero status but a broken body, the result is forced to -90006 so the caller
            // never sees 0 alongside partly filled outputs.
            pack_retcode = -90006;
        }

        // 0 only when the server status was 0 and every expected field decoded; for example a
        // status 0, one field, tag 4, count 3 and three readable elements returns 0 with three
        // entries appended.
        return pack_retcode;
    }

    /**
     * Uses 10000 as the timeout and turns retry on; every short overload in this class passes
     * these same two defaults.
     */
    public int getMyMeetingListToday(ArrayList<MeetingListElem> meetinglist) {
        return getMyMeetingListToday(meetinglist, 10000, true);
    }

    /**
     * Blocking form: packs, calls invoke, then decodes on the same thread, so meetinglist is
     * already filled when this returns.
     */
    public int getMyMeetingListToday(ArrayList<MeetingListElem> meetinglist, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMyMeetingListToday();
        // The service and method names are passed as literal strings; the blocking and async forms
        // of a method use the same name with the same request bytes.
        ResponseNode rspdata = invoke("MeetingInvite", "getMyMeetingListToday", pack_data, timeout, need_retry);
        // The returned int is the status worked out by the __unpack routine, not a count of
        // elements; read the list size for that.
        return __unpackGetMyMeetingListToday(rspdata, meetinglist);
    }

    /**
     * Async form with the class defaults; the request bytes are built exactly as in the blocking
     * form.
     */
    public boolean async_getMyMeetingListToday(GetMyMeetingListTodayCallback callback) {
        return async_getMyMeetingListToday(callback, 10000, true);
    }

    /**
     * Nothing is decoded here: the packed request and the callback go to asyncCall, and the
     * returned boolean is whatever asyncCall reports.
     */
    public boolean async_getMyMeetingListToday(GetMyMeetingListTodayCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMyMeetingListToday();
        return asyncCall("MeetingInvite", "getMyMeetingListToday", pack_data, callback, timeout, need_retry);
    }
    /**
     * Like the request for today's list, this one carries no arguments, so it is a single zero
     * byte for the field count.
     */
    public static byte[] __packGetMyMeetingCountLaskWeek() {
        byte[] pack_data = new byte[1];
        pack_data[0] = (byte) 0;
        return pack_data;
    }

    /**
     * Reads two int fields in fixed order, giving the first to thisweekcnt_listener and the second
     * to lastweekcnt_listener; no list or structure is involved.
     */
    public static int __unpackGetMyMeetingCountLaskWeek(ResponseNode resp, IntResultListener thisweekcnt_listener, IntResultListener lastweekcnt_listener) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            // Both counts are required; a reply with fewer than 2 fields fails before either
            // listener is called.
            if (fieldCnt < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // Tag 2 is the tag the pack routines here write in front of both int and long values.
            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)2)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            int thisweekcnt = unpacker.unpackInt();
            // Delivered at once, before the second field is examined; if the second field then
            // fails its tag check, this listener has already fired even though a nonzero code is
            // returned.
            thisweekcnt_listener.onResult(thisweekcnt);

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)2)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            // Read only after the first int, since fields carry no names in the stream and are
            // matched purely by position.
            int lastweekcnt = unpacker.unpackInt();
            lastweekcnt_listener.onResult(lastweekcnt);
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Short form with the default timeout and retry; both listeners are passed through unchanged.
     */
    public int getMyMeetingCountLaskWeek(IntResultListener thisweekcnt_listener, IntResultListener lastweekcnt_listener) {
        return getMyMeetingCountLaskWeek(thisweekcnt_listener, lastweekcnt_listener, 10000, true);
    }

    /**
     * Both listeners should be non-null whenever a reply can succeed, because each is called
     * unconditionally once its field decodes.
     */
    public int getMyMeetingCountLaskWeek(IntResultListener thisweekcnt_listener, IntResultListener lastweekcnt_listener, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMyMeetingCountLaskWeek();
        ResponseNode rspdata = invoke("MeetingInvite", "getMyMeetingCountLaskWeek", pack_data, timeout, need_retry);
        return __unpackGetMyMeetingCountLaskWeek(rspdata, thisweekcnt_listener, lastweekcnt_listener);
    }

    public boolean async_getMyMeetingCountLaskWeek(GetMyMeetingCountLaskWeekCallback callback) {
        return async_getMyMeetingCountLaskWeek(callback, 10000, true);
    }

    /**
     * Sends the same argument-free request asynchronously; the callback type is specific to this
     * remote method.
     */
    public boolean async_getMyMeetingCountLaskWeek(GetMyMeetingCountLaskWeekCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMyMeetingCountLaskWeek();
        return asyncCall("MeetingInvite", "getMyMeetingCountLaskWeek", pack_data, callback, timeout, need_retry);
    }

    /**
     * Sends one boolean argument; the resulting array is always 3 bytes long regardless of its
     * value.
     */
    public static byte[] __packGetMyMeetingListLastWeek(final boolean biaoqianxuanze) {
        byte[] pack_data;

        // one leading byte holds the field count, each field carries a one-byte type tag
        int pack_len = 1;

        // Type tag of the single field.
        pack_len += 1;
        // The boolean itself, counted as one byte, so pack_len = 1 + 1 + 1 = 3.
        pack_len += 1;

        // Allocated once at the computed length; the packer writes into this array, so the byte
        // counts above must match what is written below exactly.
        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        // Field count of 1.
        packer.packByte((byte) 1);

        // Tag 1 precedes the boolean; for biaoqianxuanze = true the array ends up as count 1, tag
        // 1, then the packed true value.
        packer.packByte((byte) 1);
        packer.packBool(biaoqianxuanze);

        return pack_data;
    }

    /**
     * Decodes exactly like the today-list reply: one required list field of MeetingListElem
     * elements, appended to meetinglist, with the same status rules.
     */
    public static int __unpackGetMyMeetingListLastWeek(ResponseNode resp, ArrayList<MeetingListElem> meetinglist) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            // One field is the minimum; an empty reply with status 0 becomes -90006 through the
            // catch.
            if (fieldCnt < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)4)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            // Same 0 to 10485760 bound as the other list readers, checked before ensureCapacity
            // runs.
            int len_meetinglist = unpacker.unpackInt();
            if (len_meetinglist > 10485760) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (len_meetinglist < 0) {

                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // Appends without clearing, as in every list reader here.
            meetinglist.ensureCapacity(len_meetinglist);
            for (int i = 0; i < len_meetinglist; i++) {
                MeetingListElem tmp = new MeetingListElem();
                tmp.unpackData(unpacker);
                meetinglist.add(tmp);
            }
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * biaoqianxuanze is forwarded unchanged into the request; this client attaches no meaning to
     * it.
     */
    public int getMyMeetingListLastWeek(final boolean biaoqianxuanze, ArrayList<MeetingListElem> meetinglist) {
        return getMyMeetingListLastWeek(biaoqianxuanze, meetinglist, 10000, true);
    }

    /**
     * The boolean goes only into the request bytes; the reply is decoded independently of it.
     */
    public int getMyMeetingListLastWeek(final boolean biaoqianxuanze, ArrayList<MeetingListElem> meetinglist, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMyMeetingListLastWeek(biaoqianxuanze);
        ResponseNode rspdata = invoke("MeetingInvite", "getMyMeetingListLastWeek", pack_data, timeout, need_retry);
        return __unpackGetMyMeetingListLastWeek(rspdata, meetinglist);
    }

    public boolean async_getMyMeetingListLastWeek(final boolean biaoqianxuanze, GetMyMeetingListLastWeekCallback callback) {
        return async_getMyMeetingListLastWeek(biaoqianxuanze, callback, 10000, true);
    }

    /**
     * The async form packs the same three-byte request as the blocking one.
     */
    public boolean async_getMyMeetingListLastWeek(final boolean biaoqianxuanze, GetMyMeetingListLastWeekCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMyMeetingListLastWeek(biaoqianxuanze);
        return asyncCall("MeetingInvite", "getMyMeetingListLastWeek", pack_data, callback, timeout, need_retry);
    }

    /**
     * Two arguments, a long and an int, so the field count is 2.
     */
    public static byte[] __packGetMyMeetingListLastMonth(final long startdate, final int type) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        // sizeLong is given the actual value, so the space reserved is exactly what packLong will
        // write for that value; sizeInt below works the same way for type.
        pack_len += MessagePacker.sizeLong(startdate);

        pack_len += 1;
        pack_len += MessagePacker.sizeInt(type);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        // Field count 2, then startdate, then type; the order written here is the order on the
        // wire.
        packer.packByte((byte) 2);

        packer.packByte((byte) 2);
        packer.packLong(startdate);

        packer.packByte((byte) 2);
        packer.packInt(type);

        return pack_data;
    }

    /**
     * Same decode shape as the other list readers, but the elements are MeetingListItem, a
     * different element type from the today and last-week lists.
     */
    public static int __unpackGetMyMeetingListLastMonth(ResponseNode resp, ArrayList<MeetingListItem> meetinglist) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            if (fieldCnt < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // Tag 4 is required before the list count, as for the other lists.
            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)4)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            int len_meetinglist = unpacker.unpackInt();
            if (len_meetinglist > 10485760) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (len_meetinglist < 0) {

                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // Appended in reply order to the caller's list; earlier contents stay in front.
            meetinglist.ensureCapacity(len_meetinglist);
            for (int i = 0; i < len_meetinglist; i++) {
                MeetingListItem tmp = new MeetingListItem();
                tmp.unpackData(unpacker);
                meetinglist.add(tmp);
            }
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Short form; startdate and type are forwarded as given, with no range checks in this client.
     */
    public int getMyMeetingListLastMonth(final long startdate, final int type, ArrayList<MeetingListItem> meetinglist) {
        return getMyMeetingListLastMonth(startdate, type, meetinglist, 10000, true);
    }

    /**
     * Blocking call for the month list, decoded into MeetingListItem elements.
     */
    public int getMyMeetingListLastMonth(final long startdate, final int type, ArrayList<MeetingListItem> meetinglist, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMyMeetingListLastMonth(startdate, type);
        ResponseNode rspdata = invoke("MeetingInvite", "getMyMeetingListLastMonth", pack_data, timeout, need_retry);
        return __unpackGetMyMeetingListLastMonth(rspdata, meetinglist);
    }

    public boolean async_getMyMeetingListLastMonth(final long startdate, final int type, GetMyMeetingListLastMonthCallback callback) {
        return async_getMyMeetingListLastMonth(startdate, type, callback, 10000, true);
    }

    public boolean async_getMyMeetingListLastMonth(final long startdate, final int type, GetMyMeetingListLastMonthCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMyMeetingListLastMonth(startdate, type);
        return asyncCall("MeetingInvite", "getMyMeetingListLastMonth", pack_data, callback, timeout, need_retry);
    }

    /**
     * Builds four required fields plus an optional comments list; a null comments drops the fifth
     * field entirely, while an empty list is still sent as a list of zero elements.
     */
    public static byte[] __packCreateMeetingInvite(final String title, final long startdate, final int freq, final MeetingInviteDetail detail, ArrayList<MeetingComment> comments) {
        byte[] pack_data;

        // The only test for the optional field is null; whether the list is empty does not matter.
        boolean has_comments = true;
        if (comments == null) {
            has_comments = false;
        }

        int pack_len = 1;

        pack_len += 1;
        // sizeString reports the bytes packString will produce for this title.
        pack_len += MessagePacker.sizeString(title);

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(startdate);

        pack_len += 1;
        pack_len += MessagePacker.sizeInt(freq);

        pack_len += 1;
        // detail.size() is called without a null check, so detail must always be supplied, and its
        // packData below has to write exactly this many bytes.
        pack_len += detail.size();

        if (has_comments) {
            // Two bytes for the list field: its own tag and the tag of its elements.
            pack_len += 2;
            if (comments == null) {
                pack_len += 1;
            } else {
                // Then the encoded count and each comment's own size, summed element by element.
                pack_len += MessagePacker.sizeInt(comments.size());
                for (int i = 0; i < comments.size(); i++) {
                    pack_len += comments.get(i).size();
                }
            }
        }

        // One allocation at the summed length; nothing grows the array later.
        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);

        // the optional trailing field is left out of the field count when absent
        byte cont_flag = (byte) 4;
        // The field count becomes 4 for the four fixed fields, or 5 when comments will be written.
        if (has_comments) {
            cont_flag = (byte) 5;
        }
        packer.packByte(cont_flag);

        // Tag 3 precedes the title string; title is always sent, even when empty.
        packer.packByte((byte) 3);
        packer.packString(title);

        packer.packByte((byte) 2);
        packer.packLong(startdate);

        packer.packByte((byte) 2);
        packer.packInt(freq);

        // Tag 6 precedes an embedded structure, which writes its own fields through the same
        // packer.
        packer.packByte((byte) 6);
        detail.packData(packer);

        if (has_comments) {
            // List tag 4 and element tag 6, then count and elements; an empty comments list thus
            // gives field count 5 followed, after the detail, by 4, 6 and a packed count of 0.
            packer.packByte((byte) 4);
            packer.packByte((byte) 6);
            if (comments == null) {
                packer.packByte((byte) 0);
            } else {
                packer.packInt(comments.size());
                for (int i = 0; i < comments.size(); i++) {
                    // Each comment writes itself in list order, the same order its size was
                    // counted in.
                    comments.get(i).packData(packer);
                }
            }
        }

        return pack_data;
    }

    /**
     * Reads a required long id and, when the reply carries at least two fields, a list of comments
     * appended to the caller's list.
     */
    public static int __unpackCreateMeetingInvite(ResponseNode resp, LongResultListener id_listener, ArrayList<MeetingComment> comments) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            // The id field is mandatory; a reply with no fields is a length error.
            if (fieldCnt < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // The id must carry tag 2.
            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)2)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            long id = unpacker.unpackLong();
            // Sent to id_listener before the optional list is examined, so a later list failure
            // still leaves the id delivered.
            id_listener.onResult(id);

            // A reply with only one field ends here and returns the status; comments is then left
            // untouched.
            if (fieldCnt >= 2) {
                if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)4)==false) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }

                int len_comments = unpacker.unpackInt();
                if (len_comments > 10485760) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }

                if (len_comments < 0) {

                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }

                // Appends decoded comments after the same 0 to 10485760 count check.
                comments.ensureCapacity(len_comments);
                for (int i = 0; i < len_comments; i++) {
                    MeetingComment tmp = new MeetingComment();
                    tmp.unpackData(unpacker);
                    comments.add(tmp);
                }
            }
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * comments_in is what gets sent and comments_out receives what the server returns; if the same
     * list is passed for both, the returned comments are appended after the ones that were sent.
     */
    public int createMeetingInvite(final String title, final long startdate, final int freq, final MeetingInviteDetail detail, ArrayList<MeetingComment> comments_in, LongResultListener id_listener, ArrayList<MeetingComment> comments_out) {
        return createMeetingInvite(title, startdate, freq, detail, comments_in, id_listener, comments_out, 10000, true);
    }

    /**
     * Blocking form: the outgoing list is packed, and only the reply decoder touches comments_out.
     */
    public int createMeetingInvite(final String title, final long startdate, final int freq, final MeetingInviteDetail detail, ArrayList<MeetingComment> comments_in, LongResultListener id_listener, ArrayList<MeetingComment> comments_out, int timeout, boolean need_retry) {
        byte[] pack_data = __packCreateMeetingInvite(title, startdate, freq, detail, comments_in);
        ResponseNode rspdata = invoke("MeetingInvite", "createMeetingInvite", pack_data, timeout, need_retry);
        return __unpackCreateMeetingInvite(rspdata, id_listener, comments_out);
    }

    /**
     * The async form takes only comments_in; the reply goes to the callback.
     */
    public boolean async_createMeetingInvite(final String title, final long startdate, final int freq, final MeetingInviteDetail detail, ArrayList<MeetingComment> comments_in, CreateMeetingInviteCallback callback) {
        return async_createMeetingInvite(title, startdate, freq, detail, comments_in, callback, 10000, true);
    }

    public boolean async_createMeetingInvite(final String title, final long startdate, final int freq, final MeetingInviteDetail detail, ArrayList<MeetingComment> comments_in, CreateMeetingInviteCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packCreateMeetingInvite(title, startdate, freq, detail, comments_in);
        return asyncCall("MeetingInvite", "createMeetingInvite", pack_data, callback, timeout, need_retry);
    }

    /**
     * Same layout as the create request with a leading long id, so the field count is 5 without
     * comments and 6 with them.
     */
    public static byte[] __packAddMeetingInvite(final long id, final String title, final long startdate, final int freq, final MeetingInviteDetail detail, ArrayList<MeetingComment> comments) {
        byte[] pack_data;

        boolean has_comments = true;
        if (comments == null) {
            has_comments = false;
        }

        int pack_len = 1;

        pack_len += 1;
        // id is sized first because it is also written first.
        pack_len += MessagePacker.sizeLong(id);

        pack_len += 1;
        pack_len += MessagePacker.sizeString(title);

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(startdate);

        pack_len += 1;
        pack_len += MessagePacker.sizeInt(freq);

        pack_len += 1;
        pack_len += detail.size();

        if (has_comments) {
            pack_len += 2;
            if (comments == null) {
                pack_len += 1;
            } else {
                pack_len += MessagePacker.sizeInt(comments.size());
                for (int i = 0; i < comments.size(); i++) {
                    pack_len += comments.get(i).size();
                }
            }
        }

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);

        // Five fixed fields (id, title, startdate, freq, detail); the comments list makes six.
        byte cont_flag = (byte) 5;
        if (has_comments) {
            cont_flag = (byte) 6;
        }
        packer.packByte(cont_flag);

        // id comes first on the wire, ahead of title.
        packer.packByte((byte) 2);
        packer.packLong(id);

        packer.packByte((byte) 3);
        packer.packString(title);

        packer.packByte((byte) 2);
        packer.packLong(startdate);

        packer.packByte((byte) 2);
        packer.packInt(freq);

        packer.packByte((byte) 6);
        detail.packData(packer);

        // The comments list is written with the same tags and count rules as in the create
        // request.
        if (has_comments) {
            packer.packByte((byte) 4);
            packer.packByte((byte) 6);
            if (comments == null) {
                packer.packByte((byte) 0);
            } else {
                packer.packInt(comments.size());
                for (int i = 0; i < comments.size(); i++) {
                    comments.get(i).packData(packer);
                }
            }
        }

        return pack_data;
    }

    /**
     * This reply carries only a status; any fields after the leading int are not read.
     */
    public static int __unpackAddMeetingInvite(ResponseNode resp) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        // Returns the leading int as is, so a server status of 0 yields 0 even if more data
        // follows.
        return pack_retcode;
    }

    /**
     * comments is only sent; nothing is read back into it.
     */
    public int addMeetingInvite(final long id, final String title, final long startdate, final int freq, final MeetingInviteDetail detail, ArrayList<MeetingComment> comments) {
        return addMeetingInvite(id, title, startdate, freq, detail, comments, 10000, true);
    }

    /**
     * Blocking add; the int returned is the server status or a transport code.
     */
    public int addMeetingInvite(final long id, final String title, final long startdate, final int freq, final MeetingInviteDetail detail, ArrayList<MeetingComment> comments, int timeout, boolean need_retry) {
        byte[] pack_data = __packAddMeetingInvite(id, title, startdate, freq, detail, comments);
        ResponseNode rspdata = invoke("MeetingInvite", "addMeetingInvite", pack_data, timeout, need_retry);
        return __unpackAddMeetingInvite(rspdata);
    }

    public boolean async_addMeetingInvite(final long id, final String title, final long startdate, final int freq, final MeetingInviteDetail detail, ArrayList<MeetingComment> comments, AddMeetingInviteCallback callback) {
        return async_addMeetingInvite(id, title, startdate, freq, detail, comments, callback, 10000, true);
    }

    public boolean async_addMeetingInvite(final long id, final String title, final long startdate, final int freq, final MeetingInviteDetail detail, ArrayList<MeetingComment> comments, AddMeetingInviteCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packAddMeetingInvite(id, title, startdate, freq, detail, comments);
        return asyncCall("MeetingInvite", "addMeetingInvite", pack_data, callback, timeout, need_retry);
    }

    /**
     * meetingid is always sent; cancel_reason is sent as a second string field only when it is not
     * exactly the empty string.
     */
    public static byte[] __packCancelMeetingInvite(final long meetingid, final String cancel_reason) {
        byte[] pack_data;

        boolean has_cancel_reason = true;
        // "".equals tests only for the empty string; a null cancel_reason is not equal to "", so
        // it counts as present and is passed on to sizeString and packString.
        if ("".equals(cancel_reason)) {
            has_cancel_reason = false;
        }

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        // With the reason omitted the buffer is 1 + 1 + sizeLong(meetingid) bytes; including it
        // adds one tag byte and sizeString(cancel_reason).
        if (has_cancel_reason) {
            pack_len += 1;
            pack_len += MessagePacker.sizeString(cancel_reason);
        }

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);

        // Field count 1 for the id alone, 2 when the reason follows.
        byte cont_flag = (byte) 1;
        if (has_cancel_reason) {
            cont_flag = (byte) 2;
        }
        packer.packByte(cont_flag);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        // Tag 3 and the string are written under the same condition that counted them in pack_len,
        // so the buffer is filled exactly.
        if (has_cancel_reason) {
            packer.packByte((byte) 3);
            packer.packString(cancel_reason);
        }

        return pack_data;
    }

    /**
     * Status-only reply, decoded like the add reply.
     */
    public static int __unpackCancelMeetingInvite(ResponseNode resp) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        return pack_retcode;
    }

    /**
     * Short form with the default timeout and retry; an empty reason leaves the second field off.
     */
    public int cancelMeetingInvite(final long meetingid, final String cancel_reason) {
        return cancelMeetingInvite(meetingid, cancel_reason, 10000, true);
    }

    public int cancelMeetingInvite(final long meetingid, final String cancel_reason, int timeout, boolean need_retry) {
        byte[] pack_data = __packCancelMeetingInvite(meetingid, cancel_reason);
        ResponseNode rspdata = invoke("MeetingInvite", "cancelMeetingInvite", pack_data, timeout, need_retry);
        return __unpackCancelMeetingInvite(rspdata);
    }

    /**
     * The async form applies the same empty-reason rule when packing.
     */
    public boolean async_cancelMeetingInvite(final long meetingid, final String cancel_reason, CancelMeetingInviteCallback callback) {
        return async_cancelMeetingInvite(meetingid, cancel_reason, callback, 10000, true);
    }

    public boolean async_cancelMeetingInvite(final long meetingid, final String cancel_reason, CancelMeetingInviteCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packCancelMeetingInvite(meetingid, cancel_reason);
        return asyncCall("MeetingInvite", "cancelMeetingInvite", pack_data, callback, timeout, need_retry);
    }

    /**
     * One required long, so the request is count 1, tag 2, then the id.
     */
    public static byte[] __packAcceptMeetingInvite(final long meetingid) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 1);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        return pack_data;
    }

    /**
     * Status-only reply; a reply body without the status int yields -90006.
     */
    public static int __unpackAcceptMeetingInvite(ResponseNode resp) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        return pack_retcode;
    }

    /**
     * Short form; only the meeting id is sent.
     */
    public int acceptMeetingInvite(final long meetingid) {
        return acceptMeetingInvite(meetingid, 10000, true);
    }

    public int acceptMeetingInvite(final long meetingid, int timeout, boolean need_retry) {
        byte[] pack_data = __packAcceptMeetingInvite(meetingid);
        ResponseNode rspdata = invoke("MeetingInvite", "acceptMeetingInvite", pack_data, timeout, need_retry);
        return __unpackAcceptMeetingInvite(rspdata);
    }

    public boolean async_acceptMeetingInvite(final long meetingid, AcceptMeetingInviteCallback callback) {
        return async_acceptMeetingInvite(meetingid, callback, 10000, true);
    }

    public boolean async_acceptMeetingInvite(final long meetingid, AcceptMeetingInviteCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packAcceptMeetingInvite(meetingid);
        return asyncCall("MeetingInvite", "acceptMeetingInvite", pack_data, callback, timeout, need_retry);
    }

    /**
     * Same optional-reason layout as the cancel request: an empty reason is left off and the field
     * count drops from 2 to 1.
     */
    public static byte[] __packRefuseMeetingInvite(final long meetingid, final String reason) {
        byte[] pack_data;

        boolean has_reason = true;
        // Only the exact empty string is left off; a reason made of spaces is still sent.
        if ("".equals(reason)) {
            has_reason = false;
        }

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        if (has_reason) {
            pack_len += 1;
            pack_len += MessagePacker.sizeString(reason);
        }

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);

        // Count 1 or 2, chosen by the same flag that decided the length above.
        byte cont_flag = (byte) 1;
        if (has_reason) {
            cont_flag = (byte) 2;
        }
        packer.packByte(cont_flag);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        // The reason string is appended after the id only when it was counted.
        if (has_reason) {
            packer.packByte((byte) 3);
            packer.packString(reason);
        }

        return pack_data;
    }

    /**
     * Status-only reply.
     */
    public static int __unpackRefuseMeetingInvite(ResponseNode resp) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        return pack_retcode;
    }

    /**
     * Short form with the default timeout and retry.
     */
    public int refuseMeetingInvite(final long meetingid, final String reason) {
        return refuseMeetingInvite(meetingid, reason, 10000, true);
    }

    public int refuseMeetingInvite(final long meetingid, final String reason, int timeout, boolean need_retry) {
        byte[] pack_data = __packRefuseMeetingInvite(meetingid, reason);
        ResponseNode rspdata = invoke("MeetingInvite", "refuseMeetingInvite", pack_data, timeout, need_retry);
        return __unpackRefuseMeetingInvite(rspdata);
    }

    public boolean async_refuseMeetingInvite(final long meetingid, final String reason, RefuseMeetingInviteCallback callback) {
        return async_refuseMeetingInvite(meetingid, reason, callback, 10000, true);
    }

    public boolean async_refuseMeetingInvite(final long meetingid, final String reason, RefuseMeetingInviteCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packRefuseMeetingInvite(meetingid, reason);
        return asyncCall("MeetingInvite", "refuseMeetingInvite", pack_data, callback, timeout, need_retry);
    }

    /**
     * Identical in layout to the accept request: one long under tag 2; only the method name passed
     * to invoke tells the two calls apart.
     */
    public static byte[] __packDelMeetingInvite(final long meetingid) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 1);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        return pack_data;
    }

    /**
     * Status-only reply.
     */
    public static int __unpackDelMeetingInvite(ResponseNode resp) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        return pack_retcode;
    }

    /**
     * Short form; deletes by meeting id through the blocking path.
     */
    public int delMeetingInvite(final long meetingid) {
        return delMeetingInvite(meetingid, 10000, true);
    }

    public int delMeetingInvite(final long meetingid, int timeout, boolean need_retry) {
        byte[] pack_data = __packDelMeetingInvite(meetingid);
        ResponseNode rspdata = invoke("MeetingInvite", "delMeetingInvite", pack_data, timeout, need_retry);
        return __unpackDelMeetingInvite(rspdata);
    }

    public boolean async_delMeetingInvite(final long meetingid, DelMeetingInviteCallback callback) {
        return async_delMeetingInvite(meetingid, callback, 10000, true);
    }

    public boolean async_delMeetingInvite(final long meetingid, DelMeetingInviteCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packDelMeetingInvite(meetingid);
        return asyncCall("MeetingInvite", "delMeetingInvite", pack_data, callback, timeout, need_retry);
    }

    /**
     * Same one-long request layout, addressed to getMeetingInviteDetail.
     */
    public static byte[] __packGetMeetingInviteDetail(final long meetingid) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 1);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        return pack_data;
    }

    /**
     * Decodes a single structure field into meetinginfo, which the caller supplies and which is
     * filled in place.
     */
    public static int __unpackGetMeetingInviteDetail(ResponseNode resp, MeetingInviteInfo meetinginfo) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            // The structure field is mandatory.
            if (fieldCnt < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // Tag 6 must precede the structure.
            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)6)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            // A null meetinginfo gets a new object local to this method; the structure is still
            // read so the status can be settled, but its values do not reach the caller.
            if (meetinginfo == null) {
                meetinginfo = new MeetingInviteInfo();
            }
            // The structure reads its own fields; a PackException from inside it lands in the
            // catch below like any other decode failure.
            meetinginfo.unpackData(unpacker);
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Pass a non-null MeetingInviteInfo to receive the decoded detail.
     */
    public int getMeetingInviteDetail(final long meetingid, MeetingInviteInfo meetinginfo) {
        return getMeetingInviteDetail(meetingid, meetinginfo, 10000, true);
    }

    public int getMeetingInviteDetail(final long meetingid, MeetingInviteInfo meetinginfo, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMeetingInviteDetail(meetingid);
        ResponseNode rspdata = invoke("MeetingInvite", "getMeetingInviteDetail", pack_data, timeout, need_retry);
        return __unpackGetMeetingInviteDetail(rspdata, meetinginfo);
    }

    public boolean async_getMeetingInviteDetail(final long meetingid, GetMeetingInviteDetailCallback callback) {
        return async_getMeetingInviteDetail(meetingid, callback, 10000, true);
    }

    public boolean async_getMeetingInviteDetail(final long meetingid, GetMeetingInviteDetailCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMeetingInviteDetail(meetingid);
        return asyncCall("MeetingInvite", "getMeetingInviteDetail", pack_data, callback, timeout, need_retry);
    }

    /**
     * Sends one list field of longs; a null list is encoded as a count byte of 0, the same single
     * byte that pack_len reserves for it.
     */
    public static byte[] __packGetMeetingInviteDetails(ArrayList<Long> meetingids) {
        byte[] pack_data;

        int pack_len = 1;

        // List tag plus element tag.
        pack_len += 2;
        if (meetingids == null) {
            pack_len += 1;
        } else {
            // Count size plus each id's size; each Long is unboxed for sizeLong, so the list may
            // not hold null elements.
            pack_len += MessagePacker.sizeInt(meetingids.size());
            for (int i = 0; i < meetingids.size(); i++) {
                pack_len += MessagePacker.sizeLong(meetingids.get(i));
            }
        }

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 1);

        // Tag 4 for the list, then tag 2 for its long elements.
        packer.packByte((byte) 4);
        packer.packByte((byte) 2);
        // A null list writes one 0 byte in the count position, matching the 1 added above; a
        // non-null empty list goes through packInt(0) instead.
        if (meetingids == null) {
            packer.packByte((byte) 0);
        } else {
            packer.packInt(meetingids.size());
            for (int i = 0; i < meetingids.size(); i++) {
                packer.packLong(meetingids.get(i));
            }
        }

        return pack_data;
    }

    /**
     * Decodes a map field: count, then alternating long keys and MeetingInviteInfo values, put
     * into the caller's TreeMap.
     */
    public static int __unpackGetMeetingInviteDetails(ResponseNode resp, TreeMap<Long, MeetingInviteInfo> meetings) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            if (fieldCnt < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // Tag 5 is expected for this map field; in this class it appears only in replies that
            // decode into a TreeMap.
            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)5)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            // Entry count, bounded to 0 through 10485760 like list counts; no capacity is reserved
            // since TreeMap has none to set.
            int len_meetings = unpacker.unpackInt();
            if (len_meetings > 10485760) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (len_meetings < 0) {

                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // Key is read before value in each entry; existing map entries stay, and a key that
            // repeats, in the reply or from earlier contents, takes the later value.
            for (int i = 0; i < len_meetings; i++) {
                // new Long makes a fresh object each time; TreeMap compares keys by value, so
                // lookups by a plain long still find the entry.
                Long _map_meetings_key = new Long(unpacker.unpackLong());
                MeetingInviteInfo _map_meetings_val = new MeetingInviteInfo();
                _map_meetings_val.unpackData(unpacker);
                meetings.put(_map_meetings_key, _map_meetings_val);
            }
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * The map is filled from the keys in the reply, not from meetingids, so nothing here checks
     * that every requested id came back.
     */
    public int getMeetingInviteDetails(ArrayList<Long> meetingids, TreeMap<Long, MeetingInviteInfo> meetings) {
        return getMeetingInviteDetails(meetingids, meetings, 10000, true);
    }

    public int getMeetingInviteDetails(ArrayList<Long> meetingids, TreeMap<Long, MeetingInviteInfo> meetings, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMeetingInviteDetails(meetingids);
        ResponseNode rspdata = invoke("MeetingInvite", "getMeetingInviteDetails", pack_data, timeout, need_retry);
        return __unpackGetMeetingInviteDetails(rspdata, meetings);
    }

    public boolean async_getMeetingInviteDetails(ArrayList<Long> meetingids, GetMeetingInviteDetailsCallback callback) {
        return async_getMeetingInviteDetails(meetingids, callback, 10000, true);
    }

    public boolean async_getMeetingInviteDetails(ArrayList<Long> meetingids, GetMeetingInviteDetailsCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMeetingInviteDetails(meetingids);
        return asyncCall("MeetingInvite", "getMeetingInviteDetails", pack_data, callback, timeout, need_retry);
    }

    /**
     * Three required fields: the id, the detail structure and a boolean, which is always sent
     * whatever its value.
     */
    public static byte[] __packModMeetingInviteDetail(final long meetingid, final MeetingInviteDetail detail, final boolean reset_nosign) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_len += 1;
        // detail must be non-null because size() is called unconditionally.
        pack_len += detail.size();

        // One tag byte and one byte for the boolean, as in the last-week request.
        pack_len += 1;
        pack_len += 1;

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        // Count 3: meetingid, detail, reset_nosign.
        packer.packByte((byte) 3);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        packer.packByte((byte) 6);
        detail.packData(packer);

        // Tag 1 marks the trailing boolean.
        packer.packByte((byte) 1);
        packer.packBool(reset_nosign);

        return pack_data;
    }

    /**
     * Status-only reply.
     */
    public static int __unpackModMeetingInviteDetail(ResponseNode resp) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        return pack_retcode;
    }

    /**
     * Short form; reset_nosign is passed through unchanged.
     */
    public int modMeetingInviteDetail(final long meetingid, final MeetingInviteDetail detail, final boolean reset_nosign) {
        return modMeetingInviteDetail(meetingid, detail, reset_nosign, 10000, true);
    }

    public int modMeetingInviteDetail(final long meetingid, final MeetingInviteDetail detail, final boolean reset_nosign, int timeout, boolean need_retry) {
        byte[] pack_data = __packModMeetingInviteDetail(meetingid, detail, reset_nosign);
        ResponseNode rspdata = invoke("MeetingInvite", "modMeetingInviteDetail", pack_data, timeout, need_retry);
        return __unpackModMeetingInviteDetail(rspdata);
    }

    public boolean async_modMeetingInviteDetail(final long meetingid, final MeetingInviteDetail detail, final boolean reset_nosign, ModMeetingInviteDetailCallback callback) {
        return async_modMeetingInviteDetail(meetingid, detail, reset_nosign, callback, 10000, true);
    }

    public boolean async_modMeetingInviteDetail(final long meetingid, final MeetingInviteDetail detail, final boolean reset_nosign, ModMeetingInviteDetailCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packModMeetingInviteDetail(meetingid, detail, reset_nosign);
        return asyncCall("MeetingInvite", "modMeetingInviteDetail", pack_data, callback, timeout, need_retry);
    }

    /**
     * Four fields, all always sent; unlike the cancel and refuse requests, an empty sign_reason is
     * still written as a string field.
     */
    public static byte[] __packModUserStatus(final long meetingid, final int sign_status, final String sign_reason, final int sign_type) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_len += 1;
        pack_len += MessagePacker.sizeInt(sign_status);

        pack_len += 1;
        pack_len += MessagePacker.sizeString(sign_reason);

        pack_len += 1;
        pack_len += MessagePacker.sizeInt(sign_type);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        // Count 4: meetingid, sign_status, sign_reason, sign_type in that order, tagged 2, 2, 3,
        // 2.
        packer.packByte((byte) 4);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        packer.packByte((byte) 2);
        packer.packInt(sign_status);

        packer.packByte((byte) 3);
        packer.packString(sign_reason);

        packer.packByte((byte) 2);
        packer.packInt(sign_type);

        return pack_data;
    }

    /**
     * Decodes one CreateUser structure into the caller's object.
     */
    public static int __unpackModUserStatus(ResponseNode resp, CreateUser cuser) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            if (fieldCnt < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // Tag 6 before the structure, as for the other structure replies.
            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)6)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            // With a null cuser the decode still runs into a local object, so only the status
            // reaches the caller.
            if (cuser == null) {
                cuser = new CreateUser();
            }
            cuser.unpackData(unpacker);
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Pass a non-null CreateUser to receive the returned user data.
     */
    public int modUserStatus(final long meetingid, final int sign_status, final String sign_reason, final int sign_type, CreateUser cuser) {
        return modUserStatus(meetingid, sign_status, sign_reason, sign_type, cuser, 10000, true);
    }

    public int modUserStatus(final long meetingid, final int sign_status, final String sign_reason, final int sign_type, CreateUser cuser, int timeout, boolean need_retry) {
        byte[] pack_data = __packModUserStatus(meetingid, sign_status, sign_reason, sign_type);
        ResponseNode rspdata = invoke("MeetingInvite", "modUserStatus", pack_data, timeout, need_retry);
        return __unpackModUserStatus(rspdata, cuser);
    }

    public boolean async_modUserStatus(final long meetingid, final int sign_status, final String sign_reason, final int sign_type, ModUserStatusCallback callback) {
        return async_modUserStatus(meetingid, sign_status, sign_reason, sign_type, callback, 10000, true);
    }

    public boolean async_modUserStatus(final long meetingid, final int sign_status, final String sign_reason, final int sign_type, ModUserStatusCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packModUserStatus(meetingid, sign_status, sign_reason, sign_type);
        return asyncCall("MeetingInvite", "modUserStatus", pack_data, callback, timeout, need_retry);
    }

    /**
     * Same one-long layout as the other per-meeting requests.
     */
    public static byte[] __packOpenRemind(final long meetingid) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 1);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        return pack_data;
    }

    /**
     * Status-only reply.
     */
    public static int __unpackOpenRemind(ResponseNode resp) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        return pack_retcode;
    }

    /**
     * Short form with the default timeout and retry.
     */
    public int openRemind(final long meetingid) {
        return openRemind(meetingid, 10000, true);
    }

    public int openRemind(final long meetingid, int timeout, boolean need_retry) {
        byte[] pack_data = __packOpenRemind(meetingid);
        ResponseNode rspdata = invoke("MeetingInvite", "openRemind", pack_data, timeout, need_retry);
        return __unpackOpenRemind(rspdata);
    }

    public boolean async_openRemind(final long meetingid, OpenRemindCallback callback) {
        return async_openRemind(meetingid, callback, 10000, true);
    }

    public boolean async_openRemind(final long meetingid, OpenRemindCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packOpenRemind(meetingid);
        return asyncCall("MeetingInvite", "openRemind", pack_data, callback, timeout, need_retry);
    }

    /**
     * One long under tag 2, differing from the open-remind request only in the method name.
     */
    public static byte[] __packCloseRemind(final long meetingid) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 1);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        return pack_data;
    }

    /**
     * Status-only reply.
     */
    public static int __unpackCloseRemind(ResponseNode resp) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        return pack_retcode;
    }

    /**
     * Short form; closes one meeting's remind by id.
     */
    public int closeRemind(final long meetingid) {
        return closeRemind(meetingid, 10000, true);
    }

    public int closeRemind(final long meetingid, int timeout, boolean need_retry) {
        byte[] pack_data = __packCloseRemind(meetingid);
        ResponseNode rspdata = invoke("MeetingInvite", "closeRemind", pack_data, timeout, need_retry);
        return __unpackCloseRemind(rspdata);
    }

    public boolean async_closeRemind(final long meetingid, CloseRemindCallback callback) {
        return async_closeRemind(meetingid, callback, 10000, true);
    }

    public boolean async_closeRemind(final long meetingid, CloseRemindCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packCloseRemind(meetingid);
        return asyncCall("MeetingInvite", "closeRemind", pack_data, callback, timeout, need_retry);
    }

    /**
     * Same list-of-longs layout as the multi-detail request, including the single zero byte for a
     * null list.
     */
    public static byte[] __packCloseReminds(ArrayList<Long> meetingids) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 2;
        if (meetingids == null) {
            pack_len += 1;
        } else {
            pack_len += MessagePacker.sizeInt(meetingids.size());
            for (int i = 0; i < meetingids.size(); i++) {
                pack_len += MessagePacker.sizeLong(meetingids.get(i));
            }
        }

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 1);

        packer.packByte((byte) 4);
        packer.packByte((byte) 2);
        if (meetingids == null) {
            packer.packByte((byte) 0);
        } else {
            packer.packInt(meetingids.size());
            for (int i = 0; i < meetingids.size(); i++) {
                packer.packLong(meetingids.get(i));
            }
        }

        return pack_data;
    }

    /**
     * One-way call with retry on; there is no timeout argument and no reply to decode.
     */
    public boolean closeReminds(ArrayList<Long> meetingids) {
        return closeReminds(meetingids, true);
    }

    /**
     * Goes through the inherited notify instead of invoke, so this returns notify's boolean rather
     * than a status code, and no __unpack routine exists for it.
     */
    public boolean closeReminds(ArrayList<Long> meetingids, boolean need_retry) {
        byte[] pack_data = __packCloseReminds(meetingids);
        return notify("MeetingInvite", "closeReminds", pack_data, need_retry);
    }

    /**
     * Two fields, the meeting id as a long and command as an int, both tagged 2.
     */
    public static byte[] __packSendPrompt(final long meetingid, final int command) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_len += 1;
        pack_len += MessagePacker.sizeInt(command);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        // Count 2; command follows the id.
        packer.packByte((byte) 2);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        packer.packByte((byte) 2);
        packer.packInt(command);

        return pack_data;
    }

    /**
     * The url field is optional: the holder is reset to "" first and overwritten only when the
     * reply has at least one field.
     */
    public static int __unpackSendPrompt(ResponseNode resp, KfUrlHolder url) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        // The reset comes after the transport check, so with a nonzero retcode the holder keeps
        // the caller's value; from here on it is "" unless a url decodes.
        url.setValue("");

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            // A field count of 0 is a valid reply here, unlike the required-field readers, and
            // leaves url as "" with the server status returned.
            if (fieldCnt >= 1) {
                // Tag 3 is required when the field is present.
                if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)3)==false) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }

                String temp_url = unpacker.unpackString();
                url.setValue(temp_url);
            }
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Short form; url must be non-null because it is written during decoding.
     */
    public int sendPrompt(final long meetingid, final int command, KfUrlHolder url) {
        return sendPrompt(meetingid, command, url, 10000, true);
    }

    public int sendPrompt(final long meetingid, final int command, KfUrlHolder url, int timeout, boolean need_retry) {
        byte[] pack_data = __packSendPrompt(meetingid, command);
        ResponseNode rspdata = invoke("MeetingInvite", "sendPrompt", pack_data, timeout, need_retry);
        return __unpackSendPrompt(rspdata, url);
    }

    public boolean async_sendPrompt(final long meetingid, final int command, SendPromptCallback callback) {
        return async_sendPrompt(meetingid, command, callback, 10000, true);
    }

    public boolean async_sendPrompt(final long meetingid, final int command, SendPromptCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packSendPrompt(meetingid, command);
        return asyncCall("MeetingInvite", "sendPrompt", pack_data, callback, timeout, need_retry);
    }

    /**
     * sign_type is optional and omitted when it equals 0, so the request has 1 field for 0 and 2
     * fields otherwise.
     */
    public static byte[] __packOpenSignModel(final long meetingid, final int sign_type) {
        byte[] pack_data;

        boolean has_sign_type = true;
        if (sign_type == 0) {
            has_sign_type = false;
        }

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        // For sign_type 0 the length is 2 + sizeLong(meetingid); any other value adds a tag byte
        // and sizeInt(sign_type).
        if (has_sign_type) {
            pack_len += 1;
            pack_len += MessagePacker.sizeInt(sign_type);
        }

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);

        // Count 1 or 2, following the same zero test.
        byte cont_flag = (byte) 1;
        if (has_sign_type) {
            cont_flag = (byte) 2;
        }
        packer.packByte(cont_flag);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        // Written only when counted above, keeping buffer length and field count in step.
        if (has_sign_type) {
            packer.packByte((byte) 2);
            packer.packInt(sign_type);
        }

        return pack_data;
    }

    /**
     * Same optional-url decoding as the prompt reply: reset to "", then overwritten if one field
     * arrives.
     */
    public static int __unpackOpenSignModel(ResponseNode resp, KfUrlHolder url) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        url.setValue("");

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            if (fieldCnt >= 1) {
                if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)3)==false) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }

                String temp_url = unpacker.unpackString();
                url.setValue(temp_url);
            }
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Short form; passing 0 for sign_type sends the id alone.
     */
    public int openSignModel(final long meetingid, final int sign_type, KfUrlHolder url) {
        return openSignModel(meetingid, sign_type, url, 10000, true);
    }

    public int openSignModel(final long meetingid, final int sign_type, KfUrlHolder url, int timeout, boolean need_retry) {
        byte[] pack_data = __packOpenSignModel(meetingid, sign_type);
        ResponseNode rspdata = invoke("MeetingInvite", "openSignModel", pack_data, timeout, need_retry);
        return __unpackOpenSignModel(rspdata, url);
    }

    public boolean async_openSignModel(final long meetingid, final int sign_type, OpenSignModelCallback callback) {
        return async_openSignModel(meetingid, sign_type, callback, 10000, true);
    }

    public boolean async_openSignModel(final long meetingid, final int sign_type, OpenSignModelCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packOpenSignModel(meetingid, sign_type);
        return asyncCall("MeetingInvite", "openSignModel", pack_data, callback, timeout, need_retry);
    }

    /**
     * One-long request under tag 2.
     */
    public static byte[] __packCloseSignModel(final long meetingid) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 1);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        return pack_data;
    }

    /**
     * Status-only reply.
     */
    public static int __unpackCloseSignModel(ResponseNode resp) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        return pack_retcode;
    }

    /**
     * Short form with the default timeout and retry.
     */
    public int closeSignModel(final long meetingid) {
        return closeSignModel(meetingid, 10000, true);
    }

    public int closeSignModel(final long meetingid, int timeout, boolean need_retry) {
        byte[] pack_data = __packCloseSignModel(meetingid);
        ResponseNode rspdata = invoke("MeetingInvite", "closeSignModel", pack_data, timeout, need_retry);
        return __unpackCloseSignModel(rspdata);
    }

    public boolean async_closeSignModel(final long meetingid, CloseSignModelCallback callback) {
        return async_closeSignModel(meetingid, callback, 10000, true);
    }

    public boolean async_closeSignModel(final long meetingid, CloseSignModelCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packCloseSignModel(meetingid);
        return asyncCall("MeetingInvite", "closeSignModel", pack_data, callback, timeout, need_retry);
    }

    /**
     * Two required fields; code is always sent as a string, even when empty.
     */
    public static byte[] __packSignMeetingInvite(final long meetingid, final String code) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_len += 1;
        pack_len += MessagePacker.sizeString(code);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        // Count 2: the id, then code.
        packer.packByte((byte) 2);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        packer.packByte((byte) 3);
        packer.packString(code);

        return pack_data;
    }

    /**
     * Status-only reply.
     */
    public static int __unpackSignMeetingInvite(ResponseNode resp) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        return pack_retcode;
    }

    /**
     * Short form; code is forwarded unchanged.
     */
    public int signMeetingInvite(final long meetingid, final String code) {
        return signMeetingInvite(meetingid, code, 10000, true);
    }

    public int signMeetingInvite(final long meetingid, final String code, int timeout, boolean need_retry) {
        byte[] pack_data = __packSignMeetingInvite(meetingid, code);
        ResponseNode rspdata = invoke("MeetingInvite", "signMeetingInvite", pack_data, timeout, need_retry);
        return __unpackSignMeetingInvite(rspdata);
    }

    public boolean async_signMeetingInvite(final long meetingid, final String code, SignMeetingInviteCallback callback) {
        return async_signMeetingInvite(meetingid, code, callback, 10000, true);
    }

    public boolean async_signMeetingInvite(final long meetingid, final String code, SignMeetingInviteCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packSignMeetingInvite(meetingid, code);
        return asyncCall("MeetingInvite", "signMeetingInvite", pack_data, callback, timeout, need_retry);
    }

    /**
     * Three required fields plus an optional LocationInfo, included only when location is
     * non-null.
     */
    public static byte[] __packSignMeetingInviteByCode(final long meetingid, final String code, final String code_ver, LocationInfo location) {
        byte[] pack_data;

        boolean has_location = true;
        if (location == null) {
            has_location = false;
        }

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_len += 1;
        pack_len += MessagePacker.sizeString(code);

        pack_len += 1;
        pack_len += MessagePacker.sizeString(code_ver);

        if (has_location) {
            pack_len += 1;
            // location.size() is called only for a non-null location, so a null location adds
            // nothing to the buffer.
            pack_len += location.size();
        }

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);

        // Count 3 without location, 4 with it.
        byte cont_flag = (byte) 3;
        if (has_location) {
            cont_flag = (byte) 4;
        }
        packer.packByte(cont_flag);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        // code then code_ver, both tag 3; the order of the two strings is fixed.
        packer.packByte((byte) 3);
        packer.packString(code);

        packer.packByte((byte) 3);
        packer.packString(code_ver);

        if (has_location) {
            // Tag 6 and the structure, matching the bytes counted for it above.
            packer.packByte((byte) 6);
            location.packData(packer);
        }

        return pack_data;
    }

    /**
     * Optional id reply: id_listener first receives 0L, then the real id when the reply has a
     * field.
     */
    public static int __unpackSignMeetingInviteByCode(ResponseNode resp, LongResultListener id_listener) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        // The default is delivered before the status int is read, so a failing reply still leaves
        // the listener holding 0L; a nonzero transport retcode returns earlier and calls nothing.
        id_listener.onResult(0L);

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            // The id is read only when at least one field is present.
            if (fieldCnt >= 1) {
                if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)2)==false) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }

                long id = unpacker.unpackLong();
                id_listener.onResult(id);
            }
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Short form; location may be null to leave it out.
     */
    public int signMeetingInviteByCode(final long meetingid, final String code, final String code_ver, LocationInfo location, LongResultListener id_listener) {
        return signMeetingInviteByCode(meetingid, code, code_ver, location, id_listener, 10000, true);
    }

    public int signMeetingInviteByCode(final long meetingid, final String code, final String code_ver, LocationInfo location, LongResultListener id_listener, int timeout, boolean need_retry) {
        byte[] pack_data = __packSignMeetingInviteByCode(meetingid, code, code_ver, location);
        ResponseNode rspdata = invoke("MeetingInvite", "signMeetingInviteByCode", pack_data, timeout, need_retry);
        return __unpackSignMeetingInviteByCode(rspdata, id_listener);
    }

    public boolean async_signMeetingInviteByCode(final long meetingid, final String code, final String code_ver, LocationInfo location, SignMeetingInviteByCodeCallback callback) {
        return async_signMeetingInviteByCode(meetingid, code, code_ver, location, callback, 10000, true);
    }

    public boolean async_signMeetingInviteByCode(final long meetingid, final String code, final String code_ver, LocationInfo location, SignMeetingInviteByCodeCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packSignMeetingInviteByCode(meetingid, code, code_ver, location);
        return asyncCall("MeetingInvite", "signMeetingInviteByCode", pack_data, callback, timeout, need_retry);
    }

    /**
     * One-long request, same layout as the other per-meeting calls.
     */
    public static byte[] __packRefreshQRCode(final long meetingid) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 1);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        return pack_data;
    }

    /**
     * Unlike the prompt reply, the url is required here and the holder is not reset first; on any
     * failure it keeps its previous value.
     */
    public static int __unpackRefreshQRCode(ResponseNode resp, KfUrlHolder url) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            // No fields with status 0 turns into -90006.
            if (fieldCnt < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)3)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            String temp_url = unpacker.unpackString();
            url.setValue(temp_url);
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Short form; url must be non-null.
     */
    public int refreshQRCode(final long meetingid, KfUrlHolder url) {
        return refreshQRCode(meetingid, url, 10000, true);
    }

    public int refreshQRCode(final long meetingid, KfUrlHolder url, int timeout, boolean need_retry) {
        byte[] pack_data = __packRefreshQRCode(meetingid);
        ResponseNode rspdata = invoke("MeetingInvite", "refreshQRCode", pack_data, timeout, need_retry);
        return __unpackRefreshQRCode(rspdata, url);
    }

    public boolean async_refreshQRCode(final long meetingid, RefreshQRCodeCallback callback) {
        return async_refreshQRCode(meetingid, callback, 10000, true);
    }

    public boolean async_refreshQRCode(final long meetingid, RefreshQRCodeCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packRefreshQRCode(meetingid);
        return asyncCall("MeetingInvite", "refreshQRCode", pack_data, callback, timeout, need_retry);
    }

    /**
     * One-long request for the signed-user lists.
     */
    public static byte[] __packGetSignedUsers(final long meetingid) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 1);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        return pack_data;
    }

    /**
     * Two required list fields decoded one after the other: the first into signed, the second into
     * need_sign.
     */
    public static int __unpackGetSignedUsers(ResponseNode resp, ArrayList<MeetingSignMember> signed, ArrayList<MeetingSignMember> need_sign) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            // Both lists must be present, so the count must be at least 2.
            if (fieldCnt < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)4)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            int len_signed = unpacker.unpackInt();
            if (len_signed > 10485760) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (len_signed < 0) {

                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // signed is fully appended before the second field's tag is even read, so a failure in
            // the second list leaves signed filled and need_sign partly filled or untouched.
            signed.ensureCapacity(len_signed);
            for (int i = 0; i < len_signed; i++) {
                MeetingSignMember tmp = new MeetingSignMember();
                tmp.unpackData(unpacker);
                signed.add(tmp);
            }

            // Second list, same tag and bounds as the first.
            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)4)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            int len_need_sign = unpacker.unpackInt();
            if (len_need_sign > 10485760) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (len_need_sign < 0) {

                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // need_sign is appended to in the same way, without clearing.
            need_sign.ensureCapacity(len_need_sign);
            for (int i = 0; i < len_need_sign; i++) {
                MeetingSignMember tmp = new MeetingSignMember();
                tmp.unpackData(unpacker);
                need_sign.add(tmp);
            }
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Both lists are appended to, so pass fresh lists to keep the two groups apart from earlier
     * results.
     */
    public int getSignedUsers(final long meetingid, ArrayList<MeetingSignMember> signed, ArrayList<MeetingSignMember> need_sign) {
        return getSignedUsers(meetingid, signed, need_sign, 10000, true);
    }

    public int getSignedUsers(final long meetingid, ArrayList<MeetingSignMember> signed, ArrayList<MeetingSignMember> need_sign, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetSignedUsers(meetingid);
        ResponseNode rspdata = invoke("MeetingInvite", "getSignedUsers", pack_data, timeout, need_retry);
        return __unpackGetSignedUsers(rspdata, signed, need_sign);
    }

    public boolean async_getSignedUsers(final long meetingid, GetSignedUsersCallback callback) {
        return async_getSignedUsers(meetingid, callback, 10000, true);
    }

    public boolean async_getSignedUsers(final long meetingid, GetSignedUsersCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetSignedUsers(meetingid);
        return asyncCall("MeetingInvite", "getSignedUsers", pack_data, callback, timeout, need_retry);
    }

    /**
     * Two fields: the meeting id and a MeetingComment structure, which must be non-null since its
     * size() and packData are called directly.
     */
    public static byte[] __packAddMeetingInviteComment(final long meetingid, final MeetingComment comment) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_len += 1;
        pack_len += comment.size();

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        // Count 2: id under tag 2, comment under tag 6.
        packer.packByte((byte) 2);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        packer.packByte((byte) 6);
        comment.packData(packer);

        return pack_data;
    }

    /**
     * Reads the new comment's id as a required long.
     */
    public static int __unpackAddMeetingInviteComment(ResponseNode resp, LongResultListener id_listener) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            if (fieldCnt < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)2)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            long id = unpacker.unpackLong();
            // id_listener is called only after the id decodes; no default is set first.
            id_listener.onResult(id);
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Short form; the id arrives through id_listener, the status through the return value.
     */
    public int addMeetingInviteComment(final long meetingid, final MeetingComment comment, LongResultListener id_listener) {
        return addMeetingInviteComment(meetingid, comment, id_listener, 10000, true);
    }

    public int addMeetingInviteComment(final long meetingid, final MeetingComment comment, LongResultListener id_listener, int timeout, boolean need_retry) {
        byte[] pack_data = __packAddMeetingInviteComment(meetingid, comment);
        ResponseNode rspdata = invoke("MeetingInvite", "addMeetingInviteComment", pack_data, timeout, need_retry);
        return __unpackAddMeetingInviteComment(rspdata, id_listener);
    }

    public boolean async_addMeetingInviteComment(final long meetingid, final MeetingComment comment, AddMeetingInviteCommentCallback callback) {
        return async_addMeetingInviteComment(meetingid, comment, callback, 10000, true);
    }

    public boolean async_addMeetingInviteComment(final long meetingid, final MeetingComment comment, AddMeetingInviteCommentCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packAddMeetingInviteComment(meetingid, comment);
        return asyncCall("MeetingInvite", "addMeetingInviteComment", pack_data, callback, timeout, need_retry);
    }

    /**
     * Three required fields: meetingid, parentid and the comment structure, in that order.
     */
    public static byte[] __packAddComment(final long meetingid, final long parentid, final MeetingComment comment) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(parentid);

        pack_len += 1;
        pack_len += comment.size();

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        // Count 3.
        packer.packByte((byte) 3);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        packer.packByte((byte) 2);
        packer.packLong(parentid);

        packer.packByte((byte) 6);
        comment.packData(packer);

        return pack_data;
    }

    /**
     * Unlike the add-invite-comment reply, this one is read for its status only; no id comes back
     * to the caller.
     */
    public static int __unpackAddComment(ResponseNode resp) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        return pack_retcode;
    }

    /**
     * Short form with the default timeout and retry.
     */
    public int addComment(final long meetingid, final long parentid, final MeetingComment comment) {
        return addComment(meetingid, parentid, comment, 10000, true);
    }

    public int addComment(final long meetingid, final long parentid, final MeetingComment comment, int timeout, boolean need_retry) {
        byte[] pack_data = __packAddComment(meetingid, parentid, comment);
        ResponseNode rspdata = invoke("MeetingInvite", "addComment", pack_data, timeout, need_retry);
        return __unpackAddComment(rspdata);
    }

    public boolean async_addComment(final long meetingid, final long parentid, final MeetingComment comment, AddCommentCallback callback) {
        return async_addComment(meetingid, parentid, comment, callback, 10000, true);
    }

    public boolean async_addComment(final long meetingid, final long parentid, final MeetingComment comment, AddCommentCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packAddComment(meetingid, parentid, comment);
        return asyncCall("MeetingInvite", "addComment", pack_data, callback, timeout, need_retry);
    }

    /**
     * Three always-sent fields and an optional boolean; reverse = true gives count 3 and no fourth
     * field, reverse = false gives count 4 followed by tag 1 and the false value.
     */
    public static byte[] __packGetComments(final long meetingid, final long parentid, final int start, final boolean reverse) {
        byte[] pack_data;

        // reverse is only sent when it differs from its default of true
        boolean has_reverse = true;
        if (reverse) {
            has_reverse = false;
        }

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(parentid);

        pack_len += 1;
        pack_len += MessagePacker.sizeInt(start);

        // The two extra bytes, tag and value, are counted only in the false case.
        if (has_reverse) {
            pack_len += 1;
            pack_len += 1;
        }

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);

        // Count 3, or 4 when the boolean is sent.
        byte cont_flag = (byte) 3;
        if (has_reverse) {
            cont_flag = (byte) 4;
        }
        packer.packByte(cont_flag);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        packer.packByte((byte) 2);
        packer.packLong(parentid);

        packer.packByte((byte) 2);
        packer.packInt(start);

        if (has_reverse) {
            packer.packByte((byte) 1);
            packer.packBool(reverse);
        }

        return pack_data;
    }

    /**
     * Reads a comment list and then a boolean, both required, so the field count must be at least
     * 2.
     */
    public static int __unpackGetComments(ResponseNode resp, ArrayList<MeetingComment> comments, NumberResultListener impeach_listener) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            if (fieldCnt < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)4)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            int len_comments = unpacker.unpackInt();
            if (len_comments > 10485760) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (len_comments < 0) {

                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // Comments are appended in reply order to the caller's list.
            comments.ensureCapacity(len_comments);
            for (int i = 0; i < len_comments; i++) {
                MeetingComment tmp = new MeetingComment();
                tmp.unpackData(unpacker);
                comments.add(tmp);
            }

            // Tag 1 is required for the boolean; it is read only after every comment has decoded.
            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)1)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            boolean impeach = unpacker.unpackBool();
            // impeach_listener receives the boolean only when the whole list decoded; on failure
            // it is not called at all, since no default is set first.
            impeach_listener.onResult(impeach);
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Short form; start and reverse are forwarded as given.
     */
    public int getComments(final long meetingid, final long parentid, final int start, final boolean reverse, ArrayList<MeetingComment> comments, NumberResultListener impeach_listener) {
        return getComments(meetingid, parentid, start, reverse, comments, impeach_listener, 10000, true);
    }

    public int getComments(final long meetingid, final long parentid, final int start, final boolean reverse, ArrayList<MeetingComment> comments, NumberResultListener impeach_listener, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetComments(meetingid, parentid, start, reverse);
        ResponseNode rspdata = invoke("MeetingInvite", "getComments", pack_data, timeout, need_retry);
        return __unpackGetComments(rspdata, comments, impeach_listener);
    }

    public boolean async_getComments(final long meetingid, final long parentid, final int start, final boolean reverse, GetCommentsCallback callback) {
        return async_getComments(meetingid, parentid, start, reverse, callback, 10000, true);
    }

    public boolean async_getComments(final long meetingid, final long parentid, final int start, final boolean reverse, GetCommentsCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetComments(meetingid, parentid, start, reverse);
        return asyncCall("MeetingInvite", "getComments", pack_data, callback, timeout, need_retry);
    }

    /**
     * Two longs: meetingid, then commentid.
     */
    public static byte[] __packDelComment(final long meetingid, final long commentid) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(commentid);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 2);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        packer.packByte((byte) 2);
        packer.packLong(commentid);

        return pack_data;
    }

    /**
     * Status-only reply.
     */
    public static int __unpackDelComment(ResponseNode resp) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        return pack_retcode;
    }

    /**
     * Short form with the default timeout and retry.
     */
    public int delComment(final long meetingid, final long commentid) {
        return delComment(meetingid, commentid, 10000, true);
    }

    public int delComment(final long meetingid, final long commentid, int timeout, boolean need_retry) {
        byte[] pack_data = __packDelComment(meetingid, commentid);
        ResponseNode rspdata = invoke("MeetingInvite", "delComment", pack_data, timeout, need_retry);
        return __unpackDelComment(rspdata);
    }

    public boolean async_delComment(final long meetingid, final long commentid, DelCommentCallback callback) {
        return async_delComment(meetingid, commentid, callback, 10000, true);
    }

    public boolean async_delComment(final long meetingid, final long commentid, DelCommentCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packDelComment(meetingid, commentid);
        return asyncCall("MeetingInvite", "delComment", pack_data, callback, timeout, need_retry);
    }

    /**
     * minutes must be non-null; its size() is counted and packData writes those bytes after tag 6.
     */
    public static byte[] __packSetMeetingMinutes(final long meetingid, final MeetingMinutes minutes) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_len += 1;
        pack_len += minutes.size();

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 2);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        packer.packByte((byte) 6);
        minutes.packData(packer);

        return pack_data;
    }

    /**
     * Status-only reply.
     */
    public static int __unpackSetMeetingMinutes(ResponseNode resp) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        return pack_retcode;
    }

    /**
     * Short form; the whole minutes structure is sent each time.
     */
    public int setMeetingMinutes(final long meetingid, final MeetingMinutes minutes) {
        return setMeetingMinutes(meetingid, minutes, 10000, true);
    }

    public int setMeetingMinutes(final long meetingid, final MeetingMinutes minutes, int timeout, boolean need_retry) {
        byte[] pack_data = __packSetMeetingMinutes(meetingid, minutes);
        ResponseNode rspdata = invoke("MeetingInvite", "setMeetingMinutes", pack_data, timeout, need_retry);
        return __unpackSetMeetingMinutes(rspdata);
    }

    public boolean async_setMeetingMinutes(final long meetingid, final MeetingMinutes minutes, SetMeetingMinutesCallback callback) {
        return async_setMeetingMinutes(meetingid, minutes, callback, 10000, true);
    }

    public boolean async_setMeetingMinutes(final long meetingid, final MeetingMinutes minutes, SetMeetingMinutesCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packSetMeetingMinutes(meetingid, minutes);
        return asyncCall("MeetingInvite", "setMeetingMinutes", pack_data, callback, timeout, need_retry);
    }

    /**
     * One-long request.
     */
    public static byte[] __packExpMeetingSignInfo(final long meetingid) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 1);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        return pack_data;
    }

    /**
     * Required url string; the holder keeps its previous value if decoding fails.
     */
    public static int __unpackExpMeetingSignInfo(ResponseNode resp, KfUrlHolder url) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            if (fieldCnt < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)3)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            String temp_url = unpacker.unpackString();
            url.setValue(temp_url);
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Short form; url must be non-null.
     */
    public int expMeetingSignInfo(final long meetingid, KfUrlHolder url) {
        return expMeetingSignInfo(meetingid, url, 10000, true);
    }

    public int expMeetingSignInfo(final long meetingid, KfUrlHolder url, int timeout, boolean need_retry) {
        byte[] pack_data = __packExpMeetingSignInfo(meetingid);
        ResponseNode rspdata = invoke("MeetingInvite", "expMeetingSignInfo", pack_data, timeout, need_retry);
        return __unpackExpMeetingSignInfo(rspdata, url);
    }

    public boolean async_expMeetingSignInfo(final long meetingid, ExpMeetingSignInfoCallback callback) {
        return async_expMeetingSignInfo(meetingid, callback, 10000, true);
    }

    public boolean async_expMeetingSignInfo(final long meetingid, ExpMeetingSignInfoCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packExpMeetingSignInfo(meetingid);
        return asyncCall("MeetingInvite", "expMeetingSignInfo", pack_data, callback, timeout, need_retry);
    }

    /**
     * Produces byte for byte the same request as the create request for the same arguments; only
     * the method name passed to invoke and the reply decoder differ.
     */
    public static byte[] __packCreateNewMeetingInvite(final String title, final long startdate, final int freq, final MeetingInviteDetail detail, ArrayList<MeetingComment> comments) {
        byte[] pack_data;

        boolean has_comments = true;
        if (comments == null) {
            has_comments = false;
        }

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeString(title);

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(startdate);

        pack_len += 1;
        pack_len += MessagePacker.sizeInt(freq);

        pack_len += 1;
        pack_len += detail.size();

        if (has_comments) {
            pack_len += 2;
            if (comments == null) {
                pack_len += 1;
            } else {
                pack_len += MessagePacker.sizeInt(comments.size());
                for (int i = 0; i < comments.size(); i++) {
                    pack_len += comments.get(i).size();
                }
            }
        }

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);

        // Count 4, or 5 with comments, as in the create request.
        byte cont_flag = (byte) 4;
        if (has_comments) {
            cont_flag = (byte) 5;
        }
        packer.packByte(cont_flag);

        packer.packByte((byte) 3);
        packer.packString(title);

        packer.packByte((byte) 2);
        packer.packLong(startdate);

        packer.packByte((byte) 2);
        packer.packInt(freq);

        packer.packByte((byte) 6);
        detail.packData(packer);

        if (has_comments) {
            packer.packByte((byte) 4);
            packer.packByte((byte) 6);
            if (comments == null) {
                packer.packByte((byte) 0);
            } else {
                packer.packInt(comments.size());
                for (int i = 0; i < comments.size(); i++) {
                    comments.get(i).packData(packer);
                }
            }
        }

        return pack_data;
    }

    /**
     * Like the create reply but with a third optional boolean; the fields are nested, so each one
     * is read only if all earlier ones were present.
     */
    public static int __unpackCreateNewMeetingInvite(ResponseNode resp, LongResultListener id_listener, ArrayList<MeetingComment> comments, NumberResultListener impeach_listener) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        // impeach_listener is set to false before the status is read; only a third field
        // overwrites it.
        impeach_listener.onResult(false);

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            if (fieldCnt < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)2)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            long id = unpacker.unpackLong();
            id_listener.onResult(id);

            // Comments are read only for a count of 2 or more.
            if (fieldCnt >= 2) {
                if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)4)==false) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }

                int len_comments = unpacker.unpackInt();
                if (len_comments > 10485760) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }

                if (len_comments < 0) {

                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }

                comments.ensureCapacity(len_comments);
                for (int i = 0; i < len_comments; i++) {
                    MeetingComment tmp = new MeetingComment();
                    tmp.unpackData(unpacker);
                    comments.add(tmp);
                }

                // Checked inside the comments branch, so with a count of 3 all three fields are
                // read in order: id, comments, impeach.
                if (fieldCnt >= 3) {
                    if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)1)==false) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }

                    boolean impeach = unpacker.unpackBool();
                    impeach_listener.onResult(impeach);
                }
            }
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * comments_in and comments_out work as in createMeetingInvite; impeach_listener always
     * receives a value once the transport retcode is 0, either false or the decoded one.
     */
    public int createNewMeetingInvite(final String title, final long startdate, final int freq, final MeetingInviteDetail detail, ArrayList<MeetingComment> comments_in, LongResultListener id_listener, ArrayList<MeetingComment> comments_out, NumberResultListener impeach_listener) {
        return createNewMeetingInvite(title, startdate, freq, detail, comments_in, id_listener, comments_out, impeach_listener, 10000, true);
    }

    public int createNewMeetingInvite(final String title, final long startdate, final int freq, final MeetingInviteDetail detail, ArrayList<MeetingComment> comments_in, LongResultListener id_listener, ArrayList<MeetingComment> comments_out, NumberResultListener impeach_listener, int timeout, boolean need_retry) {
        byte[] pack_data = __packCreateNewMeetingInvite(title, startdate, freq, detail, comments_in);
        ResponseNode rspdata = invoke("MeetingInvite", "createNewMeetingInvite", pack_data, timeout, need_retry);
        return __unpackCreateNewMeetingInvite(rspdata, id_listener, comments_out, impeach_listener);
    }

    public boolean async_createNewMeetingInvite(final String title, final long startdate, final int freq, final MeetingInviteDetail detail, ArrayList<MeetingComment> comments_in, CreateNewMeetingInviteCallback callback) {
        return async_createNewMeetingInvite(title, startdate, freq, detail, comments_in, callback, 10000, true);
    }

    public boolean async_createNewMeetingInvite(final String title, final long startdate, final int freq, final MeetingInviteDetail detail, ArrayList<MeetingComment> comments_in, CreateNewMeetingInviteCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packCreateNewMeetingInvite(title, startdate, freq, detail, comments_in);
        return asyncCall("MeetingInvite", "createNewMeetingInvite", pack_data, callback, timeout, need_retry);
    }

    /**
     * Same bytes as the add request for the same arguments; count 5 or 6 depending on whether
     * comments is null.
     */
    public static byte[] __packAddNewMeetingInvite(final long id, final String title, final long startdate, final int freq, final MeetingInviteDetail detail, ArrayList<MeetingComment> comments) {
        byte[] pack_data;

        boolean has_comments = true;
        if (comments == null) {
            has_comments = false;
        }

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(id);

        pack_len += 1;
        pack_len += MessagePacker.sizeString(title);

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(startdate);

        pack_len += 1;
        pack_len += MessagePacker.sizeInt(freq);

        pack_len += 1;
        pack_len += detail.size();

        if (has_comments) {
            pack_len += 2;
            if (comments == null) {
                pack_len += 1;
            } else {
                pack_len += MessagePacker.sizeInt(comments.size());
                for (int i = 0; i < comments.size(); i++) {
                    pack_len += comments.get(i).size();
                }
            }
        }

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);

        byte cont_flag = (byte) 5;
        if (has_comments) {
            cont_flag = (byte) 6;
        }
        packer.packByte(cont_flag);

        packer.packByte((byte) 2);
        packer.packLong(id);

        packer.packByte((byte) 3);
        packer.packString(title);

        packer.packByte((byte) 2);
        packer.packLong(startdate);

        packer.packByte((byte) 2);
        packer.packInt(freq);

        packer.packByte((byte) 6);
        detail.packData(packer);

        if (has_comments) {
            packer.packByte((byte) 4);
            packer.packByte((byte) 6);
            if (comments == null) {
                packer.packByte((byte) 0);
            } else {
                packer.packInt(comments.size());
                for (int i = 0; i < comments.size(); i++) {
                    comments.get(i).packData(packer);
                }
            }
        }

        return pack_data;
    }

    /**
     * Only a status and an optional boolean; impeach_listener is preset to false and overwritten
     * when at least one field arrives.
     */
    public static int __unpackAddNewMeetingInvite(ResponseNode resp, NumberResultListener impeach_listener) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        impeach_listener.onResult(false);

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            // A reply with no fields is accepted and leaves impeach at false.
            if (fieldCnt >= 1) {
                if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)1)==false) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }

                boolean impeach = unpacker.unpackBool();
                impeach_listener.onResult(impeach);
            }
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Short form; impeach_listener must be non-null because it is called whenever the transport
     * succeeds.
     */
    public int addNewMeetingInvite(final long id, final String title, final long startdate, final int freq, final MeetingInviteDetail detail, ArrayList<MeetingComment> comments, NumberResultListener impeach_listener) {
        return addNewMeetingInvite(id, title, startdate, freq, detail, comments, impeach_listener, 10000, true);
    }

    public int addNewMeetingInvite(final long id, final String title, final long startdate, final int freq, final MeetingInviteDetail detail, ArrayList<MeetingComment> comments, NumberResultListener impeach_listener, int timeout, boolean need_retry) {
        byte[] pack_data = __packAddNewMeetingInvite(id, title, startdate, freq, detail, comments);
        ResponseNode rspdata = invoke("MeetingInvite", "addNewMeetingInvite", pack_data, timeout, need_retry);
        return __unpackAddNewMeetingInvite(rspdata, impeach_listener);
    }

    public boolean async_addNewMeetingInvite(final long id, final String title, final long startdate, final int freq, final MeetingInviteDetail detail, ArrayList<MeetingComment> comments, AddNewMeetingInviteCallback callback) {
        return async_addNewMeetingInvite(id, title, startdate, freq, detail, comments, callback, 10000, true);
    }

    public boolean async_addNewMeetingInvite(final long id, final String title, final long startdate, final int freq, final MeetingInviteDetail detail, ArrayList<MeetingComment> comments, AddNewMeetingInviteCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packAddNewMeetingInvite(id, title, startdate, freq, detail, comments);
        return asyncCall("MeetingInvite", "addNewMeetingInvite", pack_data, callback, timeout, need_retry);
    }

    /**
     * Two fields only, id and detail; this variant has no reset_nosign flag, so the count is fixed
     * at 2.
     */
    public static byte[] __packModNewMeetingInviteDetail(final long meetingid, final MeetingInviteDetail detail) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_len += 1;
        pack_len += detail.size();

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 2);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        packer.packByte((byte) 6);
        detail.packData(packer);

        return pack_data;
    }

    /**
     * Two optional fields read in nested order, impeach then id, each with a default set
     * beforehand.
     */
    public static int __unpackModNewMeetingInviteDetail(ResponseNode resp, NumberResultListener impeach_listener, LongResultListener id_listener) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        // Defaults of false and 0L go out before the status is read; a reply with one field
        // updates only impeach, with two it updates both.
        impeach_listener.onResult(false);
        id_listener.onResult(0L);

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            if (fieldCnt >= 1) {
                if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)1)==false) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }

                boolean impeach = unpacker.unpackBool();
                impeach_listener.onResult(impeach);

                // The id is read only if the boolean field was also present.
                if (fieldCnt >= 2) {
                    if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)2)==false) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }

                    long id = unpacker.unpackLong();
                    id_listener.onResult(id);
                }
            }
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Short form; both listeners must be non-null.
     */
    public int modNewMeetingInviteDetail(final long meetingid, final MeetingInviteDetail detail, NumberResultListener impeach_listener, LongResultListener id_listener) {
        return modNewMeetingInviteDetail(meetingid, detail, impeach_listener, id_listener, 10000, true);
    }

    public int modNewMeetingInviteDetail(final long meetingid, final MeetingInviteDetail detail, NumberResultListener impeach_listener, LongResultListener id_listener, int timeout, boolean need_retry) {
        byte[] pack_data = __packModNewMeetingInviteDetail(meetingid, detail);
        ResponseNode rspdata = invoke("MeetingInvite", "modNewMeetingInviteDetail", pack_data, timeout, need_retry);
        return __unpackModNewMeetingInviteDetail(rspdata, impeach_listener, id_listener);
    }

    public boolean async_modNewMeetingInviteDetail(final long meetingid, final MeetingInviteDetail detail, ModNewMeetingInviteDetailCallback callback) {
        return async_modNewMeetingInviteDetail(meetingid, detail, callback, 10000, true);
    }

    public boolean async_modNewMeetingInviteDetail(final long meetingid, final MeetingInviteDetail detail, ModNewMeetingInviteDetailCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packModNewMeetingInviteDetail(meetingid, detail);
        return asyncCall("MeetingInvite", "modNewMeetingInviteDetail", pack_data, callback, timeout, need_retry);
    }

    /**
     * Two longs in the order bookid then meetingId; swapping the arguments swaps them on the wire.
     */
    public static byte[] __packCancelMIbyBookId(final long bookid, final long meetingId) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(bookid);

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingId);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 2);

        packer.packByte((byte) 2);
        packer.packLong(bookid);

        packer.packByte((byte) 2);
        packer.packLong(meetingId);

        return pack_data;
    }

    /**
     * Status-only reply.
     */
    public static int __unpackCancelMIbyBookId(ResponseNode resp) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        return pack_retcode;
    }

    /**
     * Short form with the default timeout and retry.
     */
    public int cancelMIbyBookId(final long bookid, final long meetingId) {
        return cancelMIbyBookId(bookid, meetingId, 10000, true);
    }

    public int cancelMIbyBookId(final long bookid, final long meetingId, int timeout, boolean need_retry) {
        byte[] pack_data = __packCancelMIbyBookId(bookid, meetingId);
        ResponseNode rspdata = invoke("MeetingInvite", "cancelMIbyBookId", pack_data, timeout, need_retry);
        return __unpackCancelMIbyBookId(rspdata);
    }

    public boolean async_cancelMIbyBookId(final long bookid, final long meetingId, CancelMIbyBookIdCallback callback) {
        return async_cancelMIbyBookId(bookid, meetingId, callback, 10000, true);
    }

    public boolean async_cancelMIbyBookId(final long bookid, final long meetingId, CancelMIbyBookIdCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packCancelMIbyBookId(bookid, meetingId);
        return asyncCall("MeetingInvite", "cancelMIbyBookId", pack_data, callback, timeout, need_retry);
    }

    /**
     * A long followed by a list of longs; a null meetingIds becomes a zero count byte, as in the
     * multi-detail request.
     */
    public static byte[] __packCancelMIbyBookIds(final long bookid, ArrayList<Long> meetingIds) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(bookid);

        // List and element tag bytes; the elements are unboxed, so meetingIds may not hold null
        // entries.
        pack_len += 2;
        if (meetingIds == null) {
            pack_len += 1;
        } else {
            pack_len += MessagePacker.sizeInt(meetingIds.size());
            for (int i = 0; i < meetingIds.size(); i++) {
                pack_len += MessagePacker.sizeLong(meetingIds.get(i));
            }
        }

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 2);

        packer.packByte((byte) 2);
        packer.packLong(bookid);

        packer.packByte((byte) 4);
        packer.packByte((byte) 2);
        if (meetingIds == null) {
            packer.packByte((byte) 0);
        } else {
            packer.packInt(meetingIds.size());
            for (int i = 0; i < meetingIds.size(); i++) {
                packer.packLong(meetingIds.get(i));
            }
        }

        return pack_data;
    }

    /**
     * Status-only reply.
     */
    public static int __unpackCancelMIbyBookIds(ResponseNode resp) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        return pack_retcode;
    }

    /**
     * Short form; cancels the listed meetings under one bookid.
     */
    public int cancelMIbyBookIds(final long bookid, ArrayList<Long> meetingIds) {
        return cancelMIbyBookIds(bookid, meetingIds, 10000, true);
    }

    public int cancelMIbyBookIds(final long bookid, ArrayList<Long> meetingIds, int timeout, boolean need_retry) {
        byte[] pack_data = __packCancelMIbyBookIds(bookid, meetingIds);
        ResponseNode rspdata = invoke("MeetingInvite", "cancelMIbyBookIds", pack_data, timeout, need_retry);
        return __unpackCancelMIbyBookIds(rspdata);
    }

    public boolean async_cancelMIbyBookIds(final long bookid, ArrayList<Long> meetingIds, CancelMIbyBookIdsCallback callback) {
        return async_cancelMIbyBookIds(bookid, meetingIds, callback, 10000, true);
    }

    public boolean async_cancelMIbyBookIds(final long bookid, ArrayList<Long> meetingIds, CancelMIbyBookIdsCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packCancelMIbyBookIds(bookid, meetingIds);
        return asyncCall("MeetingInvite", "cancelMIbyBookIds", pack_data, callback, timeout, need_retry);
    }

    /**
     * Identical byte layout to the cancel-by-ids request; the two are told apart only by the
     * method name given to invoke.
     */
    public static byte[] __packGetMeetingInvites(final long bookid, ArrayList<Long> meetingIds) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(bookid);

        pack_len += 2;
        if (meetingIds == null) {
            pack_len += 1;
        } else {
            pack_len += MessagePacker.sizeInt(meetingIds.size());
            for (int i = 0; i < meetingIds.size(); i++) {
                pack_len += MessagePacker.sizeLong(meetingIds.get(i));
            }
        }

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 2);

        packer.packByte((byte) 2);
        packer.packLong(bookid);

        packer.packByte((byte) 4);
        packer.packByte((byte) 2);
        if (meetingIds == null) {
            packer.packByte((byte) 0);
        } else {
            packer.packInt(meetingIds.size());
            for (int i = 0; i < meetingIds.size(); i++) {
                packer.packLong(meetingIds.get(i));
            }
        }

        return pack_data;
    }

    /**
     * Decodes a map of long keys to MeetingInviteBrief values; repeated keys keep the last value
     * read.
     */
    public static int __unpackGetMeetingInvites(ResponseNode resp, TreeMap<Long, MeetingInviteBrief> meetings) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            if (fieldCnt < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)5)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            int len_meetings = unpacker.unpackInt();
            if (len_meetings > 10485760) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (len_meetings < 0) {

                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // Key then value per entry, in reply order.
            for (int i = 0; i < len_meetings; i++) {
                Long _map_meetings_key = new Long(unpacker.unpackLong());
                MeetingInviteBrief _map_meetings_val = new MeetingInviteBrief();
                _map_meetings_val.unpackData(unpacker);
                meetings.put(_map_meetings_key, _map_meetings_val);
            }
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * The map is filled from the reply's keys, independent of which ids were requested.
     */
    public int getMeetingInvites(final long bookid, ArrayList<Long> meetingIds, TreeMap<Long, MeetingInviteBrief> meetings) {
        return getMeetingInvites(bookid, meetingIds, meetings, 10000, true);
    }

    public int getMeetingInvites(final long bookid, ArrayList<Long> meetingIds, TreeMap<Long, MeetingInviteBrief> meetings, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMeetingInvites(bookid, meetingIds);
        ResponseNode rspdata = invoke("MeetingInvite", "getMeetingInvites", pack_data, timeout, need_retry);
        return __unpackGetMeetingInvites(rspdata, meetings);
    }

    public boolean async_getMeetingInvites(final long bookid, ArrayList<Long> meetingIds, GetMeetingInvitesCallback callback) {
        return async_getMeetingInvites(bookid, meetingIds, callback, 10000, true);
    }

    public boolean async_getMeetingInvites(final long bookid, ArrayList<Long> meetingIds, GetMeetingInvitesCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMeetingInvites(bookid, meetingIds);
        return asyncCall("MeetingInvite", "getMeetingInvites", pack_data, callback, timeout, need_retry);
    }

    /**
     * Three longs, always in the order meetingid, approvreid, departid.
     */
    public static byte[] __packSetapprovreId(final long meetingid, final long approvreid, final long departid) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(approvreid);

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(departid);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 3);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        packer.packByte((byte) 2);
        packer.packLong(approvreid);

        packer.packByte((byte) 2);
        packer.packLong(departid);

        return pack_data;
    }

    /**
     * Status-only reply.
     */
    public static int __unpackSetapprovreId(ResponseNode resp) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        return pack_retcode;
    }

    /**
     * Short form with the default timeout and retry.
     */
    public int setapprovreId(final long meetingid, final long approvreid, final long departid) {
        return setapprovreId(meetingid, approvreid, departid, 10000, true);
    }

    public int setapprovreId(final long meetingid, final long approvreid, final long departid, int timeout, boolean need_retry) {
        byte[] pack_data = __packSetapprovreId(meetingid, approvreid, departid);
        ResponseNode rspdata = invoke("MeetingInvite", "setapprovreId", pack_data, timeout, need_retry);
        return __unpackSetapprovreId(rspdata);
    }

    public boolean async_setapprovreId(final long meetingid, final long approvreid, final long departid, SetapprovreIdCallback callback) {
        return async_setapprovreId(meetingid, approvreid, departid, callback, 10000, true);
    }

    public boolean async_setapprovreId(final long meetingid, final long approvreid, final long departid, SetapprovreIdCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packSetapprovreId(meetingid, approvreid, departid);
        return asyncCall("MeetingInvite", "setapprovreId", pack_data, callback, timeout, need_retry);
    }

    /**
     * Two longs: meetingid then id.
     */
    public static byte[] __packCheckIfCanApprove(final long meetingid, final long id) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(id);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 2);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        packer.packByte((byte) 2);
        packer.packLong(id);

        return pack_data;
    }

    /**
     * Two required fields: a boolean passed to numberresult_listener, then a string stored in
     * strresult_holder.
     */
    public static int __unpackCheckIfCanApprove(ResponseNode resp, NumberResultListener numberresult_listener, KfUrlHolder strresult_holder) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            if (fieldCnt < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)1)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            boolean ret = unpacker.unpackBool();
            // The boolean is delivered before the string is checked, so a bad second field leaves
            // the listener set while the holder keeps its old value.
            numberresult_listener.onResult(ret);

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)3)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            String kfuserurl = unpacker.unpackString();
            strresult_holder.setValue(kfuserurl);
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Short form; both outputs must be non-null.
     */
    public int checkIfCanApprove(final long meetingid, final long id, NumberResultListener numberresult_listener, KfUrlHolder strresult_holder) {
        return checkIfCanApprove(meetingid, id, numberresult_listener, strresult_holder, 10000, true);
    }

    public int checkIfCanApprove(final long meetingid, final long id, NumberResultListener numberresult_listener, KfUrlHolder strresult_holder, int timeout, boolean need_retry) {
        byte[] pack_data = __packCheckIfCanApprove(meetingid, id);
        ResponseNode rspdata = invoke("MeetingInvite", "checkIfCanApprove", pack_data, timeout, need_retry);
        return __unpackCheckIfCanApprove(rspdata, numberresult_listener, strresult_holder);
    }

    public boolean async_checkIfCanApprove(final long meetingid, final long id, CheckIfCanApproveCallback callback) {
        return async_checkIfCanApprove(meetingid, id, callback, 10000, true);
    }

    public boolean async_checkIfCanApprove(final long meetingid, final long id, CheckIfCanApproveCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packCheckIfCanApprove(meetingid, id);
        return asyncCall("MeetingInvite", "checkIfCanApprove", pack_data, callback, timeout, need_retry);
    }

    /**
     * A long followed by a list of strings; the element tag is 3 and each element is sized with
     * sizeString.
     */
    public static byte[] __packGetMeetInviteApprovemsg(final long meetingid, ArrayList<String> key) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_len += 2;
        // A null key list costs one byte, written as the zero count below.
        if (key == null) {
            pack_len += 1;
        } else {
            pack_len += MessagePacker.sizeInt(key.size());
            for (int i = 0; i < key.size(); i++) {
                pack_len += MessagePacker.sizeString(key.get(i));
            }
        }

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 2);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        packer.packByte((byte) 4);
        // Element tag 3 marks string elements, where the long lists use 2.
        packer.packByte((byte) 3);
        if (key == null) {
            packer.packByte((byte) 0);
        } else {
            packer.packInt(key.size());
            for (int i = 0; i < key.size(); i++) {
                packer.packString(key.get(i));
            }
        }

        return pack_data;
    }

    /**
     * Map with String keys: each entry reads the key string, then a MeetingInviteBrief.
     */
    public static int __unpackGetMeetInviteApprovemsg(ResponseNode resp, TreeMap<String, MeetingInviteBrief> meetings) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            if (fieldCnt < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)5)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            int len_meetings = unpacker.unpackInt();
            if (len_meetings > 10485760) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (len_meetings < 0) {

                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // Same per-entry order and duplicate rule as the long-keyed maps.
            for (int i = 0; i < len_meetings; i++) {
                String _map_meetings_key = unpacker.unpackString();
                MeetingInviteBrief _map_meetings_val = new MeetingInviteBrief();
                _map_meetings_val.unpackData(unpacker);
                meetings.put(_map_meetings_key, _map_meetings_val);
            }
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Short form; the returned map is keyed by strings from the reply.
     */
    public int getMeetInviteApprovemsg(final long meetingid, ArrayList<String> key, TreeMap<String, MeetingInviteBrief> meetings) {
        return getMeetInviteApprovemsg(meetingid, key, meetings, 10000, true);
    }

    public int getMeetInviteApprovemsg(final long meetingid, ArrayList<String> key, TreeMap<String, MeetingInviteBrief> meetings, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMeetInviteApprovemsg(meetingid, key);
        ResponseNode rspdata = invoke("MeetingInvite", "getMeetInviteApprovemsg", pack_data, timeout, need_retry);
        return __unpackGetMeetInviteApprovemsg(rspdata, meetings);
    }

    public boolean async_getMeetInviteApprovemsg(final long meetingid, ArrayList<String> key, GetMeetInviteApprovemsgCallback callback) {
        return async_getMeetInviteApprovemsg(meetingid, key, callback, 10000, true);
    }

    public boolean async_getMeetInviteApprovemsg(final long meetingid, ArrayList<String> key, GetMeetInviteApprovemsgCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMeetInviteApprovemsg(meetingid, key);
        return asyncCall("MeetingInvite", "getMeetInviteApprovemsg", pack_data, callback, timeout, need_retry);
    }

    /**
     * A long followed by a list of MemberUser structures, each sized and written by the structure
     * itself.
     */
    public static byte[] __packSetMeetingNeedPerson(final long meetingId, ArrayList<MemberUser> persions) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingId);

        pack_len += 2;
        if (persions == null) {
            pack_len += 1;
        } else {
            pack_len += MessagePacker.sizeInt(persions.size());
            for (int i = 0; i < persions.size(); i++) {
                pack_len += persions.get(i).size();
            }
        }

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 2);

        packer.packByte((byte) 2);
        packer.packLong(meetingId);

        packer.packByte((byte) 4);
        // Element tag 6 for structures.
        packer.packByte((byte) 6);
        if (persions == null) {
            packer.packByte((byte) 0);
        } else {
            packer.packInt(persions.size());
            for (int i = 0; i < persions.size(); i++) {
                persions.get(i).packData(packer);
            }
        }

        return pack_data;
    }

    /**
     * Status-only reply.
     */
    public static int __unpackSetMeetingNeedPerson(ResponseNode resp) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        return pack_retcode;
    }

    /**
     * Short form; a null persions list is sent as a zero count.
     */
    public int setMeetingNeedPerson(final long meetingId, ArrayList<MemberUser> persions) {
        return setMeetingNeedPerson(meetingId, persions, 10000, true);
    }

    public int setMeetingNeedPerson(final long meetingId, ArrayList<MemberUser> persions, int timeout, boolean need_retry) {
        byte[] pack_data = __packSetMeetingNeedPerson(meetingId, persions);
        ResponseNode rspdata = invoke("MeetingInvite", "setMeetingNeedPerson", pack_data, timeout, need_retry);
        return __unpackSetMeetingNeedPerson(rspdata);
    }

    public boolean async_setMeetingNeedPerson(final long meetingId, ArrayList<MemberUser> persions, SetMeetingNeedPersonCallback callback) {
        return async_setMeetingNeedPerson(meetingId, persions, callback, 10000, true);
    }

    public boolean async_setMeetingNeedPerson(final long meetingId, ArrayList<MemberUser> persions, SetMeetingNeedPersonCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packSetMeetingNeedPerson(meetingId, persions);
        return asyncCall("MeetingInvite", "setMeetingNeedPerson", pack_data, callback, timeout, need_retry);
    }

    /**
     * One-long request.
     */
    public static byte[] __packGetMeetingNeedPersions(final long meetingId) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingId);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 1);

        packer.packByte((byte) 2);
        packer.packLong(meetingId);

        return pack_data;
    }

    /**
     * One structure into the caller's MeetingNeedPersion; as elsewhere, a null argument decodes
     * into a local object the caller never sees.
     */
    public static int __unpackGetMeetingNeedPersions(ResponseNode resp, MeetingNeedPersion persions) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            if (fieldCnt < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)6)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            if (persions == null) {
                persions = new MeetingNeedPersion();
            }
            persions.unpackData(unpacker);
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Pass a non-null MeetingNeedPersion to receive the result.
     */
    public int getMeetingNeedPersions(final long meetingId, MeetingNeedPersion persions) {
        return getMeetingNeedPersions(meetingId, persions, 10000, true);
    }

    public int getMeetingNeedPersions(final long meetingId, MeetingNeedPersion persions, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMeetingNeedPersions(meetingId);
        ResponseNode rspdata = invoke("MeetingInvite", "getMeetingNeedPersions", pack_data, timeout, need_retry);
        return __unpackGetMeetingNeedPersions(rspdata, persions);
    }

    public boolean async_getMeetingNeedPersions(final long meetingId, GetMeetingNeedPersionsCallback callback) {
        return async_getMeetingNeedPersions(meetingId, callback, 10000, true);
    }

    public boolean async_getMeetingNeedPersions(final long meetingId, GetMeetingNeedPersionsCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMeetingNeedPersions(meetingId);
        return asyncCall("MeetingInvite", "getMeetingNeedPersions", pack_data, callback, timeout, need_retry);
    }

    /**
     * A long and a content string, both required.
     */
    public static byte[] __packAddMeetingNeedSelect(final long meetingId, final String content) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingId);

        pack_len += 1;
        pack_len += MessagePacker.sizeString(content);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 2);

        packer.packByte((byte) 2);
        packer.packLong(meetingId);

        packer.packByte((byte) 3);
        packer.packString(content);

        return pack_data;
    }

    /**
     * Required long reply, passed to id_listener as the new selection's id.
     */
    public static int __unpackAddMeetingNeedSelect(ResponseNode resp, LongResultListener id_listener) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            if (fieldCnt < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)2)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            long selectid = unpacker.unpackLong();
            // Called only once the long decodes; no default is set first.
            id_listener.onResult(selectid);
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Short form with the default timeout and retry.
     */
    public int addMeetingNeedSelect(final long meetingId, final String content, LongResultListener id_listener) {
        return addMeetingNeedSelect(meetingId, content, id_listener, 10000, true);
    }

    public int addMeetingNeedSelect(final long meetingId, final String content, LongResultListener id_listener, int timeout, boolean need_retry) {
        byte[] pack_data = __packAddMeetingNeedSelect(meetingId, content);
        ResponseNode rspdata = invoke("MeetingInvite", "addMeetingNeedSelect", pack_data, timeout, need_retry);
        return __unpackAddMeetingNeedSelect(rspdata, id_listener);
    }

    public boolean async_addMeetingNeedSelect(final long meetingId, final String content, AddMeetingNeedSelectCallback callback) {
        return async_addMeetingNeedSelect(meetingId, content, callback, 10000, true);
    }

    public boolean async_addMeetingNeedSelect(final long meetingId, final String content, AddMeetingNeedSelectCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packAddMeetingNeedSelect(meetingId, content);
        return asyncCall("MeetingInvite", "addMeetingNeedSelect", pack_data, callback, timeout, need_retry);
    }

    /**
     * Three fields: meetingId, selectid, content.
     */
    public static byte[] __packModMeetingNeedSelect(final long meetingId, final long selectid, final String content) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingId);

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(selectid);

        pack_len += 1;
        pack_len += MessagePacker.sizeString(content);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 3);

        packer.packByte((byte) 2);
        packer.packLong(meetingId);

        packer.packByte((byte) 2);
        packer.packLong(selectid);

        packer.packByte((byte) 3);
        packer.packString(content);

        return pack_data;
    }

    /**
     * Status-only reply.
     */
    public static int __unpackModMeetingNeedSelect(ResponseNode resp) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        return pack_retcode;
    }

    /**
     * Short form; content replaces nothing locally and is only sent.
     */
    public int modMeetingNeedSelect(final long meetingId, final long selectid, final String content) {
        return modMeetingNeedSelect(meetingId, selectid, content, 10000, true);
    }

    public int modMeetingNeedSelect(final long meetingId, final long selectid, final String content, int timeout, boolean need_retry) {
        byte[] pack_data = __packModMeetingNeedSelect(meetingId, selectid, content);
        ResponseNode rspdata = invoke("MeetingInvite", "modMeetingNeedSelect", pack_data, timeout, need_retry);
        return __unpackModMeetingNeedSelect(rspdata);
    }

    public boolean async_modMeetingNeedSelect(final long meetingId, final long selectid, final String content, ModMeetingNeedSelectCallback callback) {
        return async_modMeetingNeedSelect(meetingId, selectid, content, callback, 10000, true);
    }

    public boolean async_modMeetingNeedSelect(final long meetingId, final long selectid, final String content, ModMeetingNeedSelectCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packModMeetingNeedSelect(meetingId, selectid, content);
        return asyncCall("MeetingInvite", "modMeetingNeedSelect", pack_data, callback, timeout, need_retry);
    }

    /**
     * Two longs: meetingId, then selectid.
     */
    public static byte[] __packDelMeetingNeedSelect(final long meetingId, final long selectid) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingId);

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(selectid);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 2);

        packer.packByte((byte) 2);
        packer.packLong(meetingId);

        packer.packByte((byte) 2);
        packer.packLong(selectid);

        return pack_data;
    }

    /**
     * Status-only reply.
     */
    public static int __unpackDelMeetingNeedSelect(ResponseNode resp) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        return pack_retcode;
    }

    /**
     * Short form with the default timeout and retry.
     */
    public int delMeetingNeedSelect(final long meetingId, final long selectid) {
        return delMeetingNeedSelect(meetingId, selectid, 10000, true);
    }

    public int delMeetingNeedSelect(final long meetingId, final long selectid, int timeout, boolean need_retry) {
        byte[] pack_data = __packDelMeetingNeedSelect(meetingId, selectid);
        ResponseNode rspdata = invoke("MeetingInvite", "delMeetingNeedSelect", pack_data, timeout, need_retry);
        return __unpackDelMeetingNeedSelect(rspdata);
    }

    public boolean async_delMeetingNeedSelect(final long meetingId, final long selectid, DelMeetingNeedSelectCallback callback) {
        return async_delMeetingNeedSelect(meetingId, selectid, callback, 10000, true);
    }

    public boolean async_delMeetingNeedSelect(final long meetingId, final long selectid, DelMeetingNeedSelectCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packDelMeetingNeedSelect(meetingId, selectid);
        return asyncCall("MeetingInvite", "delMeetingNeedSelect", pack_data, callback, timeout, need_retry);
    }

    /**
     * One-long request.
     */
    public static byte[] __packGetMeetNeedSelectList(final long meetingId) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingId);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 1);

        packer.packByte((byte) 2);
        packer.packLong(meetingId);

        return pack_data;
    }

    /**
     * One list of MeetNeedSelectInfo, appended to selects with the usual bounds.
     */
    public static int __unpackGetMeetNeedSelectList(ResponseNode resp, ArrayList<MeetNeedSelectInfo> selects) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            if (fieldCnt < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)4)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            int len_selects = unpacker.unpackInt();
            if (len_selects > 10485760) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (len_selects < 0) {

                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            selects.ensureCapacity(len_selects);
            for (int i = 0; i < len_selects; i++) {
                MeetNeedSelectInfo tmp = new MeetNeedSelectInfo();
                tmp.unpackData(unpacker);
                selects.add(tmp);
            }
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Short form; selects is appended to, not cleared.
     */
    public int getMeetNeedSelectList(final long meetingId, ArrayList<MeetNeedSelectInfo> selects) {
        return getMeetNeedSelectList(meetingId, selects, 10000, true);
    }

    public int getMeetNeedSelectList(final long meetingId, ArrayList<MeetNeedSelectInfo> selects, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMeetNeedSelectList(meetingId);
        ResponseNode rspdata = invoke("MeetingInvite", "getMeetNeedSelectList", pack_data, timeout, need_retry);
        return __unpackGetMeetNeedSelectList(rspdata, selects);
    }

    public boolean async_getMeetNeedSelectList(final long meetingId, GetMeetNeedSelectListCallback callback) {
        return async_getMeetNeedSelectList(meetingId, callback, 10000, true);
    }

    public boolean async_getMeetNeedSelectList(final long meetingId, GetMeetNeedSelectListCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMeetNeedSelectList(meetingId);
        return asyncCall("MeetingInvite", "getMeetNeedSelectList", pack_data, callback, timeout, need_retry);
    }

    /**
     * bookId plus start and end as strings; no parsing or range check happens here, the strings go
     * out as given.
     */
    public static byte[] __packGetMeetInfoHistory(final long bookId, final String startDate, final String endDate) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(bookId);

        pack_len += 1;
        pack_len += MessagePacker.sizeString(startDate);

        pack_len += 1;
        pack_len += MessagePacker.sizeString(endDate);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 3);

        packer.packByte((byte) 2);
        packer.packLong(bookId);

        packer.packByte((byte) 3);
        packer.packString(startDate);

        packer.packByte((byte) 3);
        packer.packString(endDate);

        return pack_data;
    }

    /**
     * One required list of MeetInfoHis.
     */
    public static int __unpackGetMeetInfoHistory(ResponseNode resp, ArrayList<MeetInfoHis> meetInfoHises) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            if (fieldCnt < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)4)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            int len_meetInfoHises = unpacker.unpackInt();
            if (len_meetInfoHises > 10485760) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (len_meetInfoHises < 0) {

                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            meetInfoHises.ensureCapacity(len_meetInfoHises);
            for (int i = 0; i < len_meetInfoHises; i++) {
                MeetInfoHis tmp = new MeetInfoHis();
                tmp.unpackData(unpacker);
                meetInfoHises.add(tmp);
            }
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Short form with the default timeout and retry.
     */
    public int getMeetInfoHistory(final long bookId, final String startDate, final String endDate, ArrayList<MeetInfoHis> meetInfoHises) {
        return getMeetInfoHistory(bookId, startDate, endDate, meetInfoHises, 10000, true);
    }

    public int getMeetInfoHistory(final long bookId, final String startDate, final String endDate, ArrayList<MeetInfoHis> meetInfoHises, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMeetInfoHistory(bookId, startDate, endDate);
        ResponseNode rspdata = invoke("MeetingInvite", "getMeetInfoHistory", pack_data, timeout, need_retry);
        return __unpackGetMeetInfoHistory(rspdata, meetInfoHises);
    }

    public boolean async_getMeetInfoHistory(final long bookId, final String startDate, final String endDate, GetMeetInfoHistoryCallback callback) {
        return async_getMeetInfoHistory(bookId, startDate, endDate, callback, 10000, true);
    }

    public boolean async_getMeetInfoHistory(final long bookId, final String startDate, final String endDate, GetMeetInfoHistoryCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMeetInfoHistory(bookId, startDate, endDate);
        return asyncCall("MeetingInvite", "getMeetInfoHistory", pack_data, callback, timeout, need_retry);
    }

    /**
     * Two longs, bookId then deptId.
     */
    public static byte[] __packExportMeetInfo(final long bookId, final long deptId) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(bookId);

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(deptId);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 2);

        packer.packByte((byte) 2);
        packer.packLong(bookId);

        packer.packByte((byte) 2);
        packer.packLong(deptId);

        return pack_data;
    }

    /**
     * Required url string; the holder keeps its previous value if decoding fails.
     */
    public static int __unpackExportMeetInfo(ResponseNode resp, KfUrlHolder url) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            if (fieldCnt < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)3)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            String temp_url = unpacker.unpackString();
            url.setValue(temp_url);
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Short form; url must be non-null.
     */
    public int exportMeetInfo(final long bookId, final long deptId, KfUrlHolder url) {
        return exportMeetInfo(bookId, deptId, url, 10000, true);
    }

    public int exportMeetInfo(final long bookId, final long deptId, KfUrlHolder url, int timeout, boolean need_retry) {
        byte[] pack_data = __packExportMeetInfo(bookId, deptId);
        ResponseNode rspdata = invoke("MeetingInvite", "exportMeetInfo", pack_data, timeout, need_retry);
        return __unpackExportMeetInfo(rspdata, url);
    }

    public boolean async_exportMeetInfo(final long bookId, final long deptId, ExportMeetInfoCallback callback) {
        return async_exportMeetInfo(bookId, deptId, callback, 10000, true);
    }

    public boolean async_exportMeetInfo(final long bookId, final long deptId, ExportMeetInfoCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packExportMeetInfo(bookId, deptId);
        return asyncCall("MeetingInvite", "exportMeetInfo", pack_data, callback, timeout, need_retry);
    }

    /**
     * Five fields, bookId, startDate, endDate, offset and limit, tagged 2, 3, 3, 2, 2; offset and
     * limit are not checked here.
     */
    public static byte[] __packGetMeetInfoHistoryByPage(final long bookId, final String startDate, final String endDate, final int offset, final int limit) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(bookId);

        pack_len += 1;
        pack_len += MessagePacker.sizeString(startDate);

        pack_len += 1;
        pack_len += MessagePacker.sizeString(endDate);

        pack_len += 1;
        pack_len += MessagePacker.sizeInt(offset);

        pack_len += 1;
        pack_len += MessagePacker.sizeInt(limit);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        // Count 5.
        packer.packByte((byte) 5);

        packer.packByte((byte) 2);
        packer.packLong(bookId);

        packer.packByte((byte) 3);
        packer.packString(startDate);

        packer.packByte((byte) 3);
        packer.packString(endDate);

        packer.packByte((byte) 2);
        packer.packInt(offset);

        packer.packByte((byte) 2);
        packer.packInt(limit);

        return pack_data;
    }

    /**
     * Reads an int count and then a list of MeetInfoHis; the count is a field of its own, separate
     * from the list length that follows.
     */
    public static int __unpackGetMeetInfoHistoryByPage(ResponseNode resp, IntResultListener count, ArrayList<MeetInfoHis> history) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            if (fieldCnt < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)2)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            int cnt = unpacker.unpackInt();
            // count receives its value before the list is read, so it is set even when the list
            // then fails.
            count.onResult(cnt);

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)4)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            int len_history = unpacker.unpackInt();
            if (len_history > 10485760) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (len_history < 0) {

                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // history is appended to with the usual bounds.
            history.ensureCapacity(len_history);
            for (int i = 0; i < len_history; i++) {
                MeetInfoHis tmp = new MeetInfoHis();
                tmp.unpackData(unpacker);
                history.add(tmp);
            }
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Short form; count and history must be non-null.
     */
    public int getMeetInfoHistoryByPage(final long bookId, final String startDate, final String endDate, final int offset, final int limit, IntResultListener count, ArrayList<MeetInfoHis> history) {
        return getMeetInfoHistoryByPage(bookId, startDate, endDate, offset, limit, count, history, 10000, true);
    }

    public int getMeetInfoHistoryByPage(final long bookId, final String startDate, final String endDate, final int offset, final int limit, IntResultListener count, ArrayList<MeetInfoHis> history, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMeetInfoHistoryByPage(bookId, startDate, endDate, offset, limit);
        ResponseNode rspdata = invoke("MeetingInvite", "getMeetInfoHistoryByPage", pack_data, timeout, need_retry);
        return __unpackGetMeetInfoHistoryByPage(rspdata, count, history);
    }

    public boolean async_getMeetInfoHistoryByPage(final long bookId, final String startDate, final String endDate, final int offset, final int limit, GetMeetInfoHistoryByPageCallback callback) {
        return async_getMeetInfoHistoryByPage(bookId, startDate, endDate, offset, limit, callback, 10000, true);
    }

    public boolean async_getMeetInfoHistoryByPage(final long bookId, final String startDate, final String endDate, final int offset, final int limit, GetMeetInfoHistoryByPageCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packGetMeetInfoHistoryByPage(bookId, startDate, endDate, offset, limit);
        return asyncCall("MeetingInvite", "getMeetInfoHistoryByPage", pack_data, callback, timeout, need_retry);
    }

    /**
     * Three fields: meetingid, names and mobillas, the latter two as plain strings.
     */
    public static byte[] __packImPortMeetAttend(final long meetingid, final String names, final String mobillas) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingid);

        pack_len += 1;
        pack_len += MessagePacker.sizeString(names);

        pack_len += 1;
        pack_len += MessagePacker.sizeString(mobillas);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 3);

        packer.packByte((byte) 2);
        packer.packLong(meetingid);

        packer.packByte((byte) 3);
        packer.packString(names);

        packer.packByte((byte) 3);
        packer.packString(mobillas);

        return pack_data;
    }

    /**
     * Four required fields decoded in sequence into four outputs: url, wrongName, attends and
     * persionatt.
     */
    public static int __unpackImPortMeetAttend(ResponseNode resp, KfUrlHolder url, ArrayList<String> wrongName, ArrayList<MemberUser> attends, IntResultListener persionatt) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            // All four fields must be present.
            if (fieldCnt < 4) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)3)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            String temp_url = unpacker.unpackString();
            // Each output is written as soon as its field decodes; a failure further on leaves the
            // earlier outputs set.
            url.setValue(temp_url);

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)4)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            int len_wrongName = unpacker.unpackInt();
            if (len_wrongName > 10485760) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (len_wrongName < 0) {

                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            wrongName.ensureCapacity(len_wrongName);
            for (int i = 0; i < len_wrongName; i++) {
                // wrongName elements are bare strings, with no structure wrapper.
                String tmp = unpacker.unpackString();
                wrongName.add(tmp);
            }

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)4)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            int len_attends = unpacker.unpackInt();
            if (len_attends > 10485760) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (len_attends < 0) {

                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // attends is appended to with MemberUser structures.
            attends.ensureCapacity(len_attends);
            for (int i = 0; i < len_attends; i++) {
                MemberUser tmp = new MemberUser();
                tmp.unpackData(unpacker);
                attends.add(tmp);
            }

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)2)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            int persion = unpacker.unpackInt();
            // The trailing int goes to persionatt last, so it is set only when both lists decoded
            // completely.
            persionatt.onResult(persion);
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Short form; every output must be non-null.
     */
    public int imPortMeetAttend(final long meetingid, final String names, final String mobillas, KfUrlHolder url, ArrayList<String> wrongName, ArrayList<MemberUser> attends, IntResultListener persionatt) {
        return imPortMeetAttend(meetingid, names, mobillas, url, wrongName, attends, persionatt, 10000, true);
    }

    public int imPortMeetAttend(final long meetingid, final String names, final String mobillas, KfUrlHolder url, ArrayList<String> wrongName, ArrayList<MemberUser> attends, IntResultListener persionatt, int timeout, boolean need_retry) {
        byte[] pack_data = __packImPortMeetAttend(meetingid, names, mobillas);
        ResponseNode rspdata = invoke("MeetingInvite", "imPortMeetAttend", pack_data, timeout, need_retry);
        return __unpackImPortMeetAttend(rspdata, url, wrongName, attends, persionatt);
    }

    public boolean async_imPortMeetAttend(final long meetingid, final String names, final String mobillas, ImPortMeetAttendCallback callback) {
        return async_imPortMeetAttend(meetingid, names, mobillas, callback, 10000, true);
    }

    public boolean async_imPortMeetAttend(final long meetingid, final String names, final String mobillas, ImPortMeetAttendCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packImPortMeetAttend(meetingid, names, mobillas);
        return asyncCall("MeetingInvite", "imPortMeetAttend", pack_data, callback, timeout, need_retry);
    }

    /**
     * A long and an MIReminder structure; reminder must be non-null.
     */
    public static byte[] __packImmediateWarn(final long meetingId, final MIReminder reminder) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingId);

        pack_len += 1;
        pack_len += reminder.size();

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 2);

        packer.packByte((byte) 2);
        packer.packLong(meetingId);

        packer.packByte((byte) 6);
        reminder.packData(packer);

        return pack_data;
    }

    /**
     * Status-only reply.
     */
    public static int __unpackImmediateWarn(ResponseNode resp) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        return pack_retcode;
    }

    /**
     * Short form with the default timeout and retry.
     */
    public int immediateWarn(final long meetingId, final MIReminder reminder) {
        return immediateWarn(meetingId, reminder, 10000, true);
    }

    public int immediateWarn(final long meetingId, final MIReminder reminder, int timeout, boolean need_retry) {
        byte[] pack_data = __packImmediateWarn(meetingId, reminder);
        ResponseNode rspdata = invoke("MeetingInvite", "immediateWarn", pack_data, timeout, need_retry);
        return __unpackImmediateWarn(rspdata);
    }

    public boolean async_immediateWarn(final long meetingId, final MIReminder reminder, ImmediateWarnCallback callback) {
        return async_immediateWarn(meetingId, reminder, callback, 10000, true);
    }

    public boolean async_immediateWarn(final long meetingId, final MIReminder reminder, ImmediateWarnCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packImmediateWarn(meetingId, reminder);
        return asyncCall("MeetingInvite", "immediateWarn", pack_data, callback, timeout, need_retry);
    }

    /**
     * Four fields, two longs then two strings, all always sent; sendwarning is written as a
     * string, not a boolean.
     */
    public static byte[] __packCancelMeetingByAdmin(final long meetingId, final long adminId, final String cancelReason, final String sendwarning) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingId);

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(adminId);

        pack_len += 1;
        pack_len += MessagePacker.sizeString(cancelReason);

        pack_len += 1;
        pack_len += MessagePacker.sizeString(sendwarning);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 4);

        packer.packByte((byte) 2);
        packer.packLong(meetingId);

        packer.packByte((byte) 2);
        packer.packLong(adminId);

        packer.packByte((byte) 3);
        packer.packString(cancelReason);

        packer.packByte((byte) 3);
        packer.packString(sendwarning);

        return pack_data;
    }

    /**
     * Status-only reply.
     */
    public static int __unpackCancelMeetingByAdmin(ResponseNode resp) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        return pack_retcode;
    }

    /**
     * Short form; both strings are forwarded unchanged.
     */
    public int cancelMeetingByAdmin(final long meetingId, final long adminId, final String cancelReason, final String sendwarning) {
        return cancelMeetingByAdmin(meetingId, adminId, cancelReason, sendwarning, 10000, true);
    }

    public int cancelMeetingByAdmin(final long meetingId, final long adminId, final String cancelReason, final String sendwarning, int timeout, boolean need_retry) {
        byte[] pack_data = __packCancelMeetingByAdmin(meetingId, adminId, cancelReason, sendwarning);
        ResponseNode rspdata = invoke("MeetingInvite", "cancelMeetingByAdmin", pack_data, timeout, need_retry);
        return __unpackCancelMeetingByAdmin(rspdata);
    }

    public boolean async_cancelMeetingByAdmin(final long meetingId, final long adminId, final String cancelReason, final String sendwarning, CancelMeetingByAdminCallback callback) {
        return async_cancelMeetingByAdmin(meetingId, adminId, cancelReason, sendwarning, callback, 10000, true);
    }

    public boolean async_cancelMeetingByAdmin(final long meetingId, final long adminId, final String cancelReason, final String sendwarning, CancelMeetingByAdminCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packCancelMeetingByAdmin(meetingId, adminId, cancelReason, sendwarning);
        return asyncCall("MeetingInvite", "cancelMeetingByAdmin", pack_data, callback, timeout, need_retry);
    }

    /**
     * One-long request.
     */
    public static byte[] __packRefreshNumberCode(final long meetingId) {
        byte[] pack_data;

        int pack_len = 1;

        pack_len += 1;
        pack_len += MessagePacker.sizeLong(meetingId);

        pack_data = new byte[pack_len];

        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(pack_data);
        packer.packByte((byte) 1);

        packer.packByte((byte) 2);
        packer.packLong(meetingId);

        return pack_data;
    }

    /**
     * Required url, as in the QR code reply; no reset before decoding.
     */
    public static int __unpackRefreshNumberCode(ResponseNode resp, KfUrlHolder url) {
        int retcode = resp.getRetcode();
        if (retcode != 0) {
            return retcode;
        }

        MessagePacker unpacker = new MessagePacker();
        unpacker.setInputBuffer(resp.getRspdata());

        int pack_retcode = -90006;
        try {
            pack_retcode = unpacker.unpackInt();
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {
            return pack_retcode;
        }

        try {
            byte fieldCnt = unpacker.unpackByte();

            if (fieldCnt < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if (MessagePacker.matchType(unpacker.unpackFieldType().baseType,(byte)3)==false) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            String temp_url = unpacker.unpackString();
            url.setValue(temp_url);
        } catch (com.belrebex.base.component.aace.packer.PackException ex) {

            if (pack_retcode != 0) {
                return pack_retcode;
            }
            pack_retcode = -90006;
        }

        return pack_retcode;
    }

    /**
     * Short form; url must be non-null.
     */
    public int refreshNumberCode(final long meetingId, KfUrlHolder url) {
        return refreshNumberCode(meetingId, url, 10000, true);
    }

    public int refreshNumberCode(final long meetingId, KfUrlHolder url, int timeout, boolean need_retry) {
        byte[] pack_data = __packRefreshNumberCode(meetingId);
        ResponseNode rspdata = invoke("MeetingInvite", "refreshNumberCode", pack_data, timeout, need_retry);
        return __unpackRefreshNumberCode(rspdata, url);
    }

    public boolean async_refreshNumberCode(final long meetingId, RefreshNumberCodeCallback callback) {
        return async_refreshNumberCode(meetingId, callback, 10000, true);
    }

    /**
     * Async form; packs the same one-long request.
     */
    public boolean async_refreshNumberCode(final long meetingId, RefreshNumberCodeCallback callback, int timeout, boolean need_retry) {
        byte[] pack_data = __packRefreshNumberCode(meetingId);
        return asyncCall("MeetingInvite", "refreshNumberCode", pack_data, callback, timeout, need_retry);
    }

}
