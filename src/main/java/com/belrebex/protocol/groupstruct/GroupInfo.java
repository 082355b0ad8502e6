/*
 * Packs and unpacks a group record. Its first three fields (id, name and a list of GroupUser
 * entries) are required, and the remaining seven are read only as far as the sender's field count
 * reaches. packData always writes all ten fields. The list goes out as a tag, an element tag, a
 * count and each member's own packed form, and size() sums the same pieces, including each
 * member's size(). unpackData reads the fixed head, then uses a loop that maps positions 3 to 9
 * onto the optional fields, then skips anything past ten.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * A group the user has joined: its members (all of them, the first shown in its avatar), its
 * creator, notice and kind (type, and the organisation and department of an organisation's group),
 * and the token that opens its file space.
 * The fields after the members are optional: a sender may leave them out.
 */
public class GroupInfo implements Packable {

    /** The bits of the group's settings: what its creator allows or asks of its members. */
    public static final int BACK_MASK = 1, JOIN_ONLY_ADMIN = 2, JOIN_AUTH = 4, CAN_SEND_BIDA = 8, CAN_USE_AT = 16, GAG = 32;

    protected long groupId_;
    protected String groupName_;
    /**
     * Packed after the name with tag 4 and an element tag of 6; unpackData always replaces it with
     * a new list.
     */
    protected ArrayList<GroupUser> avatarUser_;
    protected String createId_ = "";
    protected String notice_ = "";
    protected int type_;
    protected long orgId_;
    protected long departmentId_;
    /**
     * Holds the setting bits above combined with |; for example, 36 means JOIN_AUTH (4) and GAG
     * (32) are set and the rest are clear.
     */
    protected int settings_;
    protected String groupToken_ = "";

    public long getGroupId() {
        return groupId_;
    }

    public void setGroupId(long v) {
        groupId_ = v;
    }

    public String getGroupName() {
        return groupName_;
    }

    public void setGroupName(String v) {
        groupName_ = v;
    }

    public ArrayList<GroupUser> getAvatarUser() {
        return avatarUser_;
    }

    public void setAvatarUser(ArrayList<GroupUser> v) {
        avatarUser_ = v;
    }

    public String getCreateId() {
        return createId_;
    }

    public void setCreateId(String v) {
        createId_ = v;
    }

    public String getNotice() {
        return notice_;
    }

    public void setNotice(String v) {
        notice_ = v;
    }

    public int getType() {
        return type_;
    }

    public void setType(int v) {
        type_ = v;
    }

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long v) {
        orgId_ = v;
    }

    public long getDepartmentId() {
        return departmentId_;
    }

    public void setDepartmentId(long v) {
        departmentId_ = v;
    }

    public int getSettings() {
        return settings_;
    }

    public void setSettings(int v) {
        settings_ = v;
    }

    public String getGroupToken() {
        return groupToken_;
    }

    public void setGroupToken(String v) {
        groupToken_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 11;
        size += MessagePacker.sizeOfString(createId_);
        size += MessagePacker.sizeOfString(notice_);
        size += MessagePacker.sizeOfInt(type_);
        size += MessagePacker.sizeOfLong(orgId_);
        size += MessagePacker.sizeOfLong(departmentId_);
        size += MessagePacker.sizeOfInt(settings_);
        size += MessagePacker.sizeOfString(groupToken_);
        size += MessagePacker.sizeOfLong(groupId_);
        size += MessagePacker.sizeOfString(groupName_);
        size += 1; // element tag
        // A null list is counted as the single 0 byte packData writes for it; otherwise the size
        // is the encoded count plus every member's own size().
        if (avatarUser_ == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(avatarUser_.size());
            for (int i = 0; i < avatarUser_.size(); i++) {
                size += avatarUser_.get(i).size();
            }
        }
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // A reader that knows fewer fields skips the extras, and a reader that gets fewer keeps
        // its own values for the missing ones.
        packer.putByte((byte) 10);
        packer.putByte((byte) 2);
        packer.putLong(groupId_);
        packer.putByte((byte) 3);
        packer.putString(groupName_);
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (avatarUser_ == null) {
            packer.putByte((byte) 0);
        } else {
            // Members are packed in list order, each by its own packData, nested inside this
            // record.
            packer.putInt(avatarUser_.size());
            for (int i = 0; i < avatarUser_.size(); i++) {
                avatarUser_.get(i).packData(packer);
            }
        }
        packer.putByte((byte) 3);
        packer.putString(createId_);
        packer.putByte((byte) 3);
        packer.putString(notice_);
        packer.putByte((byte) 2);
        packer.putInt(type_);
        packer.putByte((byte) 2);
        packer.putLong(orgId_);
        packer.putByte((byte) 2);
        packer.putLong(departmentId_);
        packer.putByte((byte) 2);
        packer.putInt(settings_);
        packer.putByte((byte) 3);
        packer.putString(groupToken_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // The count is a signed byte, so anything above 127 reads as negative and fails as a
        // length error.
        byte count = packer.getByte();
        // The first three fields are required; fields that a newer sender appends are skipped.
        if (count < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        groupId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        groupName_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int avatarUserSize = packer.getInt();
        // The count is bounded before it is used as the list's initial capacity, so a negative or
        // oversized value throws instead of allocating.
        if (avatarUserSize > 10485760 || avatarUserSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A fresh list replaces any previous one, even when the count is 0.
        avatarUser_ = new ArrayList<GroupUser>(avatarUserSize);
        for (int i = 0; i < avatarUserSize; i++) {
            GroupUser item = new GroupUser();
            item.unpackData(packer);
            avatarUser_.add(item);
        }
        // Optional fields 3 to 9 are read only while the sender's count reaches them; with a count
        // of 5, for example, createId_ and notice_ are read and type_ through groupToken_ keep
        // their current values.
        for (int i = 3; i < count && i < 10; i++) {
            // Positions 3, 4 and 9 are strings (tag 3) and positions 5 to 8 are numbers (tag 2),
            // matching the order packData writes.
            byte type = i < 5 || i == 9 ? (byte) 3 : (byte) 2;
            if (!MessagePacker.matchType(packer.readFieldType().type, type)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            switch (i) {
                case 3:
                    createId_ = packer.getString();
                    break;
                case 4:
                    notice_ = packer.getString();
                    break;
                case 5:
                    type_ = packer.getInt();
                    break;
                case 6:
                    orgId_ = packer.getLong();
                    break;
                case 7:
                    departmentId_ = packer.getLong();
                    break;
                case 8:
                    settings_ = packer.getInt();
                    break;
                // Only position 9 reaches this branch, because the loop stops before 10.
                default:
                    groupToken_ = packer.getString();
                    break;
            }
        }
        // Fields past the tenth are skipped, so the packer ends after this record.
        for (int i = 10; i < count; i++) {
            packer.skipField();
        }
    }
}
