/*
 * Packs and unpacks a pair of integer settings, overTime_ and canLateTime_, through MessagePacker.
 * packData writes a field count of 2 and each value behind a type byte, and size() returns the
 * number of bytes that produces. unpackData reads the values back in order, verifying each type
 * byte and skipping any extra fields a sender appended.
 */
package com.belrebex.protocol.signinsettingstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class FlexibleTime implements Packable {
    protected int overTime_;   // 超过最久去公司时间
    protected int canLateTime_; // 可迟到时间

    /**
     * Returns the field names in the order packData writes them.
     */
    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(2);
        names.add("overTime");
        names.add("canLateTime");
        return names;
    }

    public int getOverTime() {
        return overTime_;
    }

    public void setOverTime(int overTime) {
        this.overTime_ = overTime;
    }

    public int getCanLateTime() {
        return canLateTime_;
    }

    public void setCanLateTime(int canLateTime) {
        this.canLateTime_ = canLateTime;
    }

    @Override
    public int size() {
        int totalSize = 0;
        int mapSize = 0;
        // field count byte plus the first type byte
        mapSize += 2;
        mapSize += MessagePacker.sizeOfInt(overTime_);

        mapSize += 1;
        mapSize += MessagePacker.sizeOfInt(canLateTime_);

        // If sizeOfInt gives n and m bytes for the two values, the total is 3 + n + m: one count
        // byte and two type bytes.
        totalSize += mapSize;
        return totalSize;
    }

    @Override
    public void packData(MessagePacker packer) {
        byte count = 2;
        packer.putByte(count);
        // Each value is preceded by the type byte that unpackData checks with matchType.
        packer.putByte((byte) 2);
        packer.putInt(overTime_);

        packer.putByte((byte) 2);
        packer.putInt(canLateTime_);
    }

    @Override
    public void unpackData(MessagePacker unpacker) throws PackException {
        byte count = unpacker.getByte();
        // Both known fields must be present.
        if (count < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // key counts fields consumed; it is 2 after canLateTime_ is read.
        short key = 1;
        {
            byte realType = unpacker.readField().type;
            if (!MessagePacker.matchType(realType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
        }

        overTime_ = unpacker.getInt();

        key++;

        {
            byte realType = unpacker.readField().type;
            if (!MessagePacker.matchType(realType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
        }

        canLateTime_ = unpacker.getInt();

        // skip others
        while (key < count) {
            // Fields beyond the two known ones are skipped, e.g. a count of 4 skips two.
            unpacker.skipField();
            key++;
        }
    }
}
