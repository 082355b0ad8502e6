/*
 * Carries a begin time and an end time as two strings and converts them to and from MessagePacker
 * form: a field count of two, then each string behind tag 3. size() must stay in step with
 * packData, and unpackData expects the same order, rejecting a count below two or any tag other
 * than 3.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class TimeSection implements Packable {
    protected String beginTime_;
    protected String endTime_;

    /**
     * Returns the field names in the order they are packed.
     */
    public static ArrayList<String> names() {
        ArrayList<String> container = new ArrayList<String>(2);
        container.add("beginTime");
        container.add("endTime");
        return container;
    }

    public String getBeginTime() {
        return beginTime_;
    }

    public void setBeginTime(String beginTime) {
        beginTime_ = beginTime;
    }

    public String getEndTime() {
        return endTime_;
    }

    public void setEndTime(String endTime) {
        endTime_ = endTime;
    }

    @Override
    public int size() {
        // The base of 3 is the count byte plus the two tag bytes; each string's own width comes
        // from MessagePacker.sizeOfString.
        int size = 3;
        size += MessagePacker.sizeOfString(beginTime_);
        size += MessagePacker.sizeOfString(endTime_);
        return size;
    }

    @Override
    public void packData(MessagePacker msgPacker) {
        msgPacker.putByte((byte) 2);
        msgPacker.putByte((byte) 3);
        msgPacker.putString(beginTime_);
        msgPacker.putByte((byte) 3);
        msgPacker.putString(endTime_);
    }

    @Override
    public void unpackData(MessagePacker msgPacker) throws PackException {
        int fields = 0;
        fields = msgPacker.readByte();
        if (fields < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        beginTime_ = msgPacker.readString();
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        endTime_ = msgPacker.readString();
        // Any fields past the second are skipped, so the reader ends aligned with whatever follows
        // in the stream.
        for (int i = 2; i < fields; i++) {
            msgPacker.skipField();
        }
    }
}
