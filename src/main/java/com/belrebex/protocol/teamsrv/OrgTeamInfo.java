/*
 * Team details sent with createTeam: four strings and a map of member entries keyed by string,
 * kept in a TreeMap so entries iterate in key order. packData writes a field count of 5, a type
 * tag before each field, then each key followed by its TeamMemberInfo. size must give the same
 * byte count, because TeamOrgSrvClient sizes the output buffer from it. unpackData reads that
 * layout back, checks every tag, rebuilds the map and skips fields it does not know.
 */
package com.belrebex.protocol.teamsrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class OrgTeamInfo
  implements Packable
{
  protected String teamName_;
  protected String city_;
  protected String enterprise_;
  protected String mobile_;
  protected TreeMap<String, TeamMemberInfo> members_;

  public static ArrayList<String> names()
  {
    ArrayList<String> list = new ArrayList<String>(5);
    list.add("teamName");
    list.add("city");
    list.add("enterprise");
    list.add("mobile");
    list.add("members");
    return list;
  }

  public String getTeamName()
  {
    return this.teamName_;
  }

  public void setTeamName(String teamName)
  {
    this.teamName_ = teamName;
  }

  public String getCity()
  {
    return this.city_;
  }

  public void setCity(String city)
  {
    this.city_ = city;
  }

  public String getEnterprise()
  {
    return this.enterprise_;
  }

  public void setEnterprise(String enterprise)
  {
    this.enterprise_ = enterprise;
  }

  public String getMobile()
  {
    return this.mobile_;
  }

  public void setMobile(String mobile)
  {
    this.mobile_ = mobile;
  }

  public TreeMap<String, TeamMemberInfo> getMembers()
  {
    return this.members_;
  }

  public void setMembers(TreeMap<String, TeamMemberInfo> members)
  {
    this.members_ = members;
  }

  @Override
  public int size()
  {
    // The 8 covers the field-count byte, the four string tags, and the three tag bytes 5, 3 and 6
    // in front of the map.
    int i = 8 + MessagePacker.stringSize(this.teamName_) + MessagePacker.stringSize(this.city_) + MessagePacker.stringSize(this.enterprise_) + MessagePacker.stringSize(this.mobile_);
    if (this.members_ == null)
    {
      // A null map is packed as one zero byte, so it adds exactly one byte.
      i++;
    }
    else
    {
      // Otherwise the size adds the entry count, plus the key string and the member's own size for
      // each entry.
      i += MessagePacker.intSize(this.members_.size());
      Iterator<Map.Entry<String, TeamMemberInfo>> iterator = this.members_.entrySet().iterator();
      while (iterator.hasNext())
      {
        Map.Entry<String, TeamMemberInfo> entry = iterator.next();
        i += MessagePacker.stringSize(entry.getKey());
        i += entry.getValue().size();
      }
    }
    return i;
  }

  @Override
  public void packData(MessagePacker packer)
  {
    packer.putByte((byte)5);
    packer.putByte((byte)3);
    packer.putString(this.teamName_);
    packer.putByte((byte)3);
    packer.putString(this.city_);
    packer.putByte((byte)3);
    packer.putString(this.enterprise_);
    packer.putByte((byte)3);
    packer.putString(this.mobile_);
    // map field: string keys, struct values
    packer.putByte((byte)5);
    packer.putByte((byte)3);
    packer.putByte((byte)6);
    // A null map becomes a single zero byte in place of the entry count.
    if (this.members_ == null)
    {
      packer.putByte((byte)0);
    }
    else
    {
      // Entries are written in the TreeMap's key order.
      packer.putInt(this.members_.size());
      Iterator<Map.Entry<String, TeamMemberInfo>> iterator = this.members_.entrySet().iterator();
      while (iterator.hasNext())
      {
        Map.Entry<String, TeamMemberInfo> entry = iterator.next();
        packer.putString(entry.getKey());
        entry.getValue().packData(packer);
      }
    }
  }

  @Override
  public void unpackData(MessagePacker packer)
    throws PackException
  {
    // count is the number of fields the sender wrote, and fewer than 5 means a known field is
    // missing.
    byte count = packer.getByte();
    if (count < 5)
      throw new PackException(3, "PACK_LENGTH_ERROR");
    if (!MessagePacker.matchType(packer.nextField().type, (byte)3))
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.teamName_ = packer.getString();
    if (!MessagePacker.matchType(packer.nextField().type, (byte)3))
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.city_ = packer.getString();
    if (!MessagePacker.matchType(packer.nextField().type, (byte)3))
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.enterprise_ = packer.getString();
    if (!MessagePacker.matchType(packer.nextField().type, (byte)3))
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.mobile_ = packer.getString();
    if (!MessagePacker.matchType(packer.nextField().type, (byte)5))
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    // This is the entry count, and values above 10485760 or below zero are rejected before any
    // entry is read.
    int i = packer.getInt();
    if ((i > 10485760) || (i < 0))
      throw new PackException(3, "PACK_LENGTH_ERROR");
    // After a successful read, members_ is a fresh map, which is empty rather than null when the
    // count is 0.
    this.members_ = new TreeMap<String, TeamMemberInfo>();
    for (int j = 0; j < i; j++)
    {
      String key = packer.getString();
      TeamMemberInfo member = new TeamMemberInfo();
      member.unpackData(packer);
      // A repeated key keeps the last member read, since TreeMap.put replaces the earlier value.
      this.members_.put(key, member);
    }
    // skip any fields beyond the known ones
    for (int j = 5; j < count; j++)
    {
      // Each field beyond the five known ones is skipped, so the reader moves past this struct.
      packer.skipField();
    }
  }
}
