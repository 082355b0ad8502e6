/*
 * Converts a six-field record (two ids, a user id string, an amount, an int type and another id)
 * to and from the packer's tagged binary form. packData writes a field-count byte, then a type tag
 * byte and the value for each field in a fixed order. unpackData reads that same sequence back in
 * that order and rejects a short count or a wrong tag. size() predicts how many bytes packData
 * writes by walking names(), so names(), packData and unpackData must all list the fields in one
 * agreed order.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class CheckMoneyInfo implements Packable {
  protected long payId_;
  protected long redPacketId_;
  protected String uid_;
  protected long money_;
  protected int type_;
  protected long orgId_;
  /**
   * Returns a new list on every call, in wire order. size() counts only the fields named here, so
   * a field left out of this list is not counted.
   */
  public static ArrayList<String> names() {
    ArrayList<String> temp = new ArrayList<String>(6);
    temp.add("payId");
    temp.add("redPacketId");
    temp.add("uid");
    temp.add("money");
    temp.add("type");
    temp.add("orgId");
    return temp;
  }

  public long getPayId() {
    return payId_;
  }

  public void setPayId(long v) {
    payId_ = v;
  }

  public long getRedPacketId() {
    return redPacketId_;
  }

  public void setRedPacketId(long v) {
    redPacketId_ = v;
  }

  public String getUid() {
    return uid_;
  }

  public void setUid(String v) {
    uid_ = v;
  }

  public long getMoney() {
    return money_;
  }

  public void setMoney(long v) {
    money_ = v;
  }

  public int getType() {
    return type_;
  }

  public void setType(int v) {
    type_ = v;
  }

  public long getOrgId() {
    return orgId_;
  }

  public void setOrgId(long v) {
    orgId_ = v;
  }


  /**
   * Adds one tag byte and the packer's encoded size for each named field. No field here is
   * optional, so the total is 1 + 6 tag bytes + longSize for the four long fields +
   * stringSize(uid_) + intSize(type_).
   */
  @Override
  public  int size() {
    // one byte for the field count, then a type tag plus the value per field
    int _len = 1;
    for (int _i=0; _i<names().size(); ++_i) {
      String _name = names().get(_i);
      if (_name.equals("payId")) {
        _len += 1;
        _len += MessagePacker.longSize(payId_);
      } else if (_name.equals("redPacketId")) {
        _len += 1;
        _len += MessagePacker.longSize(redPacketId_);
      } else if (_name.equals("uid")) {
        _len += 1;
        _len += MessagePacker.stringSize(uid_);
      } else if (_name.equals("money")) {
        _len += 1;
        _len += MessagePacker.longSize(money_);
      } else if (_name.equals("type")) {
        _len += 1;
        _len += MessagePacker.intSize(type_);
      } else if (_name.equals("orgId")) {
        _len += 1;
        _len += MessagePacker.longSize(orgId_);
      }

    }

    return _len;
  }

  /**
   * Writes the count 6, then tag 2 before each numeric field (putLong or putInt) and tag 3 before
   * uid_. The reader has no field names to go by, so this order must match unpackData read for
   * read.
   */
  @Override
  public  void packData(MessagePacker _packer) {
    _packer.putByte((byte)6);
    _packer.putByte((byte)2);
    _packer.putLong(payId_);
    _packer.putByte((byte)2);
    _packer.putLong(redPacketId_);
    _packer.putByte((byte)3);
    _packer.putString(uid_);
    _packer.putByte((byte)2);
    _packer.putLong(money_);
    _packer.putByte((byte)2);
    _packer.putInt(type_);
    _packer.putByte((byte)2);
    _packer.putLong(orgId_);
}

  /**
   * A count below 6 throws code 3. Each tag is checked with matchType before its value is read,
   * and a mismatch throws code 5; fields read before the failure keep their new values on this
   * object.
   */
  @Override
  public  void unpackData(MessagePacker _packer)  throws PackException {
    byte _nb = _packer.readByte();
    if(_nb < 6) {
        throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)2)) {
        payId_ = _packer.readLong();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)2)) {
        redPacketId_ = _packer.readLong();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)3)) {
        uid_ = _packer.readString();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)2)) {
        money_ = _packer.readLong();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)2)) {
        type_ = _packer.readInt();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)2)) {
        orgId_ = _packer.readLong();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    // A sender that writes more than six fields gives a count above 6, and each extra field is
    // skipped so the stream stays aligned. For example, a count of 8 skips two fields.
    for(int _i=6; _i<_nb; ++_i) {
        _packer.skipField();
    }
}
}
