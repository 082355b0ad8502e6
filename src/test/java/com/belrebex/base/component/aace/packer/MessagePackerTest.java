/*
 * Exercises the packer through protocol types. The tests cover a pack and unpack round trip, a
 * hand-written struct whose extra field must be skipped, and malformed input that must raise
 * PackException with a given code. They also cover a reply decoder that must turn transport codes,
 * service results and decode failures into its return value.
 */
package com.belrebex.base.component.aace.packer;

import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.accountleft.AccountLeftClient;
import com.belrebex.protocol.signinstruct.ApproveData;
import com.belrebex.protocol.signinstruct.TimeSection;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

public class MessagePackerTest {

    /**
     * Builds a TimeSection from its two text fields.
     */
    private static TimeSection section(String begin, String end) {
        TimeSection t = new TimeSection();
        t.setBeginTime(begin);
        t.setEndTime(end);
        return t;
    }

    @Test
    public void structRoundTripKeepsValuesNestedListsAndSize() {
        ApproveData data = new ApproveData();
        data.setApproveType(-70000);
        // Mixed Chinese and ASCII text checks that characters outside ASCII survive the trip.
        data.setReason("年假 annual leave");
        data.setLeaveType("");
        ArrayList<TimeSection> sections = new ArrayList<>();
        sections.add(section("2026-01-01 09:00", "2026-01-01 18:00"));
        sections.add(section("2026-01-02 09:00", "2026-01-02 12:00"));
        data.setTimeSections(sections);

        byte[] bytes = MessagePacker.pack(data);
        // size() must predict the packed length exactly.
        assertEquals(data.size(), bytes.length);
        ApproveData back = new ApproveData();
        // unpack fills the given object in place and reports success with true.
        assertEquals(true, MessagePacker.unpack(bytes, back));
        assertEquals(-70000, back.getApproveType());
        assertEquals("年假 annual leave", back.getReason());
        assertEquals(2, back.getTimeSections().size());
        assertEquals("2026-01-02 12:00", back.getTimeSections().get(1).getEndTime());

        // a null list goes out as a single 0 byte and comes back as no list
        data.setTimeSections(null);
        back = new ApproveData();
        // A fresh object, so a list left from the previous unpack cannot pass the null check.
        MessagePacker.unpack(MessagePacker.pack(data), back);
        assertNull(back.getTimeSections());
    }

    @Test
    public void fieldsThatANewerSenderAppendsAreSkipped() throws PackException {
        // a TimeSection with a third field: a list of longs
        byte[] bytes = new byte[64];
        MessagePacker out = new MessagePacker();
        out.setOutputBuffer(bytes);
        out.putByte((byte) 3);
        out.putByte((byte) 3);
        out.putString("a");
        out.putByte((byte) 3);
        out.putString("b");
        out.putByte((byte) 4);
        out.putByte((byte) 2);
        out.putInt(2);
        out.putLong(Long.MIN_VALUE);
        out.putLong(300);
        out.putByte((byte) 2);
        out.putInt(99);

        MessagePacker in = new MessagePacker();
        in.setInputBuffer(bytes);
        TimeSection t = new TimeSection();
        // TimeSection knows only two fields, so the third must be consumed and discarded for the
        // reader to stay aligned.
        t.unpackData(in);
        assertEquals("b", t.getEndTime());
        // the value after the struct is read where it was written
        in.readFieldType();
        // This passes only if the reader stopped exactly after the skipped list.
        assertEquals(99, in.getInt());
    }

    /**
     * Decodes the bytes as one TimeSection and passes only if a PackException with this code is
     * thrown; a clean decode fails the test.
     */
    private static void assertFails(int code, byte[] bytes) {
        MessagePacker in = new MessagePacker();
        in.setInputBuffer(bytes);
        try {
            new TimeSection().unpackData(in);
            fail();
        } catch (PackException e) {
            assertEquals(code, e.getCode());
        }
    }

    @Test
    public void tooFewFieldsTypeMismatchAndShortDataAreRejected() {
        assertFails(3, new byte[]{1, 3, 0});
        assertFails(5, new byte[]{2, 2, 4, 3, 0});
        assertFails(3, new byte[]{2, 3, 5, 'a'});
    }

    /**
     * Writes the service result as an int, then a field count, then each flat pair from fields as
     * a one-byte tag followed by an int value.
     */
    private static byte[] reply(int result, Object... fields) {
        byte[] data = new byte[64];
        MessagePacker out = new MessagePacker();
        out.setOutputBuffer(data);
        out.putInt(result);
        // Example: reply(0, 2, 12, 2, 30) writes count 2, then tag 2 with 12 and tag 2 with 30.
        out.putByte((byte) (fields.length / 2));
        for (int i = 0; i < fields.length; i += 2) {
            out.putByte((byte) (int) (Integer) fields[i]);
            out.putInt((Integer) fields[i + 1]);
        }
        return data;
    }

    /**
     * Wraps the transport retcode and body as a ResponseNode and decodes a GetUserLeftCount reply
     * into the two listeners.
     */
    private static int unpack(int retcode, byte[] data, IntResultListener left, IntResultListener sms) {
        return AccountLeftClient.__unpackGetUserLeftCount(new ResponseNode(retcode, data), left, sms);
    }

    @Test
    public void clientUnpackReportsTransportCodesServiceResultsAndDecodeFailures() {
        IntResultListener left = new IntResultListener(), sms = new IntResultListener();
        // The two int fields land in left and sms, in that order.
        assertEquals(0, unpack(0, reply(0, 2, 12, 2, 30), left, sms));
        assertEquals(12, left.get());
        assertEquals(30, sms.get());

        // a nonzero transport retcode is returned as is
        assertEquals(-90001, unpack(-90001, null, left, sms));
        // no service result at all
        assertEquals(-90006, unpack(0, new byte[0], left, sms));
        // too few fields: -90006, unless the service itself reported an error
        assertEquals(-90006, unpack(0, reply(0, 2, 5), left, sms));
        // With result 7 and no fields, the service result is returned instead of a decode failure.
        assertEquals(7, unpack(0, reply(7), left, sms));
        // a string where an int belongs
        assertEquals(-90006, unpack(0, reply(0, 2, 5, 3, 0), left, sms));
    }
}
