/*
 * Serializes a duty record (a list of TimeFrame entries, a name, an integer id and an optional
 * list of SignTimeLimit entries) through MessagePacker. packData writes a field count, then each
 * field in a fixed order, each preceded by type bytes. size() must report the number of bytes
 * packData writes, so the two methods have to change together. unpackData reads the fields back in
 * the same order and checks each type with matchType. It stops after the third field when the
 * sender wrote only three, and skips any trailing fields beyond the four it knows.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class DutyTime implements Packable {
    protected ArrayList<TimeFrame> timeList_; // 班次时间表
    protected String dutyName_;               // 班次名称
    protected int dutyId_;                    // 班次ID
    protected ArrayList<SignTimeLimit> limitTimeList_; // 限制的签到时间表

    /**
     * Returns the field names in the same order packData writes the fields.
     */
    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(4);
        names.add("timeList");
        names.add("dutyName");
        names.add("dutyId");
        names.add("limitTimeList");
        return names;
    }

    public ArrayList<TimeFrame> getTimeList() {
        return timeList_;
    }

    public void setTimeList(ArrayList<TimeFrame> timeList) {
        this.timeList_ = timeList;
    }

    public String getDutyName() {
        return dutyName_;
    }

    public void setDutyName(String dutyName) {
        this.dutyName_ = dutyName;
    }

    public int getDutyId() {
        return dutyId_;
    }

    public void setDutyId(int dutyId) {
        this.dutyId_ = dutyId;
    }

    public ArrayList<SignTimeLimit> getLimitTimeList() {
        return limitTimeList_;
    }

    public void setLimitTimeList(ArrayList<SignTimeLimit> limitTimeList) {
        this.limitTimeList_ = limitTimeList;
    }

    @Override
    public int size() {
        // The field count is 3, or 4 when limitTimeList_ is non-null; packData applies the same
        // rule, so both methods take the same branches.
        byte count = 3;
        if (limitTimeList_ != null) {
            count++;
        }
        int totalSize = 0;
        int mapSize = 0;
        // field count byte plus the list's type bytes
        mapSize += 3;
        // A null list costs one zero byte; otherwise the length prefix plus each element's own
        // size() is counted, e.g. two elements of 9 bytes each add sizeOfInt(2) + 18.
        if (timeList_ == null) {
            mapSize++;
        } else {
            mapSize += MessagePacker.sizeOfInt(timeList_.size());
            for (int i = 0; i < timeList_.size(); i++) {
                mapSize += timeList_.get(i).size();
            }
        }

        // One type byte precedes the name and one precedes the id.
        mapSize += 1;
        mapSize += MessagePacker.sizeOfString(dutyName_);

        mapSize += 1;
        mapSize += MessagePacker.sizeOfInt(dutyId_);

        // With only three fields the optional list adds nothing to the size.
        if (count == 3) {
            totalSize += mapSize;
            return totalSize;
        }
        // Two type bytes precede the optional list, the same pair that precedes timeList_.
        mapSize += 2;
        if (limitTimeList_ == null) {
            mapSize++;
        } else {
            mapSize += MessagePacker.sizeOfInt(limitTimeList_.size());
            for (int i = 0; i < limitTimeList_.size(); i++) {
                mapSize += limitTimeList_.get(i).size();
            }
        }

        totalSize += mapSize;
        return totalSize;
    }

    @Override
    public void packData(MessagePacker packer) {
        byte count = 3;
        if (limitTimeList_ != null) {
            count++;
        }

        packer.putByte(count);
        // These type bytes are what unpackData checks with matchType, and size() counts each of
        // them; changing one means changing the other two places as well.
        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (timeList_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(timeList_.size());
            for (int i = 0; i < timeList_.size(); i++) {
                timeList_.get(i).packData(packer);
            }
        }

        packer.putByte((byte) 3);
        packer.putString(dutyName_);

        packer.putByte((byte) 2);
        packer.putInt(dutyId_);

        // A count of 3 tells the reader to stop after dutyId, so nothing more is written.
        if (count == 3) {
            return;
        }

        packer.putByte((byte) 4);
        packer.putByte((byte) 6);
        if (limitTimeList_ == null) {
            packer.putByte((byte) 0);
        } else {
            packer.putInt(limitTimeList_.size());
            for (int i = 0; i < limitTimeList_.size(); i++) {
                limitTimeList_.get(i).packData(packer);
            }
        }
    }

    @Override
    public void unpackData(MessagePacker unpacker) throws PackException {
        // count is the number of fields the sender wrote; fewer than the three required ones is
        // rejected.
        byte count = unpacker.getByte();
        if (count < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // key tracks how many fields have been consumed and is compared with count to decide
        // whether the optional list follows and how many unknown fields remain.
        short key = 1;
        {
            byte realType = unpacker.readField().type;
            if (!MessagePacker.matchType(realType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
        }

        {
            int mapSize = unpacker.getInt();
            // Element counts outside 0..10485760 are rejected before the list is allocated, so a
            // corrupt length does not drive an oversized allocation.
            if (mapSize > 10485760 || mapSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // The list is allocated only for a positive count; with zero the loop body never runs
            // and timeList_ keeps its previous value.
            if (mapSize > 0) {
                timeList_ = new ArrayList<TimeFrame>(mapSize);
            }
            for (int i = 0; i < mapSize; i++) {
                TimeFrame value = new TimeFrame();
                value.unpackData(unpacker);
                timeList_.add(value);
            }
        }

        key++;

        {
            byte realType = unpacker.readField().type;
            if (!MessagePacker.matchType(realType, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
        }

        dutyName_ = unpacker.getString();

        key++;

        {
            byte realType = unpacker.readField().type;
            if (!MessagePacker.matchType(realType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
        }

        dutyId_ = unpacker.getInt();

        // After the three required fields key is 3, so a count of 3 ends here and limitTimeList_
        // keeps whatever it held.
        if (count <= key) {
            return;
        }

        key++;

        {
            byte realType = unpacker.readField().type;
            if (!MessagePacker.matchType(realType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
        }

        {
            int mapSize = unpacker.getInt();
            if (mapSize > 10485760 || mapSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            if (mapSize > 0) {
                limitTimeList_ = new ArrayList<SignTimeLimit>(mapSize);
            }
            for (int i = 0; i < mapSize; i++) {
                SignTimeLimit value = new SignTimeLimit();
                value.unpackData(unpacker);
                limitTimeList_.add(value);
            }
        }

        // skip others
        while (key < count) {
            // With count 6, key is 4 after the optional list, so two unknown fields are skipped
            // and the reader stays aligned with longer records.
            unpacker.skipField();
            key++;
        }
    }
}
