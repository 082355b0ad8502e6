/*
 * Holds a friend-add record and converts it to and from a tagged field list through MessagePacker.
 * The layout is a field-count byte, then for each field a type tag byte and its value, in the
 * order uid, active, needSendSms, virtualCellPhone, smsContent. packData and size must agree field
 * for field on which trailing strings are dropped. unpackData accepts any count of at least three,
 * reads up to five fields and skips the rest.
 */
package com.belrebex.protocol.friendcenter;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class FriendAddInfo
  implements Packable
{
  protected boolean active_;
  protected boolean needSendSms_;
  /**
   * An empty default means an unset value counts as absent and is left off the wire.
   */
  protected String smsContent_ = "";
  protected String uid_;
  protected String virtualCellPhone_ = "";

  /**
   * Field names in the same order that packData writes them.
   */
  public static ArrayList<String> names()
  {
    ArrayList<String> list = new ArrayList<>(5);
    list.add("uid");
    list.add("active");
    list.add("needSendSms");
    list.add("virtualCellPhone");
    list.add("smsContent");
    return list;
  }

  public boolean getActive()
  {
    return this.active_;
  }

  public boolean getNeedSendSms()
  {
    return this.needSendSms_;
  }

  public String getSmsContent()
  {
    return this.smsContent_;
  }

  public String getUid()
  {
    return this.uid_;
  }

  public String getVirtualCellPhone()
  {
    return this.virtualCellPhone_;
  }

  @Override
  public void packData(MessagePacker packer)
  {
    // trailing optional fields that are empty are not written
    int i;
    // Only trailing fields can be dropped. With smsContent "" and virtualCellPhone "x" the count
    // is 4, and both empty gives 3. A non-empty smsContent gives 5, which writes virtualCellPhone
    // even when it is empty.
    if ("".equals(this.smsContent_))
    {
      i = 4;
      if ("".equals(this.virtualCellPhone_))
        i = 3;
    }
    else
    {
      i = 5;
    }
    packer.putByte((byte)i);
    // Each tag written here is the one unpackData checks with matchType before reading the value.
    packer.putByte((byte)3);
    packer.putString(this.uid_);
    packer.putByte((byte)1);
    packer.putBoolean(this.active_);
    packer.putByte((byte)1);
    packer.putBoolean(this.needSendSms_);
    if (i != 3)
    {
      packer.putByte((byte)3);
      packer.putString(this.virtualCellPhone_);
      if (i != 4)
      {
        packer.putByte((byte)3);
        packer.putString(this.smsContent_);
      }
    }
  }

  public void setActive(boolean active)
  {
    this.active_ = active;
  }

  public void setNeedSendSms(boolean needSendSms)
  {
    this.needSendSms_ = needSendSms;
  }

  public void setSmsContent(String smsContent)
  {
    this.smsContent_ = smsContent;
  }

  public void setUid(String uid)
  {
    this.uid_ = uid;
  }

  public void setVirtualCellPhone(String virtualCellPhone)
  {
    this.virtualCellPhone_ = virtualCellPhone;
  }

  @Override
  public int size()
  {
    // trailing optional fields that are empty are not written
    int i;
    if ("".equals(this.smsContent_))
    {
      i = 4;
      if ("".equals(this.virtualCellPhone_))
        i = 3;
    }
    else
    {
      i = 5;
    }
    // field count byte, three type tags and the two booleans
    int length = MessagePacker.stringSize(this.uid_) + 6;
    if (i != 3)
    {
      // The 1 is the type tag byte before the string.
      length += 1 + MessagePacker.stringSize(this.virtualCellPhone_);
      if (i != 4)
        length += 1 + MessagePacker.stringSize(this.smsContent_);
    }
    return length;
  }

  @Override
  public void unpackData(MessagePacker packer)
    throws PackException
  {
    byte count = packer.getByte();
    // uid, active and needSendSms are required. count is a signed byte, so a raw value above 127
    // reads as negative and also fails here.
    if (count < 3)
      throw new PackException(3, "PACK_LENGTH_ERROR");
    // Checking the tag before each read makes a mismatched stream stop with PackException instead
    // of being misread.
    if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte)3))
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.uid_ = packer.getString();
    if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte)1))
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.active_ = packer.getBoolean();
    if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte)1))
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.needSendSms_ = packer.getBoolean();
    // When count is 3 or 4, the missing optional strings keep their current values, which is "" on
    // a new object.
    if (count >= 4)
    {
      if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte)3))
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      this.virtualCellPhone_ = packer.getString();
      if (count >= 5)
      {
        if (!MessagePacker.matchType(packer.getFieldType().baseType, (byte)3))
          throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.smsContent_ = packer.getString();
      }
    }
    // skip fields unknown to this version
    for (int i = 5; i < count; i++)
      packer.skipField();
  }
}
