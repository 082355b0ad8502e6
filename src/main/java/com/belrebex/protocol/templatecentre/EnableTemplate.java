/*
 * Holds a template id and an int type, and packs them with MessagePacker in a fixed two-field
 * layout that unpackData reads back, throwing PackException on a short count or a wrong tag.
 */
package com.belrebex.protocol.templatecentre;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class EnableTemplate implements Packable {
	protected long templateId_;
	protected int type_;


public static ArrayList<String> names() {
ArrayList<String> names = new ArrayList<String>(2);
names.add("templateId");
names.add("type");
 return names;
}

public EnableTemplate(){
}

public long getTemplateId(){
return templateId_;
}

public void setTemplateId(long templateId){
 templateId_ = templateId;
}


public int getType(){
return type_;
}

public void setType(int type){
 type_ = type;
}


@Override
public int size(){
// 3 fixed bytes: the field count plus one tag per field. Each value adds its own encoded size.
int size=3;
size+=MessagePacker.sizeOfLong(templateId_);
size+=MessagePacker.sizeOfInt(type_);

return size;
}

@Override
public void packData(MessagePacker packer) {
// Tag 2 comes before both the long field and the int field, and unpackData checks for the same tag
// on each.
packer.putByte((byte)2);
packer.putByte((byte)2);
packer.putLong(this.templateId_);
packer.putByte((byte)2);
packer.putInt(this.type_);
}

@Override
public void unpackData(MessagePacker packer) throws PackException {
byte length = packer.getByte();
if (length < 2) {
throw new PackException(3, "PACK_LENGTH_ERROR");
}

if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)2)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
this.templateId_= packer.getLong();
if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)2)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
this.type_= packer.getInt();
// Fields past the second are skipped, so reading resumes right after this object.
for(int i=2;i<length;i++){
packer.skipField();
}
}

}
