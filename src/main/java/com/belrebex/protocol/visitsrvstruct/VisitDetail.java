/*
 * Carries one visit's details as a Packable struct of 13 fields. size() gives the exact byte
 * count, and packData writes a field-count byte of 13, then each field behind a type tag.
 * unpackData reads the fields back in the same order and checks each tag. All three methods share
 * one field order and one set of tags, so adding, removing or reordering a field means changing
 * all three together. size and packData dereference user_, visitFaceInfo_ and creatorUser_
 * directly, while the four list fields may be null.
 */
package com.belrebex.protocol.visitsrvstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;
import java.util.ArrayList;

/**
 * What a visit is: the visitor, when, why and where, and who is told, who admits and who came along.
 */
public class VisitDetail implements Packable {

    /**
     * Must be non-null before size or packData, which call its size and packData directly. A
     * successful unpackData replaces it with a new object.
     */
    protected VisitUser user_;
    protected String visitAddress_;
    /**
     * May be null, in which case size and packData count and write one zero byte for it. After a
     * successful unpackData it is a new list, possibly empty.
     */
    protected ArrayList<String> plateNumbers_;
    protected long startTime_;
    protected long endTime_;
    protected String visitPurpose_;
    protected String destAddress_;
    protected ArrayList<VisitUserIdName> notifyUsers_;
    protected ArrayList<VisitUserIdName> admitUsers_;
    /**
     * Tagged 2 on the wire like the two longs, but written and read with the int calls.
     */
    protected int visitVerifyMode_;
    /**
     * Like user_, this field and creatorUser_ must be non-null before size or packData.
     */
    protected VisitFaceInfo visitFaceInfo_;
    protected VisitUserIdName creatorUser_;
    protected ArrayList<VisitUser> associateUsers_;

    public VisitUser getUser() {
        return user_;
    }

    public void setUser(VisitUser v) {
        user_ = v;
    }

    public String getVisitAddress() {
        return visitAddress_;
    }

    public void setVisitAddress(String v) {
        visitAddress_ = v;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in later size
     * and packData calls.
     */
    public ArrayList<String> getPlateNumbers() {
        return plateNumbers_;
    }

    public void setPlateNumbers(ArrayList<String> v) {
        plateNumbers_ = v;
    }

    public long getStartTime() {
        return startTime_;
    }

    public void setStartTime(long v) {
        startTime_ = v;
    }

    public long getEndTime() {
        return endTime_;
    }

    public void setEndTime(long v) {
        endTime_ = v;
    }

    public String getVisitPurpose() {
        return visitPurpose_;
    }

    public void setVisitPurpose(String v) {
        visitPurpose_ = v;
    }

    public String getDestAddress() {
        return destAddress_;
    }

    public void setDestAddress(String v) {
        destAddress_ = v;
    }

    public ArrayList<VisitUserIdName> getNotifyUsers() {
        return notifyUsers_;
    }

    public void setNotifyUsers(ArrayList<VisitUserIdName> v) {
        notifyUsers_ = v;
    }

    public ArrayList<VisitUserIdName> getAdmitUsers() {
        return admitUsers_;
    }

    public void setAdmitUsers(ArrayList<VisitUserIdName> v) {
        admitUsers_ = v;
    }

    public int getVisitVerifyMode() {
        return visitVerifyMode_;
    }

    public void setVisitVerifyMode(int v) {
        visitVerifyMode_ = v;
    }

    public VisitFaceInfo getVisitFaceInfo() {
        return visitFaceInfo_;
    }

    public void setVisitFaceInfo(VisitFaceInfo v) {
        visitFaceInfo_ = v;
    }

    public VisitUserIdName getCreatorUser() {
        return creatorUser_;
    }

    public void setCreatorUser(VisitUserIdName v) {
        creatorUser_ = v;
    }

    public ArrayList<VisitUser> getAssociateUsers() {
        return associateUsers_;
    }

    public void setAssociateUsers(ArrayList<VisitUser> v) {
        associateUsers_ = v;
    }

    /**
     * Must equal the bytes packData writes, because callers such as VisitSrvClient's __call size
     * the output buffer from it before packing.
     */
    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 14;
        // A null user_ throws NullPointerException here, before any buffer is allocated.
        size += user_.size();
        size += MessagePacker.sizeOfString(visitAddress_);
        // Each list field carries a second tag byte for its element type, which the 14 above does
        // not include.
        size += 1; // element tag
        if (plateNumbers_ == null) {
            // Matches the single zero byte packData writes for a null list. For example, with all
            // four lists null they add 4 × (1 + 1) = 8 bytes to the 14.
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(plateNumbers_.size());
            for (int i = 0; i < plateNumbers_.size(); i++) {
                size += MessagePacker.sizeOfString(plateNumbers_.get(i));
            }
        }
        size += MessagePacker.sizeOfLong(startTime_);
        size += MessagePacker.sizeOfLong(endTime_);
        size += MessagePacker.sizeOfString(visitPurpose_);
        size += MessagePacker.sizeOfString(destAddress_);
        size += 1; // element tag
        if (notifyUsers_ == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(notifyUsers_.size());
            for (int i = 0; i < notifyUsers_.size(); i++) {
                size += notifyUsers_.get(i).size();
            }
        }
        size += 1; // element tag
        if (admitUsers_ == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(admitUsers_.size());
            for (int i = 0; i < admitUsers_.size(); i++) {
                size += admitUsers_.get(i).size();
            }
        }
        size += MessagePacker.sizeOfInt(visitVerifyMode_);
        size += visitFaceInfo_.size();
        size += creatorUser_.size();
        size += 1; // element tag
        if (associateUsers_ == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(associateUsers_.size());
            for (int i = 0; i < associateUsers_.size(); i++) {
                size += associateUsers_.get(i).size();
            }
        }
        return size;
    }

