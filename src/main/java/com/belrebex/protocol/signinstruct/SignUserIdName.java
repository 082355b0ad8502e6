/*
 * Pairs a uid string with a name string. It writes them as a count of 2 followed by two string
 * fields, each with tag 3, and size() adds up those same bytes. unpackData() checks both tags,
 * rejects a count below 2 and skips any further fields.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class SignUserIdName implements Packable {
    protected String uid_;
    protected String name_;

    public static ArrayList<String> names() {
        ArrayList<String> _names = new ArrayList<String>(2);
        _names.add("uid");
        _names.add("name");
        return _names;
    }

    public String getUid() {
        return this.uid_;
    }

    public void setUid(String _uid) {
        this.uid_ = _uid;
    }

    public String getName() {
        return this.name_;
    }

    public void setName(String _name) {
        this.name_ = _name;
    }

    @Override
    public int size() {
        int _size_ = 0;
        // The count byte and the first tag byte. Each string adds the packer's encoded length.
        _size_ += 1;
        _size_ += 1;
        _size_ += MessagePacker.sizeOfString(this.uid_);
        _size_ += 1;
        _size_ += MessagePacker.sizeOfString(this.name_);
        return _size_;
    }

    @Override
    public void packData(MessagePacker _packer_) {
        byte _n_ = 2;
        _packer_.putByte(_n_);
        _packer_.putByte((byte) 3);
        _packer_.putString(this.uid_);
        _packer_.putByte((byte) 3);
        _packer_.putString(this.name_);
    }

    @Override
    public void unpackData(MessagePacker _packer_) throws PackException {
        byte _n_ = _packer_.getByte();
        // Both fields are required, so a count under 2 throws code 3.
        if (_n_ < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 3)) {
            this.uid_ = _packer_.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (MessagePacker.matchType(_packer_.readFieldType().type, (byte) 3)) {
            this.name_ = _packer_.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // skip fields this version does not know
        int _i_ = 2;
        // Skips any fields after the two known ones so the stream stays in step.
        while (_i_ < _n_) {
            _packer_.skipField();
            _i_++;
        }
    }
}
