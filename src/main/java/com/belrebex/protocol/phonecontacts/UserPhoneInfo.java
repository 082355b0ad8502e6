/*
 * Packable record of an index, a byte array and a string key, serialised as a field-count byte
 * followed by tagged fields in fixed order: tag 2 with the long index, tag 8 with the bytes, tag 3
 * with the key. size() predicts the byte count packData writes so callers can size buffers
 * exactly, and unpackData reads the same layout back, tolerating extra trailing fields.
 */
package com.belrebex.protocol.phonecontacts;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class UserPhoneInfo implements Packable {
    protected byte[] data_;
    protected long index_;
    protected String key_ = "";

    public static ArrayList<String> names() {
        ArrayList<String> names_ = new ArrayList<>(3);
        names_.add("index");
        names_.add("data");
        names_.add("key");
        return names_;
    }

    /**
     * Narrows the stored long to int; the all-ones mask changes nothing, so values outside int
     * range lose their high 32 bits, e.g. 4294967297 reads as 1.
     */
    public int getIndex() {
        return (int) (0xFFFFFFFFFFFFFFFFL & this.index_);
    }

    /**
     * Sign-extends, so setIndex(-1) stores -1L.
     */
    public void setIndex(int v) {
        this.index_ = 0xFFFFFFFFFFFFFFFFL & ((long) v);
    }

    public byte[] getData() {
        return this.data_;
    }

    public void setData(byte[] v) {
        this.data_ = v;
    }

    public String getKey() {
        return this.key_;
    }

    public void setKey(String v) {
        this.key_ = v;
    }

    /**
     * The 3 covers the count byte and the tags for index and data; a non-empty key adds its tag
     * byte and string size.
     */
    @Override
    public int size() {
        byte n = 2;
        if (!"".equals(this.key_)) {
            n = 3;
        }
        int size_ = MessagePacker.sizeOfLong(this.index_) + 3 + MessagePacker.sizeOfBytes(this.data_);
        if (n != 2) {
            return size_ + 1 + MessagePacker.sizeOfString(this.key_);
        }
        return size_;
    }

    @Override
    public void packData(MessagePacker packer) {
        // An empty key is left out and the count drops to 2, which unpackData accepts, leaving
        // key_ at its prior value.
        byte n = 2;
        if (!"".equals(this.key_)) {
            n = 3;
        }
        packer.packByte(n);
        packer.packByte((byte) 2);
        packer.packLong(this.index_);
        packer.packByte((byte) 8);
        packer.packBytes(this.data_);
        if (n != 2) {
            packer.packByte((byte) 3);
            packer.packString(this.key_);
        }
    }

    @Override
    public void unpackData(MessagePacker unpacker) throws PackException {
        // Needs at least the index and data fields; the key is read only when the count is 3 or
        // more.
        byte n = unpacker.unpackByte();
        if (n < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        } else if (!MessagePacker.matchType(unpacker.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        } else {
            this.index_ = unpacker.unpackLong();
            if (!MessagePacker.matchType(unpacker.unpackFieldType().baseType, (byte) 8)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            this.data_ = unpacker.unpackBytes();
            if (n >= 3) {
                if (!MessagePacker.matchType(unpacker.unpackFieldType().baseType, (byte) 3)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                this.key_ = unpacker.unpackString();
            }
            // skip fields added by newer protocol versions
            for (int i = 3; i < n; i++) {
                unpacker.skipField();
            }
        }
    }
}
