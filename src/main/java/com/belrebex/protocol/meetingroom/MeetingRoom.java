/*
 * Holds one meeting room and converts it to and from the packer's field format as six fields: two
 * longs, a string, a number, a list of strings and a nested DisableInfo struct. Each field sits
 * behind a type byte, and unpackData reads them back in the order packData writes them, with
 * size() counting the same bytes. The static expect and number helpers check a field's type before
 * its value is read, and BookingInfo and BookingParam in this package use them too.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * A meeting room as the meetingroom service sends it: its id, organization, name, how many it
 * seats, its devices, and who disabled it (an empty uid while it is in use).
 */
public class MeetingRoom implements Packable {

    protected long roomId_;
    protected long orgId_;
    protected String name_ = "";
    protected int capacity_;
    protected ArrayList<String> devices_ = new ArrayList<>();
    protected DisableInfo disableInfo_ = new DisableInfo();

    /**
     * Gives the nested struct's uid, name and reason empty strings before any setter runs.
     */
    public MeetingRoom() {
        disableInfo_.setUid("");
        disableInfo_.setName("");
        disableInfo_.setReason("");
    }

    public long getRoomId() {
        return roomId_;
    }

    public void setRoomId(long v) {
        roomId_ = v;
    }

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long v) {
        orgId_ = v;
    }

    public String getName() {
        return name_;
    }

    public void setName(String v) {
        name_ = v;
    }

    public int getCapacity() {
        return capacity_;
    }

    public void setCapacity(int v) {
        capacity_ = v;
    }

    /**
     * Returns the live list, so changing it changes what size() and packData produce.
     */
    public ArrayList<String> getDevices() {
        return devices_;
    }

    public void setDevices(ArrayList<String> v) {
        devices_ = v;
    }

    public DisableInfo getDisableInfo() {
        return disableInfo_;
    }

    public void setDisableInfo(DisableInfo v) {
        disableInfo_ = v;
    }

    @Override
    public int size() {
        // 7 is the count byte and the six type bytes; the extra 1 is the element-type byte after
        // the list tag, and sizeOfInt covers the element count. For devices ["A","B"] the loop
        // adds sizeOfString for each of the two names.
        int size = 7 + MessagePacker.sizeOfLong(roomId_) + MessagePacker.sizeOfLong(orgId_) + MessagePacker.sizeOfString(name_)
                + MessagePacker.sizeOfInt(capacity_) + 1 + MessagePacker.sizeOfInt(devices_.size()) + disableInfo_.size();
        for (String device : devices_) {
            size += MessagePacker.sizeOfString(device);
        }
        return size;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 6);
        packer.putByte((byte) 2);
        packer.putLong(roomId_);
        packer.putByte((byte) 2);
        packer.putLong(orgId_);
        packer.putByte((byte) 3);
        packer.putString(name_);
        packer.putByte((byte) 2);
        packer.putInt(capacity_);
        // The list goes out as tag 4, element type 3, the element count, then the strings with no
        // type byte each.
        packer.putByte((byte) 4);
        packer.putByte((byte) 3);
        packer.putInt(devices_.size());
        for (String device : devices_) {
            packer.putString(device);
        }
        packer.putByte((byte) 6);
        disableInfo_.packData(packer);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        if (count < 6) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        roomId_ = number(packer);
        orgId_ = number(packer);
        expect(packer, 3);
        name_ = packer.getString();
        // capacity travels behind type 2 like the longs and is narrowed back to int.
        capacity_ = (int) number(packer);
        expect(packer, 4);
        int devices = packer.getInt();
        // The count must be 0 to 1048576; anything else, such as a negative value from bad data,
        // throws before an ArrayList is sized from it.
        if (devices > 1024 * 1024 || devices < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A new list replaces the old one, so a list taken earlier from getDevices keeps its old
        // contents; disableInfo_ is replaced the same way below.
        devices_ = new ArrayList<>(devices);
        for (int i = 0; i < devices; i++) {
            devices_.add(packer.getString());
        }
        expect(packer, 6);
        disableInfo_ = new DisableInfo();
        disableInfo_.unpackData(packer);
        for (int i = 6; i < count; i++) {
            packer.skipField();
        }
    }

    /**
     * Reads the next field's type and throws PackException code 5 when matchType rejects it; the
     * value is left for the caller to read.
     */
    static void expect(MessagePacker packer, int type) throws PackException {
        if (!MessagePacker.matchType(packer.readFieldType().type, (byte) type)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
    }

    static long number(MessagePacker packer) throws PackException {
        expect(packer, 2);
        return packer.getLong();
    }
}
