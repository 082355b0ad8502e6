/*
 * Encodes and decodes a department entry, a long id and a name, as a field count followed by a
 * type tag and value per field. size, packData, unpackData and names all follow the order deptId
 * then name, so a new field has to be added to each at the same position.
 */
package com.belrebex.protocol.workcirclestruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class WQShieldDeptInfo implements Packable {
  protected long deptId_;
  protected String name_;

  public static ArrayList<String> names(){
    ArrayList<String> list   = new ArrayList<String>(2);
    list.add("deptId");    
    list.add("name");    
    return list;
  }

  public long getDeptId(){
    return  deptId_;
  }

  public void setDeptId(long deptId){
    deptId_ = deptId;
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
    // One count byte plus one tag byte per field: 1 + 2 = 3, before adding the value sizes.
    tmp += 3;

    tmp += MessagePacker.sizeLong(deptId_);//long
    tmp += MessagePacker.sizeString(name_);//string
    return tmp;
  }

  @Override
  public void packData(MessagePacker pack){
    // Tag 2 precedes the long id and tag 3 the name; unpackData expects these same tags.
    pack.putByte((byte) 2);
    pack.putByte((byte) 2);
    pack.putLong(deptId_);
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
      deptId_ = pack.unpackLong();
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


    // Any fields after the second are skipped, keeping the reader positioned for whatever follows
    // this struct.
    for (int i = 2; i < fieldCount; i++ ) {
      pack.skipField();
    }
  }
}
