/*
 * Encodes and decodes a type entry, an int index and a name, as a field count followed by a type
 * tag and value per field. size, packData, unpackData and names share the order index then name,
 * so any new field must be added to all of them at the same position.
 */
package com.belrebex.protocol.workcirclestruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class WQTypeInfo implements Packable {
  protected int index_;
  protected String name_;

  public static ArrayList<String> names(){
    ArrayList<String> list   = new ArrayList<String>(2);
    list.add("index");    
    list.add("name");    
    return list;
  }

  public int getIndex(){
    return  index_;
  }

  public void setIndex(int index){
    index_ = index;
  }

  public String getName(){
    return  name_;
  }

  public void setName(String name){
    name_ = name;
  }


  @Override
  public int size(){
    int tmp = 0;
    // One count byte plus one tag byte per field: 1 + 2 = 3, before the value sizes.
    tmp += 3;

    tmp += MessagePacker.sizeInt(index_);//int
    tmp += MessagePacker.sizeString(name_);//string
    return tmp;
  }

  @Override
  public void packData(MessagePacker pack){
    pack.putByte((byte) 2);
    // The int index is tagged 2, the same tag used elsewhere for longs; the name is tagged 3.
    pack.putByte((byte) 2);
    pack.putInt(index_);
    pack.putByte((byte) 3);
    pack.putString(name_);

  }

  @Override
  public void unpackData(MessagePacker pack) throws PackException {
    byte fieldCount = pack.unpackByte();
    // A count below two cannot supply both members, so a length error is thrown.
    if(fieldCount<2){
      throw new PackException(3,"PACK_LENGTH_ERROR");
    }
    if (MessagePacker.matchType(pack.unpackFieldType().baseType, (byte) 2)) {
      index_ = pack.unpackInt();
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


    // Fields after the second are skipped so newer senders with extra fields still decode.
    for (int i = 2; i < fieldCount; i++ ) {
      pack.skipField();
    }
  }
}
