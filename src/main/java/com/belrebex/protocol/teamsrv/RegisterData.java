/*
 * Registration input for registerUser: mobile, password and nickname, packed as a struct of three
 * string fields. size, packData and unpackData share one layout: a field-count byte, then a tag-3
 * byte and a string for each field. TeamOrgSrvClient allocates its buffer from size.
 */
package com.belrebex.protocol.teamsrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class RegisterData
  implements Packable
{
  protected String mobile_;
  /**
   * The password is held and packed as a plain string, like the other fields.
   */
  protected String password_;
  protected String nickName_;

  public static ArrayList<String> names()
  {
    ArrayList<String> list = new ArrayList<String>(3);
    list.add("mobile");
    list.add("password");
    list.add("nickName");
    return list;
  }

  public String getMobile()
  {
    return this.mobile_;
  }

  public void setMobile(String mobile)
  {
    this.mobile_ = mobile;
  }

  public String getPassword()
  {
    return this.password_;
  }

  public void setPassword(String password)
  {
    this.password_ = password;
  }

  public String getNickName()
  {
    return this.nickName_;
  }

  public void setNickName(String nickName)
  {
    this.nickName_ = nickName;
  }

  @Override
  public int size()
  {
    // The 4 is the field-count byte plus a tag byte for each of the three strings.
    return 4 + MessagePacker.stringSize(this.mobile_) + MessagePacker.stringSize(this.password_) + MessagePacker.stringSize(this.nickName_);
  }

  @Override
  public void packData(MessagePacker packer)
  {
    // The field count is 3, and tag 3 then marks each string field.
    packer.putByte((byte)3);
    packer.putByte((byte)3);
    packer.putString(this.mobile_);
    packer.putByte((byte)3);
    packer.putString(this.password_);
    packer.putByte((byte)3);
    packer.putString(this.nickName_);
  }

  @Override
  public void unpackData(MessagePacker packer)
    throws PackException
  {
    // A count under 3 means a field is missing, and a larger count means the extra fields are
    // skipped at the end.
    byte count = packer.getByte();
    if (count < 3)
      throw new PackException(3, "PACK_LENGTH_ERROR");
    if (!MessagePacker.matchType(packer.nextField().type, (byte)3))
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.mobile_ = packer.getString();
    if (!MessagePacker.matchType(packer.nextField().type, (byte)3))
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.password_ = packer.getString();
    if (!MessagePacker.matchType(packer.nextField().type, (byte)3))
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.nickName_ = packer.getString();
    // skip any fields beyond the known ones
    for (int i = 3; i < count; i++)
    {
      packer.skipField();
    }
  }
}
