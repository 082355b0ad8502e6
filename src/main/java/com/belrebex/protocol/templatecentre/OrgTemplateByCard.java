/*
 * Holds a template id, a name, a logo string and a long source value, and moves them through
 * MessagePacker as a four-field record. packData and unpackData follow the same order (long,
 * string, string, long), and size() counts the bytes packData would write. unpackData throws
 * PackException when the count is under 4 or a field tag is not the one expected.
 */
package com.belrebex.protocol.templatecentre;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrgTemplateByCard implements Packable {
	protected long templateId_;
	protected String templateName_;
	protected String logo_;
	protected long source_;


/**
 * Field names in wire order.
 */
public static ArrayList<String> names() {
ArrayList<String> names = new ArrayList<String>(4);
names.add("templateId");
names.add("templateName");
names.add("logo");
names.add("source");
 return names;
}

public OrgTemplateByCard(){
}

public long getTemplateId(){
return templateId_;
}

public void setTemplateId(long templateId){
 templateId_ = templateId;
}


public String getTemplateName(){
return templateName_;
}

public void setTemplateName(String templateName){
 templateName_ = templateName;
}


public String getLogo(){
return logo_;
}

public void setLogo(String logo){
 logo_ = logo;
}


public long getSource(){
return source_;
}

public void setSource(long source){
 source_ = source;
}


@Override
public int size(){
// 5 fixed bytes: the count plus four field tags.
int size=5;
size+=MessagePacker.sizeOfLong(templateId_);
size+=MessagePacker.sizeOfString(templateName_);
size+=MessagePacker.sizeOfString(logo_);
size+=MessagePacker.sizeOfLong(source_);

return size;
}

@Override
public void packData(MessagePacker packer) {
// The count is written as 4; tag 2 marks both long fields and tag 3 marks both strings.
packer.putByte((byte)4);
packer.putByte((byte)2);
packer.putLong(this.templateId_);
packer.putByte((byte)3);
packer.putString(this.templateName_);
packer.putByte((byte)3);
packer.putString(this.logo_);
packer.putByte((byte)2);
packer.putLong(this.source_);
}

@Override
public void unpackData(MessagePacker packer) throws PackException {
byte length = packer.getByte();
// A count under 4 throws PACK_LENGTH_ERROR, with code 3, before any field is read.
if (length < 4) {
throw new PackException(3, "PACK_LENGTH_ERROR");
}

// A tag mismatch throws PACK_TYPEMATCH_ERROR with code 5.
if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)2)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
this.templateId_= packer.getLong();
if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)3)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
this.templateName_= packer.getString();
if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)3)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
this.logo_= packer.getString();
if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)2)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
this.source_= packer.getLong();
// Fields past the fourth are skipped so the stream ends up after this record.
for(int i=4;i<length;i++){
packer.skipField();
}
}

}
