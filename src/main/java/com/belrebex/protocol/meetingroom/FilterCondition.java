/*
 * Describes a meeting-room search filter and serializes it with MessagePacker: a field-count byte
 * of 5, two tagged longs for the time bounds, then three tagged containers, each written as an
 * element count followed by its elements. size() must match the bytes packData emits. unpackData
 * reads the same sequence, checks tags and counts, and skips any trailing fields. On a freshly
 * built object, a null container and an empty one both come back null, because the reader creates
 * a collection only for a positive count.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * 查询会议室的过滤条件
 */
public class FilterCondition implements Packable {
    /**
     * 开始的时间
     */
    protected long beginTime_;
    /**
     * 结束的时间
     */
    protected long endTime_;
    /**
     * 能容纳的人数范围
     */
    protected ArrayList<PersonRegion> personRegions_;
    /**
     * 设备的id
     */
    protected TreeSet<Integer> equipmentIds_;
    /**
     * A set of integers packed as the fifth field; as a TreeSet it drops duplicates and is written
     * in ascending order.
     */
    protected TreeSet<Integer> approvalRequirements_;


    public static ArrayList<String> names() {
        ArrayList<String> tmp = new ArrayList<String>(5);
        tmp.add("beginTime");
        tmp.add("endTime");
        tmp.add("personRegions");
        tmp.add("equipmentIds");
        tmp.add("approvalRequirements");
        return tmp;
    }

    /**
     * Both time bounds start at -1 rather than 0; the collections start null and are packed as
     * zero counts until they are set.
     */
    public FilterCondition() {
        this.beginTime_ = -1L;
        this.endTime_ = -1L;
    }


    public long getBeginTime() {
        return beginTime_;
    }


    public void setBeginTime(long beginTime_) {
        this.beginTime_ = beginTime_;
    }


    public long getEndTime() {
        return endTime_;
    }


    public void setEndTime(long endTime_) {
        this.endTime_ = endTime_;
    }


    public ArrayList<PersonRegion> getPersonRegions() {
        return personRegions_;
    }


    public void setPersonRegions(ArrayList<PersonRegion> personRegions_) {
        this.personRegions_ = personRegions_;
    }


    public TreeSet<Integer> getEquipmentIds() {
        return equipmentIds_;
    }


    public void setEquipmentIds(TreeSet<Integer> equipmentIds_) {
        this.equipmentIds_ = equipmentIds_;
    }


    public TreeSet<Integer> getApprovalRequirements() {
        return approvalRequirements_;
    }


    public void setApprovalRequirements(TreeSet<Integer> approvalRequirements_) {
        this.approvalRequirements_ = approvalRequirements_;
    }


