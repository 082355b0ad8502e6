/*
 * Converts a user's month data to and from MessagePacker form: a list of ints, a list of
 * DutyNameInfo, a map from int keys to ExtDutyDateTimes, a string and an int. packData writes a
 * field count of five and then each field behind its tag bytes, handing nested items to their own
 * packData. size() adds up exactly those bytes, so the two methods must change together.
 * unpackData reads the fields back in the same order, bounds each collection count, and lets
 * nested items read themselves.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class UserMonthInfo implements Packable {
    protected ArrayList<Integer> statusList_;
    protected ArrayList<DutyNameInfo> monthDutyList_;
    /**
     * Because this is a TreeMap, packData and size() walk the entries in ascending key order.
     */
    protected TreeMap<Integer, ExtDutyDateTimes> extDutyInfo_;
    protected String avarageWorkingTime_;
    protected int signinType_;

    /**
     * Returns the names of the five fields in the order they are packed.
     */
    public static ArrayList<String> names() {
        ArrayList<String> container = new ArrayList<String>(5);
        container.add("statusList");
        container.add("monthDutyList");
        container.add("extDutyInfo");
        container.add("avarageWorkingTime");
        container.add("signinType");
        return container;
    }

    public ArrayList<Integer> getStatusList() {
        return statusList_;
    }

    public void setStatusList(ArrayList<Integer> statusList) {
        statusList_ = statusList;
    }

    public ArrayList<DutyNameInfo> getMonthDutyList() {
        return monthDutyList_;
    }

    public void setMonthDutyList(ArrayList<DutyNameInfo> monthDutyList) {
        monthDutyList_ = monthDutyList;
    }

    public TreeMap<Integer, ExtDutyDateTimes> getExtDutyInfo() {
        return extDutyInfo_;
    }

    public void setExtDutyInfo(TreeMap<Integer, ExtDutyDateTimes> extDutyInfo) {
        extDutyInfo_ = extDutyInfo;
    }

    public String getAvarageWorkingTime() {
        return avarageWorkingTime_;
    }

    public void setAvarageWorkingTime(String avarageWorkingTime) {
        avarageWorkingTime_ = avarageWorkingTime;
    }

    public int getSigninType() {
        return signinType_;
    }

    public void setSigninType(int signinType) {
        signinType_ = signinType;
    }

    @Override
    public int size() {
        // The 5 here plus the 5 or 6 added in the statusList branch give ten header bytes: one
        // count byte, two tags for each list, three for the map, and one each for the string and
        // the int. The null branch's extra byte is the single 0 written instead of a count.
        int size = 5;
        if (statusList_ == null) {
            size += 6;
        } else {
            size += 5;
            size += MessagePacker.sizeOfInt(statusList_.size());
            for (int i = 0; i < statusList_.size(); i++) {
                size += MessagePacker.sizeOfInt(statusList_.get(i).intValue());
            }
        }
        if (monthDutyList_ == null) {
            // A null list or map costs one byte, matching the lone 0 byte packData writes for it.
            size += 1;
        } else {
            size += MessagePacker.sizeOfInt(monthDutyList_.size());
            for (int i = 0; i < monthDutyList_.size(); i++) {
                size += monthDutyList_.get(i).size();
            }
        }
        if (extDutyInfo_ == null) {
            size += 1;
        } else {
            // Each map entry is sized as its int key plus its value's own size().
            size += MessagePacker.sizeOfInt(extDutyInfo_.size());
            Set<Entry<Integer, ExtDutyDateTimes>> set = extDutyInfo_.entrySet();
            Iterator<Entry<Integer, ExtDutyDateTimes>> iterator = set.iterator();
            while (iterator.hasNext()) {
                Entry<Integer, ExtDutyDateTimes> entry = iterator.next();
                size += MessagePacker.sizeOfInt(entry.getKey().intValue());
                size += entry.getValue().size();
            }
        }
        size += MessagePacker.sizeOfString(avarageWorkingTime_);
        size += MessagePacker.sizeOfInt(signinType_);
        return size;
    }

    @Override
    public void packData(MessagePacker msgPacker) {
        msgPacker.putByte((byte) 5);
        // The list header is two tags, 4 for the list and 2 for its elements, followed by the
        // count and the items.
        msgPacker.putByte((byte) 4);
        msgPacker.putByte((byte) 2);
        if (statusList_ == null) {
            // A null list is written as a single 0 byte where the count would go.
            msgPacker.putByte((byte) 0);
        } else {
            msgPacker.putInt(statusList_.size());
            for (int i = 0; i < statusList_.size(); i++) {
                msgPacker.putInt(statusList_.get(i).intValue());
            }
        }
        msgPacker.putByte((byte) 4);
        msgPacker.putByte((byte) 6);
        if (monthDutyList_ == null) {
            msgPacker.putByte((byte) 0);
        } else {
            msgPacker.putInt(monthDutyList_.size());
            for (int i = 0; i < monthDutyList_.size(); i++) {
                monthDutyList_.get(i).packData(msgPacker);
            }
        }
        // The map header is three tags: 5 for the map, 2 for its keys and 6 for its values.
        msgPacker.putByte((byte) 5);
        msgPacker.putByte((byte) 2);
        msgPacker.putByte((byte) 6);
        if (extDutyInfo_ == null) {
            msgPacker.putByte((byte) 0);
        } else {
            msgPacker.putInt(extDutyInfo_.size());
            Set<Entry<Integer, ExtDutyDateTimes>> set = extDutyInfo_.entrySet();
            Iterator<Entry<Integer, ExtDutyDateTimes>> iterator = set.iterator();
            while (iterator.hasNext()) {
                Entry<Integer, ExtDutyDateTimes> entry = iterator.next();
                msgPacker.putInt(entry.getKey().intValue());
                entry.getValue().packData(msgPacker);
            }
        }
        msgPacker.putByte((byte) 3);
        msgPacker.putString(avarageWorkingTime_);
        msgPacker.putByte((byte) 2);
        msgPacker.putInt(signinType_);
    }

    @Override
    public void unpackData(MessagePacker msgPacker) throws PackException {
        int fields = 0;
        fields = msgPacker.readByte();
        if (fields < 5) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int statusCount = msgPacker.readInt();
        // Counts above 10485760 or below zero are rejected before any list is allocated.
        if (statusCount > 10485760 || statusCount < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // With zero items the field is not assigned, so on a new object it stays null instead of
        // becoming an empty list.
        if (statusCount > 0) {
            statusList_ = new ArrayList<Integer>(statusCount);
        }
        for (int i = 0; i < statusCount; i++) {
            Integer status = new Integer(msgPacker.readInt());
            statusList_.add(status);
        }
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int dutyCount = msgPacker.readInt();
        if (dutyCount > 10485760 || dutyCount < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (dutyCount > 0) {
            monthDutyList_ = new ArrayList<DutyNameInfo>(dutyCount);
        }
        for (int i = 0; i < dutyCount; i++) {
            DutyNameInfo dutyNameInfo = new DutyNameInfo();
            dutyNameInfo.unpackData(msgPacker);
            monthDutyList_.add(dutyNameInfo);
        }
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 5)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int extCount = msgPacker.readInt();
        if (extCount > 10485760 || extCount < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Unlike the two lists, the map is always replaced, so zero entries read back as an empty
        // map rather than null. A key that repeats keeps the value read last.
        extDutyInfo_ = new TreeMap<Integer, ExtDutyDateTimes>();
        for (int i = 0; i < extCount; i++) {
            Integer key = new Integer(msgPacker.readInt());
            ExtDutyDateTimes value = new ExtDutyDateTimes();
            value.unpackData(msgPacker);
            extDutyInfo_.put(key, value);
        }
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        avarageWorkingTime_ = msgPacker.readString();
        if (!MessagePacker.matchType(msgPacker.readFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        signinType_ = msgPacker.readInt();
        // Fields past the fifth are skipped, so the stream stays aligned for the next value.
        for (int i = 5; i < fields; i++) {
            msgPacker.skipField();
        }
    }
}
