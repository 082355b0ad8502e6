/*
 * Describes where a found file lies, and packs a list of CloudDiskPathInfo records inline after
 * five scalar fields. Each path element's size and packing are handed to its own size() and
 * packData. unpackData creates a new CloudDiskPathInfo for each element and lets it read itself.
 * Because the elements are nested records, the bytes of each path come in the stream between this
 * record's list header and any trailing fields that are skipped.
 */
package com.belrebex.protocol.clouddiskstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * Where a found file lies: its share, its folder path and its thumbnail.
 */
public class CloudDiskFilePartInfo implements Packable {

    protected long fileId_;
    protected long shareId_;
    protected int shareType_;
    /**
     * These two strings have no initial value, so they stay null until they are set or unpacked.
     */
    protected String shareName_;
    protected String thumbnailUrl_;
    /**
     * A null list is allowed when packing and is written as an empty count. After unpackData, this
     * field is a new list, never null.
     */
    protected ArrayList<CloudDiskPathInfo> paths_;

    public long getFileId() {
        return fileId_;
    }

    public void setFileId(long v) {
        fileId_ = v;
    }

    public long getShareId() {
        return shareId_;
    }

    public void setShareId(long v) {
        shareId_ = v;
    }

    public int getShareType() {
        return shareType_;
    }

    public void setShareType(int v) {
        shareType_ = v;
    }

    public String getShareName() {
        return shareName_;
    }

    public void setShareName(String v) {
        shareName_ = v;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl_;
    }

    public void setThumbnailUrl(String v) {
        thumbnailUrl_ = v;
    }

    public ArrayList<CloudDiskPathInfo> getPaths() {
        return paths_;
    }

    public void setPaths(ArrayList<CloudDiskPathInfo> v) {
        paths_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 7;
        size += MessagePacker.sizeOfLong(fileId_);
        size += MessagePacker.sizeOfLong(shareId_);
        size += MessagePacker.sizeOfInt(shareType_);
        size += MessagePacker.sizeOfString(shareName_);
        size += MessagePacker.sizeOfString(thumbnailUrl_);
        size += 1; // element tag
        // A null list is counted as the single zero byte that packData writes in place of the
        // element count.
        if (paths_ == null) {
            size += 1;
        } else {
            // Otherwise the packed size of the count is added, plus each element's own size. For
            // example, two paths add sizeOfInt(2) plus both elements' sizes.
            size += MessagePacker.sizeOfInt(paths_.size());
            for (int i = 0; i < paths_.size(); i++) {
                size += paths_.get(i).size();
            }
        }
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 6);
        packer.putByte((byte) 2);
        packer.putLong(fileId_);
        packer.putByte((byte) 2);
        packer.putLong(shareId_);
        packer.putByte((byte) 2);
        // The int shareType_ is tagged 2, the same tag the longs use, and unpackData checks it
        // against 2 as well.
        packer.putInt(shareType_);
        packer.putByte((byte) 3);
        packer.putString(shareName_);
        packer.putByte((byte) 3);
        packer.putString(thumbnailUrl_);
        // Tag 4 marks the list field and is followed by an element-tag byte, then the element
        // count and the elements.
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (paths_ == null) {
            // A null list becomes one zero byte, so that no elements follow.
            packer.putByte((byte) 0);
        } else {
            packer.putInt(paths_.size());
            for (int i = 0; i < paths_.size(); i++) {
                paths_.get(i).packData(packer);
            }
        }
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 6) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        fileId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        shareId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        shareType_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        shareName_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        thumbnailUrl_ = packer.getString();
        // Only the list tag is checked here before the element count is read.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int pathsSize = packer.getInt();
        // The count is bounded to the range 0 to 10485760 before it is used as the ArrayList
        // capacity, so a negative or huge count fails with code 3 instead of trying to allocate.
        if (pathsSize > 10485760 || pathsSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        paths_ = new ArrayList<CloudDiskPathInfo>(pathsSize);
        // Each element reads its own field count and fields. If an element fails, the exception
        // propagates, and paths_ keeps the elements already added.
        for (int i = 0; i < pathsSize; i++) {
            CloudDiskPathInfo item = new CloudDiskPathInfo();
            item.unpackData(packer);
            paths_.add(item);
        }
        // Extra fields beyond the six known ones are skipped; the nested elements do not count
        // toward this number.
        for (int i = 6; i < count; i++) {
            packer.skipField();
        }
    }
}
