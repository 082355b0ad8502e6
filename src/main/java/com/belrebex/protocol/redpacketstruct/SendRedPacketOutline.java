/*
 * Summarises one sent packet in eight fixed fields: ids, amounts, counts, a time, a status and a
 * duplicate flag. Unlike the trimmed structs, every field is always written. packData emits count
 * 8 and then a tag and a value for each field, and size sums the same pieces. unpackData requires
 * at least eight fields and skips any beyond them.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public  class SendRedPacketOutline implements Packable
{
    protected long id_;
    protected int type_;
    protected long money_;
    protected int count_;
    protected int getCount_;
    protected long sendTime_;
    protected int status_;
    protected boolean isDup_;

    /**
     * Lists the wire names in packing order; the list is rebuilt on each call.
     */
    public static ArrayList<String> names() {
        ArrayList<String> fieldNames = new ArrayList<String>(8);
        fieldNames.add("id");
        fieldNames.add("type");
        fieldNames.add("money");
        fieldNames.add("count");
        fieldNames.add("getCount");
        fieldNames.add("sendTime");
        fieldNames.add("status");
        fieldNames.add("isDup");
        return fieldNames;
    }

    public long getId() {
        return id_;
    }

    public void setId(long id) {
        this.id_ = id;
    }

    public int getType() {
        return type_;
    }

    public void setType(int type) {
        this.type_ = type;
    }

    public long getMoney() {
        return money_;
    }

    public void setMoney(long money) {
        this.money_ = money;
    }

    public int getCount() {
        return count_;
    }

    public void setCount(int count) {
        this.count_ = count;
    }

    public int getGetCount() {
        return getCount_;
    }

    public void setGetCount(int getCount) {
        this.getCount_ = getCount;
    }

    public long getSendTime() {
        return sendTime_;
    }

    public void setSendTime(long sendTime) {
        this.sendTime_ = sendTime;
    }

    public int getStatus() {
        return status_;
    }

    public void setStatus(int status) {
        this.status_ = status;
    }

    public boolean getIsDup() {
        return isDup_;
    }

    public void setIsDup(boolean isDup) {
        this.isDup_ = isDup;
    }

    @Override
    public int size()   {
        // The total is 1 count byte, 8 tag bytes, the encoded sizes of three longs and four ints,
        // and 1 byte for the boolean. It therefore changes with the values only through sizeLong
        // and sizeInt.
        int length = 1;
        length += 1;//type
        length += MessagePacker.sizeLong(id_);//value
        
        length += 1;//type
       	length += MessagePacker.sizeInt(type_);//value
        
        length += 1;//type
       	length += MessagePacker.sizeLong(money_);//value
        
        length += 1;//type
       	length += MessagePacker.sizeInt(count_);//value
        
        length += 1;//type
       	length += MessagePacker.sizeInt(getCount_);//value
        
        length += 1;//type
       	length += MessagePacker.sizeLong(sendTime_);//value
        
        length += 1;//type
       	length += MessagePacker.sizeInt(status_);//value
        
        // The boolean value is counted as a fixed single byte instead of through a size helper.
        length += 1;//type
        length += 1;//value
        return length;
    }

    @Override
    public void packData(MessagePacker mp) {
        mp.putByte((byte)8); //开始写结构体成员数量
        // Ints and longs share tag 2 and only the boolean uses tag 1; unpackData checks these tags
        // in exactly this order.
        mp.putByte((byte)2);
        mp.putLong(id_);
        mp.putByte((byte)2);
        mp.putInt(type_);
        mp.putByte((byte)2);
        mp.putLong(money_);
        mp.putByte((byte)2);
        mp.putInt(count_);
        mp.putByte((byte)2);
        mp.putInt(getCount_);
        mp.putByte((byte)2);
        mp.putLong(sendTime_);
        mp.putByte((byte)2);
        mp.putInt(status_);
        mp.putByte((byte)1);
        mp.putBoolean(isDup_);
    }

    @Override
    public void unpackData(MessagePacker mp) throws PackException {
        byte length = mp.getByte(); //开始获取结构体成员数量
        int i=0;
        // A count below eight throws error 3 before any field is read, so a struct with fewer
        // fields is rejected rather than partly decoded.
        if(length<8) throw new PackException(3, "PACK_LENGTH_ERROR");
        // Each mismatched tag throws error 5, and fields read before it are already overwritten.
        if (!MessagePacker.matchType(mp.readField().type, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.id_ = mp.getLong();
        if (!MessagePacker.matchType(mp.readField().type, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.type_ = mp.getInt();
        if (!MessagePacker.matchType(mp.readField().type, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.money_ = mp.getLong();
        if (!MessagePacker.matchType(mp.readField().type, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.count_ = mp.getInt();
        if (!MessagePacker.matchType(mp.readField().type, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.getCount_ = mp.getInt();
        if (!MessagePacker.matchType(mp.readField().type, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.sendTime_ = mp.getLong();
        if (!MessagePacker.matchType(mp.readField().type, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.status_ = mp.getInt();
        if (!MessagePacker.matchType(mp.readField().type, (byte)1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.isDup_ = mp.getBoolean();
        
        // All eight known fields have been consumed here, so the loop skips only fields past the
        // eighth.
        i+=8;
        for(;i<length;i++)
        	mp.skipField();
    }


}
