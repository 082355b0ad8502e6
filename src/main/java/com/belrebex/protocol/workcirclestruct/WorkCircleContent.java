/*
 * Holds one work-circle post (two longs, two ints and nine strings) and converts it to and from
 * the MessagePacker wire form. packData writes a field count, then a type tag and value per field;
 * size predicts those bytes; unpackData reads them back in the same order and skips any trailing
 * fields. names lists the field names in wire order, so names, size, packData and unpackData must
 * all change together.
 */
package com.belrebex.protocol.workcirclestruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class WorkCircleContent implements Packable {
  /**
   * id, time, type and subType are the four numeric fields and are all written with tag 2.
   */
  protected long id_;
  protected long time_;
  protected int type_;
  protected int subType_;
  /**
   * The nine string fields from typeName through pics are all written with tag 3.
   */
  protected String typeName_;
  protected String uid_;
  protected String name_;
  protected String deptName_;
  protected String title_;
  protected String text_;
  protected String address_;
  protected String atUsers_;
  protected String pics_;

  public static ArrayList<String> names(){
    // The capacity equals the thirteen fields, and the list order is the order used on the wire.
    ArrayList<String> list   = new ArrayList<String>(13);
    list.add("id");    
    list.add("time");    
    list.add("type");    
    list.add("subType");    
    list.add("typeName");    
    list.add("uid");    
    list.add("name");    
    list.add("deptName");    
    list.add("title");    
    list.add("text");    
    list.add("address");    
    list.add("atUsers");    
    list.add("pics");    
    return list;
  }

  public long getId(){
    return  id_;
  }

  public void setId(long id){
    id_ = id;
  }

  public long getTime(){
    return  time_;
  }

  public void setTime(long time){
    time_ = time;
  }

  public int getType(){
    return  type_;
  }

  public void setType(int type){
    type_ = type;
  }

  public int getSubType(){
    return  subType_;
  }

  public void setSubType(int subType){
    subType_ = subType;
  }

  public String getTypeName(){
    return  typeName_;
  }

  public void setTypeName(String typeName){
    typeName_ = typeName;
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

  public String getDeptName(){
    return  deptName_;
  }

  public void setDeptName(String deptName){
    deptName_ = deptName;
  }

  public String getTitle(){
    return  title_;
  }

  public void setTitle(String title){
    title_ = title;
  }

  public String getText(){
    return  text_;
  }

  public void setText(String text){
    text_ = text;
  }

  public String getAddress(){
    return  address_;
  }

  public void setAddress(String address){
    address_ = address;
  }

  public String getAtUsers(){
    return  atUsers_;
  }

  public void setAtUsers(String atUsers){
    atUsers_ = atUsers;
  }

  public String getPics(){
    return  pics_;
  }

  public void setPics(String pics){
    pics_ = pics;
  }


  @Override
  public int size(){
    int tmp = 0;
    // One count byte plus one tag byte for each of the thirteen fields: 1 + 13 = 14, before adding
    // value sizes.
    tmp += 14;

    // Value sizes come from MessagePacker per type, in the same order packData writes them.
    tmp += MessagePacker.sizeLong(id_);//long
    tmp += MessagePacker.sizeLong(time_);//long
    tmp += MessagePacker.sizeInt(type_);//int
    tmp += MessagePacker.sizeInt(subType_);//int
    tmp += MessagePacker.sizeString(typeName_);//string
    tmp += MessagePacker.sizeString(uid_);//string
    tmp += MessagePacker.sizeString(name_);//string
    tmp += MessagePacker.sizeString(deptName_);//string
    tmp += MessagePacker.sizeString(title_);//string
    tmp += MessagePacker.sizeString(text_);//string
    tmp += MessagePacker.sizeString(address_);//string
    tmp += MessagePacker.sizeString(atUsers_);//string
    tmp += MessagePacker.sizeString(pics_);//string
    return tmp;
  }

  @Override
  public void packData(MessagePacker pack){
    // The count byte comes first so a reader knows how many tagged fields follow.
    pack.putByte((byte) 13);
    // The two longs go first, then the two ints; the reader expects exactly this order.
    pack.putByte((byte) 2);
    pack.putLong(id_);
    pack.putByte((byte) 2);
    pack.putLong(time_);
    pack.putByte((byte) 2);
    pack.putInt(type_);
    pack.putByte((byte) 2);
    pack.putInt(subType_);
    // From here every field is a string preceded by tag 3.
    pack.putByte((byte) 3);
    pack.putString(typeName_);
    pack.putByte((byte) 3);
    pack.putString(uid_);
    pack.putByte((byte) 3);
    pack.putString(name_);
    pack.putByte((byte) 3);
    pack.putString(deptName_);
    pack.putByte((byte) 3);
    pack.putString(title_);
    pack.putByte((byte) 3);
    pack.putString(text_);
    pack.putByte((byte) 3);
    pack.putString(address_);
    pack.putByte((byte) 3);
    pack.putString(atUsers_);
    pack.putByte((byte) 3);
    pack.putString(pics_);

  }

  @Override
  public void unpackData(MessagePacker pack) throws PackException {
    byte fieldCount = pack.unpackByte();
    // Fewer than thirteen fields cannot fill every member, so decoding stops with a length error.
    if(fieldCount<13){
      throw new PackException(3,"PACK_LENGTH_ERROR");
    }
    // Each step reads a tag and throws on a mismatch; members assigned before the failing step
    // keep their new values.
    if (MessagePacker.matchType(pack.unpackFieldType().baseType, (byte) 2)) {
      id_ = pack.unpackLong();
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

    // type and subType pass the same tag 2 check as the longs but are read with unpackInt.
    if (MessagePacker.matchType(pack.unpackFieldType().baseType, (byte) 2)) {
      type_ = pack.unpackInt();
    }
    else {
      throw new PackException(5,"PACK_TYPEMATCH_ERROR");
    }

    if (MessagePacker.matchType(pack.unpackFieldType().baseType, (byte) 2)) {
      subType_ = pack.unpackInt();
    }
    else {
      throw new PackException(5,"PACK_TYPEMATCH_ERROR");
    }

    // The string members are read in the order packData wrote them, typeName first and pics last.
    if (MessagePacker.matchType(pack.unpackFieldType().baseType, (byte) 3)) {
      typeName_ = pack.unpackString();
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
      deptName_ = pack.unpackString();
    }
    else {
      throw new PackException(5,"PACK_TYPEMATCH_ERROR");
    }

    if (MessagePacker.matchType(pack.unpackFieldType().baseType, (byte) 3)) {
      title_ = pack.unpackString();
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
      address_ = pack.unpackString();
    }
    else {
      throw new PackException(5,"PACK_TYPEMATCH_ERROR");
    }

    if (MessagePacker.matchType(pack.unpackFieldType().baseType, (byte) 3)) {
      atUsers_ = pack.unpackString();
    }
    else {
      throw new PackException(5,"PACK_TYPEMATCH_ERROR");
    }

    if (MessagePacker.matchType(pack.unpackFieldType().baseType, (byte) 3)) {
      pics_ = pack.unpackString();
    }
    else {
      throw new PackException(5,"PACK_TYPEMATCH_ERROR");
    }


    // Fields beyond the thirteen known ones are skipped so the reader ends just past this struct;
    // with exactly thirteen the loop does nothing.
    for (int i = 13; i < fieldCount; i++ ) {
      pack.skipField();
    }
  }
}
