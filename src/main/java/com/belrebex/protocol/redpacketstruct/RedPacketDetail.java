/*
 * Holds one red-packet record and converts it to and from the MessagePacker wire form through the
 * Packable methods. size() predicts the number of bytes packData() writes, so the two must cover
 * the same fields in the same order. unpackData() reads the fields back in that order and checks
 * each field's type tag before reading its value. Fifteen fields are always written. A reader
 * accepts a larger field count by skipping the extra fields at the end, so a new field can only be
 * appended. The nested user, location and sub-packet objects pack themselves inside this stream.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * The setters only assign the field, with no checks, so the packed form reflects whatever the
 * caller stored, including a null content or a null list.
 */
public class RedPacketDetail implements Packable {
    protected int type_;
    protected long totalMoney_;
    protected long openMoney_;
    protected long totalNum_;
    protected long openNum_;
    protected String content_;
    protected RedPacketUserInfo fromUser_;
    protected long sendTime_;
    protected int status_;
    protected long orgId_;
    protected long groupId_;
    protected RedPacketLocation rplInfo_;
    /**
     * May be null; size() and packData() then account for and write a single zero byte in place of
     * the element count.
     */
    protected java.util.ArrayList<SubRedPacketDetail> subRedPackets_;
    protected boolean isDup_;
    protected long dupTime_;

    /**
     * The nested objects start non-null because size() and packData() call into them without a
     * null check; content_ and the list start null.
     */
    public RedPacketDetail() {
        fromUser_ = new RedPacketUserInfo();
        rplInfo_ = new RedPacketLocation();
    }

