package com.belrebex.protocol.clouddiskstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * Cloud disk usage figures as the service sends them: the quota (negative: none) and the bytes used.
 */
public class CloudDiskStatInfo implements Packable {

    protected int totalSize_;
    protected long useSize_;

    public int getTotalSize() {
        return totalSize_;
    }

    public void setTotalSize(int v) {
        totalSize_ = v;
    }

    public long getUseSize() {
        return useSize_;
    }

    public void setUseSize(long v) {
        useSize_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 3;
        size += MessagePacker.sizeOfInt(totalSize_);
        size += MessagePacker.sizeOfLong(useSize_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putInt(totalSize_);
        packer.putByte((byte) 2);
        packer.putLong(useSize_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        totalSize_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        useSize_ = packer.getLong();
        for (int i = 2; i < count; i++) {
            packer.skipField();
        }
    }
}
