/*
 * Carries a work post's numeric id and name, packed as a long field followed by a string field.
 * size(), packData and unpackData share one layout: a field-count byte of 2, then a type tag and a
 * value for each field, in that order.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class WorkPost implements Packable {
    protected long postId_;

    protected String postName_;

    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(2);
        names.add("postId");
        names.add("postName");
        return names;
    }

    public long getPostId() {
        return this.postId_;
    }

    public void setPostId(long _postId_) {
        this.postId_ = _postId_;
    }

    public String getPostName() {
        return this.postName_;
    }

    public void setPostName(String _postName_) {
        this.postName_ = _postName_;
    }

    @Override
    public int size() {
        int totalSize = 0;
        // Three fixed bytes: the field count plus the long and string tags.
        totalSize += 3;
        totalSize += MessagePacker.sizeOfLong(this.postId_);
        totalSize += MessagePacker.sizeOfString(this.postName_);
        return totalSize;
    }

    @Override
    public void packData(MessagePacker _os_) {
        _os_.putByte((byte) 2);
        _os_.putByte((byte) 2);
        _os_.putLong(this.postId_);
        _os_.putByte((byte) 3);
        _os_.putString(this.postName_);
    }

    @Override
    public void unpackData(MessagePacker _os_) throws PackException {
        byte _fieldcount_ = _os_.getByte();
        // Under two fields fails with code 3; each tag is checked against the one packData writes
        // before the value is read, failing with code 5.
        if (_fieldcount_ < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(_os_.getFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.postId_ = _os_.getLong();
        if (!MessagePacker.matchType(_os_.getFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.postName_ = _os_.getString();
        // Fields past the second are skipped, so records carrying more fields still read.
        for (int i0 = 2; i0 < _fieldcount_; ++i0) {
            _os_.skipField();
        }
    }
}
