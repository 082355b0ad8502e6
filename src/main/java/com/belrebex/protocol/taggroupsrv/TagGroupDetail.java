/*
 * Converts one tag group (a long id, a name, a creation time and a list of MemberUser) to and from
 * the packer's tagged form. There tag 2 marks a long, 3 a string, and 4 a list whose elements are
 * tagged 6 as structs. size() has to match the bytes packData() writes exactly, because
 * TagGroupSrvClient sizes its output array from it. unpackData() reads the same four fields in the
 * same order.
 */
package com.belrebex.protocol.taggroupsrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import com.belrebex.protocol.remindstruct.MemberUser;

import java.util.ArrayList;

/**
 * A tag group of an organisation with its members.
 */
public class TagGroupDetail implements Packable {

    protected long bId_;
    protected String tagName_;
    protected long createTime_;
    protected ArrayList<MemberUser> tagUsers_;

    public long getBId() {
        return bId_;
    }

    public void setBId(long v) {
        bId_ = v;
    }

    public String getTagName() {
        return tagName_;
    }

    public void setTagName(String v) {
        tagName_ = v;
    }

    public long getCreateTime() {
        return createTime_;
    }

    public void setCreateTime(long v) {
        createTime_ = v;
    }

    public ArrayList<MemberUser> getTagUsers() {
        return tagUsers_;
    }

    public void setTagUsers(ArrayList<MemberUser> v) {
        tagUsers_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 5;
        size += MessagePacker.sizeOfLong(bId_);
        size += MessagePacker.sizeOfString(tagName_);
        size += MessagePacker.sizeOfLong(createTime_);
        size += 1; // element tag
        // A null list is written as a single 0 byte in place of the count, so it is counted as one
        // byte here; an empty list instead costs sizeOfInt(0).
        if (tagUsers_ == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(tagUsers_.size());
            for (int i = 0; i < tagUsers_.size(); i++) {
                size += tagUsers_.get(i).size();
            }
        }
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putLong(bId_);
        packer.putByte((byte) 3);
        packer.putString(tagName_);
        packer.putByte((byte) 2);
        packer.putLong(createTime_);
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (tagUsers_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(tagUsers_.size());
            for (int i = 0; i < tagUsers_.size(); i++) {
                tagUsers_.get(i).packData(packer);
            }
        }
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // The count is read as a signed byte, and a count below the four known fields is rejected
        // before any field is assigned.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        bId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        tagName_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        createTime_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int tagUsersSize = packer.getInt();
        // A count outside 0 to 10485760 is rejected before the ArrayList is created with that
        // capacity, so a corrupt length cannot request a huge allocation.
        if (tagUsersSize > 10485760 || tagUsersSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // The list is replaced, not appended to. If a later member fails to unpack, the fields
        // read before keep their new values and tagUsers_ holds the members read so far.
        tagUsers_ = new ArrayList<MemberUser>(tagUsersSize);
        for (int i = 0; i < tagUsersSize; i++) {
            MemberUser item = new MemberUser();
            item.unpackData(packer);
            tagUsers_.add(item);
        }
        // With count 6, for example, fields 4 and 5 are skipped.
        for (int i = 4; i < count; i++) {
            packer.skipField();
        }
    }
}
