/*
 * Holds a red-packet summary, with its unopened and opened sub-packets, and converts it to and
 * from the MessagePacker wire form. The first fourteen fields are always written. The last four
 * (thirdId_, thirdSerialNumber_, isDup_, isNewVersion_) are optional trailing fields; size() and
 * packData() compute the same field count to decide how many of them go out. unpackData() reads
 * the fixed part, then as many optional fields as the count announces, and skips any field past
 * the eighteenth. size(), packData() and unpackData() must change together, or the written bytes
 * will stop matching the reported size or the reader.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

public class RedPacketInfo implements Packable {
    protected long id_;
    protected int type_;
    protected long totalMoney_;
    protected String content_;
    protected RedPacketUserInfo fromUser_;
    protected long createTime_;
    protected long sendTime_;
    protected int status_;
    protected long endTime_;
    protected long orgId_;
    protected long groupId_;
    protected RedPacketLocation rplInfo_;
    /**
     * Either list may be null; size() and packData() then account for and write one zero byte
     * where the count would go.
     */
    protected java.util.ArrayList<SubRedPacketDetail> unOpenRedPackets_;
    protected java.util.ArrayList<SubRedPacketDetail> openRedPackets_;
    /**
     * Both strings start as "" so the default state lets the count logic drop them. A null value
     * does not equal "", so it forces the field to be written.
     */
    protected String thirdId_;
    protected String thirdSerialNumber_;
    protected boolean isDup_;
    protected boolean isNewVersion_;

    /**
     * These defaults are exactly the values that let all four optional fields be left out, so a
     * fresh object packs with a count of 14; the nested objects start non-null because packing
     * calls into them unchecked.
     */
    public RedPacketInfo() {
        fromUser_ = new RedPacketUserInfo();
        rplInfo_ = new RedPacketLocation();
        thirdId_ = "";
        thirdSerialNumber_ = "";
        isDup_ = false;
        isNewVersion_ = false;
    }

    /**
     * Returns the wire field names in the order packData() writes them; a new list is built on
     * each call.
     */
    public static java.util.ArrayList<String> names() {
        java.util.ArrayList<String> fieldNames = new java.util.ArrayList<String>(18);
        fieldNames.add("id");
        fieldNames.add("type");
        fieldNames.add("totalMoney");
        fieldNames.add("content");
        fieldNames.add("fromUser");
        fieldNames.add("createTime");
        fieldNames.add("sendTime");
        fieldNames.add("status");
        fieldNames.add("endTime");
        fieldNames.add("orgId");
        fieldNames.add("groupId");
        fieldNames.add("rplInfo");
        fieldNames.add("unOpenRedPackets");
        fieldNames.add("openRedPackets");
        fieldNames.add("thirdId");
        fieldNames.add("thirdSerialNumber");
        fieldNames.add("isDup");
        fieldNames.add("isNewVersion");
        return fieldNames;
    }

    public long getId() {
        return id_;
    }

    public void setId(long id) {
        id_ = id;
    }

    public int getType() {
        return type_;
    }

    public void setType(int type) {
        type_ = type;
    }

    public long getTotalMoney() {
        return totalMoney_;
    }

    public void setTotalMoney(long totalMoney) {
        totalMoney_ = totalMoney;
    }

    public String getContent() {
        return content_;
    }

    public void setContent(String content) {
        content_ = content;
    }

    public RedPacketUserInfo getFromUser() {
        return fromUser_;
    }

    public void setFromUser(RedPacketUserInfo fromUser) {
        fromUser_ = fromUser;
    }

    public long getCreateTime() {
        return createTime_;
    }

    public void setCreateTime(long createTime) {
        createTime_ = createTime;
    }

    public long getSendTime() {
        return sendTime_;
    }

    public void setSendTime(long sendTime) {
        sendTime_ = sendTime;
    }

    public int getStatus() {
        return status_;
    }

    public void setStatus(int status) {
        status_ = status;
    }

    public long getEndTime() {
        return endTime_;
    }

    public void setEndTime(long endTime) {
        endTime_ = endTime;
    }

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long orgId) {
        orgId_ = orgId;
    }

    public long getGroupId() {
        return groupId_;
    }

    public void setGroupId(long groupId) {
        groupId_ = groupId;
    }

    public RedPacketLocation getRplInfo() {
        return rplInfo_;
    }

    public void setRplInfo(RedPacketLocation rplInfo) {
        rplInfo_ = rplInfo;
    }

    public java.util.ArrayList<SubRedPacketDetail> getUnOpenRedPackets() {
        return unOpenRedPackets_;
    }

    public void setUnOpenRedPackets(java.util.ArrayList<SubRedPacketDetail> unOpenRedPackets) {
        unOpenRedPackets_ = unOpenRedPackets;
    }

    public java.util.ArrayList<SubRedPacketDetail> getOpenRedPackets() {
        return openRedPackets_;
    }

    public void setOpenRedPackets(java.util.ArrayList<SubRedPacketDetail> openRedPackets) {
        openRedPackets_ = openRedPackets;
    }

    public String getThirdId() {
        return thirdId_;
    }

    public void setThirdId(String thirdId) {
        thirdId_ = thirdId;
    }

    public String getThirdSerialNumber() {
        return thirdSerialNumber_;
    }

    public void setThirdSerialNumber(String thirdSerialNumber) {
        thirdSerialNumber_ = thirdSerialNumber;
    }

    public boolean getIsDup() {
        return isDup_;
    }

    public void setIsDup(boolean isDup) {
        isDup_ = isDup;
    }

    public boolean getIsNewVersion() {
        return isNewVersion_;
    }

    public void setIsNewVersion(boolean isNewVersion) {
        isNewVersion_ = isNewVersion;
    }

    @Override
    public int size() {
        // trailing optional fields are left out while they hold their defaults
        byte _n;
        // Example: isNewVersion_ false, isDup_ false, thirdSerialNumber_ "" and thirdId_ "x" give
        // 17 - 1 - 1 = 15, so only thirdId_ is added. A field is dropped only while every field
        // after it is dropped too, so isDup_ true gives 17 and both strings are written even when
        // empty. This block must stay identical to the one in packData().
        if (isNewVersion_) {
            _n = 18;
        } else {
            _n = 17;
            if(!isDup_){
                _n -= 1;
                if("".equals(thirdSerialNumber_)){
                    _n -= 1;
                    if("".equals(thirdId_)){
                         _n -= 1;
                    }
                }
            }
        }
        // The fixed 17 covers the field-count byte, fourteen tags for the always-written fields,
        // and one element-type tag for each of the two lists; the tags of optional fields are
        // added further down.
        int _messageSize = 17;
        _messageSize += MessagePacker.sizeOfLong(id_);
        _messageSize += MessagePacker.sizeOfInt(type_);
        _messageSize += MessagePacker.sizeOfLong(totalMoney_);
        _messageSize += MessagePacker.sizeOfString(content_);
        _messageSize += fromUser_.size();
        _messageSize += MessagePacker.sizeOfLong(createTime_);
        _messageSize += MessagePacker.sizeOfLong(sendTime_);
        _messageSize += MessagePacker.sizeOfInt(status_);
        _messageSize += MessagePacker.sizeOfLong(endTime_);
        _messageSize += MessagePacker.sizeOfLong(orgId_);
        _messageSize += MessagePacker.sizeOfLong(groupId_);
        _messageSize += rplInfo_.size();
        // Mirrors packData(), where a null list is written as one zero byte instead of a count.
        if (unOpenRedPackets_ == null) {
            _messageSize += 1;
        } else {
            _messageSize += MessagePacker.sizeOfInt(unOpenRedPackets_.size());
            for (int i = 0; i < unOpenRedPackets_.size(); i++) {
                _messageSize += unOpenRedPackets_.get(i).size();
            }
        }
        if (openRedPackets_ == null) {
            _messageSize += 1;
        } else {
            _messageSize += MessagePacker.sizeOfInt(openRedPackets_.size());
            for (int i = 0; i < openRedPackets_.size(); i++) {
                _messageSize += openRedPackets_.get(i).size();
            }
        }
        // Optional fields are counted in the same nesting as packData(). Each string adds one tag
        // byte plus its size. Each boolean adds 2, covering its tag and its value. Example: _n =
        // 16 adds both strings and nothing more.
        if(_n != 14 ){
            _messageSize += 1;
            _messageSize += MessagePacker.sizeOfString(thirdId_);
            if(_n != 15){
                _messageSize += 1;
                _messageSize += MessagePacker.sizeOfString(thirdSerialNumber_);
                if(_n != 16){
                    _messageSize += 2;
                    if(_n != 17){
                        _messageSize += 2;
                    }
                }
            }
        }
            
        return _messageSize;
    }

    @Override
    public void packData(MessagePacker _packer) {
        // Must produce the same count as size(), or the reported size will differ from the bytes
        // written.
        byte _n;
        if (isNewVersion_ == true) {
            _n = 18;
        } else {
            _n = 17;
            if(!isDup_){
                _n -= 1;
                if("".equals(thirdSerialNumber_)){
                    _n -= 1;
                    if("".equals(thirdId_)){
                         _n -= 1;
                    }
                }
            }
        }
        // The count goes first so a reader knows how many optional fields follow; unpackData()
        // requires at least 14.
        _packer.putByte(_n);

        _packer.putByte((byte) 2);
        _packer.putLong(id_);

        _packer.putByte((byte) 2);
        _packer.putInt(type_);

        _packer.putByte((byte) 2);
        _packer.putLong(totalMoney_);

        _packer.putByte((byte) 3);
        _packer.putString(content_);

        _packer.putByte((byte) 6);
        fromUser_.packData(_packer);

        _packer.putByte((byte) 2);
        _packer.putLong(createTime_);

        _packer.putByte((byte) 2);
        _packer.putLong(sendTime_);

        _packer.putByte((byte) 2);
        _packer.putInt(status_);

        _packer.putByte((byte) 2);
        _packer.putLong(endTime_);

        _packer.putByte((byte) 2);
        _packer.putLong(orgId_);

        _packer.putByte((byte) 2);
        _packer.putLong(groupId_);

        _packer.putByte((byte) 6);
        rplInfo_.packData(_packer);

        // A list writes its own tag, then its elements' tag, then the count, then each element in
        // list order.
        _packer.putByte((byte) 4);
        _packer.putByte((byte) 6);
        if (unOpenRedPackets_ == null) {
            _packer.putByte((byte) 0);
        } else {
            _packer.putInt(unOpenRedPackets_.size());
            for (int i = 0; i < unOpenRedPackets_.size(); i++) {
                unOpenRedPackets_.get(i).packData(_packer);
            }
        }

        _packer.putByte((byte) 4);
        _packer.putByte((byte) 6);
        if (openRedPackets_ == null) {
            _packer.putByte((byte) 0);
        } else {
            _packer.putInt(openRedPackets_.size());
            for (int i = 0; i < openRedPackets_.size(); i++) {
                openRedPackets_.get(i).packData(_packer);
            }
        }
        // The nested checks write a prefix of the optional fields: 14 writes none, 15 writes
        // thirdId_, 16 adds thirdSerialNumber_, 17 adds isDup_, and 18 adds isNewVersion_.
        if(_n != 14){
            _packer.putByte((byte) 3);
            _packer.putString(thirdId_);
            if(_n != 15){
                 _packer.putByte((byte) 3);
                _packer.putString(thirdSerialNumber_);
                if(_n != 16){
                    _packer.putByte((byte) 1);
                    _packer.putBoolean(isDup_);
                    if(_n != 17){
                        _packer.putByte((byte) 1);
                        _packer.putBoolean(isNewVersion_);
                    }
                }
            }
        }
        
    }

    @Override
    public void unpackData(MessagePacker _packer) throws PackException {
        // Any count from 14 upward is accepted; a sender may announce fewer optional fields, or
        // extra fields after the eighteenth.
        byte _n = _packer.getByte();
        if (_n < 14) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // Each value is read only after its tag matches the expected type. A mismatch throws error
        // code 5, and any fields already read in this call stay overwritten.
        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        id_ = _packer.getLong();

        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        type_ = _packer.getInt();

        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        totalMoney_ = _packer.getLong();

        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        content_ = _packer.getString();

        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Recreated if a caller set it to null, so reading does not depend on the constructor's
        // default surviving.
        if (fromUser_ == null) {
            fromUser_ = new RedPacketUserInfo();
        }
        fromUser_.unpackData(_packer);

        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        createTime_ = _packer.getLong();

        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        sendTime_ = _packer.getLong();

        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        status_ = _packer.getInt();

        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        endTime_ = _packer.getLong();

        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        orgId_ = _packer.getLong();

        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        groupId_ = _packer.getLong();

        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (rplInfo_ == null) {
            rplInfo_ = new RedPacketLocation();
        }
        rplInfo_.unpackData(_packer);

        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // The count must lie between 0 and 10*1024*1024 (10,485,760); outside that range the
        // length error is thrown before any list is allocated.
        int unOpenRedPackets_Size = _packer.getInt();
        if (unOpenRedPackets_Size > 10*1024*1024 || unOpenRedPackets_Size < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (unOpenRedPackets_Size > 0) {
            unOpenRedPackets_ = new java.util.ArrayList<SubRedPacketDetail>(unOpenRedPackets_Size);
        }

        // Each element decodes itself in stream order; with a zero count this loop does not run.
        for (int i = 0; i < unOpenRedPackets_Size; i++) {
            SubRedPacketDetail _item = new SubRedPacketDetail();
            _item.unpackData(_packer);
            unOpenRedPackets_.add(_item);
        }

        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int openRedPackets_Size = _packer.getInt();
        if (openRedPackets_Size > 10*1024*1024 || openRedPackets_Size < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (openRedPackets_Size > 0) {
            openRedPackets_ = new java.util.ArrayList<SubRedPacketDetail>(openRedPackets_Size);
        }

        for (int i = 0; i < openRedPackets_Size; i++) {
            SubRedPacketDetail _item = new SubRedPacketDetail();
            _item.unpackData(_packer);
            openRedPackets_.add(_item);
        }
       // Optional fields missing from the stream keep their current values. For example, a fresh
       // object read from a 15-field message keeps thirdSerialNumber_ as "" and both booleans
       // false.
       if(_n >= 15){
            if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            thirdId_ = _packer.getString();
            if(_n >= 16){
                if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 3)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                thirdSerialNumber_ = _packer.getString();
                if(_n >= 17){
                     if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 1)) {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }
                        isDup_ = _packer.getBoolean();
                        if(_n >= 18){
                            if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 1)) {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            }
                            isNewVersion_ = _packer.getBoolean();
                        }
                    }
                }
            }

        // skip fields unknown to this version
        for (int i=18; i<_n; i++){
        // Runs only when _n is above 18; for example, _n = 20 skips two fields.
        _packer.skipField();
        }
    }

}
