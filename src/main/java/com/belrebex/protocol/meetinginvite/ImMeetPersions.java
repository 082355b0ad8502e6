/*
 * Serializes a person entry of three strings (name, mobile, reason) for the MessagePacker wire
 * format. size predicts the encoded length, packData writes a field count and then each field as a
 * type byte followed by its string, and unpackData reads them back in that same order. These three
 * methods and names() must therefore keep one field order.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ImMeetPersions implements Packable {
    protected String name_;
    protected String mobile_;
    protected String reason_;

    public static ArrayList<String> names() {
        ArrayList<String> fieldNames = new ArrayList<String>(3);
        fieldNames.add("name");
        fieldNames.add("mobile");
        fieldNames.add("reason");
        return fieldNames;
    }

    public String getName() {
        return name_;
    }

    public void setName(String name) {
        this.name_ = name;
    }

    public String getMobile() {
        return mobile_;
    }

    public void setMobile(String mobile) {
        this.mobile_ = mobile;
    }

    public String getReason() {
        return reason_;
    }

    public void setReason(String reason) {
        this.reason_ = reason;
    }

    @Override
    public int size() {
        // field count byte plus one type byte per field
        int _size = 4;
        _size += MessagePacker.stringSize(this.name_);
        _size += MessagePacker.stringSize(this.mobile_);
        _size += MessagePacker.stringSize(this.reason_);
        return _size;
    }

    @Override
    public void packData(MessagePacker _packer) {
        // The first 3 is the field count; each later 3 is the type tag paired with a putString,
        // which unpackData checks before the matching getString.
        _packer.putByte((byte) 3);
        _packer.putByte((byte) 3);
        _packer.putString(this.name_);
        _packer.putByte((byte) 3);
        _packer.putString(this.mobile_);
        _packer.putByte((byte) 3);
        _packer.putString(this.reason_);
    }

    @Override
    public void unpackData(MessagePacker _packer) throws PackException {
        // Fewer than three fields throws PACK_LENGTH_ERROR; more are allowed, and the loop at the
        // end skips the extras so the reader ends past this object.
        final int fieldCount = _packer.getByte();
        if (fieldCount < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // A field whose type tag is not the string tag fails with PACK_TYPEMATCH_ERROR before its
        // value is read.
        if (!MessagePacker.matchType(_packer.getFieldUnit().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.name_ = _packer.getString();

        if (!MessagePacker.matchType(_packer.getFieldUnit().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.mobile_ = _packer.getString();

        if (!MessagePacker.matchType(_packer.getFieldUnit().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.reason_ = _packer.getString();
        // skip any extra fields
        for (int i = 3; i < fieldCount; i++) {
            _packer.skipField();
        }
    }
}
