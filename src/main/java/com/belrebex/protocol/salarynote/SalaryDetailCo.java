/*
 * Serialises a pay slip of twelve fields in the packer's tagged format: a field-count byte of 12,
 * then each field as a type tag and its value, with the nested MoneySet and MoneyCo lists packed
 * by their own packData and unpackData. size() sums the same bytes packData() emits so a caller
 * can allocate an exact buffer, and unpackData() reads the fields in the same fixed order,
 * checking each tag before its value. Adding or reordering a field means changing the count, the
 * size constant, the pack sequence and the unpack sequence together.
 */
package com.belrebex.protocol.salarynote;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * A pay slip with its totals, its line groups and its reminder.
 */
public class SalaryDetailCo implements Packable {

    protected String title_;
    protected String type_;
    protected String adminUid_;
    /**
     * The three timestamps are raw longs packed under tag 2 in create, start, end order;
     * unpackData() does not compare them with each other.
     */
    protected long createMs_;
    protected long startMs_;
    protected long endMs_;
    /**
     * total_ and real_ are kept as strings, so the packer carries whatever text the sender
     * formatted, with no numeric parsing.
     */
    protected String total_;
    protected String real_;
    /**
     * main_ nests MoneySet groups, each with its own MoneyCo list, while others_ holds MoneyCo
     * entries directly; either may be null before packing, and both are non-null after unpacking.
     */
    protected ArrayList<MoneySet> main_;
    protected ArrayList<MoneyCo> others_;
    protected String reminder_;
    /**
     * Packed last under tag 1, so it is the twelfth field that the count of 12 covers.
     */
    protected boolean ifHideReminder_;

    public String getTitle() {
        return title_;
    }

    public void setTitle(String v) {
        title_ = v;
    }

    public String getType() {
        return type_;
    }

    public void setType(String v) {
        type_ = v;
    }

    public String getAdminUid() {
        return adminUid_;
    }

    public void setAdminUid(String v) {
        adminUid_ = v;
    }

    public long getCreateMs() {
        return createMs_;
    }

    public void setCreateMs(long v) {
        createMs_ = v;
    }

    public long getStartMs() {
        return startMs_;
    }

    public void setStartMs(long v) {
        startMs_ = v;
    }

    public long getEndMs() {
        return endMs_;
    }

    public void setEndMs(long v) {
        endMs_ = v;
    }

    public String getTotal() {
        return total_;
    }

    public void setTotal(String v) {
        total_ = v;
    }

    public String getReal() {
        return real_;
    }

    public void setReal(String v) {
        real_ = v;
    }

    public ArrayList<MoneySet> getMain() {
        return main_;
    }

    public void setMain(ArrayList<MoneySet> v) {
        main_ = v;
    }

    public ArrayList<MoneyCo> getOthers() {
        return others_;
    }

    public void setOthers(ArrayList<MoneyCo> v) {
        others_ = v;
    }

    public String getReminder() {
        return reminder_;
    }

    public void setReminder(String v) {
        reminder_ = v;
    }

    public boolean getIfHideReminder() {
        return ifHideReminder_;
    }

    public void setIfHideReminder(boolean v) {
        ifHideReminder_ = v;
    }

    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 13;
        size += MessagePacker.sizeOfString(title_);
        size += MessagePacker.sizeOfString(type_);
        size += MessagePacker.sizeOfString(adminUid_);
        size += MessagePacker.sizeOfLong(createMs_);
        size += MessagePacker.sizeOfLong(startMs_);
        size += MessagePacker.sizeOfLong(endMs_);
        size += MessagePacker.sizeOfString(total_);
        size += MessagePacker.sizeOfString(real_);
        // The second tag byte written after the list tag, matching the 6 that packData() emits;
        // the list tag itself is already among the 13.
        size += 1; // element tag
        if (main_ == null) {
            // A null list costs one byte because packData() writes a lone 0 byte instead of an int
            // count and elements.
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(main_.size());
            for (int i = 0; i < main_.size(); i++) {
                size += main_.get(i).size();
            }
        }
        size += 1; // element tag
        if (others_ == null) {
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(others_.size());
            for (int i = 0; i < others_.size(); i++) {
                size += others_.get(i).size();
            }
        }
        size += MessagePacker.sizeOfString(reminder_);
        // The boolean value, counted as one byte; its tag is already among the 13.
        size += 1;
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // The field count; readers compare it with 12 and skip any fields past the twelfth.
        packer.putByte((byte) 12);
        packer.putByte((byte) 3);
        packer.putString(title_);
        packer.putByte((byte) 3);
        packer.putString(type_);
        packer.putByte((byte) 3);
        packer.putString(adminUid_);
        packer.putByte((byte) 2);
        packer.putLong(createMs_);
        packer.putByte((byte) 2);
        packer.putLong(startMs_);
        packer.putByte((byte) 2);
        packer.putLong(endMs_);
        packer.putByte((byte) 3);
        packer.putString(total_);
        packer.putByte((byte) 3);
        packer.putString(real_);
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        // A null list is written as a lone 0 byte, where a non-null list writes an int count
        // followed by each element's own packed bytes.
        if (main_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(main_.size());
            for (int i = 0; i < main_.size(); i++) {
                main_.get(i).packData(packer);
            }
        }
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (others_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(others_.size());
            for (int i = 0; i < others_.size(); i++) {
                others_.get(i).packData(packer);
            }
        }
        packer.putByte((byte) 3);
        packer.putString(reminder_);
        packer.putByte((byte) 1);
        packer.putBoolean(ifHideReminder_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // Example: a count of 11 throws PACK_LENGTH_ERROR at once, while a count of 14 reads all
        // twelve fields and the closing loop then skips two.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 12) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Each tag is checked before its value is read; a mismatch throws PACK_TYPEMATCH_ERROR,
        // and fields read before it stay overwritten on this object.
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        title_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        type_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        adminUid_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        createMs_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        startMs_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        endMs_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        total_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        real_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int mainSize = packer.getInt();
        // Counts outside 0 to 10485760 are rejected before the ArrayList is allocated, so a
        // corrupt count cannot request a huge initial capacity.
        if (mainSize > 10485760 || mainSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        main_ = new ArrayList<MoneySet>(mainSize);
        for (int i = 0; i < mainSize; i++) {
            MoneySet item = new MoneySet();
            // Each nested MoneySet consumes its own field count and skips its own extra fields, so
            // the packer sits at the next element when it returns.
            item.unpackData(packer);
            main_.add(item);
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int othersSize = packer.getInt();
        if (othersSize > 10485760 || othersSize < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        others_ = new ArrayList<MoneyCo>(othersSize);
        for (int i = 0; i < othersSize; i++) {
            MoneyCo item = new MoneyCo();
            item.unpackData(packer);
            others_.add(item);
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        reminder_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        ifHideReminder_ = packer.getBoolean();
        // Starts at 12 because the twelve known fields have been consumed; skipField() moves past
        // each extra field the sender appended.
        for (int i = 12; i < count; i++) {
            packer.skipField();
        }
    }
}
