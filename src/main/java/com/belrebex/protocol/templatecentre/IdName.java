/*
 * Holds two strings, an id and a name, and writes and reads them through MessagePacker as a
 * two-field record with each string tagged 3.
 */
package com.belrebex.protocol.templatecentre;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class IdName implements Packable {
	protected String id_;
	protected String name_;


public static ArrayList<String> names() {
ArrayList<String> names = new ArrayList<String>(2);
names.add("id");
names.add("name");
 return names;
}

public IdName(){
}

public String getId(){
return id_;
}

public void setId(String id){
 id_ = id;
}


public String getName(){
return name_;
}

public void setName(String name){
 name_ = name;
}


@Override
public int size(){
// The count byte plus two tags give the 3 fixed bytes; sizeOfString adds each string's encoded
// length.
int size=3;
size+=MessagePacker.sizeOfString(id_);
size+=MessagePacker.sizeOfString(name_);

return size;
}

@Override
public void packData(MessagePacker packer) {
packer.putByte((byte)2);
packer.putByte((byte)3);
packer.putString(this.id_);
packer.putByte((byte)3);
packer.putString(this.name_);
}

@Override
public void unpackData(MessagePacker packer) throws PackException {
// The count must be at least 2; a smaller value throws before any field is read.
byte length = packer.getByte();
if (length < 2) {
throw new PackException(3, "PACK_LENGTH_ERROR");
}

// Each string field must carry tag 3, or PACK_TYPEMATCH_ERROR is thrown.
if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)3)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
this.id_= packer.getString();
if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)3)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
this.name_= packer.getString();
// Any trailing fields past the first two are skipped one by one.
for(int i=2;i<length;i++){
packer.skipField();
}
}

}
