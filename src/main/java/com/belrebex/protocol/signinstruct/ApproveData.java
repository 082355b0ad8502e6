/*
 * Carries an int, two strings and a list of TimeSection, and packs them field by field. The list
 * is written as a vector: header byte 4, element-type byte 6, then a count, with each TimeSection
 * packing itself in turn. For that reason size() adds up the nested sizes. unpackData reads the
 * four fields in order, builds each TimeSection from the same packer and skips extra trailing
 * fields.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ApproveData implements Packable {

    /**
     * Field names in the order packData writes them.
     */
    public static ArrayList<String> names() {
        ArrayList<String> ret = new ArrayList<String>(4);
        ret.add("approveType");
        ret.add("reason");
        ret.add("leaveType");
        ret.add("timeSections");
        return ret;
    }

    /**
     * 审批类型
     */
    protected int approveType_;

    /**
     * 原因
     */
    protected String reason_;

    /**
     * 请假类型
     */
    protected String leaveType_;

    /**
     * 时间段
     */
    protected ArrayList<TimeSection> timeSections_;

    public int getApproveType() {
        return approveType_;
    }

    public void setApproveType(int v_) {
        this.approveType_ = v_;
    }

    public String getReason() {
        return reason_;
    }

    public void setReason(String v_) {
        this.reason_ = v_;
    }

    public String getLeaveType() {
        return leaveType_;
    }

    public void setLeaveType(String v_) {
        this.leaveType_ = v_;
    }

    public ArrayList<TimeSection> getTimeSections() {
        return timeSections_;
    }

    public void setTimeSections(ArrayList<TimeSection> v_) {
        this.timeSections_ = v_;
    }

    @Override
    public int size() {
        // Starts at 2: one byte for the field count and one for the vector's element-type byte
        // written in packData.
        int size_ = (byte) 2;// field count, vector element type
        size_ += 1;// fid, type
        size_ += MessagePacker.intSize(approveType_);
        size_ += 1;// fid, type
        size_ += MessagePacker.stringSize(reason_);
        size_ += 1;// fid, type
        size_ += MessagePacker.stringSize(leaveType_);
        // Header byte of the list field.
        size_ += 1;
        // A null list is packed as a single zero byte, so it costs exactly one byte here.
        if (timeSections_ == null) {
            size_ += 1;
        } else {
            size_ += MessagePacker.intSize(timeSections_.size());
            for (int i_ = 0; i_ < timeSections_.size(); i_++) {
                // Each element adds its own size(), which must match what its packData writes.
                size_ += timeSections_.get(i_).size();
            }
        }
        return size_;
    }

    @Override
    public void packData(MessagePacker minaPacker) {
        // Four fields. Header 2 comes before the int, 3 before each string, and 4 then 6 before
        // the vector of structs.
        minaPacker.putByte((byte) 4);
        minaPacker.putByte((byte) 2);
        minaPacker.putInt(approveType_);
        minaPacker.putByte((byte) 3);
        minaPacker.putString(reason_);
        minaPacker.putByte((byte) 3);
        minaPacker.putString(leaveType_);
        minaPacker.putByte((byte) 4);
        minaPacker.putByte((byte) 6);
        // Null is written as a one-byte zero count; an empty list goes through putInt(0) instead.
        if (timeSections_ == null) {
            minaPacker.putByte((byte) 0);
        } else {
            minaPacker.putInt(timeSections_.size());
            for (int i_ = 0; i_ < timeSections_.size(); i_++) {
                TimeSection t_ = this.timeSections_.get(i_);
                t_.packData(minaPacker);
            }
        }
    }

    @Override
    public void unpackData(MessagePacker minaPacker) throws PackException {
        int structSize = minaPacker.getByte();
        if (structSize < 4)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        approveType_ = minaPacker.getInt();
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        reason_ = minaPacker.getString();
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        leaveType_ = minaPacker.getString();
        if (!MessagePacker.matchType(minaPacker.readFieldHeader().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int size = minaPacker.getInt();
        // Counts outside 0..10485760 are rejected before any allocation, so a corrupt count cannot
        // size a huge list.
        if (size > 10485760 || size < 0)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        // No list is created for a count of zero, so timeSections_ keeps its prior value, null on
        // a fresh object. An empty list therefore unpacks as null.
        if (size > 0)
            timeSections_ = new ArrayList<TimeSection>(size);
        for (int i_ = 0; i_ < size; i_++) {
            TimeSection t_ = new TimeSection();
            // Elements are read back to back in packing order. A failure in one aborts the unpack
            // and leaves timeSections_ holding the elements read so far.
            t_.unpackData(minaPacker);
            timeSections_.add(t_);
        }
        // Skips any fields after the fourth.
        for (int i_ = 4; i_ < structSize; i_++)
            minaPacker.skipField();
    }
}
