/*
 * Holds one user's red packet record and converts it to and from the MessagePacker wire format.
 * packData writes a field count of 9, then each field as a type tag followed by its value, and
 * lets fromUser_ write itself. unpackData reads the fields back in the same order and checks each
 * tag before reading its value. size gives the byte length of that same layout. The field order in
 * names, packData and unpackData must stay identical, and fromUser_ must be non-null before size
 * or packData is called.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class UserRedPacketInfo implements Packable {
  protected String uid_;

  protected String name_;

  protected long redPacketId_;

  protected int type_;

  protected long money_;

  protected RedPacketUserInfo fromUser_;

  protected long sendTime_;

  protected boolean isBest_;

  protected long orgId_;

  /**
   * fromUser_ is created here because size and packData call into it without a null check.
   */
  public UserRedPacketInfo() {
    fromUser_ = new RedPacketUserInfo();
  }

  public String getUid() {
    return uid_;
  }

  public void setUid(String uid) {
    uid_ = uid;
  }

  public String getName() {
    return name_;
  }

  public void setName(String name) {
    name_ = name;
  }

  public long getRedPacketId() {
    return redPacketId_;
  }

  public void setRedPacketId(long redPacketId) {
    redPacketId_ = redPacketId;
  }

  public int getType() {
    return type_;
  }

  public void setType(int type) {
    type_ = type;
  }

  public long getMoney() {
    return money_;
  }

  public void setMoney(long money) {
    money_ = money;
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

  public boolean getIsBest() {
    return isBest_;
  }

  public void setIsBest(boolean isBest) {
    isBest_ = isBest;
  }

  public long getOrgId() {
    return orgId_;
  }

  public void setOrgId(long orgId) {
    orgId_ = orgId;
  }

  /**
   * Lists the field names in the same order packData writes them; the capacity of 9 matches the
   * field count.
   */
  public static ArrayList<String> names() {
    ArrayList<String> list = new ArrayList<String>(9);
    list.add("uid");
    list.add("name");
    list.add("redPacketId");
    list.add("type");
    list.add("money");
    list.add("fromUser");
    list.add("sendTime");
    list.add("isBest");
    list.add("orgId");
    return list;
  }

  @Override
  public int size() {
    // The constant 11 covers the count byte and the nine tag bytes that packData writes, plus
    // isBest_, which has no size term of its own. The other terms add each value's encoded length,
    // and fromUser_ reports its own size.
    return 11 + MessagePacker.stringSize(this.uid_)
    + MessagePacker.stringSize(this.name_)
    + MessagePacker.longSize(this.redPacketId_)
    + MessagePacker.intSize(this.type_)
    + MessagePacker.longSize(this.money_)
    + this.fromUser_.size()
    + MessagePacker.longSize(this.sendTime_)
    + MessagePacker.longSize(this.orgId_)
    ;
  }

  @Override
  public void packData(MessagePacker packer) {
    // The leading 9 is the field count that unpackData reads back with readLength.
    packer.writeTag((byte)9);
    packer.writeTag((byte)3);
    packer.writeString(this.uid_);
    packer.writeTag((byte)3);
    packer.writeString(this.name_);
    packer.writeTag((byte)2);
    packer.writeLong(this.redPacketId_);
    packer.writeTag((byte)2);
    packer.writeInt(this.type_);
    packer.writeTag((byte)2);
    packer.writeLong(this.money_);
    packer.writeTag((byte)6);
    this.fromUser_.packData(packer);
    packer.writeTag((byte)2);
    packer.writeLong(this.sendTime_);
    packer.writeTag((byte)1);
    packer.writeBoolean(this.isBest_);
    packer.writeTag((byte)2);
    packer.writeLong(this.orgId_);
  }

  @Override
  public void unpackData(MessagePacker packer) throws PackException {
    // A count below 9 means a known field is absent and is rejected. A larger count, for example
    // 11, reads all nine fields and then skips the extra 2.
    byte count = packer.readLength();
    if (count < 9) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    // Each field's tag is peeked and checked before its value is read, so a value written with a
    // different type stops decoding with a type-match error instead of being misread.
    if (!MessagePacker.isType(packer.peekTag().type, (byte)3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.uid_ = packer.readString();

    if (!MessagePacker.isType(packer.peekTag().type, (byte)3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.name_ = packer.readString();

    if (!MessagePacker.isType(packer.peekTag().type, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.redPacketId_ = packer.readLong();

    if (!MessagePacker.isType(packer.peekTag().type, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.type_ = packer.readInt();

    if (!MessagePacker.isType(packer.peekTag().type, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.money_ = packer.readLong();

    if (!MessagePacker.isType(packer.peekTag().type, (byte)6)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    // Recreates fromUser_ if a setter left it null, so the nested record has an object to fill.
    if (this.fromUser_ == null) {
      this.fromUser_ = new RedPacketUserInfo();}
    this.fromUser_.unpackData(packer);

    if (!MessagePacker.isType(packer.peekTag().type, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.sendTime_ = packer.readLong();

    if (!MessagePacker.isType(packer.peekTag().type, (byte)1)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.isBest_ = packer.readBoolean();

    if (!MessagePacker.isType(packer.peekTag().type, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.orgId_ = packer.readLong();

    // Skips the fields after the nine known ones, so a record carrying extra trailing fields still
    // decodes.
    for (int i = 9; i < count; i++) {
      packer.skipField();
    }
  }
}
