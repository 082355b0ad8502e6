/*
 * Holds one comment (index, time and five strings) and converts it to and from the MessagePacker
 * wire form. packData writes a field count, then a type tag and value for each field; size
 * predicts those bytes; unpackData reads them back in the same order and skips any extra fields.
 * names lists the field names in that wire order, so names, size, packData and unpackData must all
 * change together.
 */
package com.belrebex.protocol.workcirclestruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class WorkCircleComment implements Packable {
  /**
   * The int index and long time are both tagged 2 on the wire; the five strings below are tagged
   * 3.
   */
  protected int index_;
  protected long time_;
  protected String text_;
  protected String uid_;
  protected String name_;
  protected String destUid_;
  protected String destName_;

  public static ArrayList<String> names(){
    // The capacity matches the seven fields, and the list order is the order they are packed and
    // unpacked.
    ArrayList<String> list   = new ArrayList<String>(7);
    list.add("index");    
    list.add("time");    
    list.add("text");    
    list.add("uid");    
    list.add("name");    
    list.add("destUid");    
    list.add("destName");    
    return list;
  }

  public int getIndex(){
    return  index_;
  }

  public void setIndex(int index){
    index_ = index;
  }

  public long getTime(){
    return  time_;
  }

  public void setTime(long time){
    time_ = time;
  }

  public String getText(){
    return  text_;
  }

  public void setText(String text){
    text_ = text;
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

  public String getDestUid(){
    return  destUid_;
  }

  public void setDestUid(String destUid){
    destUid_ = destUid;
  }

  public String getDestName(){
    return  destName_;
  }

  public void setDestName(String destName){
    destName_ = destName;
  }


  @Override
  public int size(){
    int tmp = 0;
    // One count byte plus one tag byte for each of the seven fields: 1 + 7 = 8, before adding
    // value sizes.
    tmp += 8;

    tmp += MessagePacker.sizeInt(index_);//int
    tmp += MessagePacker.sizeLong(time_);//long
    tmp += MessagePacker.sizeString(text_);//string
    tmp += MessagePacker.sizeString(uid_);//string
    tmp += MessagePacker.sizeString(name_);//string
    tmp += MessagePacker.sizeString(destUid_);//string
    tmp += MessagePacker.sizeString(destName_);//string
    return tmp;
  }

  @Override
  public void packData(MessagePacker pack){
    // The count byte comes first so a reader knows how many tagged fields follow.
    pack.putByte((byte) 7);
    pack.putByte((byte) 2);
    pack.putInt(index_);
    pack.putByte((byte) 2);
    pack.putLong(time_);
    pack.putByte((byte) 3);
    pack.putString(text_);
    pack.putByte((byte) 3);
    pack.putString(uid_);
    pack.putByte((byte) 3);
    pack.putString(name_);
    pack.putByte((byte) 3);
    pack.putString(destUid_);
    pack.putByte((byte) 3);
    pack.putString(destName_);

  }

  @Override
  public void unpackData(MessagePacker pack) throws PackException {
    byte fieldCount = pack.unpackByte();
    // Fewer than seven fields cannot fill every member, so decoding stops with a length error.
    if(fieldCount<7){
      throw new PackException(3,"PACK_LENGTH_ERROR");
    }
    // Each step reads a tag and throws on a mismatch; members assigned before the failing step
    // keep their new values.
    if (MessagePacker.matchType(pack.unpackFieldType().baseType, (byte) 2)) {
      index_ = pack.unpackInt();
    }
    else {
      throw new PackException(5,"PACK_TYPEMATCH_ERROR");
    }

    if (MessagePacker.matchType(pack.unpackFieldType().baseType, (byte) 2)) {
      time_ = pack.unpackLong();
    }
    else {
      throw new PackException(5,"PACK_TYPEMATCH_ERROR");
    }

    if (MessagePacker.matchType(pack.unpackFieldType().baseType, (byte) 3)) {
      text_ = pack.unpackString();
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

    // destUid and destName come last, after the author's uid and name, and must be read in that
    // order.
    if (MessagePacker.matchType(pack.unpackFieldType().baseType, (byte) 3)) {
      destUid_ = pack.unpackString();
    }
    else {
      throw new PackException(5,"PACK_TYPEMATCH_ERROR");
    }

    if (MessagePacker.matchType(pack.unpackFieldType().baseType, (byte) 3)) {
      destName_ = pack.unpackString();
    }
    else {
      throw new PackException(5,"PACK_TYPEMATCH_ERROR");
    }


    // Fields beyond the seven known ones are skipped so the reader ends just past this struct;
    // with exactly seven the loop does nothing.
    for (int i = 7; i < fieldCount; i++ ) {
      pack.skipField();
    }
  }
}
