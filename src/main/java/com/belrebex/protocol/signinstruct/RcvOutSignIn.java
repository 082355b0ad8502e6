/*
 * Holds one clock-in record (id, sender uid and name, time, address, remark and a list of URL
 * strings) and converts it to and from the MessagePacker wire format. packData writes a field
 * count of 7, then each field as a tag byte followed by its value, in a fixed order. unpackData
 * reads the fields back in that same order and checks each tag. size mirrors packData step by
 * step, so the two have to change together. A new field belongs after urls in all three methods
 * and in names, because unpackData skips trailing fields it does not know.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

//打卡实例

public class RcvOutSignIn implements Packable {

    protected long signId_;//ID
    protected String senderUid_;//打卡人uid

    /**
     * Returns the field names in the order packData writes them; a new list is built on every
     * call.
     */
    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(7);
        names.add("signId");
        names.add("senderUid");
        names.add("senderName");
        names.add("signTime");
        names.add("address");
        names.add("remark");
        names.add("urls");
        return names;
    }

    public RcvOutSignIn() {
    }

    public long getSignId() {
        return signId_;
    }

    public void setSignId(long v) {
        signId_ = v;
    }

    public String getSenderUid() {
        return senderUid_;
    }

    public void setSenderUid(String v) {
        senderUid_ = v;
    }


    protected String senderName_;//打卡人姓名

    public String getSenderName() {
        return senderName_;
    }

    public void setSenderName(String v) {
        senderName_ = v;
    }

    protected String signTime_;//签到时间

    public String getSignTime() {
        return signTime_;
    }

    public void setSignTime(String v) {
        signTime_ = v;
    }

    protected String address_;//签到地址

    public String getAddress() {
        return address_;
    }

    public void setAddress(String v) {
        address_ = v;
    }

    protected String remark_;//如：等待最后一只鸟飞过

    public String getRemark() {
        return remark_;
    }

    public void setRemark(String v) {
        remark_ = v;
    }

    protected ArrayList<String> urls_;//存储的url

    public ArrayList<String> getUrls() {
        return urls_;
    }

    public void setUrls(ArrayList<String> v) {
        urls_ = v;
    }

    /**
     * Adds one byte for the field count. Each scalar field then adds one tag byte plus the value's
     * encoded size. The list adds two tag bytes, then either one byte when urls_ is null or the
     * encoded count plus every string.
     */
    @Override
    public int size() {
        // 字段数
        int __size = 1;
        __size += 1 + MessagePacker.sizeOfLong(signId_);
        __size += 1 + MessagePacker.sizeOfString(senderUid_);
        __size += 1 + MessagePacker.sizeOfString(senderName_);
        __size += 1 + MessagePacker.sizeOfString(signTime_);
        __size += 1 + MessagePacker.sizeOfString(address_);
        __size += 1 + MessagePacker.sizeOfString(remark_);
        // 列表类型与元素类型
        __size += 2;
        if (urls_ == null) {
            __size += 1;
        } else {
            __size += MessagePacker.sizeOfInt(urls_.size());
            for (int i = 0; i < urls_.size(); i++) {
                __size += MessagePacker.sizeOfString(urls_.get(i));
            }
        }

        return __size;
    }

    @Override
    public void packData(MessagePacker o) {
        // The leading 7 is the field count; unpackData on the reading side rejects any count below
        // it.
        o.putByte((byte) 7);

        o.putByte((byte) 2);
        o.putLong(signId_);
        o.putByte((byte) 3);
        o.putString(senderUid_);
        o.putByte((byte) 3);
        o.putString(senderName_);
        o.putByte((byte) 3);
        o.putString(signTime_);
        o.putByte((byte) 3);
        o.putString(address_);
        o.putByte((byte) 3);
        o.putString(remark_);
        // A list is written as tag 4, then the element tag 3, then the element count and the
        // strings; a null list is written as a single 0 byte in place of the count.
        o.putByte((byte) 4);
        o.putByte((byte) 3);
        if (urls_ == null) {
            o.putByte((byte) 0);
        } else {
            o.putInt(urls_.size());
            for (int i = 0; i < urls_.size(); i++) {
                o.putString(urls_.get(i));
            }
        }

    }

    @Override
    public void unpackData(MessagePacker o) throws PackException {
        // Fewer than 7 fields means a required field is absent, so decoding stops with a length
        // error before any field is read.
        int cmdcnt = o.getByte();
        if (cmdcnt < 7)
            throw new PackException(3, "PACK_LENGTH_ERROR");

        byte flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        signId_ = o.getLong();

        flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        senderUid_ = o.getString();

        flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        senderName_ = o.getString();

        flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        signTime_ = o.getString();

        flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        address_ = o.getString();

        flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        remark_ = o.getString();

        flag = o.readFieldType().baseType;
        if (!MessagePacker.matchType(flag, (byte) 4))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        int count = o.getInt();
        // Counts above 10*1024*1024 or below zero are rejected before allocating. With count 0 no
        // list is created, so urls_ keeps its prior value, which is null on a newly built object.
        if (count > 10 * 1024 * 1024 || count < 0)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        if (count > 0)
            urls_ = new ArrayList<String>(count);
        for (int i = 0; i < count; i++) {
            String url;
            url = o.getString();
            urls_.add(url);
        }

        // 跳过多出的未知字段
        for (int i = 7; i < cmdcnt; i++) {
            // Fields after the seventh come from a sender with a longer layout; skipping them lets
            // this reader still decode the message.
            o.skipField();
        }
    }
}
