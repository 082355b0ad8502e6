/*
 * Serializes one day's sign-in data, four lists of nested records and a working-time string, to
 * and from the packer's tagged binary format. size predicts the exact byte count that packData
 * will emit, so the two must change together. unpackData reads the same fields back in the same
 * order and checks each field's tag before its value. Each list is written as a tag pair, then
 * either a single zero byte for null or an int count followed by each element's own packed record.
 * Getters and setters hand out and replace the five fields by reference.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class DaySignIn implements Packable
{
    protected ArrayList<OutSignIn> outSignInList_;
    protected ArrayList<DutyTimeFrame> dutyTimes_;
    protected ArrayList<ApproveData> approveList_;
    protected ArrayList<SortedSignRecord> sortedSignList_;
    protected String dayWorkingTime_;

    public DaySignIn () {
    }

    /**
     * Lists the field names in the order packData writes them and unpackData reads them, so a new
     * field has to be added here at the same position.
     */
    public static ArrayList<String> names()
    {
        ArrayList<String> __fields = new ArrayList<String>(5);
        __fields.add("outSignInList");
        __fields.add("dutyTimes");
        __fields.add("approveList");
        __fields.add("sortedSignList");
        __fields.add("dayWorkingTime");
        return __fields;
    }

    /**
     * outSignInList的getter方法
     *
     * @return 返回值类型:ArrayList<OutSignIn>
     **/
    public ArrayList<OutSignIn> getOutSignInList()
    {
        return this.outSignInList_;
    }

    /**
     * outSignInList的setter方法
     *
     * @param outSignInList_=outSignInList 要设置的值
     **/
    public void setOutSignInList( ArrayList<OutSignIn> outSignInList)
    {
        // The caller's list is kept as it is, not copied, so later edits to it change what size
        // and packData see.
        this.outSignInList_ = outSignInList;
    }

    /**
     * dutyTimes的getter方法
     *
     * @return 返回值类型:ArrayList<DutyTimeFrame>
     **/
    public ArrayList<DutyTimeFrame> getDutyTimes()
    {
        return this.dutyTimes_;
    }

    /**
     * dutyTimes的setter方法
     *
     * @param dutyTimes_=dutyTimes 要设置的值
     **/
    public void setDutyTimes( ArrayList<DutyTimeFrame> dutyTimes)
    {
        this.dutyTimes_ = dutyTimes;
    }

    /**
     * approveList的getter方法
     *
     * @return 返回值类型:ArrayList<ApproveData>
     **/
    public ArrayList<ApproveData> getApproveList()
    {
        return this.approveList_;
    }

    /**
     * approveList的setter方法
     *
     * @param approveList_=approveList 要设置的值
     **/
    public void setApproveList( ArrayList<ApproveData> approveList)
    {
        this.approveList_ = approveList;
    }

    /**
     * sortedSignList的getter方法
     *
     * @return 返回值类型:ArrayList<SortedSignRecord>
     **/
    public ArrayList<SortedSignRecord> getSortedSignList()
    {
        return this.sortedSignList_;
    }

    /**
     * sortedSignList的setter方法
     *
     * @param sortedSignList_=sortedSignList 要设置的值
     **/
    public void setSortedSignList( ArrayList<SortedSignRecord> sortedSignList)
    {
        this.sortedSignList_ = sortedSignList;
    }

    /**
     * dayWorkingTime的getter方法
     *
     * @return 返回值类型:String
     **/
    public String getDayWorkingTime()
    {
        return this.dayWorkingTime_;
    }

    /**
     * dayWorkingTime的setter方法
     *
     * @param dayWorkingTime_=dayWorkingTime 要设置的值
     **/
    public void setDayWorkingTime( String dayWorkingTime)
    {
        this.dayWorkingTime_ = dayWorkingTime;
    }

    /**
     * Must agree byte for byte with packData. Each list costs 2 for its tag pair, plus either 1
     * for the zero byte of a null list or the encoded count and every element's size. The closing
     * 2 covers the record-count byte and the string's tag. For example, with all four lists null
     * the total is 4×(2+1) + stringSize(dayWorkingTime_) + 2.
     */
    @Override
    public int size()
    {
        int  __totalSize = 0;
        __totalSize += 2;
        if (outSignInList_ == null) {
            __totalSize += 1;
        } else {
            __totalSize += MessagePacker.intSize(outSignInList_.size());
            for (int i=0; i<outSignInList_.size(); ++i) {
                __totalSize += outSignInList_.get(i).size();
            }
        }
        __totalSize += 2;
        if (dutyTimes_ == null) {
            __totalSize += 1;
        } else {
            __totalSize += MessagePacker.intSize(dutyTimes_.size());
            for (int i=0; i<dutyTimes_.size(); ++i) {
                __totalSize += dutyTimes_.get(i).size();
            }
        }
        __totalSize += 2;
        if (approveList_ == null) {
            __totalSize += 1;
        } else {
            __totalSize += MessagePacker.intSize(approveList_.size());
            for (int i=0; i<approveList_.size(); ++i) {
                __totalSize += approveList_.get(i).size();
            }
        }
        __totalSize += 2;
        if (sortedSignList_ == null) {
            __totalSize += 1;
        } else {
            __totalSize += MessagePacker.intSize(sortedSignList_.size());
            for (int i=0; i<sortedSignList_.size(); ++i) {
                __totalSize += sortedSignList_.get(i).size();
            }
        }
        return (__totalSize + MessagePacker.stringSize(dayWorkingTime_) + 2);
    }

    @Override
    public void packData(MessagePacker packer)
    {
        // The record count comes first, so a reader knows how many fields follow and can skip any
        // it does not handle.
        packer.putByte((byte)5);

        // The 4, 6 tag pair heads each of the four lists and is counted as 2 bytes in size.
        packer.putByte((byte)4);
        packer.putByte((byte)6); 
        // A null list is written as one zero byte in the place where a count would go.
        if(outSignInList_ == null) {
            packer.putByte((byte)0);
        } else {
            packer.putInt(outSignInList_.size());
            for (int i=0; i<outSignInList_.size(); ++i) {
                outSignInList_.get(i).packData(packer);
            }
        }

        packer.putByte((byte)4);
        packer.putByte((byte)6); 
        if(dutyTimes_ == null) {
            packer.putByte((byte)0);
        } else {
            packer.putInt(dutyTimes_.size());
            for (int i=0; i<dutyTimes_.size(); ++i) {
                dutyTimes_.get(i).packData(packer);
            }
        }

        packer.putByte((byte)4);
        packer.putByte((byte)6); 
        if(approveList_ == null) {
            packer.putByte((byte)0);
        } else {
            packer.putInt(approveList_.size());
            for (int i=0; i<approveList_.size(); ++i) {
                approveList_.get(i).packData(packer);
            }
        }

        packer.putByte((byte)4);
        packer.putByte((byte)6); 
        if(sortedSignList_ == null) {
            packer.putByte((byte)0);
        } else {
            packer.putInt(sortedSignList_.size());
            for (int i=0; i<sortedSignList_.size(); ++i) {
                sortedSignList_.get(i).packData(packer);
            }
        }

        // The time string closes the record under tag 3, the tag unpackData expects for this
        // string field.
        packer.putByte((byte)3);
        packer.putString(dayWorkingTime_);
    }

    /**
     * Reads fields in write order and rejects a record that declares fewer than five fields or a
     * field whose tag differs from the expected one. Fields past the fifth are skipped, so longer
     * records still decode.
     */
    @Override
    public void unpackData(MessagePacker unpacker) throws PackException
    {
        // get record size
        byte recordSize = unpacker.getByte();
        if (recordSize < 5) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // record 0: outSignInList
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)4 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // The count must lie in 0..10485760; anything else is rejected before an ArrayList of that
        // capacity is allocated.
        int listLen0 = unpacker.getInt();
        if (listLen0 > 10485760 || listLen0 < 0 ) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A list is created only for a positive count, so a zero count leaves the field as it was,
        // which is null on a fresh instance. A positive count replaces any list already held.
        if (listLen0 > 0 ) {
            outSignInList_ = new ArrayList< OutSignIn >(listLen0);
        }
        // Each element decodes itself from the same unpacker and consumes its whole record before
        // the next one starts.
        for (int i0=0; i0<listLen0; ++i0) {
            OutSignIn objectItem0 = new OutSignIn();
            objectItem0.unpackData(unpacker);
            outSignInList_.add(objectItem0);
        }
        // record 1: dutyTimes
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)4 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // The same count bounds and allocation rule as the first list apply here; a zero count
        // leaves dutyTimes_ untouched.
        int listLen1 = unpacker.getInt();
        if (listLen1 > 10485760 || listLen1 < 0 ) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (listLen1 > 0 ) {
            dutyTimes_ = new ArrayList< DutyTimeFrame >(listLen1);
        }
        for (int i0=0; i0<listLen1; ++i0) {
            DutyTimeFrame objectItem0 = new DutyTimeFrame();
            objectItem0.unpackData(unpacker);
            dutyTimes_.add(objectItem0);
        }
        // record 2: approveList
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)4 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int listLen2 = unpacker.getInt();
        if (listLen2 > 10485760 || listLen2 < 0 ) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (listLen2 > 0 ) {
            approveList_ = new ArrayList< ApproveData >(listLen2);
        }
        for (int i0=0; i0<listLen2; ++i0) {
            ApproveData objectItem0 = new ApproveData();
            objectItem0.unpackData(unpacker);
            approveList_.add(objectItem0);
        }
        // record 3: sortedSignList
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)4 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int listLen3 = unpacker.getInt();
        if (listLen3 > 10485760 || listLen3 < 0 ) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (listLen3 > 0 ) {
            sortedSignList_ = new ArrayList< SortedSignRecord >(listLen3);
        }
        for (int i0=0; i0<listLen3; ++i0) {
            SortedSignRecord objectItem0 = new SortedSignRecord();
            objectItem0.unpackData(unpacker);
            sortedSignList_.add(objectItem0);
        }
        // record 4: dayWorkingTime
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)3 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.dayWorkingTime_ = unpacker.getString();

        // Fields beyond the five known ones are skipped one by one, leaving the unpacker
        // positioned just after this record.
        for (int i = 5; i < recordSize; ++i) {
            unpacker.skipField();
        }
    }
}
