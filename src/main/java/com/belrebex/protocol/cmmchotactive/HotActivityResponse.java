/*
 * Describes a promoted activity as four strings: title, link, start time and end time. It packs
 * and unpacks them in that fixed order. The times are kept as plain strings, and nothing here
 * parses or checks their format. size() must stay equal to what packData writes, since a buffer
 * allocated from size() has to hold exactly those bytes.
 */
package com.belrebex.protocol.cmmchotactive;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A promoted activity with its time span and link.
 */
public class HotActivityResponse implements Packable {

    protected String title_;
    protected String url_;
    protected String startTime_;
    protected String endTime_;

    public String getTitle() {
        return title_;
    }

    public void setTitle(String v) {
        title_ = v;
    }

    public String getUrl() {
        return url_;
    }

    public void setUrl(String v) {
        url_ = v;
    }

    public String getStartTime() {
        return startTime_;
    }

    public void setStartTime(String v) {
        startTime_ = v;
    }

    public String getEndTime() {
        return endTime_;
    }

    public void setEndTime(String v) {
        endTime_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 5;
        size += MessagePacker.sizeOfString(title_);
        size += MessagePacker.sizeOfString(url_);
        size += MessagePacker.sizeOfString(startTime_);
        size += MessagePacker.sizeOfString(endTime_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // Field count 4; every field here is a string, so each value follows the same tag byte.
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        packer.putString(title_);
        packer.putByte((byte) 3);
        packer.putString(url_);
        packer.putByte((byte) 3);
        packer.putString(startTime_);
        packer.putByte((byte) 3);
        packer.putString(endTime_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // With a count of 6, the four known strings are read and the loop below skips the two
        // extra fields. With a count of 3, nothing is read and PACK_LENGTH_ERROR is thrown.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // title_ is assigned as soon as it is read, so a type mismatch on a later field leaves the
        // earlier strings already replaced.
        title_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        url_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        startTime_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        endTime_ = packer.getString();
        for (int i = 4; i < count; i++) {
            packer.skipField();
        }
    }
}
