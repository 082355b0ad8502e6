/*
 * Holds one gag entry (an end time and three strings) and converts it to and from the
 * MessagePacker wire form. packData writes a field count, then a type tag and value per field;
 * size predicts those bytes; unpackData reads them back in the same order. names lists the field
 * names in that same order, so all four sequences must change together.
 */
package com.belrebex.protocol.workcirclestruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class WQGagUserInfo implements Packable {
  /**
   * Written with tag 2 on the wire; the three strings below use tag 3.
   */
  protected long endTime_;
  protected String uid_;
  protected String name_;
  protected String desc_;

  public static ArrayList<String> names(){
    ArrayList<String> list   = new ArrayList<String>(4);
    list.add("endTime");    
    list.add("uid");    
    list.add("name");    
    list.add("desc");    
    return list;
  }

  public long getEndTime(){
    return  endTime_;
  }

  public void setEndTime(long endTime){
    endTime_ = endTime;
  }

  public String getUid(){
    return  uid_;
  }

  public void setUid(String uid){
    uid_ = uid;
  }

  public String getName(){
    return  name_;
  }

  public void setName(String name){
    name_ = name;
  }

  public String getDesc(){
    return  desc_;
  }

  public void setDesc(String desc){
    desc_ = desc;
  }


  @Override
  public int size(){
    // The constant is one count byte plus one tag byte for each of the four fields: 1 + 4 = 5;
    // value sizes come from MessagePacker.
    int tmp = 0;
    tmp += 5;

    tmp += MessagePacker.sizeLong(endTime_);//long
    tmp += MessagePacker.sizeString(uid_);//string
    tmp += MessagePacker.sizeString(name_);//string
    tmp += MessagePacker.sizeString(desc_);//string
    return tmp;
  }

  @Override
  public void packData(MessagePacker pack){
    // The count byte comes first so a reader knows how many tagged fields follow.
    pack.putByte((byte) 4);
    pack.putByte((byte) 2);
    pack.putLong(endTime_);
    pack.putByte((byte) 3);
    pack.putString(uid_);
    pack.putByte((byte) 3);
    pack.putString(name_);
    pack.putByte((byte) 3);
    pack.putString(desc_);

  }

  @Override
  public void unpackData(MessagePacker pack) throws PackException {
    byte fieldCount = pack.unpackByte();
    // Fewer than four fields cannot fill every member, so decoding stops; members read before a
    // later tag mismatch keep their new values.
    if(fieldCount<4){
      throw new PackException(3,"PACK_LENGTH_ERROR");
    }
    if (MessagePacker.matchType(pack.unpackFieldType().baseType, (byte) 2)) {
      endTime_ = pack.unpackLong();
    }
    else {
      throw new PackException(5,"PACK_TYPEMATCH_ERROR");
    }

    if (MessagePacker.matchType(pack.unpackFieldType().baseType, (byte) 3)) {
      uid_ = pack.unpackString();
    }
    else {
      throw new PackException(5,"PACK_TYPEMATCH_ERROR");
    }

    if (MessagePacker.matchType(pack.unpackFieldType().baseType, (byte) 3)) {
      name_ = pack.unpackString();
    }
    else {
      throw new PackException(5,"PACK_TYPEMATCH_ERROR");
    }

    if (MessagePacker.matchType(pack.unpackFieldType().baseType, (byte) 3)) {
      desc_ = pack.unpackString();
    }
    else {
      throw new PackException(5,"PACK_TYPEMATCH_ERROR");
    }


    // Fields past the four known ones are skipped, so a sender with more fields still decodes;
    // with exactly four the loop does nothing.
    for (int i = 4; i < fieldCount; i++ ) {
      pack.skipField();
    }
  }
}
