/*
 * Converts a red packet id, a creator uid string, an org id and an optional long amount to and
 * from the packer's tagged form. packData writes a field count of 3 or 4, depending on whether
 * ungetMoney_ is non-zero. size() applies the same non-zero test so its length matches the bytes
 * written. unpackData requires the first three fields and reads the fourth only when the count
 * says it is there.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class DupRedPacketInfo implements Packable {
  protected long redPacketId_;
  protected String createUid_;
  protected long orgId_;
  /**
   * Zero doubles as "absent". A zero value is never written, and a reader that gets a count of 3
   * leaves this field as it was, which is 0 on a new object.
   */
  protected long ungetMoney_ = 0L;
  public static ArrayList<String> names() {
    ArrayList<String> temp = new ArrayList<String>(4);
    temp.add("redPacketId");
    temp.add("createUid");
    temp.add("orgId");
    temp.add("ungetMoney");
    return temp;
  }

  public long getRedPacketId() {
    return redPacketId_;
  }

  public void setRedPacketId(long v) {
    redPacketId_ = v;
  }

  public String getCreateUid() {
    return createUid_;
  }

  public void setCreateUid(String v) {
    createUid_ = v;
  }

  public long getOrgId() {
    return orgId_;
  }

  public void setOrgId(long v) {
    orgId_ = v;
  }

  public long getUngetMoney() {
    return ungetMoney_;
  }

  public void setUngetMoney(long v) {
    ungetMoney_ = v;
  }


  @Override
  public  int size() {
    int _len = 1;
    for (int _i=0; _i<names().size(); ++_i) {
      String _name = names().get(_i);
      if (_name.equals("redPacketId")) {
        _len += 1;
        _len += MessagePacker.longSize(redPacketId_);
      } else if (_name.equals("createUid")) {
        _len += 1;
        _len += MessagePacker.stringSize(createUid_);
      } else if (_name.equals("orgId")) {
        _len += 1;
        _len += MessagePacker.longSize(orgId_);
      } else if (_name.equals("ungetMoney") && ungetMoney_ != 0L) {
        _len += 1;
        _len += MessagePacker.longSize(ungetMoney_);
      }

    }

    return _len;
  }

  @Override
  public  void packData(MessagePacker _packer) {
    // the optional trailing field is only sent when it is set
    _packer.putByte(ungetMoney_ == 0L ? (byte)3 : (byte)4);
    _packer.putByte((byte)2);
    _packer.putLong(redPacketId_);
    _packer.putByte((byte)3);
    _packer.putString(createUid_);
    _packer.putByte((byte)2);
    _packer.putLong(orgId_);
    if (ungetMoney_ != 0L) {
      _packer.putByte((byte)2);
      _packer.putLong(ungetMoney_);
    }
  }

  @Override
  public  void unpackData(MessagePacker _packer)  throws PackException {
    // Only the first three fields are required, so any count below 3 throws code 3.
    byte _nb = _packer.readByte();
    if(_nb < 3) {
        throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)2)) {
        redPacketId_ = _packer.readLong();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)3)) {
        createUid_ = _packer.readString();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)2)) {
        orgId_ = _packer.readLong();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    // Only a count of 4 or more carries the fourth field. With a count of 3 the skip loop below
    // also does nothing, because it starts at 4.
    if(_nb >= 4) {
        if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)2)) {
            ungetMoney_ = _packer.readLong();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
    }
    // Fields past the fourth, sent by a peer that knows more fields, are skipped in order so the
    // next read starts in the right place.
    for(int _i=4; _i<_nb; ++_i) {
        _packer.skipField();
    }
}
}
