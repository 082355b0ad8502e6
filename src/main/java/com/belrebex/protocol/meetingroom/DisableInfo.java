/*
 * Carries three strings for a disable record and moves them through MessagePacker. The wire form
 * is a field-count byte, then a type tag and a string for each field. size() predicts the bytes
 * packData writes, and unpackData reads them back in the same order, so the three methods must
 * change together. names() gives the wire names in that same order.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 停用信息
 */
public class DisableInfo implements Packable {
    protected String uid_;
    protected String name_;
    /**
     * 停用原因
     */
    protected String reason_;


    public static ArrayList<String> names() {
        ArrayList<String> tmp = new ArrayList<String>(3);
        tmp.add("uid");
        tmp.add("name");
        tmp.add("reason");
        return tmp;
    }


    public String getUid() {
        return uid_;
    }


    public void setUid(String uid_) {
        this.uid_ = uid_;
    }

    public String getName() {
        return name_;
    }


    public void setName(String name_) {
        this.name_ = name_;
    }

    public String getReason() {
        return reason_;
    }


    public void setReason(String reason_) {
        this.reason_ = reason_;
    }


    @Override
    public int size() {
        // field count byte plus one type tag per field
        int __size = 4;
        __size += MessagePacker.stringSize(uid_);
        __size += MessagePacker.stringSize(name_);
        __size += MessagePacker.stringSize(reason_);
        return __size;
    }


    @Override
    public void packData(MessagePacker messagepacker) {
        // The field count 3 comes first, then tag 3 before each string; unpackData requires that
        // same tag before each getString.
        messagepacker.putByte((byte) 3);
        messagepacker.putByte((byte) 3);
        messagepacker.putString(uid_);
        messagepacker.putByte((byte) 3);
        messagepacker.putString(name_);
        messagepacker.putByte((byte) 3);
        messagepacker.putString(reason_);
    }


    @Override
    public void unpackData(MessagePacker messagepacker) throws PackException {
        byte byte0 = messagepacker.getByte();
        // A count under 3 means a required field is missing; counts above 3 are accepted, and the
        // extra fields are skipped below.
        if (byte0 < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(messagepacker.unpackFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        } else {
            // Fields are assigned as they are read, so a later type mismatch throws with uid_ (and
            // possibly name_) already overwritten.
            uid_ = messagepacker.getString();
            if (!MessagePacker.matchType(messagepacker.unpackFieldType().baseType, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            } else {
                name_ = messagepacker.getString();
                if (!MessagePacker.matchType(messagepacker.unpackFieldType().baseType, (byte) 3)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                } else {
                    reason_ = messagepacker.getString();

                    // skip fields added by newer protocol versions
                    for (int i = 3; i < byte0; i++) {
                        // Runs byte0 minus 3 times; with a count of 5 it skips two trailing
                        // fields, leaving the packer positioned after this record.
                        messagepacker.skipField();
                    }

                    return;
                }
            }
        }
    }
}
