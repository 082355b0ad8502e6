/*
 * Holds a reminder's ten wire fields and converts them to and from a MessagePacker record: a count
 * byte of 10, then a tag byte and value for each field. Each of the two lists is written as tag 4,
 * element tag 6, an int length, and then each element's own record. size() must equal what
 * packData writes, since the client's pack methods allocate exactly that many bytes. unpackData
 * reads the fields back in the same order, checks each tag through expect, and replaces both
 * lists.
 */
package com.belrebex.protocol.teamremind;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.protocol.meetinginvite.MeetingAttachment;
import com.belrebex.protocol.remindstruct.MemberUser;

import java.util.ArrayList;

/**
 * A team reminder as it is created or changed; type 5 is the newer kind (the schedule tab's own
 * remind), any other a remind sent to members. remindTime is when it goes off, sendTime when a
 * timed one goes out. Its attachments are sent as a meeting's are. fromSource is where it was made
 * (4: a web page, 0: none) and extra what that source handed on (a page's object, with its url).
 */
public class TeamRemindDetail implements Packable {

    protected int type_;
    protected String content_;
    protected long remindTime_;
    protected long sendTime_;
    protected boolean isTimingSend_;
    protected int remindType_;
    protected ArrayList<MemberUser> members_ = new ArrayList<>();
    protected ArrayList<MeetingAttachment> attachments_ = new ArrayList<>();
    protected int fromSource_;
    protected String extra_;

    public int getType() {
        return type_;
    }

    public void setType(int v) {
        type_ = v;
    }

    public String getContent() {
        return content_;
    }

    public void setContent(String v) {
        content_ = v;
    }

    public long getRemindTime() {
        return remindTime_;
    }

    public void setRemindTime(long v) {
        remindTime_ = v;
    }

    public long getSendTime() {
        return sendTime_;
    }

    public void setSendTime(long v) {
        sendTime_ = v;
    }

    public boolean getIsTimingSend() {
        return isTimingSend_;
    }

    public void setIsTimingSend(boolean v) {
        isTimingSend_ = v;
    }

    public int getRemindType() {
        return remindType_;
    }

    public void setRemindType(int v) {
        remindType_ = v;
    }

    public ArrayList<MemberUser> getMembers() {
        return members_;
    }

    public void setMembers(ArrayList<MemberUser> v) {
        // A null list is stored as a new empty list, so size and packData can iterate members_
        // without a null check.
        members_ = v == null ? new ArrayList<>() : v;
    }

    public ArrayList<MeetingAttachment> getAttachments() {
        return attachments_;
    }

    public void setAttachments(ArrayList<MeetingAttachment> v) {
        // Same null handling as setMembers, for the attachments list.
        attachments_ = v == null ? new ArrayList<>() : v;
    }

    public int getFromSource() {
        return fromSource_;
    }

    public void setFromSource(int v) {
        fromSource_ = v;
    }

    public String getExtra() {
        return extra_;
    }

    public void setExtra(String v) {
        extra_ = v;
    }

    @Override
    public int size() {
        // The field-count byte, one tag byte per field and the lists' element-type bytes, then the
        // values.
        int size = 13;
        size += MessagePacker.sizeOfInt(type_);
        size += MessagePacker.sizeOfString(content_);
        size += MessagePacker.sizeOfLong(remindTime_);
        size += MessagePacker.sizeOfLong(sendTime_);
        // isTimingSend's value, counted as one byte.
        size += 1;
        size += MessagePacker.sizeOfInt(remindType_);
        // Each list adds its int length plus each element's own size. For example, two members add
        // sizeOfInt(2) and both member.size() values.
        size += MessagePacker.sizeOfInt(members_.size());
        for (MemberUser member : members_) {
            size += member.size();
        }
        size += MessagePacker.sizeOfInt(attachments_.size());
        for (MeetingAttachment attachment : attachments_) {
            size += attachment.size();
        }
        return size + MessagePacker.sizeOfInt(fromSource_) + MessagePacker.sizeOfString(extra_);
    }

    @Override
    public void packData(MessagePacker packer) {
        // The order of these puts fixes the wire layout, and unpackData reads in the same order,
        // so changing one side alone misreads every later field.
        packer.putByte((byte) 10);
        packer.putByte((byte) 2);
        packer.putInt(type_);
        packer.putByte((byte) 3);
        packer.putString(content_);
        packer.putByte((byte) 2);
        packer.putLong(remindTime_);
        packer.putByte((byte) 2);
        packer.putLong(sendTime_);
        packer.putByte((byte) 1);
        packer.putBoolean(isTimingSend_);
        packer.putByte((byte) 2);
        packer.putInt(remindType_);
        // List field: tag 4, then 6 as the element tag, then the length, then each element's
        // nested record.
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        packer.putInt(members_.size());
        for (MemberUser member : members_) {
            member.packData(packer);
        }
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        packer.putInt(attachments_.size());
        for (MeetingAttachment attachment : attachments_) {
            attachment.packData(packer);
        }
        packer.putByte((byte) 2);
        packer.putInt(fromSource_);
        packer.putByte((byte) 3);
        packer.putString(extra_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 10) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        expect(packer, 2);
        type_ = packer.getInt();
        expect(packer, 3);
        content_ = packer.getString();
        expect(packer, 2);
        remindTime_ = packer.getLong();
        expect(packer, 2);
        sendTime_ = packer.getLong();
        expect(packer, 1);
        isTimingSend_ = packer.getBoolean();
        expect(packer, 2);
        remindType_ = packer.getInt();
        expect(packer, 4);
        int n = packer.getInt();
        // The length must lie between 0 and 10485760 before ArrayList(n) preallocates. A length of
        // -1 or 20000000 is a length error, so no huge array is requested.
        if (n < 0 || n > 1048576 * 10) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A new list replaces any earlier members, so decoding into a reused object does not
        // append to old entries.
        members_ = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            MemberUser member = new MemberUser();
            member.unpackData(packer);
            members_.add(member);
        }
        expect(packer, 4);
        n = packer.getInt();
        if (n < 0 || n > 1048576 * 10) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        attachments_ = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            MeetingAttachment attachment = new MeetingAttachment();
            attachment.unpackData(packer);
            attachments_.add(attachment);
        }
        expect(packer, 2);
        fromSource_ = packer.getInt();
        expect(packer, 3);
        extra_ = packer.getString();
        for (int i = 10; i < count; i++) {
            packer.skipField();
        }
    }

    /**
     * Reads the next field's type and throws a type-match error (code 5) unless it matches the
     * given tag; unpackData calls it before every field.
     */
    static void expect(MessagePacker packer, int type) throws PackException {
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) type)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
    }
}
