/*
 * Holds the details of a person in an apply or recommend request: five strings and a department
 * id. It packs them as a field-count byte (6) followed by six tagged fields in fixed order. size()
 * gives the exact packed length so an outer packer can allocate its buffer first. unpackData reads
 * the same order back, checking each tag and skipping any extra fields.
 */
package com.belrebex.protocol.orgadminapplycenter;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * Who applies to administer an organisation or head a department.
 */
public class OAApplyUserInfo implements Packable {

    protected String name_;
    protected String mobile_;
    protected String job_;
    protected String desc_;
    /**
     * The only non-string field; it is written after tag 2 and read with getLong.
     */
    protected long deptId_;
    protected String deptName_;

    public String getName() {
        return name_;
    }

    public void setName(String v) {
        name_ = v;
    }

    public String getMobile() {
        return mobile_;
    }

    public void setMobile(String v) {
        mobile_ = v;
    }

    public String getJob() {
        return job_;
    }

    public void setJob(String v) {
        job_ = v;
    }

    public String getDesc() {
        return desc_;
    }

    public void setDesc(String v) {
        desc_ = v;
    }

    public long getDeptId() {
        return deptId_;
    }

    public void setDeptId(long v) {
        deptId_ = v;
    }

    public String getDeptName() {
        return deptName_;
    }

    public void setDeptName(String v) {
        deptName_ = v;
    }

    /**
     * Must match packData exactly, because request packers add this value to their buffer size.
     */
    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 7;
        size += MessagePacker.sizeOfString(name_);
        size += MessagePacker.sizeOfString(mobile_);
        size += MessagePacker.sizeOfString(job_);
        size += MessagePacker.sizeOfString(desc_);
        // Sized from the value, so the byte count can change with the magnitude of deptId_.
        size += MessagePacker.sizeOfLong(deptId_);
        size += MessagePacker.sizeOfString(deptName_);
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        // Field count of 6, checked by unpackData.
        packer.putByte((byte) 6);
        packer.putByte((byte) 3);
        packer.putString(name_);
        packer.putByte((byte) 3);
        packer.putString(mobile_);
        packer.putByte((byte) 3);
        packer.putString(job_);
        packer.putByte((byte) 3);
        packer.putString(desc_);
        // Tag 2 precedes the long, and the reader checks that same tag before getLong.
        packer.putByte((byte) 2);
        packer.putLong(deptId_);
        packer.putByte((byte) 3);
        packer.putString(deptName_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        // The declared field count; anything beyond six is skipped at the end.
        byte count = packer.getByte();
        // Every field is required; fields that a newer sender appends are skipped.
        if (count < 6) {
            // Fewer than six fields is rejected before any field is changed.
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // From here each field is overwritten as soon as it is read, so a later failure leaves
        // earlier fields replaced.
        name_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        mobile_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        job_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        desc_ = packer.getString();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        deptId_ = packer.getLong();
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        deptName_ = packer.getString();
        // Extra fields are skipped in order, so the packer ends positioned just past this record.
        for (int i = 6; i < count; i++) {
            packer.skipField();
        }
    }
}
