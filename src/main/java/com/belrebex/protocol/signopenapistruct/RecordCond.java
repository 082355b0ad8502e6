/*
 * Holds a list of uid strings plus a begin time and an end time, and converts them to and from
 * MessagePacker form. packData writes a count of three, then the list and the two strings. The
 * list goes out as tags 4 and 3, its count, then each string; each time string goes behind tag 3.
 * size() counts the same bytes. unpackData reads that layout back, bounding the list count before
 * allocating.
 */
package com.belrebex.protocol.signopenapistruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class RecordCond implements Packable {
    protected ArrayList<String> uidList_;
    protected String beginTime_;
    protected String endTime_;

    public static ArrayList<String> names() {
        ArrayList<String> container = new ArrayList<String>(3);
        container.add("uidList");
        container.add("beginTime");
        container.add("endTime");
        return container;
    }

    public ArrayList<String> getUidList() {
        return uidList_;
    }

    public void setUidList(ArrayList<String> uidList) {
        uidList_ = uidList;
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
        // The 3 here plus the 2 in the non-null branch cover five header bytes: the count, the two
        // list tags and the two string tags. A null list adds one more byte, for the 0 written in
        // place of the count.
        int size = 3;
        if (uidList_ == null) {
            size += 3;
        } else {
            size += 2;
            size += MessagePacker.sizeOfInt(uidList_.size());
            for (int i = 0; i < uidList_.size(); i++) {
                size += MessagePacker.sizeOfString(uidList_.get(i));
            }
        }
        size += MessagePacker.sizeOfString(beginTime_);
        size += MessagePacker.sizeOfString(endTime_);
        return size;
    }

    @Override
    public void packData(MessagePacker msgPacker) {
        msgPacker.putByte((byte) 3);
        // The list header is tag 4 for the list and tag 3 for its string elements, followed by the
        // count and the items.
        msgPacker.putByte((byte) 4);
        msgPacker.putByte((byte) 3);
        if (uidList_ == null) {
            // A null list goes out as a single 0 byte where the count would be.
            msgPacker.putByte((byte) 0);
        } else {
            msgPacker.putInt(uidList_.size());
            for (int i = 0; i < uidList_.size(); i++) {
                msgPacker.putString(uidList_.get(i));
            }
        }
        msgPacker.putByte((byte) 3);
        msgPacker.putString(beginTime_);
        msgPacker.putByte((byte) 3);
        msgPacker.putString(endTime_);
    }

    @Override
    public void unpackData(MessagePacker msgPacker) throws PackException {
        int fields = 0;
        fields = msgPacker.readByte();
        if (fields < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int uidCount = msgPacker.readInt();
        // Counts above 10485760 or below zero are rejected before the list is allocated.
        if (uidCount > 10485760 || uidCount < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Zero uids set uidList_ to null, so an empty list reads back as null.
        if (uidCount > 0) {
            uidList_ = new ArrayList<String>(uidCount);
        } else {
            uidList_ = null;
        }
        for (int i = 0; i < uidCount; i++) {
            String value = msgPacker.readString();
            uidList_.add(value);
        }
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        beginTime_ = msgPacker.readString();
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        endTime_ = msgPacker.readString();
        // Fields after the third are skipped, so a longer record still leaves the reader aligned.
        for (int i = 3; i < fields; i++) {
            msgPacker.skipField();
        }
    }
}
