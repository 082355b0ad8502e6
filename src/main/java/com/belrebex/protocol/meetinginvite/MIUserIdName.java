/*
 * Serializes a user id and name pair. size adds the field count and type bytes to the long and
 * string sizes. packData writes count 2, then a type byte and value for uid followed by name, and
 * unpackData checks each type in that order before reading.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class MIUserIdName implements Packable {
    protected long uid_;
    protected String name_;

    public static ArrayList<String> names() {
        ArrayList<String> fieldNames = new ArrayList<String>(2);
        fieldNames.add("uid");
        fieldNames.add("name");
        return fieldNames;
    }

    public long getUid() {
        return uid_;
    }

    public void setUid(long uid) {
        this.uid_ = uid;
    }

    public String getName() {
        return name_;
    }

    public void setName(String name) {
        this.name_ = name;
    }

    @Override
    public int size() {
        // field count byte plus one type byte per field
        int _size = 3;
        _size += MessagePacker.longSize(this.uid_);
        _size += MessagePacker.stringSize(this.name_);
        return _size;
    }

    @Override
    public void packData(MessagePacker _packer) {
        // The first 2 is the field count; the second is the type tag for uid, which unpackData
        // matches against the same value before getLong.
        _packer.putByte((byte) 2);
        _packer.putByte((byte) 2);
        _packer.putLong(this.uid_);
        _packer.putByte((byte) 3);
        _packer.putString(this.name_);
    }

    @Override
    public void unpackData(MessagePacker _packer) throws PackException {
        final int fieldCount = _packer.getByte();
        // Fewer than two fields throws PACK_LENGTH_ERROR; a message with more fields still decodes
        // because the loop at the end skips each extra one.
        if (fieldCount < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        if (!MessagePacker.matchType(_packer.getFieldUnit().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.uid_ = _packer.getLong();

        if (!MessagePacker.matchType(_packer.getFieldUnit().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.name_ = _packer.getString();
        // skip any extra fields
        for (int i = 2; i < fieldCount; i++) {
            _packer.skipField();
        }
    }
}