    @Override
    public int size() {
        // The constant 5 plus the four single-byte increments below give 9 fixed bytes: the count
        // byte, one tag for each long and two tag bytes for each container (1 + 2 + 6).
        int __size = 5;
        __size += MessagePacker.longSize(beginTime_);
        __size++;
        __size += MessagePacker.longSize(endTime_);
        __size++;
        if (personRegions_ == null) {
            // Counts the single zero byte that packData writes for a null list in place of an
            // encoded size.
            __size++;
        } else {
            __size += MessagePacker.intSize(personRegions_.size());

            for (int i = 0; i < personRegions_.size(); i++) {
                // Each PersonRegion adds its own size(), which must agree with what its packData
                // writes in the loop below.
                __size += personRegions_.get(i).size();
            }

        }
        __size++;
        if (equipmentIds_ == null) {
            __size++;
        } else {
            // Example: equipmentIds_ = {3, 7} adds intSize(2) + intSize(3) + intSize(7), the same
            // values packData passes to putInt.
            __size += MessagePacker.intSize(equipmentIds_.size());
            java.util.Iterator iterator = equipmentIds_.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                Integer integer = (Integer) iterator.next();
                __size += MessagePacker.intSize(integer.intValue());
            } while (true);
        }
        __size++;
        if (approvalRequirements_ == null) {
            __size++;
        } else {
            __size += MessagePacker.intSize(approvalRequirements_.size());
            java.util.Iterator iterator1 = approvalRequirements_.iterator();
            do {
                if (!iterator1.hasNext()) {
                    break;
                }
                Integer integer1 = (Integer) iterator1.next();
                __size += MessagePacker.intSize(integer1.intValue());
            } while (true);
        }
        return __size;
    }


    @Override
    public void packData(MessagePacker messagepacker) {
        // The leading count and the field order must match unpackData, which reads by position and
        // skips only fields beyond the fifth.
        messagepacker.putByte((byte) 5);
        messagepacker.putByte((byte) 2);
        messagepacker.putLong(beginTime_);
        messagepacker.putByte((byte) 2);
        messagepacker.putLong(endTime_);
        // Each container gets two tag bytes: 4, then the element tag (6 for the PersonRegion list,
        // 2 for the integer sets); unpackData compares only the baseType from unpackFieldType
        // against 4.
        messagepacker.putByte((byte) 4);
        messagepacker.putByte((byte) 6);
        if (personRegions_ == null) {
            // A null list is written as one 0 byte in place of the count, matching the single byte
            // that size() reserves for it.
            messagepacker.putByte((byte) 0);
        } else {
            messagepacker.putInt(personRegions_.size());

            for (int i = 0; i < personRegions_.size(); i++) {
                personRegions_.get(i).packData(messagepacker);
            }

        }
        messagepacker.putByte((byte) 4);
        messagepacker.putByte((byte) 2);
        if (equipmentIds_ == null) {
            messagepacker.putByte((byte) 0);
        } else {
            messagepacker.putInt(equipmentIds_.size());
            java.util.Iterator iterator = equipmentIds_.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                Integer integer = (Integer) iterator.next();
                messagepacker.putInt(integer.intValue());
            } while (true);
        }
        messagepacker.putByte((byte) 4);
        messagepacker.putByte((byte) 2);
        if (approvalRequirements_ == null) {
            messagepacker.putByte((byte) 0);
        } else {
            messagepacker.putInt(approvalRequirements_.size());
            java.util.Iterator iterator1 = approvalRequirements_.iterator();
            do {
                if (!iterator1.hasNext()) {
                    break;
                }
                Integer integer1 = (Integer) iterator1.next();
                messagepacker.putInt(integer1.intValue());
            } while (true);
        }
    }


    @Override
    public void unpackData(MessagePacker messagepacker) throws PackException {
        // byte0 is the writer's field count; a count under 5 fails before any field is touched.
        byte byte0 = messagepacker.getByte();
        if (byte0 < 5) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(messagepacker.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Fields are assigned as they are read, so a later mismatch or bad count throws with the
        // earlier fields already overwritten.
        beginTime_ = messagepacker.getLong();
        if (!MessagePacker.matchType(messagepacker.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        endTime_ = messagepacker.getLong();
        if (!MessagePacker.matchType(messagepacker.unpackFieldType().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int i = messagepacker.getInt();
        // Counts are limited to 0..10485760 before any allocation, so a corrupt length cannot
        // request a huge ArrayList capacity.
        if (i > 10485760 || i < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A zero count leaves personRegions_ as it was: null on a fresh object, or its previous
        // list if the object is being reused.
        if (i > 0) {
            personRegions_ = new ArrayList<PersonRegion>(i);
        }
        for (int j = 0; j < i; j++) {
            PersonRegion personregion = new PersonRegion();
            // Each element reads its own bytes from the same packer, so the next read starts right
            // after it.
            personregion.unpackData(messagepacker);
            personRegions_.add(personregion);
        }
        if (!MessagePacker.matchType(messagepacker.unpackFieldType().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int k = messagepacker.getInt();
        if (k > 10485760 || k < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Received values go into a new TreeSet, so repeated ids collapse into one entry.
        if (k > 0) {
            equipmentIds_ = new TreeSet<Integer>();
        }
        for (int l = 0; l < k; l++) {
            Integer integer = new Integer(messagepacker.getInt());
            equipmentIds_.add(integer);
        }

        if (!MessagePacker.matchType(messagepacker.unpackFieldType().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int i1 = messagepacker.getInt();
        if (i1 > 10485760 || i1 < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (i1 > 0) {
            approvalRequirements_ = new TreeSet<Integer>();
        }
        for (int j1 = 0; j1 < i1; j1++) {
            Integer integer1 = new Integer(messagepacker.getInt());
            approvalRequirements_.add(integer1);
        }

        // skip fields added by newer protocol versions
        for (int k1 = 5; k1 < byte0; k1++) {
            // Skips byte0 minus 5 trailing fields; with byte0 = 7, two fields are skipped and the
            // packer ends after this filter.
            messagepacker.skipField();
        }

    }
}
