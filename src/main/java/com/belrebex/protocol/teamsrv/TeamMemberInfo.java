/*
 * One team member, a mobile and a name, stored as the values of OrgTeamInfo's member map and
 * packed inside it. It uses the same struct layout as the other packable types: a field count,
 * then a type tag before each field.
 */
package com.belrebex.protocol.teamsrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class TeamMemberInfo
  implements Packable
{
  protected String mobile_;
  protected String name_;

  public static ArrayList<String> names()
  {
    ArrayList<String> list = new ArrayList<String>(2);
    list.add("mobile");
    list.add("name");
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

  public String getName()
  {
    return this.name_;
  }

  public void setName(String name)
  {
    this.name_ = name;
  }

  @Override
  public int size()
  {
    // The 3 is the field-count byte plus one tag byte for each string.
    return 3 + MessagePacker.stringSize(this.mobile_) + MessagePacker.stringSize(this.name_);
  }

  @Override
  public void packData(MessagePacker packer)
  {
    packer.putByte((byte)2);
    packer.putByte((byte)3);
    packer.putString(this.mobile_);
    packer.putByte((byte)3);
    packer.putString(this.name_);
  }

  @Override
  public void unpackData(MessagePacker packer)
    throws PackException
  {
    byte count = packer.getByte();
    // With fewer than two fields a string is missing, so the read fails with a length error.
    if (count < 2)
      throw new PackException(3, "PACK_LENGTH_ERROR");
    if (!MessagePacker.matchType(packer.nextField().type, (byte)3))
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.mobile_ = packer.getString();
    if (!MessagePacker.matchType(packer.nextField().type, (byte)3))
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.name_ = packer.getString();
    // skip any fields beyond the known ones
    for (int i = 2; i < count; i++)
    {
      // Fields beyond mobile and name are skipped.
      packer.skipField();
    }
  }
}
