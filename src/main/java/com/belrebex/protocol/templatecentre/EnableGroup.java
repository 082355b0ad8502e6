/*
 * Holds a group id, a group name and a list of EnableTemplate entries, and converts them to and
 * from MessagePacker bytes. size() predicts exactly what packData writes, so the two must change
 * together. unpackData reads the same field order back and throws PackException on a short field
 * count, a wrong tag or a bad list length. Each template writes and reads its own header and
 * fields inline, after the list count.
 */
package com.belrebex.protocol.templatecentre;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class EnableGroup implements Packable {
	protected long groupId_;
	protected String groupName_;
	protected ArrayList<EnableTemplate> templates_;


/**
 * Field names in wire order; a new list is built on each call.
 */
public static ArrayList<String> names() {
ArrayList<String> names = new ArrayList<String>(3);
names.add("groupId");
names.add("groupName");
names.add("templates");
 return names;
}

public EnableGroup(){
}

public long getGroupId(){
return groupId_;
}

public void setGroupId(long groupId){
 groupId_ = groupId;
}


public String getGroupName(){
return groupName_;
}

public void setGroupName(String groupName){
 groupName_ = groupName;
}


public ArrayList<EnableTemplate> getTemplates(){
return templates_;
}

public void setTemplates(ArrayList<EnableTemplate> templates){
 templates_ = templates;
}


@Override
public int size(){
// Starts at 5 fixed bytes: the field count, three field tags, and the element tag written before
// the list.
int size=5;
size+=MessagePacker.sizeOfLong(groupId_);
size+=MessagePacker.sizeOfString(groupName_);
// A null list is written as a single zero byte, so it costs 1 here.
if(templates_==null){
size+=1;
}else{
size+= MessagePacker.sizeOfInt(templates_.size());
for(int i=0;i<templates_.size();i++){
EnableTemplate templatesValue=templates_.get(i);
size += templatesValue.size();
}
}

return size;
}

@Override
public void packData(MessagePacker packer) {
packer.putByte((byte)3);
packer.putByte((byte)2);
packer.putLong(this.groupId_);
packer.putByte((byte)3);
packer.putString(this.groupName_);
packer.putByte((byte)4);
packer.putByte((byte)6);
if(this.templates_==null){
packer.putByte((byte)0);
}else{
packer.putInt(this.templates_.size());
for(int i=0;i<this.templates_.size();i++){
EnableTemplate templatesValue=this.templates_.get(i);
templatesValue.packData(packer);
}
}
}

@Override
public void unpackData(MessagePacker packer) throws PackException {
// Fewer than three fields means a required field is missing. A higher count is accepted, and the
// extra fields are skipped at the end.
byte length = packer.getByte();
if (length < 3) {
throw new PackException(3, "PACK_LENGTH_ERROR");
}

if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)2)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
this.groupId_= packer.getLong();
if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)3)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
this.groupName_= packer.getString();
if(!MessagePacker.matchType(packer.readFieldInfo().type, (byte)4)){
throw new PackException(5, "PACK_TYPEMATCH_ERROR");
}
int templatesLength = packer.getInt();
if (templatesLength > 10485760 || templatesLength < 0) {
throw new PackException(3, "PACK_LENGTH_ERROR");
}
// With a zero count the list stays as it was, which is null on a new object, and the loop below
// never runs.
if(templatesLength>0){
this.templates_ = new ArrayList<EnableTemplate>(templatesLength);
}
for (int i = 0; i < templatesLength; i++) {
EnableTemplate tempValue=new EnableTemplate();
tempValue.unpackData(packer);
this.templates_.add(tempValue);
}
// Skips every field after the third, so a count of 5 skips two and the packer ends up just past
// this object.
for(int i=3;i<length;i++){
packer.skipField();
}
}

}
