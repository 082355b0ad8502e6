/*
 * Converts a check result to and from the packer's tagged form: an int status, a nested
 * RedPacketUserInfo sender, a content string and an optional long amount. money_ is sent only when
 * non-zero, which gives a field count of 3 or 4, and unpackData reads it only when the count is at
 * least 4. Packing, sizing and parsing of the nested sender are delegated to RedPacketUserInfo.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class RedPacketCheckInfo implements Packable {
  protected int checkStatus_;
  /**
   * Starts non-null so size() and packData can delegate to it on a new object. unpackData creates
   * a new one only if the reference is null.
   */
  protected RedPacketUserInfo fromUser_ = new RedPacketUserInfo();
  protected String content_;
  /**
   * Zero means "not sent". A zero amount gives a count of 3, and a reader that receives a count of
   * 3 keeps the value it already had.
   */
  protected long money_ = 0L;
  public static ArrayList<String> names() {
    ArrayList<String> temp = new ArrayList<String>(4);
    temp.add("checkStatus");
    temp.add("fromUser");
    temp.add("content");
    temp.add("money");
    return temp;
  }

  public int getCheckStatus() {
    return checkStatus_;
  }

  public void setCheckStatus(int v) {
    checkStatus_ = v;
  }

  public RedPacketUserInfo getFromUser() {
    return fromUser_;
  }

  public void setFromUser(RedPacketUserInfo v) {
    fromUser_ = v;
  }

  public String getContent() {
    return content_;
  }

  public void setContent(String v) {
    content_ = v;
  }

  public long getMoney() {
    return money_;
  }

  public void setMoney(long v) {
    money_ = v;
  }


  /**
   * Uses the same non-zero test on money_ as packData. With money_ at 0 the total is 1 + 3 tag
   * bytes + intSize + fromUser_.size() + stringSize; with money_ at 250 it adds one more tag byte
   * and longSize(250).
   */
  @Override
  public  int size() {
    int _len = 1;
    for (int _i=0; _i<names().size(); ++_i) {
      String _name = names().get(_i);
      if (_name.equals("checkStatus")) {
        _len += 1;
        _len += MessagePacker.intSize(checkStatus_);
      } else if (_name.equals("fromUser")) {
        _len += 1;
        _len += fromUser_.size();
      } else if (_name.equals("content")) {
        _len += 1;
        _len += MessagePacker.stringSize(content_);
      } else if (_name.equals("money") && money_ != 0L) {
        _len += 1;
        _len += MessagePacker.longSize(money_);
      }

    }

    return _len;
  }

  @Override
  public  void packData(MessagePacker _packer) {
    // the optional trailing field is only sent when it is set
    _packer.putByte(money_ == 0L ? (byte)3 : (byte)4);
    _packer.putByte((byte)2);
    _packer.putInt(checkStatus_);
    _packer.putByte((byte)6);
    fromUser_.packData(_packer);
    _packer.putByte((byte)3);
    _packer.putString(content_);
    if (money_ != 0L) {
      _packer.putByte((byte)2);
      _packer.putLong(money_);
    }
  }

  /**
   * Three fields are required, so a count below 3 throws code 3. A tag mismatch on any field
   * throws code 5.
   */
  @Override
  public  void unpackData(MessagePacker _packer)  throws PackException {
    byte _nb = _packer.readByte();
    if(_nb < 3) {
        throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)2)) {
        checkStatus_ = _packer.readInt();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    // Tag 6 marks the nested sender, which is parsed in place by its own unpackData. A new object
    // is made only when the reference is null.
    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)6)) {
        if(fromUser_ == null) {
            fromUser_ = new RedPacketUserInfo();
        }
        fromUser_.unpackData(_packer);
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)3)) {
        content_ = _packer.readString();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    // The amount is read only when the count is 4 or more. Otherwise money_ keeps its current
    // value, which is 0 on a new object.
    if(_nb >= 4) {
        if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)2)) {
            money_ = _packer.readLong();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
    }
    // The loop starts at 4, so only fields past the amount are skipped.
    for(int _i=4; _i<_nb; ++_i) {
        _packer.skipField();
    }
}
}
