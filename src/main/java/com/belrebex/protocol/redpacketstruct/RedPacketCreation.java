/*
 * Converts a red packet creation request to and from the packer's tagged form. It holds the type,
 * amount, content, count, org and group ids, a nested RedPacketLocation, a nested
 * RedPacketUserInfo sender, a list of member RedPacketUserInfo records and an optional boolean
 * flag. packData writes nine required fields and adds the tenth only when the flag is true, with a
 * field count of 9 or 10 to match. unpackData reads the same order and takes the flag only when
 * the count is 10 or more. size() follows both the optional flag and the member-list encoding so
 * its total matches the bytes written.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class RedPacketCreation implements Packable {
  protected int type_;
  protected long money_;
  protected String content_;
  protected int count_;
  protected long orgId_;
  protected long groupId_;
  /**
   * Both nested records start non-null so size() and packData can delegate to them. unpackData
   * creates a new one for either if it has been set to null.
   */
  protected RedPacketLocation rplInfo_ = new RedPacketLocation();
  protected RedPacketUserInfo fromUser_ = new RedPacketUserInfo();
  /**
   * Both null and an empty list are accepted. Null is written as a single zero byte in place of a
   * count, and a received count of zero comes back as null.
   */
  protected ArrayList<RedPacketUserInfo> members_;
  /**
   * False means "not sent", so it adds nothing to the stream. A reader that gets a count of 9
   * keeps its current value.
   */
  protected boolean isNewVersion_ = false;
  public static ArrayList<String> names() {
    ArrayList<String> temp = new ArrayList<String>(10);
    temp.add("type");
    temp.add("money");
    temp.add("content");
    temp.add("count");
    temp.add("orgId");
    temp.add("groupId");
    temp.add("rplInfo");
    temp.add("fromUser");
    temp.add("members");
    temp.add("isNewVersion");
    return temp;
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

  public String getContent() {
    return content_;
  }

  public void setContent(String v) {
    content_ = v;
  }

  public int getCount() {
    return count_;
  }

  public void setCount(int v) {
    count_ = v;
  }

  public long getOrgId() {
    return orgId_;
  }

  public void setOrgId(long v) {
    orgId_ = v;
  }

  public long getGroupId() {
    return groupId_;
  }

  public void setGroupId(long v) {
    groupId_ = v;
  }

  public RedPacketLocation getRplInfo() {
    return rplInfo_;
  }

  public void setRplInfo(RedPacketLocation v) {
    rplInfo_ = v;
  }

  public RedPacketUserInfo getFromUser() {
    return fromUser_;
  }

  public void setFromUser(RedPacketUserInfo v) {
    fromUser_ = v;
  }

  public ArrayList<RedPacketUserInfo> getMembers() {
    return members_;
  }

  public void setMembers(ArrayList<RedPacketUserInfo> v) {
    members_ = v;
  }

  public boolean getIsNewVersion() {
    return isNewVersion_;
  }

  public void setIsNewVersion(boolean v) {
    isNewVersion_ = v;
  }


  /**
   * The total is 1 count byte plus a tag byte and an encoded value for each field. The member list
   * and the flag are sized by their own rules below.
   */
  @Override
  public  int size() {
    int _len = 1;
    for (int _i=0; _i<names().size(); ++_i) {
      String _name = names().get(_i);
      if (_name.equals("type")) {
        _len += 1;
        _len += MessagePacker.intSize(type_);
      } else if (_name.equals("money")) {
        _len += 1;
        _len += MessagePacker.longSize(money_);
      } else if (_name.equals("content")) {
        _len += 1;
        _len += MessagePacker.stringSize(content_);
      } else if (_name.equals("count")) {
        _len += 1;
        _len += MessagePacker.intSize(count_);
      } else if (_name.equals("orgId")) {
        _len += 1;
        _len += MessagePacker.longSize(orgId_);
      } else if (_name.equals("groupId")) {
        _len += 1;
        _len += MessagePacker.longSize(groupId_);
      } else if (_name.equals("rplInfo")) {
        _len += 1;
        _len += rplInfo_.size();
      } else if (_name.equals("fromUser")) {
        _len += 1;
        _len += fromUser_.size();
      } else if (_name.equals("members")) {
        // array tag plus element type tag
        _len += 2;
        // A null list counts the single zero byte that packData writes. A list counts intSize of
        // its length plus each element's own size(); for example, two members give 2 + intSize(2)
        // + both members' sizes.
        if (members_ == null) {
          _len += 1;
        } else {
          _len += MessagePacker.intSize(members_.size());
          for (int _j = 0; _j < members_.size(); ++_j) {
            _len += members_.get(_j).size();
          }
        }
      } else if (_name.equals("isNewVersion") && isNewVersion_ != false) {
        _len += 1;
        _len += 1;
      }

    }

    return _len;
  }

  @Override
  public  void packData(MessagePacker _packer) {
    // the optional trailing field is only sent when it is set
    _packer.putByte(isNewVersion_ ? (byte)10 : (byte)9);
    _packer.putByte((byte)2);
    _packer.putInt(type_);
    _packer.putByte((byte)2);
    _packer.putLong(money_);
    _packer.putByte((byte)3);
    _packer.putString(content_);
    _packer.putByte((byte)2);
    _packer.putInt(count_);
    _packer.putByte((byte)2);
    _packer.putLong(orgId_);
    _packer.putByte((byte)2);
    _packer.putLong(groupId_);
    _packer.putByte((byte)6);
    rplInfo_.packData(_packer);
    _packer.putByte((byte)6);
    fromUser_.packData(_packer);
    // The list is written as tag 4, then tag 6 for its element type, then either the length via
    // putInt or one zero byte when the list is null. Each member's own packData output follows
    // back to back, with no tag before each element.
    _packer.putByte((byte)4);
    _packer.putByte((byte)6);
    if (members_ == null) {
      _packer.putByte((byte)0);
    } else {
      _packer.putInt(members_.size());
      for (int _j = 0; _j < members_.size(); ++_j) {
        (members_.get(_j)).packData(_packer);
      }
    }
    // The flag is appended only when true, which is what the count of 10 written at the start
    // promised.
    if (isNewVersion_ != false) {
      _packer.putByte((byte)1);
      _packer.putBoolean(isNewVersion_);
    }
  }

  @Override
  public  void unpackData(MessagePacker _packer)  throws PackException {
    // A count below 9 throws code 3. Each required field's tag is checked with matchType before
    // reading, and a mismatch throws code 5.
    byte _nb = _packer.readByte();
    if(_nb < 9) {
        throw new PackException(3, "PACK_LENGTH_ERROR");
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

    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)3)) {
        content_ = _packer.readString();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)2)) {
        count_ = _packer.readInt();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)2)) {
        orgId_ = _packer.readLong();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)2)) {
        groupId_ = _packer.readLong();
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    // Each nested record is parsed into the existing object when there is one, and created only if
    // the reference is null.
    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)6)) {
        if(rplInfo_ == null) {
            rplInfo_ = new RedPacketLocation();
        }
        rplInfo_.unpackData(_packer);
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)6)) {
        if(fromUser_ == null) {
            fromUser_ = new RedPacketUserInfo();
        }
        fromUser_.unpackData(_packer);
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    // The length read here must lie between 0 and 10485760, so a negative or very large count
    // fails with code 3 before any list is allocated.
    if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)4)) {
        int _n_ = _packer.readInt();
        if(_n_ > 10485760 || _n_ < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // With a count of zero, members_ is set to null, and no empty list is created here.
        if(_n_ > 0) {
            members_ = new ArrayList<RedPacketUserInfo>(_n_);
        } else {
            members_ = null;
        }
        // Each member is a new RedPacketUserInfo that reads its own fields from the stream.
        // packData writes no tag before each element, so none is read here.
        for (int _i = 0; _i < _n_; ++_i) {
            RedPacketUserInfo _t = new RedPacketUserInfo();
            _t.unpackData(_packer);
            members_.add(_t);
        }
    } else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    // The flag is read only when the count reaches 10. With a count of 9, isNewVersion_ keeps its
    // current value.
    if(_nb >= 10) {
        if(MessagePacker.matchType(_packer.readFieldType().baseType, (byte)1)) {
            isNewVersion_ = _packer.readBoolean();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
    }
    // Any fields past the tenth, from a sender that knows more fields, are skipped so the packer
    // ends up just past this record.
    for(int _i=10; _i<_nb; ++_i) {
        _packer.skipField();
    }
}
}
