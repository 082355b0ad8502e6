/*
 * Converts a received-packet summary to and from the packer's tagged form: an id, an int type, an
 * amount, a nested RedPacketUserInfo sender, a send time and an int status. The nested sender is
 * written inline after tag 6 by its own packData, and sizing and parsing are delegated to it too.
 * This record's length and parse therefore depend on RedPacketUserInfo keeping its own format
 * consistent. All six fields are required, and any extra fields from a longer sender are skipped.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class RecvRedPacketOutline implements Packable {
  protected long id_;
  protected int type_;
  protected long money_;
  /**
   * Starts non-null so size() and packData can call into it on a new object. unpackData also
   * creates a new one if a caller has set it to null.
   */
  protected RedPacketUserInfo fromUser_ = new RedPacketUserInfo();
  protected long sendTime_;
  protected int getStatus_;
  public static ArrayList<String> names() {
    ArrayList<String> temp = new ArrayList<String>(6);
    temp.add("id");
    temp.add("type");
    temp.add("money");
    temp.add("fromUser");
    temp.add("sendTime");
    temp.add("getStatus");
    return temp;
  }

  public long getId() {
    return id_;
  }

  public void setId(long v) {
    id_ = v;
  }

  public int getType() {
    return type_;
  }

  public void setType(int v) {
    type_ = v;
  }

  public long getMoney() {
    return money_;
  }

  public void setMoney(long v) {
    money_ = v;
  }

  public RedPacketUserInfo getFromUser() {
    return fromUser_;
  }

  /**
   * Stores the reference as given, so the caller's object becomes the one that packData writes and
   * unpackData fills.
   */
  public void setFromUser(RedPacketUserInfo v) {
    fromUser_ = v;
  }

  public long getSendTime() {
    return sendTime_;
  }

  public void setSendTime(long v) {
    sendTime_ = v;
  }

  public int getGetStatus() {
    return getStatus_;
  }

  public void setGetStatus(int v) {
    getStatus_ = v;
  }


  /**
   * The nested field adds its tag byte plus fromUser_.size(), which includes the nested record's
   * own count byte. The total is 1 + 6 tag bytes + three longSize + two intSize +
   * fromUser_.size().
   */
  @Override
  public  int size() {
    int _len = 1;
    for (int _i=0; _i<names().size(); ++_i) {
      String _name = names().get(_i);
      if (_name.equals("id")) {
        _len += 1;
        _len += MessagePacker.longSize(id_);
      } else if (_name.equals("type")) {
        _len += 1;
        _len += MessagePacker.intSize(type_);
      } else if (_name.equals("money")) {
        _len += 1;
        _len += MessagePacker.longSize(money_);
      } else if (_name.equals("fromUser")) {
        _len += 1;
        _len += fromUser_.size();
      } else if (_name.equals("sendTime")) {
        _len += 1;
        _len += MessagePacker.longSize(sendTime_);
      } else if (_name.equals("getStatus")) {
        _len += 1;
        _len += MessagePacker.intSize(getStatus_);
      }

    }

    return _len;
  }

  /**
   * After tag 6, the nested record writes its own count and fields before sendTime_ follows. A
   * reader must therefore consume the whole nested record to stay aligned.
   */
  @Override
  public  void packData(MessagePacker _packer) {
    _packer.putByte((byte)6);
    _packer.putByte((byte)2);
    _packer.putLong(id_);
    _packer.putByte((byte)2);
    _packer.putInt(type_);
    _packer.putByte((byte)2);
    _packer.putLong(money_);
    _packer.putByte((byte)6);
    fromUser_.packData(_packer);
    _packer.putByte((byte)2);
    _packer.putLong(sendTime_);
    _packer.putByte((byte)2);
    _packer.putInt(getStatus_);
}

  @Override
  public  void unpackData(MessagePacker _packer)  throws PackException {
    byte _nb = _packer.readByte();
    if(_nb < 6) {
        throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)2)) {
        id_ = _packer.readLong();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)2)) {
        type_ = _packer.readInt();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)2)) {
        money_ = _packer.readLong();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    // The sender is unpacked into the existing object, reusing it; a new one is created only when
    // the reference is null.
    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)6)) {
        if(fromUser_ == null) {
            fromUser_ = new RedPacketUserInfo();
        }
        fromUser_.unpackData(_packer);
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)2)) {
        sendTime_ = _packer.readLong();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)2)) {
        getStatus_ = _packer.readInt();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    // A count above 6 means the sender appended fields this class does not know, and they are
    // skipped so the stream stays aligned.
    for(int _i=6; _i<_nb; ++_i) {
        _packer.skipField();
    }
}
}
