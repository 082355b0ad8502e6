/*
 * Encodes one duty time slot as a record of five required fields followed by up to seven optional
 * ones, and drops trailing optional fields that still hold their defaults. size and packData each
 * run the same trimming logic to pick a field count N; size then totals, and packData writes,
 * exactly the first N fields. unpackData reads the count, requires the first five fields, and
 * returns once the count is used up, so omitted fields keep the values the object already holds.
 * Any change to an optional field's initializer has to be matched in both trimming checks, since
 * they compare against those values.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class DutyTimeFrame implements Packable
{
    protected int dutyType_;
    protected int status_;
    protected int dutyIndex_;
    protected String dutyTime_;
    protected String address_;
    /**
     * mustSignReason_ through id_ are the optional fields; their initial values here are the
     * defaults that size and packData compare against when trimming.
     */
    protected String mustSignReason_ = "";
    protected ExceptionSignIn exSignIn_ ;
    protected int dutyTimes_ = 1;
    protected boolean needCover_ = false;
    protected String realDutyTime_ = "";
    protected boolean isUpdateSign_ = false;
    /**
     * With id at -1 the trailing fields may be trimmed; any other id forces all twelve fields out.
     */
    protected long id_ = -1L;

    /**
     * exSignIn_ starts non-null, so a fresh frame keeps it in the record. Packing trims only down
     * to seven fields: the five required ones plus mustSignReason and exSignIn.
     */
    public DutyTimeFrame () {
        this.exSignIn_ = new ExceptionSignIn();
    }

    /**
     * Twelve names in wire order; the last seven are the optional fields that can be trimmed from
     * the end.
     */
    public static ArrayList<String> names()
    {
        ArrayList<String> __fields = new ArrayList<String>(12);
        __fields.add("dutyType");
        __fields.add("status");
        __fields.add("dutyIndex");
        __fields.add("dutyTime");
        __fields.add("address");
        __fields.add("mustSignReason");
        __fields.add("exSignIn");
        __fields.add("dutyTimes");
        __fields.add("needCover");
        __fields.add("realDutyTime");
        __fields.add("isUpdateSign");
        __fields.add("id");
        return __fields;
    }

    /**
     * dutyType的getter方法
     *
     * @return 返回值类型:int
     **/
    public int getDutyType()
    {
        return this.dutyType_;
    }

    /**
     * dutyType的setter方法
     *
     * @param dutyType_=dutyType 要设置的值
     **/
    public void setDutyType( int dutyType)
    {
        this.dutyType_ = dutyType;
    }

    /**
     * status的getter方法
     *
     * @return 返回值类型:int
     **/
    public int getStatus()
    {
        return this.status_;
    }

    /**
     * status的setter方法
     *
     * @param status_=status 要设置的值
     **/
    public void setStatus( int status)
    {
        this.status_ = status;
    }

    /**
     * dutyIndex的getter方法
     *
     * @return 返回值类型:int
     **/
    public int getDutyIndex()
    {
        return this.dutyIndex_;
    }

    /**
     * dutyIndex的setter方法
     *
     * @param dutyIndex_=dutyIndex 要设置的值
     **/
    public void setDutyIndex( int dutyIndex)
    {
        this.dutyIndex_ = dutyIndex;
    }

    /**
     * dutyTime的getter方法
     *
     * @return 返回值类型:String
     **/
    public String getDutyTime()
    {
        return this.dutyTime_;
    }

    /**
     * dutyTime的setter方法
     *
     * @param dutyTime_=dutyTime 要设置的值
     **/
    public void setDutyTime( String dutyTime)
    {
        this.dutyTime_ = dutyTime;
    }

    /**
     * address的getter方法
     *
     * @return 返回值类型:String
     **/
    public String getAddress()
    {
        return this.address_;
    }

    /**
     * address的setter方法
     *
     * @param address_=address 要设置的值
     **/
    public void setAddress( String address)
    {
        this.address_ = address;
    }

    /**
     * mustSignReason的getter方法
     *
     * @return 返回值类型:String
     **/
    public String getMustSignReason()
    {
        return this.mustSignReason_;
    }

    /**
     * mustSignReason的setter方法
     *
     * @param mustSignReason_=mustSignReason 要设置的值
     **/
    public void setMustSignReason( String mustSignReason)
    {
        this.mustSignReason_ = mustSignReason;
    }

    /**
     * exSignIn的getter方法
     *
     * @return 返回值类型:ExceptionSignIn
     **/
    public ExceptionSignIn getExSignIn()
    {
        return this.exSignIn_;
    }

    /**
     * exSignIn的setter方法
     *
     * @param exSignIn_=exSignIn 要设置的值
     **/
    public void setExSignIn( ExceptionSignIn exSignIn)
    {
        // Passing null lets exSignIn be trimmed from the record when every later optional field is
        // also at its default.
        this.exSignIn_ = exSignIn;
    }

    /**
     * dutyTimes的getter方法
     *
     * @return 返回值类型:int
     **/
    public int getDutyTimes()
    {
        return this.dutyTimes_;
    }

    /**
     * dutyTimes的setter方法
     *
     * @param dutyTimes_=dutyTimes 要设置的值
     **/
    public void setDutyTimes( int dutyTimes)
    {
        this.dutyTimes_ = dutyTimes;
    }

    /**
     * needCover的getter方法
     *
     * @return 返回值类型:bool
     **/
    public boolean getNeedCover()
    {
        return this.needCover_;
    }

    /**
     * needCover的setter方法
     *
     * @param needCover_=needCover 要设置的值
     **/
    public void setNeedCover( boolean needCover)
    {
        this.needCover_ = needCover;
    }

    /**
     * realDutyTime的getter方法
     *
     * @return 返回值类型:String
     **/
    public String getRealDutyTime()
    {
        return this.realDutyTime_;
    }

    /**
     * realDutyTime的setter方法
     *
     * @param realDutyTime_=realDutyTime 要设置的值
     **/
    public void setRealDutyTime( String realDutyTime)
    {
        this.realDutyTime_ = realDutyTime;
    }

    /**
     * isUpdateSign的getter方法
     *
     * @return 返回值类型:bool
     **/
    public boolean getIsUpdateSign()
    {
        return this.isUpdateSign_;
    }

    /**
     * isUpdateSign的setter方法
     *
     * @param isUpdateSign_=isUpdateSign 要设置的值
     **/
    public void setIsUpdateSign( boolean isUpdateSign)
    {
        this.isUpdateSign_ = isUpdateSign;
    }

    /**
     * id的getter方法
     *
     * @return 返回值类型:long
     **/
    public long getId()
    {
        return this.id_;
    }

    /**
     * id的setter方法
     *
     * @param id_=id 要设置的值
     **/
    public void setId( long id)
    {
        this.id_ = id;
    }

    /**
     * Must return the byte count packData writes for the same field count N, so both trimming
     * blocks have to stay identical.
     */
    @Override
    public int size()
    {
        int  __totalSize = 0;
        // 5 covers the tags of the five required fields; the record-count byte is the 1 added on
        // return.
        __totalSize += 5;
        __totalSize += MessagePacker.intSize(dutyType_);
        __totalSize += MessagePacker.intSize(status_);
        __totalSize += MessagePacker.intSize(dutyIndex_);
        __totalSize += MessagePacker.stringSize(dutyTime_);
        __totalSize += MessagePacker.stringSize(address_);
        // trailing optional fields still holding their defaults are left out
        byte recordSize = 11;
        // Any id other than -1 keeps all 12 fields. Otherwise the count starts at 11 and drops
        // isUpdateSign, realDutyTime, needCover, dutyTimes, exSignIn and mustSignReason in turn,
        // stopping at the first one not at its default (null for exSignIn). Example: isUpdateSign
        // false, realDutyTime "" and needCover true give 11→10→9, so nine fields are sent. With
        // isUpdateSign true the count stays 11, dropping only id.
        if (id_ == -1) {
            if (! isUpdateSign_) {
                --recordSize;
                if ("".equals(realDutyTime_)) {
                    --recordSize;
                    if (! needCover_) {
                        --recordSize;
                        if (dutyTimes_ == 1) {
                            --recordSize;
                            if (exSignIn_ == null) {
                                --recordSize;
                                if ("".equals(mustSignReason_)) {
                                    --recordSize;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            recordSize = 12;
        }
        // Each nested test adds one more optional field in order; booleans cost 2 for tag and
        // value, and the rest cost a tag byte plus their encoded size.
        if (recordSize != 5) {
            __totalSize += 1;
            // mustSignReason is counted even when empty once N exceeds 5, since trimming removes
            // only a trailing run of defaults.
            __totalSize += MessagePacker.stringSize(mustSignReason_);
            if (recordSize != 6) {
                __totalSize += 1;
                __totalSize += exSignIn_.size();
                if (recordSize != 7) {
                    __totalSize += 1;
                    __totalSize += MessagePacker.intSize(dutyTimes_);
                    if (recordSize != 8) {
                        __totalSize += 2;
                        if (recordSize != 9) {
                            __totalSize += 1;
                            __totalSize += MessagePacker.stringSize(realDutyTime_);
                            if (recordSize != 10) {
                                __totalSize += 2;
                                if (recordSize != 11) {
                                    __totalSize += 1;
                                    // id uses longSize, matching the putLong call in packData.
                                    __totalSize += MessagePacker.longSize(id_);
                                }
                            }
                        }
                    }
                }
            }
        }
        return (__totalSize + 1);
    }

    @Override
    public void packData(MessagePacker packer)
    {
        // trailing optional fields still holding their defaults are left out
        byte recordSize = 11;
        // Same trimming as in size, repeated here so the count byte written below matches the
        // fields that follow.
        if (id_ == -1) {
            if (! isUpdateSign_) {
                --recordSize;
                if ("".equals(realDutyTime_)) {
                    --recordSize;
                    if (! needCover_) {
                        --recordSize;
                        if (dutyTimes_ == 1) {
                            --recordSize;
                            if (exSignIn_ == null) {
                                --recordSize;
                                if ("".equals(mustSignReason_)) {
                                    --recordSize;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            recordSize = 12;
        }
        // Fields are written in a fixed order, each after its tag: 2 before ints and the long id,
        // 3 before strings, 6 before the nested exSignIn record and 1 before booleans.
        packer.putByte(recordSize);
        packer.putByte((byte)2);
        packer.putInt(dutyType_);
        packer.putByte((byte)2);
        packer.putInt(status_);
        packer.putByte((byte)2);
        packer.putInt(dutyIndex_);
        packer.putByte((byte)3);
        packer.putString(dutyTime_);
        packer.putByte((byte)3);
        packer.putString(address_);
        // The nesting writes exactly the first N fields: each test passes only while N exceeds the
        // index of the field it guards.
        if (recordSize != 5) {
            packer.putByte((byte)3);
            packer.putString(mustSignReason_);
            if (recordSize != 6) {
                packer.putByte((byte)6);
                exSignIn_.packData(packer);
                if (recordSize != 7) {
                    packer.putByte((byte)2);
                    packer.putInt(dutyTimes_);
                    if (recordSize != 8) {
                        packer.putByte((byte)1);
                        packer.putBoolean(needCover_);
                        if (recordSize != 9) {
                            packer.putByte((byte)3);
                            packer.putString(realDutyTime_);
                            if (recordSize != 10) {
                                packer.putByte((byte)1);
                                packer.putBoolean(isUpdateSign_);
                                if (recordSize != 11) {
                                    packer.putByte((byte)2);
                                    packer.putLong(id_);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The five required fields must be present; each later field is read only if the declared
     * count reaches it.
     */
    @Override
    public void unpackData(MessagePacker unpacker) throws PackException
    {
        // get record size
        byte recordSize = unpacker.getByte();
        if (recordSize < 5) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // record 0: dutyType
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)2 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.dutyType_ = unpacker.getInt();
        // record 1: status
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)2 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.status_ = unpacker.getInt();
        // record 2: dutyIndex
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)2 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.dutyIndex_ = unpacker.getInt();
        // record 3: dutyTime
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)3 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.dutyTime_ = unpacker.getString();
        // record 4: address
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)3 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.address_ = unpacker.getString();

        // Early returns leave omitted optional fields with whatever the object holds, which on a
        // new instance are the field initializers' values.
        if (recordSize < 6) {
            return;
        }
        // record 5: mustSignReason
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)3 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.mustSignReason_ = unpacker.getString();

        // A count of 6 ends after mustSignReason and leaves exSignIn_ untouched. This is the form
        // packData writes when exSignIn_ is null and mustSignReason is not empty.
        if (recordSize < 7) {
            return;
        }
        // record 6: exSignIn
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)6 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // A setter may have left exSignIn_ null, so an instance is created before decoding into
        // it.
        if (exSignIn_ == null) {
            exSignIn_ = new ExceptionSignIn();
        }
        exSignIn_.unpackData(unpacker);

        // A count of 7 means exSignIn was sent but dutyTimes and every field after it were at
        // their defaults when packed.
        if (recordSize < 8) {
            return;
        }
        // record 7: dutyTimes
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)2 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.dutyTimes_ = unpacker.getInt();

        if (recordSize < 9) {
            return;
        }
        // record 8: needCover
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)1 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.needCover_ = unpacker.getBoolean();

        if (recordSize < 10) {
            return;
        }
        // record 9: realDutyTime
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)3 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.realDutyTime_ = unpacker.getString();

        if (recordSize < 11) {
            return;
        }
        // record 10: isUpdateSign
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)1 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.isUpdateSign_ = unpacker.getBoolean();

        if (recordSize < 12) {
            return;
        }
        // record 11: id
        if(!MessagePacker.matchType(unpacker.getField().type, (byte)2 )) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // id is read with getLong under tag 2, matching the putLong in packData.
        this.id_ = unpacker.getLong();

        // Fields past the twelve known ones are skipped so the unpacker ends after this record;
        // this loop is reached only when the count is at least 12.
        for (int i = 12; i < recordSize; ++i) {
            unpacker.skipField();
        }
    }
}