    /**
     * Writes in the order unpackData reads. Nested structs and list elements pack themselves into
     * the same packer.
     */
    @Override
    public void packData(MessagePacker packer) {
        // Field count 13, which size counts as one of its 14 fixed bytes.
        packer.putByte((byte) 13);
        // Tag 6 precedes each nested struct, tag 3 each string, tag 2 each long and the int, and
        // tag 4 each list, followed by the list's element tag.
        packer.putByte((byte) 6);
        user_.packData(packer);
        packer.putByte((byte) 3);
        packer.putString(visitAddress_);
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        if (plateNumbers_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(plateNumbers_.size());
            for (int i = 0; i < plateNumbers_.size(); i++) {
                packer.putString(plateNumbers_.get(i));
            }
        }
        packer.putByte((byte) 2);
        packer.putLong(startTime_);
        packer.putByte((byte) 2);
        packer.putLong(endTime_);
        packer.putByte((byte) 3);
        packer.putString(visitPurpose_);
        packer.putByte((byte) 3);
        packer.putString(destAddress_);
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (notifyUsers_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(notifyUsers_.size());
            for (int i = 0; i < notifyUsers_.size(); i++) {
                notifyUsers_.get(i).packData(packer);
            }
        }
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (admitUsers_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(admitUsers_.size());
            for (int i = 0; i < admitUsers_.size(); i++) {
                admitUsers_.get(i).packData(packer);
            }
        }
        packer.putByte((byte) 2);
        packer.putInt(visitVerifyMode_);
        packer.putByte((byte) 6);
        visitFaceInfo_.packData(packer);
        packer.putByte((byte) 6);
        creatorUser_.packData(packer);
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (associateUsers_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(associateUsers_.size());
            for (int i = 0; i < associateUsers_.size(); i++) {
                associateUsers_.get(i).packData(packer);
            }
        }
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // Read as a signed byte, so a count above 127 comes out negative and fails the check
        // below, like any count under 13.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 13) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Each field's tag must satisfy MessagePacker.matchType against the tag packData writes
        // for it. A mismatch throws before the value is read.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Fields are overwritten as they are read. If a later check throws, fields read before it
        // keep their new values and the rest keep their old ones.
        user_ = new VisitUser();
        user_.unpackData(packer);
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        visitAddress_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int plateNumbersSize = packer.getInt();
        // Turns a negative or over-10485760 count into PackException. A negative count would
        // otherwise make the ArrayList constructor throw IllegalArgumentException.
        if (plateNumbersSize > 10485760 || plateNumbersSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        plateNumbers_ = new ArrayList<String>(plateNumbersSize);
        for (int i = 0; i < plateNumbersSize; i++) {
            plateNumbers_.add(packer.getString());
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        startTime_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        endTime_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        visitPurpose_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        destAddress_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int notifyUsersSize = packer.getInt();
        if (notifyUsersSize > 10485760 || notifyUsersSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Each element is a fresh VisitUserIdName unpacked in place. A failure in any element
        // aborts the whole struct.
        notifyUsers_ = new ArrayList<VisitUserIdName>(notifyUsersSize);
        for (int i = 0; i < notifyUsersSize; i++) {
            VisitUserIdName item = new VisitUserIdName();
            item.unpackData(packer);
            notifyUsers_.add(item);
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int admitUsersSize = packer.getInt();
        if (admitUsersSize > 10485760 || admitUsersSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        admitUsers_ = new ArrayList<VisitUserIdName>(admitUsersSize);
        for (int i = 0; i < admitUsersSize; i++) {
            VisitUserIdName item = new VisitUserIdName();
            item.unpackData(packer);
            admitUsers_.add(item);
        }
        // The int field is checked against tag 2, the same tag packData writes for it.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        visitVerifyMode_ = packer.getInt();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        visitFaceInfo_ = new VisitFaceInfo();
        visitFaceInfo_.unpackData(packer);
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        creatorUser_ = new VisitUserIdName();
        creatorUser_.unpackData(packer);
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int associateUsersSize = packer.getInt();
        if (associateUsersSize > 10485760 || associateUsersSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        associateUsers_ = new ArrayList<VisitUser>(associateUsersSize);
        for (int i = 0; i < associateUsersSize; i++) {
            VisitUser item = new VisitUser();
            item.unpackData(packer);
            associateUsers_.add(item);
        }
        // Skips count minus 13 fields, for example twice for a count of 15, so the reader ends
        // after this struct's last field.
        for (int i = 13; i < count; i++) {
            packer.skipField();
        }
    }
}
