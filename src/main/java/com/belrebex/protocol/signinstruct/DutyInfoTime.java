/*
 * Packs a duty's name info together with its list of time sections as a two-field record. size
 * adds the tag bytes, the nested object's size, the list encoding and the record-count byte,
 * matching exactly what packData writes. unpackData reads the same two fields back in order,
 * checks their tags and skips any extra fields.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class DutyInfoTime implements Packable
{
    protected DutyNameInfo dutyInfo_ ;
    protected ArrayList<TimeSection> timeList_;

    /**
     * dutyInfo_ starts non-null because size and packData call into it without checking for null.
     */
    public DutyInfoTime () {
        this.dutyInfo_ = new DutyNameInfo();
    }

    /**
     * Names the two fields in the order they are packed and unpacked.
     */
    public static ArrayList<String> names()
    {
        ArrayList<String> __fields = new ArrayList<String>(2);
        __fields.add("dutyInfo");
        __fields.add("timeList");
        return __fields;
    }

    /**
     * dutyInfo的getter方法
     *
     * @return 返回值类型:DutyNameInfo
     **/
    public DutyNameInfo getDutyInfo()
    {
        return this.dutyInfo_;
    }

    /**
     * dutyInfo的setter方法
     *
     * @param dutyInfo_=dutyInfo 要设置的值
     **/
    public void setDutyInfo( DutyNameInfo dutyInfo)
    {
        this.dutyInfo_ = dutyInfo;
    }

    /**
     * timeList的getter方法
     *
     * @return 返回值类型:ArrayList<TimeSection>
     **/
    public ArrayList<TimeSection> getTimeList()
    {
        return this.timeList_;
    }

    /**
     * timeList的setter方法
     *
     * @param timeList_=timeList 要设置的值
     **/
    public void setTimeList( ArrayList<TimeSection> timeList)
    {
        this.timeList_ = timeList;
    }

    /**
     * The first 1 is dutyInfo_'s tag and the final 1 is the record-count byte. The list costs 2
     * for its tag pair, plus either 1 for a null list's zero byte or the count and each element's
     * size.
     */
    @Override
    public int size()
    {
        int  __totalSize = 0;
        __totalSize += 1;
        __totalSize += dutyInfo_.size();
        __totalSize += 2;
        if (timeList_ == null) {
            __totalSize += 1;
        } else {
            __totalSize += MessagePacker.intSize(timeList_.size());
            for (int i=0; i<timeList_.size(); ++i) {
                __totalSize += timeList_.get(i).size();
            }
        }
        return (__totalSize + 1);
    }

    @Override
    public void packData(MessagePacker packer)
    {
        // Record count 2, then tag 6 before the nested object's own packed record.
        packer.putByte((byte)2);
        packer.putByte((byte)6);
        dutyInfo_.packData(packer);
        packer.putByte((byte)4);
        packer.putByte((byte)6); 
        if(timeList_ == null) {
            packer.putByte((byte)0);
        } else {
            packer.putInt(timeList_.size());
            for (int i=0; i<timeList_.size(); ++i) {
                timeList_.get(i).packData(packer);
            }
        }
    }

    @Override
    public void unpackData(MessagePacker unpacker) throws PackException
    {
        // get record size
        byte recordSize = unpacker.getByte();
        if (recordSize < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // record 0: dutyInfo
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)6 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // A setter may have stored null, so a new DutyNameInfo is made before decoding into it;
        // otherwise the existing instance is overwritten in place.
        if (dutyInfo_ == null) {
            dutyInfo_ = new DutyNameInfo();
        }
        dutyInfo_.unpackData(unpacker);
        // record 1: timeList
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)4 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int listLen1 = unpacker.getInt();
        if (listLen1 > 10485760 || listLen1 < 0 ) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // As with the other lists, a zero count allocates nothing and leaves timeList_ as it was.
        if (listLen1 > 0 ) {
            timeList_ = new ArrayList< TimeSection >(listLen1);
        }
        for (int i0=0; i0<listLen1; ++i0) {
            TimeSection objectItem0 = new TimeSection();
            objectItem0.unpackData(unpacker);
            timeList_.add(objectItem0);
        }

        // Extra fields after the two known ones are skipped, so the unpacker ends at this record's
        // end.
        for (int i = 2; i < recordSize; ++i) {
            unpacker.skipField();
        }
    }
}
