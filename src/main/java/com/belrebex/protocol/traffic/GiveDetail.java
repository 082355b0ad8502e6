/*
 * Encodes and decodes one traffic-gift record through MessagePacker: ten scalar fields covering
 * the gift package and a per-user gift entry. size() predicts the length. packData writes the
 * count 10, then each value behind a one-byte type tag. unpackData reads the same ten values in
 * the same order and fails on any tag mismatch. Fields are matched only by position, so names(),
 * packData and unpackData must keep one shared order.
 */
package com.belrebex.protocol.traffic;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

// 流量包赠送配置
public class GiveDetail implements Packable {
    /////// 流量包字段////////
    protected long trafficGiveId_; // 赠送流量包id
    protected long orgId_; // 企业号
    protected String title_; // 赠送流量包名字
    protected int trafficCount_; // 赠送流量数
    /////// 赠送流量明细字段////////
    protected String uid_; // 用户id
    protected long trafficGiveDetailId_; // 赠送流量明细id
    protected boolean isReceive_; // 是否领取
    protected boolean isExpired_; // 是否过期
    protected String content_; // 说明内容
    protected long activationDate_; // 生效时间

    /**
     * Returns the field names in the same order the values go on the wire.
     */
    public static ArrayList<String> names() {
        ArrayList<String> __fields = new ArrayList<String>(10); 
        __fields.add("trafficGiveId");
        __fields.add("orgId");
        __fields.add("title");
        __fields.add("trafficCount");
        __fields.add("uid");
        __fields.add("trafficGiveDetailId");
        __fields.add("isReceive");
        __fields.add("isExpired");
        __fields.add("content");
        __fields.add("activationDate");
        return __fields;
    }


    public long getTrafficGiveId() {
        return trafficGiveId_;
    }

    public void setTrafficGiveId(long trafficGiveId) {
        trafficGiveId_ = trafficGiveId;
    }

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long orgId) {
        orgId_ = orgId;
    }

    public String getTitle() {
        return title_;
    }

    public void setTitle(String title) {
        title_ = title;
    }

    public int getTrafficCount() {
        return trafficCount_;
    }

    public void setTrafficCount(int trafficCount) {
        trafficCount_ = trafficCount;
    }

    public String getUid() {
        return uid_;
    }

    public void setUid(String uid) {
        uid_ = uid;
    }

    public long getTrafficGiveDetailId() {
        return trafficGiveDetailId_;
    }

    public void setTrafficGiveDetailId(long trafficGiveDetailId) {
        trafficGiveDetailId_ = trafficGiveDetailId;
    }

    public boolean getIsReceive() {
        return isReceive_;
    }

    public void setIsReceive(boolean isReceive) {
        isReceive_ = isReceive;
    }

    public boolean getIsExpired() {
        return isExpired_;
    }

    public void setIsExpired(boolean isExpired) {
        isExpired_ = isExpired;
    }

    public String getContent() {
        return content_;
    }

    public void setContent(String content) {
        content_ = content;
    }

    public long getActivationDate() {
        return activationDate_;
    }

    public void setActivationDate(long activationDate) {
        activationDate_ = activationDate;
    }


    public int size() {
        // The 12 fixed bytes are the ten type tags plus one byte for each of the two booleans,
        // which have no sizeOf call. With the count byte that makes 13 bytes before the long, int
        // and string values.
        int _size = 1 + 12; 
        _size += MessagePacker.sizeOfLong(trafficGiveId_);
        _size += MessagePacker.sizeOfLong(orgId_);
        _size += MessagePacker.sizeOfString(title_);
        _size += MessagePacker.sizeOfInt(trafficCount_);
        _size += MessagePacker.sizeOfString(uid_);
        _size += MessagePacker.sizeOfLong(trafficGiveDetailId_);
        _size += MessagePacker.sizeOfString(content_);
        _size += MessagePacker.sizeOfLong(activationDate_);
        return _size;
    }
    public void packData(MessagePacker _os) {
        // Type tags used here are 2 before the longs and the int, 3 before strings and 1 before
        // booleans, and unpackData checks for the same tags.
        _os.putByte((byte) 10);
        _os.putByte((byte) 2);
        _os.putLong(trafficGiveId_);
        _os.putByte((byte) 2);
        _os.putLong(orgId_);
        _os.putByte((byte) 3);
        _os.putString(title_);
        _os.putByte((byte) 2);
        _os.putInt(trafficCount_);
        _os.putByte((byte) 3);
        _os.putString(uid_);
        _os.putByte((byte) 2);
        _os.putLong(trafficGiveDetailId_);
        _os.putByte((byte) 1);
        _os.putBoolean(isReceive_);
        _os.putByte((byte) 1);
        _os.putBoolean(isExpired_);
        _os.putByte((byte) 3);
        _os.putString(content_);
        _os.putByte((byte) 2);
        _os.putLong(activationDate_);
    }

    public void unpackData(MessagePacker _is) throws PackException {
        byte _size = _is.readByte(); 
        byte _lnum = 10; 

        // A sender that announces fewer than 10 fields cannot fill this record, so decoding fails
        // with length error code 3 and nothing after the count byte is read.
        if (_size < _lnum) throw new PackException(3, "PACK_LENGTH_ERROR");

        // Each read first checks the field's tag. A mismatch throws code 5 and leaves the fields
        // already read overwritten.
        if (!MessagePacker.matchType(_is.readFieldHead().type, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        trafficGiveId_ = _is.readLong(); 

        if (!MessagePacker.matchType(_is.readFieldHead().type, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        orgId_ = _is.readLong(); 

        if (!MessagePacker.matchType(_is.readFieldHead().type, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        title_ = _is.readString(); 

        if (!MessagePacker.matchType(_is.readFieldHead().type, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        trafficCount_ = _is.readInt(); 

        if (!MessagePacker.matchType(_is.readFieldHead().type, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        uid_ = _is.readString(); 

        if (!MessagePacker.matchType(_is.readFieldHead().type, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        trafficGiveDetailId_ = _is.readLong(); 

        if (!MessagePacker.matchType(_is.readFieldHead().type, (byte)1))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        isReceive_ = _is.readBoolean(); 

        if (!MessagePacker.matchType(_is.readFieldHead().type, (byte)1))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        isExpired_ = _is.readBoolean(); 

        if (!MessagePacker.matchType(_is.readFieldHead().type, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        content_ = _is.readString(); 

        if (!MessagePacker.matchType(_is.readFieldHead().type, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        activationDate_ = _is.readLong(); 

        // 过滤多余的field
        if (_size > _lnum) {
            // Fields past the tenth are skipped so the stream ends up just after this record.
            for(byte _i = _lnum;
                _i < _size; ++_i) {
                _is.skipField();
            }
        }
    }

}
