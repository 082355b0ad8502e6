/*
 * A top-level industry with an int id, a name and a list of Industry sub-entries, packed as a
 * three-field struct whose last field is an array of structs. Each sub-entry packs and unpacks
 * itself in turn, so the nested entries are written inside this struct's bytes, right after the
 * array count.
 */
package com.belrebex.protocol.teamsrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class PIndustry
  implements Packable
{
  protected int id_;
  protected String name_;
  protected ArrayList<Industry> subIndustry_;

  public static ArrayList<String> names()
  {
    ArrayList<String> list = new ArrayList<String>(3);
    list.add("id");
    list.add("name");
    list.add("subIndustry");
    return list;
  }

  public int getId()
  {
    return this.id_;
  }

  public void setId(int id)
  {
    this.id_ = id;
  }

  public String getName()
  {
    return this.name_;
  }

  public void setName(String name)
  {
    this.name_ = name;
  }

  public ArrayList<Industry> getSubIndustry()
  {
    return this.subIndustry_;
  }

  public void setSubIndustry(ArrayList<Industry> subIndustry)
  {
    this.subIndustry_ = subIndustry;
  }

  @Override
  public int size()
  {
    // The 5 covers the field-count byte, the id and name tags, and the two array tag bytes 4 and
    // 6.
    int i = 5 + MessagePacker.intSize(this.id_) + MessagePacker.stringSize(this.name_);
    if (this.subIndustry_ == null)
    {
      // A null list is packed as one zero byte.
      i++;
    }
    else
    {
      // Otherwise the size adds the element count, then each Industry's own size.
      i += MessagePacker.intSize(this.subIndustry_.size());
      for (int j = 0; j < this.subIndustry_.size(); j++)
      {
        i += this.subIndustry_.get(j).size();
      }
    }
    return i;
  }

  @Override
  public void packData(MessagePacker packer)
  {
    packer.putByte((byte)3);
    packer.putByte((byte)2);
    packer.putInt(this.id_);
    packer.putByte((byte)3);
    packer.putString(this.name_);
    // array field of structs
    packer.putByte((byte)4);
    packer.putByte((byte)6);
    if (this.subIndustry_ == null)
    {
      // A null list is written as a single zero byte instead of the count.
      packer.putByte((byte)0);
    }
    else
    {
      packer.putInt(this.subIndustry_.size());
      for (int i = 0; i < this.subIndustry_.size(); i++)
      {
        this.subIndustry_.get(i).packData(packer);
      }
    }
  }

  @Override
  public void unpackData(MessagePacker packer)
    throws PackException
  {
    byte count = packer.getByte();
    // Fewer than three fields means the id, the name or the sub-list is missing.
    if (count < 3)
      throw new PackException(3, "PACK_LENGTH_ERROR");
    if (!MessagePacker.matchType(packer.nextField().type, (byte)2))
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.id_ = packer.getInt();
    if (!MessagePacker.matchType(packer.nextField().type, (byte)3))
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.name_ = packer.getString();
    if (!MessagePacker.matchType(packer.nextField().type, (byte)4))
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    int i = packer.getInt();
    // Counts above 10485760 or below zero fail before any list is allocated.
    if ((i > 10485760) || (i < 0))
      throw new PackException(3, "PACK_LENGTH_ERROR");
    // The list is created only for a positive count, so a fresh object read with zero sub-entries
    // keeps subIndustry_ null.
    if (i > 0)
      this.subIndustry_ = new ArrayList<Industry>(i);
    for (int j = 0; j < i; j++)
    {
      Industry industry = new Industry();
      industry.unpackData(packer);
      this.subIndustry_.add(industry);
    }
    // skip any fields beyond the known ones
    for (int j = 3; j < count; j++)
    {
      // Fields beyond the three known ones are skipped.
      packer.skipField();
    }
  }
}
