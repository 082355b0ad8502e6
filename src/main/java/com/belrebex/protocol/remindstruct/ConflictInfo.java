/*
 * Wraps a list of TeamScheduleUser records and serializes it with MessagePacker as a single field.
 * It writes a count of 1 and the list tags, then either a zero marker for a null list or the
 * element count followed by each element's own packed data. unpackData reverses this, and size
 * adds up the same bytes.
 */
package com.belrebex.protocol.remindstruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class ConflictInfo implements Packable {
  protected ArrayList<TeamScheduleUser> userList_;

  public ConflictInfo() {
  }

  public ArrayList<TeamScheduleUser> getUserList() {
    return userList_;
  }

  public void setUserList(ArrayList<TeamScheduleUser> userList) {
    userList_ = userList;
  }

  public static ArrayList<String> names() {
    ArrayList<String> list = new ArrayList<String>(1);
    list.add("userList");
    return list;
  }

  @Override
  public int size() {
    // Starts from the count byte plus two list tags. A null list adds one byte for the zero
    // marker; otherwise the total adds the encoded length and every element's size.
    int size = 1;
    size += 2;
    if (this.userList_ == null) 
    {
      size += 1;
    }
    else 
    {
      size += MessagePacker.intSize(this.userList_.size());
      for (int i = 0; i < this.userList_.size(); i++) {
        size += this.userList_.get(i).size();
      }
    }
    return size;
  }

  @Override
  public void packData(MessagePacker packer) {
    packer.writeTag((byte)1);
    packer.writeTag((byte)4);
    packer.writeTag((byte)6);
  // A null list is written as a single zero tag in place of the element count.
  if (this.userList_ == null) 
    {packer.writeTag((byte)0);}
  else {
    packer.writeInt(this.userList_.size());
    for (int i = 0; i < this.userList_.size(); i++) {
      this.userList_.get(i).packData(packer);
    }
  }
  }

  @Override
  public void unpackData(MessagePacker packer) throws PackException {
    byte count = packer.readLength();
    if (count < 1) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    if (!MessagePacker.isType(packer.peekTag().type, (byte)4)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    int len = packer.readInt();
    // Lengths below zero or above 10485760 are rejected before any list is allocated.
    if (len > 10485760 || len < 0)  {throw new PackException(3, "PACK_LENGTH_ERROR");}
    // With a length of zero no list is created, so userList_ keeps its previous value, which is
    // null on a new object.
    if (len > 0) {this.userList_ = new ArrayList<TeamScheduleUser>(len);}

    for (int i = 0; i < len; i++) {
      TeamScheduleUser item = new TeamScheduleUser();
      item.unpackData(packer);
      this.userList_.add(item);
    }

    // Any fields after the first are skipped, so records with extra trailing fields still decode.
    for (int i = 1; i < count; i++) {
      packer.skipField();
    }
  }
}