    /**
     * Returns the wire field names in the order packData() writes them; each call builds a new
     * list sized for the fifteen entries.
     */
    public static java.util.ArrayList<String> names() {
        java.util.ArrayList<String> fieldNames = new java.util.ArrayList<String>(15);
        fieldNames.add("type");
        fieldNames.add("totalMoney");
        fieldNames.add("openMoney");
        fieldNames.add("totalNum");
        fieldNames.add("openNum");
        fieldNames.add("content");
        fieldNames.add("fromUser");
        fieldNames.add("sendTime");
        fieldNames.add("status");
        fieldNames.add("orgId");
        fieldNames.add("groupId");
        fieldNames.add("rplInfo");
        fieldNames.add("subRedPackets");
        fieldNames.add("isDup");
        fieldNames.add("dupTime");
        return fieldNames;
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

    public long getOpenMoney() {
        return openMoney_;
    }

    public void setOpenMoney(long openMoney) {
        openMoney_ = openMoney;
    }

    public long getTotalNum() {
        return totalNum_;
    }

    public void setTotalNum(long totalNum) {
        totalNum_ = totalNum;
    }

    public long getOpenNum() {
        return openNum_;
    }

    public void setOpenNum(long openNum) {
        openNum_ = openNum;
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

    public java.util.ArrayList<SubRedPacketDetail> getSubRedPackets() {
        return subRedPackets_;
    }

    public void setSubRedPackets(java.util.ArrayList<SubRedPacketDetail> subRedPackets) {
        subRedPackets_ = subRedPackets;
    }

    public boolean getIsDup() {
        return isDup_;
    }

    public void setIsDup(boolean isDup) {
        isDup_ = isDup;
    }

    public long getDupTime() {
        return dupTime_;
    }

    public void setDupTime(long dupTime) {
        dupTime_ = dupTime;
    }

    @Override
    public int size() {
        // The fixed 18 counts the bytes that no sizeOf call below covers: one field-count byte,
        // fifteen type tags, the list's element-type tag, and one byte for the isDup_ value, which
        // has no term of its own here.
        int _messageSize = 18;
        _messageSize += MessagePacker.sizeOfInt(type_);
        _messageSize += MessagePacker.sizeOfLong(totalMoney_);
        _messageSize += MessagePacker.sizeOfLong(openMoney_);
        _messageSize += MessagePacker.sizeOfLong(totalNum_);
        _messageSize += MessagePacker.sizeOfLong(openNum_);
        _messageSize += MessagePacker.sizeOfString(content_);
        _messageSize += fromUser_.size();
        _messageSize += MessagePacker.sizeOfLong(sendTime_);
        _messageSize += MessagePacker.sizeOfInt(status_);
        _messageSize += MessagePacker.sizeOfLong(orgId_);
        _messageSize += MessagePacker.sizeOfLong(groupId_);
        _messageSize += rplInfo_.size();
        // Mirrors packData(), where a null list is written as one zero byte instead of a count.
        if (subRedPackets_ == null) {
            _messageSize += 1;
        } else {
            _messageSize += MessagePacker.sizeOfInt(subRedPackets_.size());
            for (int i = 0; i < subRedPackets_.size(); i++) {
                _messageSize += subRedPackets_.get(i).size();
            }
        }
        _messageSize += MessagePacker.sizeOfLong(dupTime_);
        return _messageSize;
    }

    @Override
    public void packData(MessagePacker _packer) {
        // Field count; unpackData() rejects anything below 15 and skips fields past the fifteenth,
        // so this number must grow if a field is appended.
        _packer.putByte((byte) 15);

        // Each field is a one-byte type tag followed by its value; tag 2 precedes both the int and
        // the long values in this method.
        _packer.putByte((byte) 2);
        _packer.putInt(type_);

        _packer.putByte((byte) 2);
        _packer.putLong(totalMoney_);

        _packer.putByte((byte) 2);
        _packer.putLong(openMoney_);

        _packer.putByte((byte) 2);
        _packer.putLong(totalNum_);

        _packer.putByte((byte) 2);
        _packer.putLong(openNum_);

        _packer.putByte((byte) 3);
        _packer.putString(content_);

        // A nested record writes its own contents right after its tag; fromUser_ must be non-null
        // by this point.
        _packer.putByte((byte) 6);
        fromUser_.packData(_packer);

        _packer.putByte((byte) 2);
        _packer.putLong(sendTime_);

        _packer.putByte((byte) 2);
        _packer.putInt(status_);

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
        if (subRedPackets_ == null) {
            _packer.putByte((byte) 0);
        } else {
            _packer.putInt(subRedPackets_.size());
            for (int i = 0; i < subRedPackets_.size(); i++) {
                subRedPackets_.get(i).packData(_packer);
            }
        }

        // The isDup_ value has no sizeOf term in size(); its byte is counted in the fixed base
        // there.
        _packer.putByte((byte) 1);
        _packer.putBoolean(isDup_);

        _packer.putByte((byte) 2);
        _packer.putLong(dupTime_);

    }

    @Override
    public void unpackData(MessagePacker _packer) throws PackException {
        // _n is the field count announced by the sender; fewer than 15 means a field this reader
        // requires is missing.
        byte _n = _packer.getByte();
        if (_n < 15) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // Each value is read only after its tag matches the expected type. A mismatch throws error
        // code 5, and any fields already read in this call stay overwritten.
        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        type_ = _packer.getInt();

        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        totalMoney_ = _packer.getLong();

        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        openMoney_ = _packer.getLong();

        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        totalNum_ = _packer.getLong();

        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        openNum_ = _packer.getLong();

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
        sendTime_ = _packer.getLong();

        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        status_ = _packer.getInt();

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
        int subRedPackets_Size = _packer.getInt();
        if (subRedPackets_Size > 10*1024*1024 || subRedPackets_Size < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // With a count of 0 the field is set to null, so an empty list and a null list read back
        // alike.
        if (subRedPackets_Size > 0) {
            subRedPackets_ = new java.util.ArrayList<SubRedPacketDetail>(subRedPackets_Size);
        } else {
            subRedPackets_ = null;
        }

        // Each element decodes itself in stream order. With a zero count this loop does not run,
        // so the null list is never dereferenced.
        for (int i = 0; i < subRedPackets_Size; i++) {
            SubRedPacketDetail _item = new SubRedPacketDetail();
            _item.unpackData(_packer);
            subRedPackets_.add(_item);
        }

        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isDup_ = _packer.getBoolean();

        if (!MessagePacker.matchType(_packer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        dupTime_ = _packer.getLong();

        // skip fields unknown to this version
        for (int i=15; i<_n; i++){
            // Example: with _n = 17 this runs twice and discards the two fields that follow
            // dupTime_.
            _packer.skipField();
        }
    }

}
