/*
 * One industry entry, an int id and a name, that writes itself to a MessagePacker stream and reads
 * itself back from one. size gives the byte count that packData writes, and unpackData reads the
 * same layout, checking the field count and each type tag.
 */
package com.belrebex.protocol.teamsrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class Industry
  implements Packable
{
  protected int id_;
  protected String name_;

  public static ArrayList<String> names()
  {
    ArrayList<String> list = new ArrayList<String>(2);
    list.add("id");
    list.add("name");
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

  @Override
  public int size()
  {
    // The 3 covers the field-count byte plus one tag byte each for id and name.
    return 3 + MessagePacker.intSize(this.id_) + MessagePacker.stringSize(this.name_);
  }

  @Override
  public void packData(MessagePacker packer)
  {
    // field count, then a type tag before each field
    packer.putByte((byte)2);
    packer.putByte((byte)2);
    packer.putInt(this.id_);
    packer.putByte((byte)3);
    packer.putString(this.name_);
  }

  @Override
  public void unpackData(MessagePacker packer)
    throws PackException
  {
    // Fewer than two fields means the id or name is missing, so the read stops with a length
    // error.
    byte count = packer.getByte();
    if (count < 2)
      throw new PackException(3, "PACK_LENGTH_ERROR");
    if (!MessagePacker.matchType(packer.nextField().type, (byte)2))
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.id_ = packer.getInt();
    if (!MessagePacker.matchType(packer.nextField().type, (byte)3))
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    this.name_ = packer.getString();
    // skip any fields beyond the known ones
    for (int i = 2; i < count; i++)
    {
      // Each field the sender added beyond id and name is skipped, so the reader moves past it.
      packer.skipField();
    }
  }
}
