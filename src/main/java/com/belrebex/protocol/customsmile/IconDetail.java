/*
 * Holds one custom emoticon and writes or reads its five fields in the packer's tagged layout: a
 * count byte, then a tag and a value for each field in declaration order. size() and packData()
 * must agree byte for byte, because EmotIconSrvClient allocates the request buffer from size()
 * before packing into it. unpackData() checks each tag before reading and fills the fields in
 * place.
 */
package com.belrebex.protocol.customsmile;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A custom emoticon of the user.
 */
public class IconDetail implements Packable {

    protected long iconId_;
    protected String url_;
    protected int width_;
    protected int high_;
    protected boolean isGif_;

    public long getIconId() {
        return iconId_;
    }

    public void setIconId(long v) {
        iconId_ = v;
    }

    public String getUrl() {
        return url_;
    }

    public void setUrl(String v) {
        url_ = v;
    }

    public int getWidth() {
        return width_;
    }

    public void setWidth(int v) {
        width_ = v;
    }

    public int getHigh() {
        return high_;
    }

    public void setHigh(int v) {
        high_ = v;
    }

    public boolean getIsGif() {
        return isGif_;
    }

    public void setIsGif(boolean v) {
        isGif_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 6;
        size += MessagePacker.sizeOfLong(iconId_);
        size += MessagePacker.sizeOfString(url_);
        size += MessagePacker.sizeOfInt(width_);
        size += MessagePacker.sizeOfInt(high_);
        // The boolean value is counted as a single byte.
        size += 1;
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // Five must equal the number of tag-and-value pairs below and the minimum count
        // unpackData() accepts.
        packer.putByte((byte) 5);
        packer.putByte((byte) 2);
        packer.putLong(iconId_);
        packer.putByte((byte) 3);
        packer.putString(url_);
        packer.putByte((byte) 2);
        packer.putInt(width_);
        packer.putByte((byte) 2);
        packer.putInt(high_);
        packer.putByte((byte) 1);
        packer.putBoolean(isGif_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // A signed byte: a count above 127 reads as negative and is rejected like a count under
        // five.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 5) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Fields are assigned as they are read, so a tag mismatch partway leaves earlier fields
        // replaced and later ones unchanged.
        iconId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        url_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        width_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        high_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isGif_ = packer.getBoolean();
        // Example: a count of 7 reads the five known fields and skips two trailing ones (i = 5 and
        // 6).
        for (int i = 5; i < count; i++) {
            packer.skipField();
        }
    }
}
